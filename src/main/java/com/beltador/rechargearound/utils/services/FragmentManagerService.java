/*
 * Opens, closes, shows and hides the app's fragments, and updates the side-menu badges, for the
 * activity the service was first created with. A single instance is handed out by shared() and
 * holds that activity context and a FragmentManager. Most load methods follow the same path: build
 * an argument Bundle, create a fragment, and commit a transaction into one of the activity's popup
 * containers under a fixed tag. getFragment, removeFragment, showFragment and hideFragment later
 * find the fragment again by that tag. Screens that need a logged-in account fall back to the
 * profile fragment with an afterLoginOperation entry when MainActivity.account is null. Spinner
 * state is mirrored in static Loader flags, and destroy() must run before the service can be bound
 * to another activity.
 */
package com.beltador.rechargearound.utils.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.fragments.main.CardsFragment;
import com.beltador.rechargearound.fragments.main.ComunicationsFragment;
import com.beltador.rechargearound.fragments.main.ImageViewerFragment;
import com.beltador.rechargearound.fragments.main.PopupFragment;
import com.beltador.rechargearound.fragments.main.ReservationsFragment;
import com.beltador.rechargearound.fragments.main.SendFeedbackPalinaFragment;
import com.beltador.rechargearound.fragments.main.SettingsFragment;
import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.beltador.rechargearound.fragments.main.promo.PromoFragment;
import com.beltador.rechargearound.fragments.main.promo.PromoMembershipFragment;
import com.beltador.rechargearound.fragments.main.promo.PromoMessageFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ChangePasswordFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ResetPasswordFragment;
import com.beltador.rechargearound.fragments.main.userprofile.SigninFragment;
import com.beltador.rechargearound.fragments.main.userprofile.SigninSignupFragment;
import com.beltador.rechargearound.fragments.main.userprofile.SignupFragment;
import com.beltador.rechargearound.fragments.main.userprofile.UserProfileFragment;
import com.beltador.rechargearound.fragments.popups.GenericAlertMessage;
import com.beltador.rechargearound.fragments.popups.SpinnerFragment;
import com.beltador.rechargearound.fragments.popups.recharge.BankWebViewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.SendFeedbackFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.registration.AcceptTermsAndConditionFragment;
import com.beltador.rechargearound.fragments.popups.registration.CompleteSignUpFragment;
import com.beltador.rechargearound.fragments.popups.registration.TermsAndConditionFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeOneShotWrapper;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.services.navigation.NavMenu;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.BottomSheetQrCode;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.MenuDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Only shared() is synchronized. The other methods touch views and fragment transactions, which
 * Android expects to be used on the main thread.
 */
public class FragmentManagerService {
   /**
    * Each tag string names a fragment inside a FragmentManager. Lookups match the string value,
    * not the constant name, so two constants holding the same string address the same fragment
    * slot.
    */
   public static final String FAVORITES_TAG = "FAVORITES_TAG";
   public static final String VEHICLE_TAG = "VEHICLE_TAG";
   public static final String BILLING_PROFILES_TAG = "BILLING_PROFILES_TAG";
   public static final String BILLING_PROFILE_CHOOSE_TYPE_TAG = "BILLING_PROFILE_CHOOSE_TYPE_TAG";
   public static final String BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG = "BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG";
   public static final String BILLING_PROFILE_ADD_PRIVATE_TAG = "BILLING_PROFILE_ADD_PRIVATE_TAG";
   public static final String BILLING_PROFILE_ADD_BUSINESS_TAG = "BILLING_PROFILE_ADD_BUSINESS_TAG";
   public static final String BILLING_PROFILE_DELETE_TAG = "BILLING_PROFILE_DELETE_TAG";
   public static final String BILLING_INFO_TAG = "BILLING_INFO_TAG";
   public static final String CREDIT_CARDS_TAG = "CREDIT_CARDS_TAG";
   public static final String UP_SIGNIN_SIGNUP_TAG = "UP_SIGNIN_SIGNUP_TAG";
   public static final String UP_CHCCARDS_TAG = "UP_CHCCARDS_TAG";
   public static final String UP_SIGNIN_TAG = "UP_SIGNIN_TAG";
   public static final String UP_SIGNUP_TAG = "UP_SIGNUP_TAG";
   public static final String UP_RESETPWD_TAG = "UP_RESETPWD_TAG";
   public static final String UP_TERMSANDCOND_TAG = "UP_TERMSANDCOND_TAG";
   public static final String UP_ACCEPT_TERMSANDCOND_TAG = "UP_ACCEPT_TERMSANDCOND_TAG";
   public static final String UP_CHPWD_TAG = "UP_CHPWD_TAG";
   public static final String UP_COMPLETE_SIGNUP_TAG = "UP_COMPLETE_SIGNUP_TAG";
   public static final String UP_CONTENT_TAG = "UP_CONTENT_TAG";
   public static final String UP_ONE_SHOT_REQUEST = "UP_ONE_SHOT_REQUEST";
   public static final String CUSTOMER_SERVICE_TAG = "CUSTOMER_SERVICE_TAG";
   public static final String FEEDBACK_TAG = "FEEDBACK_TAG";
   public static final String FEEDBACKS_TAG = "FEEDBACKS_TAG";
   public static final String VOUCHER_TAG = "VOUCHER_TAG";
   public static final String CONNECT_WIRE_TAG = "CONNECT_WIRE_TAG";
   public static final String ADD_VEHICLE_TAG = "ADD_VEHICLE_TAG";
   public static final String ACCOUNT_SETTINGS_TAG = "ACCOUNT_SETTINGS_TAG";
   public static final String ACCOUNT_ERROR_MESSAGE_TAG = "ACCOUNT_ERROR_MESSAGE_TAG";
   public static final String ACCOUNT_CHANGE_LANG_TAG = "ACCOUNT_CHANGE_LANG_TAG";
   public static final String ACCOUNT_CHANGE_DATA_TAG = "ACCOUNT_CHANGE_DATA_TAG";
   public static final String ACCOUNT_CHANGE_NOTIFICATIONS_TAG = "ACCOUNT_CHANGE_NOTIFICATIONS_TAG";
   public static final String ACCOUNT_CHANGE_RADIUS_TAG = "ACCOUNT_CHANGE_RADIUS_TAG";
   public static final String FRAGMENT_CHANGE_DATA_TAG = "FRAGMENT_CHANGE_DATA_TAG";
   /**
    * The value differs from the constant's name. A fragment added with this constant is found only
    * by the string "DELETE_INFO_TAG".
    */
   public static final String DELETE_ACCOUNT_TAG = "DELETE_INFO_TAG";
   public static final String WALLET_TAG = "WALLET_TAG";
   public static final String FILTERS_TAG = "FILTERS_TAG";
   public static final String FILTERS_TRANSACTIONS_TAG = "FILTERS_TRANSACTIONS_TAG";
   public static final String START_CHARGE_TAG = "START_CHARGE_TAG";
   public static final String COMPLETE_CHARGE_TAG = "COMPLETE_CHARGE_TAG";
   public static final String ALERT_TAG = "ALERT_TAG";
   public static final String FRAGMENT_MAIN_PROMO_ALERT_TAG = "FRAGMENT_MAIN_PROMO_ALERT_TAG";
   public static final String FRAGMENT_MAIN_GENERIC_ALERT = "FRAGMENT_MAIN_GENERIC_ALERT";
   public static final String RESERVATION_COMPLETED_TAG = "RESERVATION_COMPLETED_TAG";
   public static final String CONFIRM_ACTION_TAG = "CONFIRM_ACTION_TAG";
   public static final String CHOOSE_PM = "CHOOSE_PM_TAG";
   public static final String FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG = "FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG";
   public static final String FRAGMENT_ONE_SHOT_AVAILABLE_PAYMENT_METHODS_TAG = "FRAGMENT_ONE_SHOT_AVAILABLE_PAYMENT_METHODS_TAG";
   public static final String FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG = "FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG";
   public static final String FRAGMENT_BANK_WEBVIEW_TAG = "FRAGMENT_BANK_WEBVIEW_TAG";
   /**
    * Holds the same string as FRAGMENT_BANK_WEBVIEW_TAG, so a lookup or removal with either
    * constant reaches a fragment tagged by the other.
    */
   public static final String FRAGMENT_SATISPAY_WEBVIEW_TAG = "FRAGMENT_BANK_WEBVIEW_TAG";
   public static final String FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG = "FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG";
   public static final String STOP_CHARGE_TAG = "STOP_CHARGE_TAG";
   public static final String ADD_NOTE_TAG = "ADD_NOTE_TAG";
   public static final String MAP_ALERT_TAG = "MAP_ALERT_TAG";
   public static final String SCAN_TAG = "SCAN_TAG";
   public static final String BARCODE_TAG = "BARCODE_TAG";
   public static final String FRAGMENT_WRAPPER_TAG = "FRAGMENT_WRAPPER_TAG";
   public static final String RECHARGE_ONE_SHOT_WRAPPER_TAG = "RECHARGE_ONE_SHOT_WRAPPER_TAG";
   public static final String UP_BILLING_INFO = "UP_BILLING_INFO";
   public static final String FRAGMENT_MASTER_WRAPPER_TAG = "FRAGMENT_MASTER_WRAPPER_TAG";
   public static final String FRAGMENT_SPINNER_TAG = "FRAGMENT_SPINNER_TAG";
   public static final String DISTANCE_CHECK_FAILED_TAG = "DISTANCE_CHECK_FAILED_TAG";
   public static final String CANNOT_STOP_RECHARGE_ERROR_MESSAGE_TAG = "CANNOT_STOP_RECHARGE_ERROR_MESSAGE_TAG";
   public static final String FRAGMENT_MAIN_POPUP_TAG = "FRAGMENT_MAIN_POPUP_TAG";
   public static final String PRICE_COMPONENTS_TAG = "PRICE_COMPONENTS_TAG";

   /**
    * Tags of the menu destination screens. removeMainFragments clears the user profile, settings,
    * charges history, cards, communications, reservations, barcode capture, promo and promo
    * membership tags, plus FRAGMENT_MAIN_GENERIC_ALERT. The other tags in this group are left
    * alone by it.
    */
   public static final String FRAGMENT_MAIN_USER_PROFILE_TAG = "FRAGMENT_MAIN_USER_PROFILE_TAG";
   public static final String FRAGMENT_MAIN_SETTINGS_TAG = "FRAGMENT_MAIN_SETTINGS_TAG";
   public static final String FRAGMENT_MAIN_CHARGES_HISTORY = "FRAGMENT_MAIN_CHARGES_HISTORY";
   public static final String FRAGMENT_MAIN_CARDS = "FRAGMENT_MAIN_CARDS";
   public static final String FRAGMENT_MAIN_COMUNICATIONS = "FRAGMENT_MAIN_COMUNICATIONS";
   public static final String FRAGMENT_MAIN_ACTIVE_RESERVATIONS = "FRAGMENT_MAIN_ACTIVE_RESERVATIONS";
   public static final String FRAGMENT_MAIN_BARCODE_CAPTURE = "FRAGMENT_MAIN_BARCODE_CAPTURE";
   public static final String FRAGMENT_EDIT_RFID_CARD = "FRAGMENT_EDIT_RFID_CARD";
   public static final String FRAGMENT_MAIN_REQUEST_CARD = "FRAGMENT_MAIN_REQUEST_CARD";
   public static final String FRAGMENT_MAIN_PROMO = "FRAGMENT_MAIN_PROMO";
   public static final String FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG = "FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG";
   public static final String FRAGMENT_MAIN_FULLSCREEN_VIEWER = "FRAGMENT_MAIN_FULLSCREEN_VIEWER";
   public static final String FRAGMENT_MAIN_FEEDBACK = "FRAGMENT_MAIN_FEEDBACK";
   public static final String FRAGMENT_MAIN_FEEDBACK_PALINA = "FRAGMENT_MAIN_FEEDBACK_PALINA";
   public static final String FRAGMENT_MAIN_REPORT_TAG = "FRAGMENT_MAIN_REPORT_TAG";
   /**
    * Both bottom sheets opened by loadSettingsFragment use this one tag.
    */
   public static final String MODAL_BOTTOM_SHEET = "ModalBottomSheet";
   /**
    * Stays null until the first shared() call, and becomes null again after destroy().
    */
   private static FragmentManagerService instance;
   /**
    * Must be the activity itself, not an application context. The constructor and most methods
    * cast it to FragmentActivity or MainActivity.
    */
   private Context context;
   /**
    * Used by getFragment, the removal and show/hide helpers, the popups and several loaders. It
    * starts as the activity's support manager and can be swapped with setFragmentManager. Other
    * loaders always call the activity's getSupportFragmentManager directly instead of using this
    * field.
    */
   private FragmentManager manager;

   /**
    * The cast throws ClassCastException when the context is not a FragmentActivity, so the service
    * can only be created from an activity.
    */
   private FragmentManagerService(Context context) {
      this.context = context;
      this.manager = ((FragmentActivity)context).getSupportFragmentManager();
   }

   /**
    * The context matters only on the first call. Later calls return the instance bound to that
    * first activity, whatever context they pass, until destroy() clears it. The lock stops two
    * threads racing on the first call from creating two instances.
    */
   public static synchronized FragmentManagerService shared(Context context) {
      if (instance == null) instance = new FragmentManagerService(context);
      return instance;
   }

   /**
    * Set a new fragment manager
    *
    * @param manager The new fragment manager
    */
   public void setFragmentManager(FragmentManager manager) {
      // After a swap, methods that use this field act on the new manager. loadPromo,
      // loadSettingsFragment, loadChargesHistoryFragment and the other loaders that call
      // getSupportFragmentManager still commit to the activity's manager. As a result, a fragment
      // added through one path may not be found through the other.
      this.manager = manager;
   }

   /**
    * Get the current fragment manager
    *
    * @return The current fragment manager
    */
   public FragmentManager getFragmentManager() {
      return this.manager;
   }

   /**
    * Load the fragment matching the given tag
    */
   private void loadFragment(String fragmentTag) {
      // The transaction is opened before the tag is checked. For an unmatched tag it is simply
      // never committed, and the screen does not change.
      FragmentTransaction transaction = manager.beginTransaction();
      SendFeedbackFragment toBeLoaded = null;

      // FRAGMENT_MAIN_FEEDBACK is the only tag that maps to a fragment. Any other tag leaves
      // toBeLoaded null.
      switch (fragmentTag) {
         case FRAGMENT_MAIN_FEEDBACK:
            toBeLoaded = new SendFeedbackFragment();
            break;
      }

      if (toBeLoaded != null) {
         // replace removes every fragment currently in popup_user_profile before adding the
         // feedback fragment. The commit is queued, not run immediately.
         transaction.replace(R.id.popup_user_profile, toBeLoaded, fragmentTag).commit();
      }
   }

   /**
    * Retrieve a fragment by its tag
    *
    * @param fragmentTag The ID tag of the wanted fragment
    * @return The fragment wanted
    */
   public Fragment getFragment(String fragmentTag) {
      // Returns null when nothing with that tag is attached to this.manager. Callers that cast the
      // result need the fragment to be present.
      return this.manager.findFragmentByTag(fragmentTag);
   }

   /**
    * Removes a fragment if is opened
    *
    * @param tagFragment The fragment tag which have to be removed
    */
   public void removeFragment(String tagFragment) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      Fragment fragment = this.manager.findFragmentByTag(tagFragment);
      // commitNow runs the removal synchronously, so the fragment is detached when this returns.
      // removeAndLoadNewFragment, removeMainFragments and completeSignupFlow depend on that before
      // they load or show the next screen. An unknown tag does nothing. commitNow cannot be used
      // after the activity has saved its state.
      if (fragment != null) transaction.remove(fragment).commitNow();
   }

   /**
    * Removes a sub fragment if is opened
    *
    * @param tagSubFragment The fragment tag which have to be removed
    */
   public void removeSubFragment(String tagSubFragment) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      Fragment fragment = this.manager.findFragmentByTag(tagSubFragment);
      // Unlike removeFragment, the removal is only queued and may run later. It is also accepted
      // after the activity has saved its state, in which case the removal may not survive a state
      // restore.
      if (fragment != null) transaction.remove(fragment).commitAllowingStateLoss();
   }

   /**
    * Remove one fragment and load a new fragment
    *
    * @param remove The tag of fragment which has to be removed
    * @param load   The tag of new fragment which has to be load
    */
   public void removeAndLoadNewFragment(String remove, String load) {
      // The old fragment is detached synchronously before the new one is queued. Only
      // FRAGMENT_MAIN_FEEDBACK produces anything on the load side.
      this.removeFragment(remove);
      this.loadFragment(load);
   }

   /**
    * Removes the opened fragments that accept the back press and resets the navigation
    */
   public void removeFragments() {
      // Walks every fragment the manager holds, in the manager's order, and skips those that are
      // not BaseFragment.
      for (Fragment fragment : this.manager.getFragments()) {
         if (fragment instanceof BaseFragment) {
            // onBackPressed is invoked on each BaseFragment, so its back handling runs even when
            // it answers false. Only fragments that return true are removed.
            if (((BaseFragment) fragment).onBackPressed()) {
               // Each removal gets its own queued transaction, so the list being iterated does not
               // change during the loop.
               FragmentTransaction transaction = this.manager.beginTransaction();
               transaction.remove(fragment);
               transaction.commit();
            }
         }
      }

      // Navigation is reset once the removals are queued, before they have actually run.
      NavService.shared(this.context).resetNavigation();
   }

   /**
    * Remove all main fragment from UI
    */
   private void removeMainFragments() {
      // Each call commits synchronously, and tags with no attached fragment are skipped. Fragments
      // under other tags stay attached, such as FRAGMENT_MAIN_POPUP_TAG, the spinner, the feedback
      // fragments and the image viewer.
      this.removeFragment(FRAGMENT_MAIN_USER_PROFILE_TAG);
      this.removeFragment(FRAGMENT_MAIN_SETTINGS_TAG);
      this.removeFragment(FRAGMENT_MAIN_CHARGES_HISTORY);
      this.removeFragment(FRAGMENT_MAIN_CARDS);
      this.removeFragment(FRAGMENT_MAIN_COMUNICATIONS);
      this.removeFragment(FRAGMENT_MAIN_ACTIVE_RESERVATIONS);
      this.removeFragment(FRAGMENT_MAIN_BARCODE_CAPTURE);
      this.removeFragment(FRAGMENT_MAIN_PROMO);
      this.removeFragment(FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG);
      this.removeFragment(FRAGMENT_MAIN_GENERIC_ALERT);
   }

   /**
    * Shows a hidden fragment
    *
    * @param tag The tag identifier of the fragment to show
    */
   public void showFragment(String tag) {
      // A fragment with this tag must be attached, because the lookup result goes straight into
      // show(). The commit is queued.
      this.manager.beginTransaction().show(this.manager.findFragmentByTag(tag)).commit();
   }

   /**
    * Hides a fragment
    *
    * @param tag The tag identifier of the fragment to hide
    */
   public void hideFragment(String tag) {
      // Same precondition as showFragment. Hiding keeps the fragment and its state, so
      // showFragment with the same tag brings it back.
      this.manager.beginTransaction().hide(this.manager.findFragmentByTag(tag)).commit();
   }

   /**
    * Shows the insoluti badge if the NoTransactions limitation is active on that account
    */
   public void showInsolutiBadge() {
      // The context must be MainActivity. Both views are looked up again on every call.
      MainActivity activity = (MainActivity) this.context;
      LinearLayout badge = activity.findViewById(R.id.menu_insoluti_badge);

      LinearLayout wrapper = activity.findViewById(R.id.menu_insoluti_badge_wrapper);

      // With no logged-in account, or no limitations, only the badge is hidden. The wrapper keeps
      // its current visibility and click listener.
      if (MainActivity.account == null) {
         badge.setVisibility(View.GONE);
         return;
      }

      String[] limitations = MainActivity.account.getLimitations();

      if (limitations == null) {
         badge.setVisibility(View.GONE);
         return;
      }

      // Stops at the first "NoTransactions" entry. If there is no such entry, neither view is
      // touched, so a badge made visible by an earlier call stays visible.
      for (String limitation : limitations) {
         if (Objects.equals(limitation, "NoTransactions")) {
            badge.setVisibility(View.VISIBLE);

            wrapper.setVisibility(View.VISIBLE);
            // Set again on every matching call, replacing the previous listener. A tap closes the
            // drawer when one exists, then opens the unpaid-items alert.
            wrapper.setOnClickListener(view -> {
               Log.i("INFO", "showInsolutiBadge: TAP");
               MenuDrawer drawer = activity.getDrawer();

               if (drawer != null)
                  drawer.closeDrawers();
               Common.showInsolutiAlert(this.context, false);
            });

            break;
         }
      }
   }

   /**
    * Shows the cards section only if the account has the RFID feature, with a badge of the active cards
    */
   public void checkCardsSection() {
      MainActivity activity = (MainActivity) this.context;

      LinearLayout item = activity.findViewById(R.id.menu_cards);
      RelativeLayout container = activity.findViewById(R.id.menu_cards_badge);
      CustomTextView badge = activity.findViewById(R.id.menu_cards_badge_text);

      // The RFID flag is read from the logged-in account first. The anonymous account is consulted
      // only when there is no logged-in one.
      boolean shouldDisplayCards = false;
      if (MainActivity.account != null)
         shouldDisplayCards = MainActivity.account.hasRfidFeature();
      else if (MainActivity.anonymousAccount != null)
         shouldDisplayCards = MainActivity.anonymousAccount.hasRfidFeature();

      // When the item is hidden the method returns early, so the counter badge keeps whatever
      // state it had.
      if (shouldDisplayCards) item.setVisibility(View.VISIBLE);
      else {
         item.setVisibility(View.GONE);
         return;
      }

      // The counter badge is only for a logged-in account. An anonymous user who has the feature
      // sees the item without a badge.
      Account account = MainActivity.account;

      if (account != null) {
         int active_rfid_cards = account.getActive_rfid_cards();
         int allRfidCards = account.getAllRfidCards();

         if (allRfidCards > 0) {
            container.setVisibility(View.VISIBLE);

            // Example: 3 active of 3 cards shows "3". 2 active of 3 passes 2 and 3 to the
            // card_of_user format string.
            if (active_rfid_cards == allRfidCards)
               badge.setText(String.valueOf(active_rfid_cards));
            else
               badge.setText(this.context.getString(R.string.card_of_user, active_rfid_cards, allRfidCards));
         } else {
            container.setVisibility(View.GONE);
         }
      } else {
         container.setVisibility(View.GONE);
      }
   }

   /**
    * Hides communnications section if no comunications available
    */
   public void checkCommunicationsSection() {
      MainActivity activity = (MainActivity) this.context;

      LinearLayout item = activity.findViewById(R.id.menu_comunications);
      RelativeLayout container = activity.findViewById(R.id.menu_communications_badge);
      CustomTextView badge = activity.findViewById(R.id.menu_communications_badge_text);

      Account account = MainActivity.account;

      // Anonymous users never see the communications item.
      if (account == null) {
         item.setVisibility(View.GONE);
      } else {
         int unread = account.getUnreadNotes();
         int read = account.getReadNotes();

         // The item appears when there is at least one note, read or unread. The badge appears
         // only for unread notes.
         if (unread > 0 || read > 0) {
            item.setVisibility(View.VISIBLE);

            if (unread > 0) {
               container.setVisibility(View.VISIBLE);
               // Example: 1234 unread is formatted with the current locale's grouping, say
               // "1,234", and commas then become dots, giving "1.234". A locale that already
               // groups with dots gives the same text. Counts below 1000 have no separator.
               String badgeString = String.format(LangUtils.GetCurrentLocale(this.context), "%,d", unread);
               badgeString = badgeString.replace(',','.');
               badge.setText(badgeString);
            } else {
               container.setVisibility(View.GONE);
            }
         } else {
            item.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Display the notification badge over the history menu item
    */
   public void showUnpaidTransactionsBadge() {
      MainActivity activity = (MainActivity) this.context;

      RelativeLayout badge = activity.findViewById(R.id.menu_history_badge);
      CustomTextView badgeText = activity.findViewById(R.id.menu_history_badge_text);

      Account account = MainActivity.account;

      if (account == null) {
         badge.setVisibility(View.GONE);
      } else {
         // Example: 0 or a negative count hides the badge. 1 shows the badge without a number. 5
         // shows the badge with "5".
         int unpaid = account.getUnpaid_transactions();

         if (unpaid <= 0) {
            badge.setVisibility(View.GONE);
         } else if (unpaid == 1) {
            badge.setVisibility(View.VISIBLE);
            badgeText.setVisibility(View.GONE);
         } else {
            badge.setVisibility(View.VISIBLE);
            badgeText.setVisibility(View.VISIBLE);

            badgeText.setText(String.valueOf(unpaid));
         }
      }

      // Attached on every call regardless of the account, replacing the previous listener. It
      // closes the drawer and opens the charges history with its menu visible.
      badge.setOnClickListener(view -> {
         MenuDrawer drawer = activity.getDrawer();
         if (drawer != null) {
            drawer.closeDrawers();
         }
         FragmentManagerService.shared(this.context).loadChargesHistoryFragment(true);
      });
   }

   /**
    * Handle the image logic of the profile menu item
    */
   public void handleDynamicProfileImage() {
      NavService service = NavService.shared(this.context);

      ImageView profileImage = ((MainActivity)this.context).findViewById(R.id.menu_profile_image);
      NavMenu.ProfileItem item = service.getMenu().getProfile();

      // Login state comes from the "user_logged" preference, defaulting to false. It is read
      // independently of MainActivity.account.
      boolean isAccount = this.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("user_logged", false);

      // Picks one of four drawables: logged-in or anonymous, crossed with whether the profile menu
      // item is active.
      if (isAccount) {
         if (item.isActive()) profileImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_icon_menu_active_profilo));
         else profileImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.ic_icon_menu_default_profilo));
      } else {
         if (item.isActive()) profileImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.icon_menu_active_profile_anonymous));
         else profileImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.icon_menu_profile_anonymous_default));
      }
   }

   /**
    * Loads the main user profile fragment
    */
   public void loadProfileFragment(Bundle extras) {
      // Menu screens are removed synchronously before the profile is added, so they are gone when
      // it appears.
      removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);

      FragmentTransaction transaction = this.manager.beginTransaction();
      UserProfileFragment profileFragment = new UserProfileFragment();

      // Passed through unchanged. The other methods here put an afterLoginOperation value, and
      // sometimes a conventionCode, in it when a screen needs a logged-in account.
      profileFragment.setArguments(extras);

      // add, not replace, so anything already inside popup_user_profile stays beneath the profile.
      transaction.add(R.id.popup_user_profile, profileFragment, FRAGMENT_MAIN_USER_PROFILE_TAG).commit();

      // Runs right after the commit is queued and refreshes the menu profile icon from
      // NavService's current menu state.
      this.handleDynamicProfileImage();
   }

   /**
    * Loads a subfragment for a loaded parent fragment (schema UP = USER PROFILE)
    *
    * @param tag         The tag of the fragment to be loaded
    * @param fragment_id Where to add the fragment
    * @param extras      A bundle with information
    */
   public void loadProfileSubFragment(int fragment_id, String tag, Bundle extras) {
      // Only UP_CONTENT_TAG and UP_SIGNIN_SIGNUP_TAG create a fragment. The tag must be one of
      // them so that replace receives a fragment.
      BaseFragment fragment = null;

      switch (tag) {
         case UP_CONTENT_TAG:
            // The sibling screen is removed by tag first, because replace only clears fragment_id
            // and the sibling may sit elsewhere.
            this.removeSubFragment(UP_SIGNIN_SIGNUP_TAG);
            fragment = new ProfileContentFragment();
            break;
         case UP_SIGNIN_SIGNUP_TAG:
            this.removeSubFragment(UP_CONTENT_TAG);
            fragment = new SigninSignupFragment();
            // Only the signin/signup screen receives extras. The profile content gets no
            // arguments.
            fragment.setArguments(extras);
            break;
      }

      this.manager.beginTransaction().replace(fragment_id, fragment, tag).commit();
   }

   /**
    * Loads a subfragment for the UP_SIGNIN_SIGNUP_TAG parent fragment
    *
    * @param tag    The tag of the fragment to be loaded
    * @param extras A bundle with information
    */
   public void loadSigninSignupSubFragment(String tag, Bundle extras) {
      Fragment fragment = null;

      // Only UP_SIGNIN_TAG and UP_SIGNUP_TAG create a fragment. Any other tag leaves fragment null
      // when it reaches replace.
      switch (tag) {
         case UP_SIGNIN_TAG:
            this.removeSubFragment(UP_SIGNUP_TAG);
            fragment = new SigninFragment();
            // Only the sign-in screen gets the extras. The signup screen starts with no arguments.
            fragment.setArguments(extras);
            break;
         case UP_SIGNUP_TAG:
            this.removeSubFragment(UP_SIGNIN_TAG);
            fragment = new SignupFragment();
            break;
      }

      // replace clears signin_signup_fragment_wrapper, so only the newly chosen tab's fragment
      // remains in it.
      this.manager.beginTransaction().replace(R.id.signin_signup_fragment_wrapper, fragment, tag).commit();
   }

   /**
    * Loads the terms and conditions fragment
    *
    * @param email       The user email
    * @param extras      The social login value, may be null
    * @param typeOfTerms The type of the terms that the terms and conditions fragment wil load after accept them
    */
   public void loadTermsAndConditionsFragment(String email, String extras, String typeOfTerms) {
      // The shorter overloads pass null for the missing arguments. loadTermFragments leaves null
      // social and terms values out of the bundle.
      this.loadTermFragments(email, extras, typeOfTerms, UP_TERMSANDCOND_TAG);
   }
   public void loadTermsAndConditionsFragment(String email, String extras) {
      this.loadTermFragments(email, extras, null, UP_TERMSANDCOND_TAG);
   }
   public void loadTermsAndConditionsFragment(String email) {
      this.loadTermFragments(email, null, null, UP_TERMSANDCOND_TAG);
   }

   /**
    * Loads the accept terms and conditions fragment
    *
    * @param email       The user email
    * @param extras      The social login value, may be null
    * @param typeOfTerms The type of the terms that the terms and conditions fragment wil load after accept them
    */
   public void loadAcceptTermsAndConditionsFragment(String email, String extras, String typeOfTerms) {
      // Same bundle as the plain terms screen, but builds AcceptTermsAndConditionFragment under
      // UP_ACCEPT_TERMSANDCOND_TAG.
      this.loadTermFragments(email, extras, typeOfTerms, UP_ACCEPT_TERMSANDCOND_TAG);
   }

   /**
    * The promo variants pass their first argument through, and loadTermFragmentsPromo stores it
    * under "idPromo" instead of "email".
    */
   public void loadTermsAndConditionsPromoFragment(String email) {this.loadTermFragmentsPromo(email, null, UP_TERMSANDCOND_TAG);}
   public void loadAcceptTermsAndConditionsPromoFragment(String email, String typeOfTerms) {
      this.loadTermFragmentsPromo(email, typeOfTerms, UP_ACCEPT_TERMSANDCOND_TAG);
   }
   /**
    * Loads the accept terms and conditions fragment in edit mode
    */
   public void loadEditTermFragment(){
      // The edit variant goes into popup_main, not popup_user_profile, and carries only isEdit.
      this.loadEditTermFragments();
   }
   /**
    * Loads the complete signup fragment
    *
    * @param extras The social login value, may be null
    * @param typeOfTerms  The type of the terms that the complete signup fragment wil load
    */
   public void loadCompleteSignupFragment(String extras, String typeOfTerms) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      CompleteSignUpFragment completeSignUpFragment = new CompleteSignUpFragment();

      Bundle bundle = new Bundle();
      // "social" is stored only when a social value is given.
      if (extras != null) bundle.putString("social", extras);
      // Stored even when null, unlike in loadTermFragments.
      bundle.putString("typeOfTerms", typeOfTerms);

      completeSignUpFragment.setArguments(bundle);
      // Added on top of the term fragments in popup_user_profile. completeSignupFlow later removes
      // it by tag.
      transaction.add(R.id.popup_user_profile, (Fragment)completeSignUpFragment, FragmentManagerService.UP_COMPLETE_SIGNUP_TAG).commit();
   }

   public void completeSignupFlow(String type) {
      // All three flow screens are removed synchronously, so they are gone before the
      // signin/signup screen is shown again.
      this.removeFragment(FragmentManagerService.UP_ACCEPT_TERMSANDCOND_TAG);
      this.removeFragment(FragmentManagerService.UP_TERMSANDCOND_TAG);
      this.removeFragment(FragmentManagerService.UP_COMPLETE_SIGNUP_TAG);

      // Show the signin signup view again
      this.showFragment(FragmentManagerService.UP_SIGNIN_SIGNUP_TAG);

      // Select the signin tab
      ((SigninSignupFragment) this.getFragment(FragmentManagerService.UP_SIGNIN_SIGNUP_TAG)).selectTab("signin");

      // The signin/signup fragment must be attached, because it is shown and cast without a check.
      // A null type means a plain signup, so the signup form is reset if it exists. Otherwise the
      // social type is handed to the sign-in fragment's manageSocialLogin.
      if (type == null) {
         if (this.getFragment(FragmentManagerService.UP_SIGNUP_TAG) != null) {
            ((SignupFragment) this.getFragment(FragmentManagerService.UP_SIGNUP_TAG)).resetState();
         }
      } else if (this.getFragment(FragmentManagerService.UP_SIGNIN_TAG) != null) {
         ((SigninFragment) this.getFragment(FragmentManagerService.UP_SIGNIN_TAG)).manageSocialLogin(type);
      }
   }
   /**
    * Loads the terms and conditions or accept terms and conditions fragment
    *
    * @param email       The user email
    * @param extras      The social login value, may be null
    * @param typeOfTerms The type of the terms
    * @param typeFragment  The type of the fragment
    */
   private void loadTermFragments(String email, String extras, String typeOfTerms, String typeFragment) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      Fragment toBeLoaded = null;

      Bundle bundle = new Bundle();
      // The email is always stored, even when null. The other two values are stored only when
      // present.
      bundle.putString("email", email);
      if (extras != null) bundle.putString("social", extras);
      if (typeOfTerms != null) bundle.putString("typeOfTerms", typeOfTerms);

      // typeFragment picks the class to build. An unmatched value leaves toBeLoaded null, and
      // nothing is committed.
      switch (typeFragment) {
         case UP_TERMSANDCOND_TAG:
            toBeLoaded = new TermsAndConditionFragment();
            break;
         case UP_ACCEPT_TERMSANDCOND_TAG:
            toBeLoaded = new AcceptTermsAndConditionFragment();
            break;
      }

      if (toBeLoaded != null) {
         toBeLoaded.setArguments(bundle);
         // Added, not replaced, so the new screen stacks above existing content in
         // popup_user_profile.
         transaction.add(R.id.popup_user_profile, toBeLoaded, typeFragment).commit();
      }
   }

   private void loadTermFragmentsPromo(String email, String typeOfTerms, String typeFragment) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      Fragment toBeLoaded = null;

      Bundle bundle = new Bundle();
      // The first argument goes under "idPromo". No email or social key is written on this path.
      bundle.putString("idPromo", email);

      if (typeOfTerms != null) bundle.putString("typeOfTerms", typeOfTerms);

      switch (typeFragment) {
         case UP_TERMSANDCOND_TAG:
            toBeLoaded = new TermsAndConditionFragment();
            break;
         case UP_ACCEPT_TERMSANDCOND_TAG:
            toBeLoaded = new AcceptTermsAndConditionFragment();
            break;
      }

      if (toBeLoaded != null) {
         toBeLoaded.setArguments(bundle);

         transaction.add(R.id.popup_user_profile, toBeLoaded, typeFragment).commit();
      }
   }
   private void loadEditTermFragments() {
      FragmentTransaction transaction = this.manager.beginTransaction();

      Bundle bundle = new Bundle();
      // Unlike the signup flow, this bundle holds only isEdit and no email or terms type.
      bundle.putBoolean("isEdit", true);

      Fragment toBeLoaded = new AcceptTermsAndConditionFragment();
      toBeLoaded.setArguments(bundle);

      // Shares UP_ACCEPT_TERMSANDCOND_TAG with the signup version, so a removal by that tag can
      // reach this fragment too.
      transaction.add(R.id.popup_main, toBeLoaded, UP_ACCEPT_TERMSANDCOND_TAG).commit();
   }

   /**
    * Loads the change password fragment
    */
   public void loadChangePasswordFragment() {
      FragmentTransaction transaction = this.manager.beginTransaction();
      ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();

      // Added above the profile in popup_user_profile. It is found again through UP_CHPWD_TAG.
      transaction.add(R.id.popup_user_profile, changePasswordFragment, FragmentManagerService.UP_CHPWD_TAG).commit();
   }

   /**
    * Close all main fragments and the main popup
    */
   public void loadMapFragment() {
      // Loads no fragment itself. It only clears the menu screens and the main popup, leaving
      // whatever lies beneath them visible.
      this.removeMainFragments();
      this.removeFragment(FRAGMENT_MAIN_POPUP_TAG);
   }

   /**
    * Load the FAQ fragment
    */
   public void loadFAQFragment() {
      // Delegates to the settings screen with the "faqs" type.
      this.loadSettingsFragment("faqs");
   }

   public void loadPromo() {
      // Synchronous removal first, then the same setSystemUIAppearance call with the transparent
      // color that precedes each menu screen.
      this.removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
      // Committed through the activity's support manager into popup_promo, so it is replaced by
      // any later promo screen there.
      PromoFragment promoFragment = new PromoFragment();
      ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_promo, promoFragment, FRAGMENT_MAIN_PROMO).commit();
   }

   public void loadPromoAlert(Fragment rootFragment, Promo.PromoStatus status){
      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);

      PromoMessageFragment promoMessageFragment = new PromoMessageFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("status", status);

      // With a root fragment, the alert is added in the root's parent manager, on the container
      // that holds the root's view, with a back stack entry so a back press pops only the alert.
      // The root's view must be attached to a parent with an id. isFromMenu is false here.
      if(rootFragment != null){
         bundle.putBoolean("isFromMenu", false);
         promoMessageFragment.setArguments(bundle);

         rootFragment.getParentFragmentManager()
                 .beginTransaction()
                 .add(((ViewGroup) rootFragment.getView().getParent()).getId(), promoMessageFragment, FRAGMENT_MAIN_PROMO_ALERT_TAG)
                 .addToBackStack(FRAGMENT_MAIN_PROMO_ALERT_TAG).commit();
      } else {
         // Without a root, the alert is treated as a menu screen. It replaces popup_promo under
         // FRAGMENT_MAIN_PROMO, so removeMainFragments and loadPromo remove it later.
         this.removeMainFragments();
         bundle.putBoolean("isFromMenu", true);
         promoMessageFragment.setArguments(bundle);
         ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_promo, promoMessageFragment, FRAGMENT_MAIN_PROMO).commit();
      }
   }
   public void loadPromoMembership() {
      this.removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);

      Bundle bundle = new Bundle();
      // Marks the screen as opened from the menu. It goes into popup_promo like the other promo
      // screens.
      bundle.putBoolean("isFromMenu", true);
      PromoMembershipFragment promoFragment = new PromoMembershipFragment();
      promoFragment.setArguments(bundle);
      ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_promo, promoFragment, FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG).commit();
   }

   /**
    * Load the scan QR Code to show details of the station
    */
   public void loadQrCodeScan() {
      // Delegates to loadSettingsFragment, which opens the scanner bottom sheet instead of the
      // settings screen.
      this.loadSettingsFragment("scanqrcode");
   }
   /**
    * Load the rfidCardCode from the menu settings fragment
    */
   public void loadRfidCardScan() {
      // Opens the card scanner bottom sheet. No menu screens are removed on this path.
      this.loadSettingsFragment("rfidCardCode");
   }

   /**
    * Load the Terms and Conditions fragment
    */
   public void loadTermsFragment() {
      this.loadSettingsFragment("terms");
   }

   /**
    * Load the feedback Fragment
    */
   public void loadFeedbackFragment() {
      // A logged-in user goes straight to the feedback settings. Otherwise the profile opens with
      // afterLoginOperation set to feedback.
      if (MainActivity.account != null) {
         this.loadSettingsFragment("feedback");
      } else {
         Bundle data = new Bundle();
         data.putString("afterLoginOperation", AfterLoginOperation.feedback.getValue());
         this.loadProfileFragment(data);
      }
   }

   /**
    * Load the generic report Fragment
    */
   public void loadReportFragment() {
      this.loadSettingsFragment("report");
   }

   /**
    * Builds a GenericAlertMessage whose "type" selects its content, and places it either over a
    * given fragment or in the main popup.
    */
   public void loadGenericAlert(Fragment rootFragment, String type, @Nullable List<Pair> keyValuePairs, @Nullable GenericAlertMessage.OnAlertDismissListener listener){
      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
      GenericAlertMessage alertError = new GenericAlertMessage();
      Bundle data = new Bundle();
      data.putString("type", type);

      // Each pair becomes a string entry under its key. Pairs are written after "type", so a pair
      // keyed "type" overwrites it. A null list leaves only "type".
      if (keyValuePairs != null) {
         for (Pair pair : keyValuePairs) {
            data.putString(pair.getKey(), pair.getValue());
         }
      }

      alertError.setArguments(data);
      alertError.setOnAlertDismissListener(listener);

      // With a root fragment, the alert is added over it with a back stack entry. Without one, it
      // replaces popup_main under FRAGMENT_MAIN_POPUP_TAG, which also removes a spinner or popup
      // already there.
      if(rootFragment != null){
         rootFragment.getParentFragmentManager()
                 .beginTransaction()
                 .add(((ViewGroup) rootFragment.getView().getParent()).getId(), alertError, FRAGMENT_MAIN_GENERIC_ALERT)
                 .addToBackStack(FRAGMENT_MAIN_GENERIC_ALERT).commit();
      } else {
         ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_main, alertError, FRAGMENT_MAIN_POPUP_TAG).commit();
      }
   }

   /**
    * Load the Review Fragment
    */
   public void loadReviewFragment() {
      this.loadSettingsFragment("reviews");
   }

   /**
    * Remote-image variant: image strings plus tokenShared, shown in popup_imageviewer.
    */
   public void loadImageViewerFragment(String[] bitmaps, String tokenShared, int position, String title) {
      ImageViewerFragment imageViewerFragment = new ImageViewerFragment();

      Bundle bundle = new Bundle();
      bundle.putStringArray("images", bitmaps);
      bundle.putString("tokenShared", tokenShared);
      bundle.putInt("position", position);
      if (title != null) {
         bundle.putString("comment", title);
      }

      imageViewerFragment.setArguments(bundle);
      // replace leaves only this viewer in popup_imageviewer. FRAGMENT_MAIN_FULLSCREEN_VIEWER is
      // not in removeMainFragments' list.
      manager.beginTransaction().replace(R.id.popup_imageviewer, imageViewerFragment, FRAGMENT_MAIN_FULLSCREEN_VIEWER).commit();
   }


   /**
    * Same bundle as loadImageViewerFragment, but placed in popup_main. replace therefore also
    * removes a spinner or popup already there.
    */
   public void loadImageViewerFragmentTop(String[] bitmaps, String tokenShared, int position, String title) {
      ImageViewerFragment imageViewerFragment = new ImageViewerFragment();

      Bundle bundle = new Bundle();
      bundle.putStringArray("images", bitmaps);
      bundle.putString("tokenShared", tokenShared);
      bundle.putInt("position", position);
      if (title != null) {
         bundle.putString("comment", title);
      }

      imageViewerFragment.setArguments(bundle);
      manager.beginTransaction().replace(R.id.popup_main, imageViewerFragment, FRAGMENT_MAIN_FULLSCREEN_VIEWER).commit();
   }

   /**
    * In-memory variant: bitmaps go in as a parcelable array under "bitmaps", with no tokenShared.
    */
   public void loadImageViewerFragment(Bitmap[] bitmaps, int position, String title) {
      ImageViewerFragment imageViewerFragment = new ImageViewerFragment();

      Bundle bundle = new Bundle();
      bundle.putParcelableArray("bitmaps", bitmaps);
      bundle.putInt("position", position);
      if (title != null) {
         bundle.putString("comment", title);
      }

      imageViewerFragment.setArguments(bundle);
      manager.beginTransaction().replace(R.id.popup_imageviewer, imageViewerFragment, FRAGMENT_MAIN_FULLSCREEN_VIEWER).commit();
   }

   /**
    * The palina must not be null. The address joins street and city, so street "A" and city "B"
    * give "A - B".
    */
   public void loadFeedbackPalinaFragment(Palina palina) {
      String title = palina.getmDescription();
      String owner = palina.getmOwner();
      String address = palina.getmStreet() + " - " + palina.getmCity();

      Bundle bundle = new Bundle();
      bundle.putString("title", title);
      bundle.putString("owner", owner);
      bundle.putString("address", address);

      SendFeedbackPalinaFragment sendFeedbackPalinaFragment = new SendFeedbackPalinaFragment();
      sendFeedbackPalinaFragment.setArguments(bundle);

      // Uses the activity's support manager, so a manager set through setFragmentManager is
      // bypassed.
      FragmentTransaction transaction = ((FragmentActivity)this.context).getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.popup_send_feedback_palina, sendFeedbackPalinaFragment, FRAGMENT_MAIN_FEEDBACK_PALINA).commit();
   }

   /**
    * Same keys as the complete-charge popup, but shown as a SendFeedbackFragment in popup_main
    * under FRAGMENT_MAIN_FEEDBACK. replace removes any spinner or popup already there.
    */
   public void loadFeedbackFragment(String stationTitle, String stationOwner, String stationAddress) {
      Bundle bundle = new Bundle();
      bundle.putString("description", stationTitle);
      bundle.putString("owner", stationOwner);
      bundle.putString("address", stationAddress);

      SendFeedbackFragment sendFeedbackFragment = new SendFeedbackFragment();
      sendFeedbackFragment.setArguments(bundle);

      FragmentTransaction transaction = ((FragmentActivity)this.context).getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.popup_main, sendFeedbackFragment, FRAGMENT_MAIN_FEEDBACK).commit();
   }

   public void loadChargesHistoryFragment(boolean showMenu) {
      // Menu screens are removed even for an anonymous user, before the login check.
      this.removeMainFragments();

      if (MainActivity.account != null) {
         DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
         // showMenu is handed to the constructor rather than put in a bundle. The badge click
         // passes true.
         TransactionsFragment transactionsFragment = new TransactionsFragment(showMenu);
         ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_charges_history, transactionsFragment, FRAGMENT_MAIN_CHARGES_HISTORY).commit();
      } else {
        // An anonymous user gets the profile with afterLoginOperation set to history.
        // loadProfileFragment clears the menu screens again.
        Bundle data = new Bundle();
        data.putString("afterLoginOperation", AfterLoginOperation.history.getValue());
        this.loadProfileFragment(data);
      }
   }

   public void loadCardsFragment() {
      // Same pattern as the charges history. An anonymous user is sent to the profile with
      // afterLoginOperation set to rfid_cards.
      this.removeMainFragments();

      if (MainActivity.account != null) {
         DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
         CardsFragment cardsFragment = new CardsFragment();
         ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_cards, cardsFragment, FRAGMENT_MAIN_CARDS).commit();
      } else {
         Bundle data = new Bundle();
         data.putString("afterLoginOperation", AfterLoginOperation.rfid_cards.getValue());
         this.loadProfileFragment(data);
      }
   }

   /**
    * No login check: the communications screen opens for any user.
    */
   public void loadComunicationsFragment() {
      this.removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
      ComunicationsFragment reservationsFragment = new ComunicationsFragment();
      ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_comunications, reservationsFragment, FRAGMENT_MAIN_COMUNICATIONS).commit();
   }

   /**
    * Uses the same popup_comunications container as the communications screen, so each one
    * replaces the other there.
    */
   public void loadReservationsFragment() {
      this.removeMainFragments();

      if (MainActivity.account != null) {
         DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.transparent);
         ReservationsFragment reservationsFragment = new ReservationsFragment();
         ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction().replace(R.id.popup_comunications, reservationsFragment, FRAGMENT_MAIN_ACTIVE_RESERVATIONS).commit();
      } else {
         Bundle data = new Bundle();
         // An anonymous user is sent to the profile with afterLoginOperation set to reservation.
         data.putString("afterLoginOperation", AfterLoginOperation.reservation.getValue());
         this.loadProfileFragment(data);
      }
   }

   /**
    * Loads the Settings Fragment with the correct fragment inside
    *
    * @param option The settings fragment wich will be loader
    */
   public void loadSettingsFragment(String option) {
      // option must not be null. It is compared exactly, so "scanqrcode" and "rfidCardCode" open
      // bottom sheets, and every other value opens SettingsFragment.
      if (option.equals("scanqrcode")) {
         DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.colorGrayDarkBackground40);

         FragmentManager fm = ((FragmentActivity)this.context).getSupportFragmentManager();
         BottomSheetQrCode modalBottomSheet = new BottomSheetQrCode();

         Bundle data = new Bundle();
         data.putString("title", this.context.getString(R.string.title_start_charge));
         data.putBoolean("BARCODE_MISSION", true);
         data.putBoolean("isFromMenu", true);

         modalBottomSheet.setArguments(data);

         // show() commits its own transaction on the activity's manager. Menu screens are not
         // removed on either scanner path.
         modalBottomSheet.show(fm, MODAL_BOTTOM_SHEET);
      }
      else if (option.equals("rfidCardCode")) {
         // The card scanner path skips the system UI change, sets BARCODE_CARD instead of
         // BARCODE_MISSION, and passes isFromMenu as false.
         FragmentManager fm = ((FragmentActivity)this.context).getSupportFragmentManager();
         BottomSheetQrCode modalBottomSheet = new BottomSheetQrCode();

         Bundle data = new Bundle();
         data.putString("title", this.context.getString(R.string.card_scan_title));
         data.putBoolean("BARCODE_CARD", true);
         data.putBoolean("isFromMenu", false);

         modalBottomSheet.setArguments(data);
         modalBottomSheet.show(fm, MODAL_BOTTOM_SHEET);
      }
      else {
         // Values such as "faqs", "terms", "feedback", "report" and "reviews" end here. Menu
         // screens are cleared, then popup_settings is replaced by a SettingsFragment whose "type"
         // is the option.
         this.removeMainFragments();

         DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.colorGrayDarkBackground40);

         FragmentTransaction transaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();
         SettingsFragment settingsFragment = new SettingsFragment();
         Bundle args = new Bundle();
         args.putString("type", option);
         settingsFragment.setArguments(args);
         transaction.replace(R.id.popup_settings, settingsFragment, FRAGMENT_MAIN_SETTINGS_TAG).commit();
      }
   }

   /**
    * Loads the Settings Fragment with the report fragment inside
    *
    * @param id           The palina id
    * @param owner        The palina provider id
    * @param name         The station name
    * @param address      The palina address
    * @param coords       The palina coordinates
    * @param an           An int to get palina image
    */
   public void loadReportFragmentFromDetail(String id, int owner, String name, String address,  double[] coords, int an) {
      // Like the "report" settings option, but it adds the palina's id, provider, name, address,
      // position and image index to the arguments.
      this.removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.colorGrayDarkBackground40);

      // Unlike loadSettingsFragment, this commits through this.manager.
      FragmentTransaction transaction = this.manager.beginTransaction();
      SettingsFragment settingsFragment = new SettingsFragment();
      Bundle args = new Bundle();
      args.putString("type", "report");
      args.putString("location_id", id);
      args.putInt("provider_id", owner);
      args.putString("palina_name", name);
      args.putString("palina_address", address);
      args.putDoubleArray("palina_position", coords);
      args.putInt("palina_image", an);

      settingsFragment.setArguments(args);
      transaction.replace(R.id.popup_settings, settingsFragment, FRAGMENT_MAIN_SETTINGS_TAG).commit();
   }



   /**
    * Loads the Settings Fragment with the reviews fragment inside
    *
    * @param id        The palina id
    * @param owner     The palina provider id
    * @param name      The station name
    * @param address   The palina address
    * @param coords    The palina coordinates
    * @param isPhoto   boolean to determine if the redirect is to take a photo
    * @param rating    if the user has a rating already, this is the value
    * @param an        An int to get palina image
    * @param isCTAOpen Whether the call to action should be opened
    */
   public void loadReviewFragmentFromDetail(String id, int owner, String name, String address,
                                            double[] coords, boolean isPhoto, String rating, int an, boolean isCTAOpen) {
      // Like the "reviews" settings option, but it adds the palina data plus the photo flag, the
      // existing rating and whether the call to action opens.
      this.removeMainFragments();

      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.colorGrayDarkBackground40);

      FragmentTransaction transaction = this.manager.beginTransaction();
      SettingsFragment settingsFragment = new SettingsFragment();
      Bundle args = new Bundle();
      args.putString("type", "reviews");
      args.putString("location_id", id);
      args.putInt("provider_id", owner);
      args.putString("palina_name", name);
      args.putString("palina_address", address);
      args.putDoubleArray("palina_position", coords);
      args.putBoolean("isPhoto", isPhoto);
      args.putString("palina_rating", rating);
      args.putInt("palina_image", an);
      args.putBoolean("openCTA", isCTAOpen);

      settingsFragment.setArguments(args);
      transaction.replace(R.id.popup_settings, settingsFragment, FRAGMENT_MAIN_SETTINGS_TAG).commit();
   }

   /**
    * Loads the convention code redeem flow fragment
    *
    * @param conventionCode the string with the convention code from the link
    */
   public void loadConventionCodeRedeemFlowFragment(String conventionCode) {
      // A logged-in user gets a generic alert in popup_main carrying the code as "conventionCode".
      // Otherwise the profile opens with the operation and the code, to be redeemed after login.
      if (MainActivity.account != null) {
         List<Pair> pairs = new ArrayList<>();
         pairs.add(new Pair("conventionCode", conventionCode));
         FragmentManagerService.shared(this.context).loadGenericAlert(null, "redeemFleetConventionCodeFromUniversalLink", pairs, null);
      } else {
         Bundle data = new Bundle();
         data.putString("afterLoginOperation", AfterLoginOperation.redeemConventionCode.getValue());
         data.putString("conventionCode", conventionCode);
         this.loadProfileFragment(data);
      }
   }

   /**
    * Loads the delete fragments to delete account
    */
   public void loadDeleteAccount() {
      // Menu screens are not removed here. replace only swaps out whatever already sits in
      // popup_settings.
      DisplayUtils.setSystemUIAppearance(((FragmentActivity) this.context).getWindow(), true, false, R.color.colorGrayDarkBackground40);

      FragmentTransaction transaction = this.manager.beginTransaction();
      SettingsFragment settingsFragment = new SettingsFragment();
      Bundle args = new Bundle();
      args.putString("type", "delete_account");
      settingsFragment.setArguments(args);
      transaction.replace(R.id.popup_settings, settingsFragment, FRAGMENT_MAIN_SETTINGS_TAG).commit();
   }

   /**
    * Loads the popup fragment with the given layout
    *
    * @param layout The layout id which represent the wanted layout into popup
    */
   public void loadPopupFragment(int layout) {
      // The layout resource id decides what PopupFragment displays.
      Bundle args = new Bundle();
      args.putInt("layout", layout);

      this.doLoadPopupFragment(args);
   }

   /**
    * Loads the popup fragment with the given layout and message
    *
    * @param layout  The layout id which represent the wanted layout into popup
    * @param message The message to be shown in the popup
    */
   public void loadPopupFragment(int layout, String message) {
      // Same as the one-argument form, with a "message" entry added to the bundle.
      Bundle args = new Bundle();
      args.putInt("layout", layout);
      args.putString("message", message);

      this.doLoadPopupFragment(args);
   }

   /**
    * Load the popup for the voucher message
    *
    * @param reserved Identifies if the item is reserved for further operations
    */
   public void loadVoucherPopupFragment(boolean reserved) {
      Bundle args = new Bundle();
      // Always uses popup_insert_voucher and passes the reserved flag along with it.
      args.putInt("layout", R.layout.popup_insert_voucher);
      args.putBoolean("reserved", reserved);

      this.doLoadPopupFragment(args);
   }

   /**
    * Show complete charge popup
    *
    * @param palina the palina of current charge
    */
   public void loadCompleteChargeFragment(Palina palina) {
      // The palina must not be null. The address is built the same way as in
      // loadFeedbackPalinaFragment.
      Bundle args = new Bundle();

      String stationTitle = palina.getmDescription();
      String stationOwner = palina.getmOwner();
      String stationAddress = palina.getmStreet() + " - " + palina.getmCity();

      args.putInt("layout", R.layout.popup_complete_charge);
      args.putString("address", stationAddress);
      args.putString("description", stationTitle);
      args.putString("owner", stationOwner);

      this.doLoadPopupFragment(args);
   }

   /**
    * Loads the popup fragment in the main popup container
    *
    * @param args Bundle to bring variables data to the popup
    */
   private void doLoadPopupFragment(Bundle args) {
      // Shared by every popup variant above.
      FragmentTransaction transaction = this.manager.beginTransaction();
      PopupFragment popupFragment = new PopupFragment();
      popupFragment.setArguments(args);

      // replace clears popup_main under FRAGMENT_MAIN_POPUP_TAG, so a spinner, alert or viewer
      // already there is removed. loadMapFragment closes it through the same tag.
      transaction.replace(R.id.popup_main, popupFragment, FRAGMENT_MAIN_POPUP_TAG).commit();
   }

   /**
    * Load the reset password fragment
    */
   public void loadResetPassword() {
      FragmentTransaction transaction = this.manager.beginTransaction();
      ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
      // Added above the profile in popup_user_profile under UP_RESETPWD_TAG.
      transaction.add(R.id.popup_user_profile, resetPasswordFragment, FragmentManagerService.UP_RESETPWD_TAG).commit();
   }

   /**
    * Show the loader spinner in the main popup container
    *
    * @param extras The message to show, may be null or empty
    */
   public void showSpinner(String extras) {
      // Both flags are set before the popup check, so a loader request is recorded even when no
      // spinner is added.
      Loader.isLoaderShowing = true;
      Loader.hasLoaderBeenDismissed = false;

      // If there is a popup loaded, no need to show spinner
      if (Loader.isPopupShowing) return;

      // An already visible spinner is removed first, keeping at most one in popup_main.
      // Only the fragment is removed, so both Loader flags keep the values set above. A hidden or
      // not yet committed spinner is not counted as visible.
      if (this.isSpinnerVisible()) {
         this.removeSubFragment(FRAGMENT_SPINNER_TAG);
         Log.i("SHOW SPINNER", "VISIBILE");
      } else {
         Log.i("SHOW SPINNER", "NOT VISIBLE");
      }

      // add, not replace, so a popup fragment already in popup_main stays beneath the spinner. The
      // commit is queued and tolerates saved state.
      FragmentTransaction transaction = this.manager.beginTransaction();
      SpinnerFragment spinnerFragment = new SpinnerFragment();
      Bundle bundle = new Bundle();

      String message = extras;

      // A null or empty message leaves the bundle without a "message" key.
      if (message != null && !message.equals("")) {
         // If you have a message, store it
         bundle.putString("message", message);
      }

      spinnerFragment.setArguments(bundle);
      transaction.add(R.id.popup_main, spinnerFragment, FRAGMENT_SPINNER_TAG).commitAllowingStateLoss();
   }

   /**
    * Loads a wrapper fragment in the master wrapper container, or in the one shot container for one shot wrappers
    *
    * @param w The future fragment to be set
    */
   public void loadMasterFragmentWrapper(Fragment w) {
      FragmentTransaction transaction = this.manager.beginTransaction();

      // With any context other than MainActivity, the z-order is left unchanged and the wrapper is
      // just put into master_fragment_wrapper.
      if (this.context instanceof MainActivity) {
         MainActivity activity = (MainActivity) this.context;

         // A recharge wrapper raises popup_user_profile, and popup_main is then raised above it.
         // The wrapper itself still goes into master_fragment_wrapper.
         if (w instanceof RechargeFragmentWrapper) {
            ((FrameLayout) activity.findViewById(R.id.popup_user_profile)).bringToFront();
         } else if (w instanceof RechargeOneShotWrapper) {
            ((FrameLayout) activity.findViewById(R.id.popup_one_shot)).bringToFront();

            // A one-shot wrapper uses its own container and tag. Returning here skips raising
            // popup_main, so popup_one_shot ends up on top.
            transaction.replace(R.id.popup_one_shot, w, RECHARGE_ONE_SHOT_WRAPPER_TAG).commitAllowingStateLoss();

            return;
         } else {
            ((FrameLayout) activity.findViewById(R.id.master_fragment_wrapper)).bringToFront();
         }

         ((FrameLayout) activity.findViewById(R.id.popup_main)).bringToFront();
      }

      // replace clears master_fragment_wrapper, including a bank web view added there. The commit
      // is queued and tolerates saved state.
      transaction.replace(R.id.master_fragment_wrapper, w, FRAGMENT_WRAPPER_TAG).commitAllowingStateLoss();
   }

   /**
    * Loads a wrapper fragment like loadMasterFragmentWrapper, committing the master wrapper immediately
    *
    * @param w The future fragment to be set
    * @param needsWrapperBringToFront Only brings the master wrapper to front for a recharge wrapper
    */
   public void loadMasterFragmentWrapperNow(Fragment w, boolean needsWrapperBringToFront) {
      FragmentTransaction transaction = this.manager.beginTransaction();

      if (this.context instanceof MainActivity) {
         MainActivity activity = (MainActivity) this.context;

         // With needsWrapperBringToFront set, a recharge wrapper only raises
         // master_fragment_wrapper and returns. w is never attached and the open transaction is
         // dropped.
         if (w instanceof RechargeFragmentWrapper) {
            if (needsWrapperBringToFront) {
               ((FrameLayout) activity.findViewById(R.id.master_fragment_wrapper)).bringToFront();
               return;
            } else {
               ((FrameLayout) activity.findViewById(R.id.popup_user_profile)).bringToFront();
            }
         } else if (w instanceof RechargeOneShotWrapper) {
            ((FrameLayout) activity.findViewById(R.id.popup_one_shot)).bringToFront();

            transaction.replace(R.id.popup_one_shot, w, RECHARGE_ONE_SHOT_WRAPPER_TAG).commitAllowingStateLoss();

            return;
         } else {
            ((FrameLayout) activity.findViewById(R.id.master_fragment_wrapper)).bringToFront();
         }

         ((FrameLayout) activity.findViewById(R.id.popup_main)).bringToFront();
      }

      // commitNow runs synchronously, so getFragment(FRAGMENT_WRAPPER_TAG) finds the wrapper as
      // soon as this returns.
      transaction.replace(R.id.master_fragment_wrapper, w, FRAGMENT_WRAPPER_TAG).commitNow();
   }

   /**
    * Loads the bank web view fragment in the master wrapper container
    *
    * @param registrationId The registration id passed to the web view
    */
   public void loadBankWebviewFragment(String registrationId) {
      FragmentTransaction transaction = this.manager.beginTransaction();
      BankWebViewFragment bankWebViewFragment = new BankWebViewFragment();
      Bundle bundle = new Bundle();
      bundle.putString("registrationId", registrationId);
      bankWebViewFragment.setArguments(bundle);
      // Added on top of the wrapper in master_fragment_wrapper. The next wrapper load's replace
      // removes it.
      transaction.add(R.id.master_fragment_wrapper, bankWebViewFragment, FRAGMENT_BANK_WEBVIEW_TAG).commit();
   }

   /**
    * Sets the compontent of price loading or not
    *
    * @param loading if it's loading
    */
   public void setPriceComponentLoading(boolean loading) {
      // When there is no wrapper, or no start charge fragment in it, nothing happens.
      MasterFragmentWrapper wrapper = MasterFragmentWrapper.Instance(this.context);

      if (wrapper != null) {
         StartChargeFragment fragment = (StartChargeFragment) wrapper.GetStartChargeFragment(this.context);
         if (fragment != null) {
            fragment.setPriceComponentViewLoading(loading);

            // Only the switch out of loading refreshes the price info shown. Setting loading to
            // true leaves the old info in place.
            if (!loading) {
               fragment.updatePriceComponentViewInfo();
            }
         }
      }
   }

   /**
    * Close the fragment wrapper
    */
   public void closeWrapperFragment() {
      // Removes only FRAGMENT_WRAPPER_TAG, synchronously. A one-shot wrapper under
      // RECHARGE_ONE_SHOT_WRAPPER_TAG stays.
      this.removeFragment(FRAGMENT_WRAPPER_TAG);
   }

   public void showWrapperFragment() {
      // The wrapper must be attached, as showFragment requires.
      this.showFragment(FRAGMENT_WRAPPER_TAG);
   }

   public void hideWrapperFragment() {
      // The wrapper must be attached. Hiding keeps its state for showWrapperFragment.
      this.hideFragment(FRAGMENT_WRAPPER_TAG);
   }

   /**
    * Hide the spinner
    */
   public void hideSpinner() {
      // The flags are reversed even when no spinner exists. The removal is queued and tolerates
      // saved state.
      Loader.isLoaderShowing = false;
      Loader.hasLoaderBeenDismissed = true;

      this.removeSubFragment(FRAGMENT_SPINNER_TAG);
   }

   /**
    * Check if the spinner is visible
    */
   private boolean isSpinnerVisible() {
      // isVisible is true only when the fragment is added, not hidden, and its view is attached
      // and visible.
      Fragment frag = this.manager.findFragmentByTag(FRAGMENT_SPINNER_TAG);

      return frag != null && frag.isVisible();
   }

   /**
    * Passes an activity result to the fragment under the tag by hand. A tag with no fragment is
    * ignored.
    */
   public void sendOnActivityResult(String tag, int requestCode, int resultCode, Intent data) {
      Fragment fragment = this.manager.findFragmentByTag(tag);
      if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
   }

   public void destroy() {
      // Clearing the static lets the next shared() build a fresh instance. This object must not be
      // used afterwards, since manager and context are null.
      instance = null;
      this.manager = null;
      this.context = null;
   }

   /**
    * The context must be MainActivity. The refresh itself is done by the activity.
    */
   public void refreshMap() {
      ((MainActivity)this.context).refreshMap();
   }

   /**
    * Forwards the id and the flag unchanged to the activity.
    */
   public void setFavourite(String palinaId, boolean isFavourite) {
      ((MainActivity)this.context).setFavoriteStatus(palinaId, isFavourite);
   }
}
