/*
 * Static navigation helpers for main menu entries. Each one delegates to a load method of the
 * context's FragmentManagerService, except CloseMasterWrapper, which calls
 * MasterFragmentWrapper.Close. Most first lock the screen to portrait through
 * DisplayUtils.SetPortrait; ShowMap and CloseMasterWrapper do not. ShowProfile also sets the
 * system UI appearance from the "user_logged" preference. ShowPromo chooses among promo screens
 * using the status of the first promo on the logged-in or anonymous account.
 */
package com.beltador.rechargearound.fragments.callers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

/** Main Menu utils **/

public class MainMenu {
    /** My profile fragment **/
    public static void ShowProfile(Context context) {
        setPortrait(context);
        // The context is cast to Activity and to MainActivity, so any other context throws
        // ClassCastException. The third argument is true when "user_logged" is false or absent.
        DisplayUtils.setSystemUIAppearance(((Activity) context).getWindow(), false, !((MainActivity) context).getSharedPref().getBoolean("user_logged", false), R.color.transparent);
        // The profile fragment is loaded with an empty Bundle, so it receives no arguments.
        FragmentManagerService.shared(context).loadProfileFragment(new Bundle());
    }
    /** Map fragment **/
    public static void ShowMap(Context context) {
        // No portrait lock here; the current orientation is left as it is.
        FragmentManagerService.shared(context).loadMapFragment();
    }

    /** Charges history fragment **/
    public static void ShowHistory(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadChargesHistoryFragment(false);
    }
    /** Cards fragment **/
    public static void ShowCards(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadCardsFragment();
    }
    /** Communication center **/
    public static void ShowComunications(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadComunicationsFragment();
    }
    /** Reservations **/
    public static void ShowReservations(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadReservationsFragment();
    }

    public static void ShowPromo(Context context) {
        setPortrait(context);

        // The account's promos take priority over the anonymous account's. For example, account
        // promos [p1, p2] give p1; a null account or empty promos with anonymous promos [a1] give
        // a1. If neither has promos, the method returns after only locking portrait.
        Promo currentPromo = null;
        if(MainActivity.account != null && MainActivity.account.getPromos() != null && MainActivity.account.getPromos().length > 0)
            currentPromo = MainActivity.account.getPromos()[0];
        else if(MainActivity.anonymousAccount != null && MainActivity.anonymousAccount.getPromos() != null && MainActivity.anonymousAccount.getPromos().length > 0)
            currentPromo = MainActivity.anonymousAccount.getPromos()[0];
        else
             return;

        // The status is matched to enum names ignoring case. A null status, or one with no
        // matching constant, is treated as UNKNOWN.
        Promo.PromoStatus promoStatus = currentPromo.getPromoStatus();
        switch (promoStatus){
            case UNKNOWN:
            // UNKNOWN, including a null or unmatched status, opens the same screen as ELIGIBLE and
            // SUBSCRIBABLE.
            case ELIGIBLE:
            case SUBSCRIBABLE:
                FragmentManagerService.shared(context).loadPromo();
                break;
            case UNELEGIBLE:
            case ACTIVATING:
                // Both statuses open the alert; the status is passed along with null as the first
                // argument.
                FragmentManagerService.shared(context).loadPromoAlert(null, promoStatus);
                break;
            case ACTIVATED:
                FragmentManagerService.shared(context).loadPromoMembership();
                break;
            // Reached only by a constant not listed above. The message reports the raw getStatus
            // value rather than the enum.
            default:
                throw new IllegalStateException("Unexpected value: " + currentPromo.getStatus());
        }

    }

    /** Scan Qrcode **/
    public static void ShowQrCodeScan(Context context){
        setPortrait(context);
        FragmentManagerService.shared(context).loadQrCodeScan();
    }
    /** Frequently asked questions **/
    public static void ShowFAQ(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadFAQFragment();
    }
    /** Feedback form **/
    public static void ShowFeedback(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadFeedbackFragment();
    }

    /** Report form **/
    public static void ShowReport(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadReportFragment();
    }

    public static void ShowTerms(Context context) {
        setPortrait(context);
        FragmentManagerService.shared(context).loadTermsFragment();
    }
    public static void CloseMasterWrapper(Context context) {
        MasterFragmentWrapper.Close(context);
    }

    private static void setPortrait(Context context){
        // Single point where these helpers lock orientation, through DisplayUtils.SetPortrait.
        DisplayUtils.SetPortrait(context);
    }
}
