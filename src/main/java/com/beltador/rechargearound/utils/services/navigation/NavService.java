/*
 * Provides one app-wide navigation controller. It owns the NavMenu, maps menu ids to the MainMenu
 * screen calls, and remembers the last non-scan destination in lastId for navigateBack. A drawer
 * click, trigger, navigateBack or resetNavigation flows into navigateTo through NavMenu's
 * listeners. External target strings are resolved to ids by matching entry titles before they are
 * dispatched.
 */
package com.beltador.rechargearound.utils.services.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.fragments.callers.MainMenu;
import com.beltador.rechargearound.fragments.main.CardsFragment;
import com.beltador.rechargearound.models.navigation.NavItem;
import com.beltador.rechargearound.utils.AccountErrorHelper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.MenuDrawer;

public class NavService {

    /**
     * These strings equal the NavMenu entry titles that getNavigationIdByTarget compares against.
     */
    public static final String NAV_HISTORY = "recharge_history";
    public static final String NAV_SEARCH = "menu_search";
    public static final String NAV_CARDS = "menu_cards";
    public static final String NAV_PROFILE = "menu_profile";
    public static final String NAV_RESERVATIONS = "reservations";
    public static final String NAV_FAQ = "menu_faq";
    public static final String NAV_COMUNICATIONS = "menu_comunications";
    public static final String NAV_REPORT = "menu_report";
    public static final String NAV_TERMS = "menu_terms";
    public static final String NAV_QRSCAN = "qrscan";
    public static final String NAV_PROMO = "promo_content";
    public static final String NAV_FEEDBACK = "menu_feedback";

    /**
     * Used as switch labels in navigateTo, so they must stay compile-time constants.
     */
    public static final int NAV_HISTORY_ID = R.id.menu_history;
    public static final int NAV_SEARCH_ID = R.id.menu_search;
    public static final int NAV_CARDS_ID = R.id.menu_cards;
    public static final int NAV_PROFILE_ID = R.id.menu_profile;
    public static final int NAV_FAQ_ID = R.id.menu_faq;
    public static final int NAV_COMUNICATIONS_ID = R.id.menu_comunications;
    public static final int NAV_REPORT_ID = R.id.menu_report;
    public static final int NAV_TERMS_ID = R.id.menu_terms;
    public static final int NAV_PROMO_ID = R.id.menu_promo;
    public static final int NAV_QRSCAN_ID = R.id.menu_qrscan;
    public static final int NAV_FEEDBACK_ID =  R.id.menu_feedback;

    private static final String TAG = "NAVUTIL";
    private static NavService instance;
    /**
     * Holds the last destination other than the QR scan. It starts at search, so navigateBack
     * before any navigation opens the map.
     */
    public int lastId = R.id.menu_search;
    private NavMenu menu;
    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * The menu is created here, but its views are only bound once setMenu is called.
     */
    private NavService(Context context) {
        this.context = context;
        menu = new NavMenu(context);
        sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context is kept for the life of the singleton; contexts passed to later
     * calls are ignored.
     */
    public static synchronized NavService shared(Context context) {
        if (instance == null)
            instance = new NavService(context);
        return instance;
    }

    /**
     * Must be called with the inflated drawer before drawer clicks or trigger-based navigation can
     * reach a view.
     */
    public void setMenu(MenuDrawer menuDrawer) {
        menu.setViews(menuDrawer);
    }

    public NavMenu getMenu() {
        return menu;
    }

    public void navigateTo(int targetId) {

        FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
        fragmentManagerService.handleDynamicProfileImage();

        // Computed before lastId is overwritten below; afterwards it would be true for every cards
        // target. Example: lastId is menu_cards and the target is menu_cards, so the cards screen
        // is refreshed instead of reopened.
        boolean isReEnteringToCardSection = lastId == R.id.menu_cards && targetId == R.id.menu_cards;


        // Skipping the QR scan means navigateBack after a scan returns to the screen that was open
        // before it.
        if (targetId != R.id.menu_qrscan) lastId = targetId;
        // The wrapper is closed before every dispatch. An id with no matching case still updates
        // lastId and closes the wrapper, but shows nothing.
        MainMenu.CloseMasterWrapper(context);
        switch (targetId) {
            case NAV_HISTORY_ID:
                MainMenu.ShowHistory(context);
                break;
            case NAV_SEARCH_ID:
                MainMenu.ShowMap(context);
                break;
            case NAV_CARDS_ID:
                if (isReEnteringToCardSection)
                    handleReEnteringCardSection(fragmentManagerService);
                else
                    MainMenu.ShowCards(context);
                break;
            case NAV_COMUNICATIONS_ID:
                MainMenu.ShowComunications(context);
                break;
            case NAV_FAQ_ID:
                MainMenu.ShowFAQ(context);
                break;
            case NAV_REPORT_ID:
                MainMenu.ShowReport(context);
                break;
            case NAV_QRSCAN_ID:
                MainMenu.ShowQrCodeScan(context);
                break;
            case NAV_PROMO_ID:
                MainMenu.ShowPromo(context);
                break;
            case NAV_FEEDBACK_ID:
                MainMenu.ShowFeedback(context);
                break;
            case NAV_TERMS_ID:
                MainMenu.ShowTerms(context);
                break;
            case NAV_PROFILE_ID:
                // The account check runs before the profile screen is shown.
                AccountErrorHelper.checkAndShowAccountErrorPopup(context, MainActivity.account);
                MainMenu.ShowProfile(context);
                break;
        }


    }

    private void handleReEnteringCardSection(FragmentManagerService fragmentManagerService) {

        CardsFragment cardsFragment = (CardsFragment) fragmentManagerService.getFragment("FRAGMENT_MAIN_CARDS");
        if (cardsFragment != null) {
            // The flag is set before the refresh call, so it is already in place when
            // retrieveCards runs.
            cardsFragment.isFromNavbarAlreadySelected = true;

            cardsFragment.retrieveCards();

        } else {
            // Back from the sign-in that the cards entry opened: the cards screen is not there yet.
            MainMenu.ShowCards(context);
        }
    }

    /**
     * Replays lastId through NavMenu.trigger, which clicks the bound view and comes back into
     * navigateTo with the same id.
     */
    public void navigateBack() {
        menu.trigger(lastId);
    }

    public void setNavReservationsBadge(int size) {
    }

    /**
     * Returns the id of the first entry whose title equals target ignoring case, or -1. For
     * example, "Menu_FAQ" gives R.id.menu_faq, "user…" with no title match gives the
     * communications id, and "other" gives -1.
     */
    public int getNavigationIdByTarget(String target) {
        int id = -1;
        for (NavItem navItem : menu) {
            if (navItem.getTitle().toLowerCase().equals(target.toLowerCase())) {
                id = navItem.getId();
                break;
            }
        }
        if (id == -1 && target.toLowerCase().startsWith("user")) { // unmatched "user" targets open the communications section
            return menu.getComunication().getId();
        }
        return id;
    }

    public void navigateToTarget(String target, String from, String date) {
        int targetId = getNavigationIdByTarget(target);
        // A communications target, including any unmatched "user" target, opens the note dialog
        // instead of navigating.
        if (targetId == R.id.menu_comunications) {
            Common.showAddNoteDialog(context, from, date, target);
            return;
        }
        // An unresolved target (-1) is ignored.
        if (targetId != -1) {
            menu.trigger(targetId);
        }
    }

    /**
     * Clicks the search entry through trigger, so the map opens with search highlighted and the
     * drawer closed.
     */
    public void resetNavigation() {
        menu.trigger(R.id.menu_search);
    }

}
