/*
 * Static entry points that open user-profile screens inside a UserProfileFragmentWrapper loaded
 * through the context's FragmentManagerService. Most show methods pass MasterCallerCallbacks whose
 * onCreateViewCallback casts the wrapper back to UserProfileFragmentWrapper and calls the matching
 * Show method. onResume is empty except in showCreditCards, the one method that builds its wrapper
 * with GetWrapperNoSingleton instead of GetInstance. showAccountDataChange bypasses the service
 * and callbacks entirely. deleteCachePlaceHistory only edits shared preferences.
 */
package com.beltador.rechargearound.fragments.callers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.beltador.rechargearound.fragments.popups.userprofile.CreditCardsFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.UserProfileFragmentWrapper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class UserProfile {

    public static void showBillingInfo(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        // The screen call sits in the callback, so it runs whenever the wrapper
                        // invokes onCreateViewCallback with itself, not at the time
                        // loadMasterFragmentWrapper is called.
                        userProfile(master).ShowBillingInfo();

                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showBillingProfiles(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        // ShowBillingProfiles is given null as its only argument.
                        userProfile(master).ShowBillingProfiles(null);
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showDeleteAccount(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowDeleteAccount();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    /**
     * isFromPolling is a boxed Boolean; both callbacks check for null first, so null behaves like
     * false.
     */
    public static void showCreditCards(Context context, final Boolean isFromPolling) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetWrapperNoSingleton(new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        if(isFromPolling != null && isFromPolling){
                            userProfile(master).ShowCreditCardsPolling();
                        }else {
                            // Without polling, ShowCreditCards is called with both arguments null.
                            userProfile(master).ShowCreditCards(null, null);
                        }
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {
                        // On resume, polling is turned back on only when all of these hold: the
                        // "CREDIT_CARDS_TAG" child fragment exists, isFromPolling is true, and the
                        // fragment's arguments contain a "polling" key. For example, isFromPolling
                        // true with args holding "polling" calls setPolling(true), while a null
                        // isFromPolling or missing args change nothing.
                        CreditCardsFragment creditCards = (CreditCardsFragment) master.childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
                        if(creditCards != null && isFromPolling != null && isFromPolling) {
                            Bundle args = creditCards.getArguments();
                            if(args != null && args.containsKey("polling"))
                                creditCards.setPolling(true);
                        }
                    }
                })
        );
    }

    public static void showWallet(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowWallet();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showVehicles(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowVehicles();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showFavorites(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowFavorites();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showFeedbacks(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowFeedbacks();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showAddVehicle(Context context, final Boolean isFromPromo) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        // isFromPromo is unboxed here, so it must not be null.
                        if(isFromPromo)
                            userProfile(master).ShowAddFromPromoVehicle();
                        else
                            userProfile(master).ShowAddVehicle(null);
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    private static UserProfileFragmentWrapper userProfile(MasterFragmentWrapper master) {
        // The cast succeeds only if the wrapper handed to the callback is a
        // UserProfileFragmentWrapper; any other wrapper throws ClassCastException.
        return (UserProfileFragmentWrapper) master;
    }

    public static void showAccountSettings(Context context) {
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                UserProfileFragmentWrapper.GetInstance(context, new MasterFragmentWrapper.MasterCallerCallbacks() {
                    @Override
                    public void onCreateViewCallback(MasterFragmentWrapper master) {
                        userProfile(master).ShowAccountSettings();
                    }

                    @Override
                    public void onResume(MasterFragmentWrapper master) {

                    }
                })
        );
    }

    public static void showAccountDataChange(Context context) {
        // Nothing is loaded through FragmentManagerService here. The instance returned by
        // GetInstance, with null callbacks, has ShowAccountDataChange called on it at once.
        userProfile(UserProfileFragmentWrapper.GetInstance(context, null)).ShowAccountDataChange();
    }

    public static void deleteCachePlaceHistory(Context context){
        // Only the "historyPlaces" key is removed; other entries in "Preferences" stay. Removing a
        // missing key does nothing.
        SharedPreferences.Editor editor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
        editor.remove("historyPlaces");
        // apply writes the change to disk in the background, while the in-memory preferences
        // reflect it at once.
        editor.apply();
    }
}
