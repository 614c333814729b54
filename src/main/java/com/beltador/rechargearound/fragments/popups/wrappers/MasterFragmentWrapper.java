/*
 * Hosts a popup that shows one child screen at a time in a single container, swapping screens with
 * animated child fragment transactions and restyling a shared title bar for each screen tag.
 * Callers reach the one wrapper through FragmentManagerService under FRAGMENT_WRAPPER_TAG, then
 * call a Show method, which builds a child fragment with a Bundle of arguments and hands it to
 * next. next commits the transaction, records the tag in a history list kept beside the child back
 * stack, and calls reloadNavigationBar. back and the backTo methods walk history and the back
 * stack down together, restyle the bar for the screen below, and close the wrapper once nothing is
 * left, with the end rule picked by the class-wide origin value.
 */
package com.beltador.rechargearound.fragments.popups.wrappers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.vision.barcode.Barcode;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.MasterPopupWrapperFragmentBinding;
import com.beltador.rechargearound.fragments.main.FiltersFragment;
import com.beltador.rechargearound.fragments.main.FiltersTransactionsFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ChangePasswordFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileDeleteAccountFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileSettingsContentFragment;
import com.beltador.rechargearound.fragments.popups.ConfirmActionFragment;
import com.beltador.rechargearound.fragments.popups.recharge.AlertMessageFragment;
import com.beltador.rechargearound.fragments.popups.recharge.BankWebViewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.CannotStopRechargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ChoosePaymentMethodFragment;
import com.beltador.rechargearound.fragments.popups.recharge.RetryToPayWebViewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.SatispayWebViewFragment;
import com.beltador.rechargearound.fragments.popups.recharge.WebViewOneShotFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AccountErrorMessageFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AddNoteFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AddProfileBusinessFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AddProfilePrivateFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AddVehicleFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.AvailablePaymentMethodsFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.BillingInfoFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.BillingProfilesFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.ChooseProfileTypeBusinessFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.ChooseProfileTypeFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.CreditCardsFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.CustomerServiceFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.DeleteProfileMessage;
import com.beltador.rechargearound.fragments.popups.userprofile.FavoritesFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.FeedbacksFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeData;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeLanguage;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeNotifications;
import com.beltador.rechargearound.fragments.popups.userprofile.ProfileChangeRadius;
import com.beltador.rechargearound.fragments.popups.userprofile.VehiclesFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.WalletFragment;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.Transactions.RetryToPayWebView;
import com.beltador.rechargearound.interfaces.Transactions.TransactionFilter;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The binding, childFragmentManager and history are created in onCreateView, so next, back and
 * every Show method need the view to exist before they are called.
 */
public class MasterFragmentWrapper extends Fragment {
    /**
     * Static, so a single value is shared by every wrapper instance. setOrigin writes it, the Show
     * methods copy it into child arguments, and back, backToOneFragment and backToRechargeFragment
     * compare it with ORIGIN names such as "RECHARGE" to decide when the wrapper closes.
     */
    public static String origin = null;
    /**
     * Bundle key under which the Show methods pass the current origin to their child screens.
     */
    public static final String ORIGIN_KEY = "ORIGIN_KEY";
    public static final String DEFAULT_CONTENT = "DEFAULT_CONTENT";
    /**
     * Child manager of this fragment, assigned in onCreateView; all child transactions, pops and
     * tag lookups go through it.
     */
    public FragmentManager childFragmentManager;
    public Context context;
    /**
     * Set by GetInstance only when a new wrapper is built; notified from onCreateView and
     * onResume.
     */
    public MasterCallerCallbacks callerCallback;
    /**
     * The child the back arrow and close icon consult. next and the Show methods point it at the
     * newest screen; back resets it only when the account settings screen is found.
     */
    public MasterChildrenCallbacks callback;
    private MasterChildFragment currentChild;
    /**
     * Assigned by setViewBinding; null until onCreateView has run.
     */
    public MasterPopupWrapperFragmentBinding binding;
    /**
     * Screen tags in the order shown, oldest first, with no duplicates, kept in step with the
     * child back stack by next and back. The last element is the tag of the screen in front.
     */
    private ArrayList<String> history;
    /**
     * Stored and returned only; this class never calls it.
     */
    private OnWalletVoucherListener listener;
    private int topMarginCutout = 0;

    /**
     * Callback through which a selected voucher Barcode is handed to whoever registered it with
     * setListener.
     */
    public interface OnWalletVoucherListener{
        void onSelect(Barcode barcode);
    }

    /**
     * Values whose name() strings are stored in origin. back ends the wrapper at two remaining
     * child fragments for RECHARGE, removes the one-shot wrapper for ONE_SHOT, and ends at one
     * child fragment for the others.
     */
    public enum ORIGIN{
        RECHARGE,
        USERPROFILE,
        COMMON,
        RFID,
        ONE_SHOT
    }

    /**
     * Returns the wrapper already registered, if any; only when none exists is a new
     * RechargeFragmentWrapper built and given origin and callbacks. An existing wrapper keeps its
     * own caller callback, and the origin passed here is then not written.
     */
    public static MasterFragmentWrapper GetInstance(String origin, Context context, MasterCallerCallbacks callbacks) {
        MasterFragmentWrapper fragment = Instance(context);
        if (fragment == null) {
            fragment = new RechargeFragmentWrapper();
            fragment.setOrigin(origin);
            fragment.setCallerCallback(callbacks);
        }
        return fragment;
    }

    /**
     * Looks up the fragment registered under FRAGMENT_WRAPPER_TAG and casts it, so anything stored
     * under that tag must be a MasterFragmentWrapper. GetInstance and onBackPressed treat a null
     * result as no wrapper.
     */
    public static MasterFragmentWrapper Instance(Context context) {
        return (MasterFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
    }

    /**
     * Removes the wrapper straight away through the service, without the slide-out animation that
     * closeWrapper runs first.
     */
    public static void Close(Context context) {
        FragmentManagerService.shared(context).removeFragment("FRAGMENT_WRAPPER_TAG");
    }

    public void setListener(OnWalletVoucherListener listener) {
        this.listener = listener;
    }

    public OnWalletVoucherListener getListener() {
        return listener;
    }

    /**
     * Returns the child tagged START_CHARGE_TAG, or null when the child manager holds none;
     * childFragmentManager must already be set by onCreateView.
     */
    public Fragment GetStartChargeFragment(Context context){
        return childFragmentManager.findFragmentByTag("START_CHARGE_TAG");
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes what back
     * navigation restores.
     */
    public ArrayList<String> getHistory() {
        return history;
    }

    /**
     * Writes the static field, so the value applies to every wrapper, not only this one.
     */
    public void setOrigin(String origin) {
        MasterFragmentWrapper.origin = origin;
    }

    public void setCallerCallback(MasterCallerCallbacks callerCallback) {
        this.callerCallback = callerCallback;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for colour and drawable lookups in reloadNavigationBar and for
        // removeRechargeOneShotWrapper.
        this.context = getContext();

        DisplayUtils.SetPortrait(getContext());
        // useCache false always starts a fresh empty history each time the view is created,
        // dropping tags from any earlier view.
        setViewBinding(inflater, container, false);

        childFragmentManager = getChildFragmentManager();
        // The caller callback runs only after binding, history and childFragmentManager exist, so
        // it may call next or a Show method to put the first screen in place.
        if (callerCallback != null) {
            callerCallback.onCreateViewCallback(this);
        }
        // Pushes the root down by the full screen height before it is returned; onViewCreated then
        // starts SlideInFadeIn on the same root.
        binding.getRoot().setTranslationY(DisplayUtils.GetScreenSize(getActivity()).y);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The caller is told before the superclass onResume runs.
        if (callerCallback != null) {
            callerCallback.onResume(this);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both animation callbacks are empty, so nothing waits for the slide-in to finish.
        AnimationUtils.SlideInFadeIn(binding.getRoot(), new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        }, null);
    }

    /**
     * Inflates the layout, wires the back arrow and close icon, and prepares history. With
     * useCache true an existing history is kept and only a null one is replaced; with false
     * history is always a new empty list.
     */
    public void setViewBinding(LayoutInflater inflater, ViewGroup container, boolean useCache) {
        binding = MasterPopupWrapperFragmentBinding.inflate(inflater, container, false);
        // With no child callback the arrow always goes back; otherwise the child's onBackCallback
        // decides, and a false answer keeps the current screen.
        binding.backArrow.setOnClickListener(view -> {
            if (callback == null) {
                back();
            }
            else if (callback.onBackCallback()) {
                back();
            }
            else {
                // The child refused to go back: refresh the cards list instead
                if (callback instanceof CreditCardsFragment) {
                    ((CreditCardsFragment)callback).binding.creditCardsList.getCardsList();
                }
            }
        });
        binding.closeIcon.setOnClickListener(view -> {
            // The wrapper closes only when the current child's onCloseCallback returns true.
            if (callback.onCloseCallback()) {
                closeWrapper();
            }
        });
        if(useCache){
            if (history == null) {
                history = new ArrayList<>();
            }
        }
        else {
            history = new ArrayList<>();
        }
    }

    public void showNavigation(){
        // Only visibility changes here; reloadNavigationBar hides the bar for MAP_ALERT_TAG and
        // never shows it again, so this is the way to bring it back.
        binding.navigation.setVisibility(View.VISIBLE);
    }

    public void hideNavigation(){
        binding.navigation.setVisibility(View.GONE);
    }
    public void setBackEnabled() {
        // reloadNavigationBar also sets the arrow and close visibility for some tags, so the next
        // screen shown can undo these calls.
        binding.backArrow.setVisibility(View.VISIBLE);
    }

    public void setBackDisabled() {
        binding.backArrow.setVisibility(View.GONE);
    }

    public void setCloseEnabled() {
        binding.closeIcon.setVisibility(View.VISIBLE);
    }

    public void setCloseDisabled() {
        binding.closeIcon.setVisibility(View.GONE);
    }

    /**
     * The wrapper is removed through FragmentManagerService only in onEnd, so it stays attached
     * and visible while the slide-out plays.
     */
    public void closeWrapper() {
        AnimationUtils.SlideOutFadeOut(binding.getRoot(), new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                FragmentManagerService.shared(getContext()).closeWrapperFragment();
            }
        });
    }

    public void hideWrapper() {
        // Hiding and showing go through FragmentManagerService and leave history and the child
        // back stack untouched here.
        FragmentManagerService.shared(getContext()).hideWrapperFragment();
    }

    public void showWrapper() {
        FragmentManagerService.shared(getContext()).showWrapperFragment();
    }

    /**
     * Shows a child screen: makes it the callback, adds or replaces it in the child container with
     * slide and fade animations, optionally records a back stack entry, adds the tag to history
     * and restyles the bar. Every Show method ends here, so this is where history and the back
     * stack grow together.
     */
    public void next(String tag, MasterChildFragment fragment, boolean backstack) {
            // Set again here, so a Show method that skips it, such as ShowConfirmAction, still
            // makes the new screen the one the arrows consult.
            this.callback = fragment;

            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // slide_in and fade_out play going forward; fade_in and slide_out play when this entry
            // is popped.
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
        // The first child is added into the empty container; later ones replace whatever is there,
        // so the container holds only the newest child.
        if (childFragmentManager.getFragments().isEmpty()) {
                transaction.add(binding.rechargeFragmentChild.getId(), fragment, tag);
            }
        else {
                transaction.replace(binding.rechargeFragmentChild.getId(), fragment, tag);
            }
            // With backstack false no back stack entry is made for this screen, yet its tag still
            // enters history below, so the two can differ in length.
            if (backstack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();

            // A tag already in history is not added again, though the fragment is still replaced;
            // e.g. ShowAlert called twice leaves one MAP_ALERT_TAG entry.
            if (!history.contains(tag)) {
                // One-shot screens are always reached from the start charge screen
                if ((Objects.equals(tag, "UP_ONE_SHOT_REQUEST") || Objects.equals(tag, "FRAGMENT_ONE_SHOT_AVAILABLE_PAYMENT_METHODS_TAG")) && !history.contains("START_CHARGE_TAG")){
                    // e.g. an empty history followed by next("UP_ONE_SHOT_REQUEST") gives
                    // [START_CHARGE_TAG, UP_ONE_SHOT_REQUEST], so back from the one-shot screen
                    // has a tag below it to restyle for.
                    history.add("START_CHARGE_TAG");
                }
                history.add(tag);
            }
            // Styling runs right after commit, which only schedules the transaction, so the bar
            // can change before the new child is drawn.
            reloadNavigationBar(tag, fragment);
    }

    /**
     * Styles the title, bar background, arrow, close icon and container backgrounds for the screen
     * with the given tag. Each case sets only the properties it names, so anything an earlier
     * screen set, such as arrow visibility, fitsSystemWindows or a container colour, stays until
     * another case changes it. fragment is null when called from back and the backTo methods.
     */
    private void reloadNavigationBar(String tag, Fragment fragment) {
        // Any non-zero status bar colour is first reset to the transparent resource;
        // UP_ONE_SHOT_REQUEST is the only case that then gives the status bar a colour.
        if(getActivity()!=null && getActivity().getWindow().getStatusBarColor()!=0) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        }
        switch (tag) {
            case "UP_ONE_SHOT_REQUEST":
                // The one-shot request hides both arrow and close icon and sets fitsSystemWindows
                // on the outer container; no later case turns that flag off or shows the close
                // icon again.
                binding.masterFragmentContainer.setFitsSystemWindows(true);
                binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundOneShotWhite));
                binding.backArrow.setVisibility(View.GONE);
                binding.closeIcon.setVisibility(View.GONE);
                binding.navigation.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                if(getActivity()!=null) {
                    getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorDarkBlue));

                }
                break;
            case "FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG":
                // White is read once and applied to all three layers so no coloured edge shows
                // around the webview.
                int backgroundColorWhite = ContextCompat.getColor(context, R.color.colorWhite);
                binding.titleBar.setText(R.string.title_start_charge);
                binding.masterFragmentContainer.setBackgroundColor(backgroundColorWhite);
                binding.backgroundView.setBackgroundColor(backgroundColorWhite);
                binding.rechargeFragmentChild.setBackgroundColor(backgroundColorWhite);
                binding.backArrow.setVisibility(View.VISIBLE);
                binding.closeIcon.setVisibility(View.GONE);
                this.setDefaultNavBarStyle();
                break;
            case "ALERT_TAG":
                binding.navigation.setVisibility(View.GONE);
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case "MAP_ALERT_TAG":
                // Used by both ShowAlert and ShowSuccess. The bar is hidden outright, and no case
                // here makes it visible again, so only showNavigation restores it.
                binding.navigation.setVisibility(View.GONE);
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                break;
            case "CANNOT_STOP_RECHARGE_ERROR_MESSAGE_TAG":
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                binding.navigation.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                // Hides the arrow and close images rather than their clickable containers, and no
                // case here makes those images visible again.
                binding.closeIconImage.setVisibility(View.GONE);
                binding.backArrowImage.setVisibility(View.GONE);
                break;
            case "START_CHARGE_TAG":
                binding.closeIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close));
                binding.titleBar.setText(R.string.title_start_charge);
                binding.titleBar.setTextColor(getResources().getColor(R.color.colorWhite));
                // The bar colour follows the connector status of the socket held by
                // SocketManagerService; e.g. "FAULTED" gives colorRed, a status not listed falls
                // through to the inoperable colour, and no current socket gives dark blue.
                SocketTransaction currentSocket = SocketManagerService.shared(getContext()).getCurrentSocket();
                if(currentSocket != null){
                    String status = currentSocket.getConnector().getStatus();
                    switch (status) {
                        case "AVAILABLE":
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorGreen));
                            break;
                        case "UNAVAILABLE":
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorStatusUnavailable));
                            break;
                        case "OCCUPIED":
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorBlu));
                            break;
                        case "FAULTED":
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorRed));
                            break;
                        case "RESERVED":
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorYellow));
                            break;
                        case "INOPERABLE":
                        default:
                            binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorStatusInoperable));
                            break;
                }
                }
                else{
                    binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorDarkBlue));
                }
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
            case "CREDIT_CARDS_TAG":
            case "FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG":
            case "FRAGMENT_BANK_WEBVIEW_TAG":
                // Both card list screens and the bank webview share one title and white look, so
                // ShowSatispayWebview, which reuses FRAGMENT_BANK_WEBVIEW_TAG, is styled the same.
                binding.titleBar.setText(R.string.profile_change_credit_cards);
                binding.masterFragmentContainer.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                binding.backgroundView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                this.setDefaultNavBarStyle();
                break;
            case "VEHICLE_TAG":
                binding.titleBar.setText(R.string.profile_change_vehicles);
                this.setDefaultNavBarStyle();
                break;
            case "FAVORITES_TAG":
                binding.titleBar.setText(R.string.page_favorites_title);
                this.setDefaultNavBarStyle();
                break;
            case "FEEDBACKS_TAG":
                binding.titleBar.setText(R.string.page_feedbacks_title);
                this.setDefaultNavBarStyle();
                break;
            case "BILLING_PROFILES_TAG":
                binding.titleBar.setText(R.string.page_billing_profiles_title);
                this.setDefaultNavBarStyle();
                break;
            case "FRAGMENT_ONE_SHOT_AVAILABLE_PAYMENT_METHODS_TAG":
                // Default styling first, then the arrow is shown and the close icon hidden; the
                // close icon stays hidden for later screens until setCloseEnabled is called.
                this.setDefaultNavBarStyle();
                binding.titleBar.setText(R.string.profile_change_credit_cards);
                binding.backArrow.setVisibility(View.VISIBLE);
                binding.closeIcon.setVisibility(View.GONE);
                break;
            case "ACCOUNT_SETTINGS_TAG":
                binding.titleBar.setText(R.string.title_activity_profile_settings);
                this.setDefaultNavBarStyle();
                break;
            case "BILLING_INFO_TAG":
                binding.titleBar.setText(R.string.profile_change_billing_information);
                this.setDefaultNavBarStyle();
                break;
            case "BILLING_PROFILE_CHOOSE_TYPE_TAG":
            case "BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG":
                binding.titleBar.setText(R.string.page_billing_profile_new_title);
                this.setDefaultNavBarStyle();
                break;
            case "BILLING_PROFILE_ADD_PRIVATE_TAG":
            case "BILLING_PROFILE_ADD_BUSINESS_TAG":
                binding.titleBar.setText(R.string.page_billing_profile_new_title_2);
                this.setDefaultNavBarStyle();
                break;
            case "ADD_VEHICLE_TAG":
                // fragment is null when reached from back, so returning to this screen shows the
                // new-vehicle title. ShowAddVehicle puts Id only for an existing vehicle, so a
                // missing Id reads as 0 and also gives the new-vehicle title.
                if(fragment != null && fragment.getArguments().getInt("Id")!=0){
                    binding.titleBar.setText(R.string.popup_vehicle_edit);
                }
                else{
                    binding.titleBar.setText(R.string.new_vehicle);
                }
                this.setDefaultNavBarStyle();
                break;
            case "BILLING_PROFILE_DELETE_TAG":
            case "CUSTOMER_SERVICE_TAG":
            case "DELETE_INFO_TAG":
                // Same look as the feedback and charge group below, except the child background is
                // dark blue and fitsSystemWindows is left as it was.
                binding.titleBar.setText("");
                binding.titleBar.setTextColor(getResources().getColor(R.color.colorGrayDark));
                binding.closeIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_place));
                binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.transparent));
                binding.backArrowImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_black));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));                break;
            case "ACCOUNT_ERROR_MESSAGE_TAG":
            case "ADD_NOTE_TAG":
                // These error and note popups hide the back arrow and keep only the close icon,
                // drawn with the plain close drawable.
                binding.backArrow.setVisibility(View.GONE);
                binding.closeIconImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_close,null));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                break;
            case "WALLET_TAG":
                binding.titleBar.setText(R.string.profile_wallet);
                this.setDefaultNavBarStyle();
                break;
            case "FRAGMENT_EDIT_RFID_CARD":
                // Uses the default bar, shows the arrow and hides close, and sets no title, so the
                // previous screen's title text stays.
                this.setDefaultNavBarStyle();
                binding.backArrow.setVisibility(View.VISIBLE);
                binding.closeIcon.setVisibility(View.GONE);
                break;
            case "ACCOUNT_CHANGE_LANG_TAG":
                binding.titleBar.setText(R.string.setting_language);
                this.setDefaultNavBarStyle();
                break;
            case "ACCOUNT_CHANGE_RADIUS_TAG":
                binding.titleBar.setText(R.string.setting_radius);
                this.setDefaultNavBarStyle();
                break;
            case "UP_CHPWD_TAG":
                binding.titleBar.setText(R.string.profile_change_password);
                this.setDefaultNavBarStyle();
                break;
            case "ACCOUNT_CHANGE_NOTIFICATIONS_TAG":
                binding.titleBar.setText(R.string.setting_notification);
                this.setDefaultNavBarStyle();
                break;
            case "ACCOUNT_CHANGE_DATA_TAG":
                binding.titleBar.setText("");
                this.setDefaultNavBarStyle();
                break;
            case "FEEDBACK_TAG":
            case "STOP_CHARGE_TAG":
            case "COMPLETE_CHARGE_TAG":
            case "RESERVATION_COMPLETED_TAG":
                binding.titleBar.setText("");
                binding.titleBar.setTextColor(getResources().getColor(R.color.colorGrayDark));
                binding.closeIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_place));
                binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.transparent));
                binding.backArrowImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_black));
                binding.rechargeFragmentChild .setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                // Turns off fitsSystemWindows on the child container; no case here turns it back
                // on.
                binding.rechargeFragmentChild.setFitsSystemWindows(false);
                break;
            case "FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG":
                binding.titleBar.setText("");
                // Sky colour on all three layers gives the retry-to-pay webview its own full
                // background behind the default bar.
                binding.masterFragmentContainer.setBackgroundColor(getResources().getColor(R.color.colorSky));
                binding.backgroundView.setBackgroundColor(getResources().getColor(R.color.colorSky));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorSky));
                this.setDefaultNavBarStyle();
                break;
            case "FILTERS_TAG":
            case "FILTERS_TRANSACTIONS_TAG":
                binding.titleBar.setText("");
                binding.titleBar.setTextColor(getResources().getColor(R.color.colorGrayDark));
                binding.closeIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close));
                binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.transparent));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                break;
            default:
                // Any tag not listed, e.g. CONFIRM_ACTION_TAG or CHOOSE_PM_TAG, gets an empty
                // title, transparent bar, dark back arrow and white child background.
                binding.titleBar.setText("");
                binding.titleBar.setTextColor(getResources().getColor(R.color.colorGrayDark));
                binding.closeIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_place));
                binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.transparent));
                binding.backArrowImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_black));
                binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                break;
        }
    }
    /**
     * Shared look for most profile screens: white title text, blue bar, white chevron and white
     * child background. Arrow and close visibility are not touched.
     */
    private void setDefaultNavBarStyle(){
        binding.titleBar.setTextColor(getResources().getColor(R.color.colorWhite));
        binding.navigation.setBackground(ContextCompat.getDrawable(requireContext(), R.color.colorBlu));
        binding.backArrowImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_left_white));
        binding.rechargeFragmentChild.setBackgroundColor(getResources().getColor(R.color.colorWhite));

    }
    /**
     * Steps back one screen: a visible credit cards screen may veto, the last history tag is
     * dropped, the bar is restyled for the tag below, one back stack entry is popped, and the
     * wrapper closes if the origin's end rule is met. The close check runs even when history was
     * already empty.
     */
    public void back() {
        MasterChildFragment fragment = (MasterChildFragment)childFragmentManager.findFragmentByTag("FRAGMENT_BANK_WEBVIEW_TAG");
        // While the bank webview is visible the credit cards screen is not asked whether it can go back
        if (!(fragment instanceof BankWebViewFragment) || !fragment.isVisible()) {
            // Only when the bank webview is absent or hidden; a false from the cards screen's
            // onBackPressed returns at once with history and back stack unchanged.
            fragment = (MasterChildFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
            if (fragment instanceof CreditCardsFragment && fragment.isVisible()) {
                boolean onBackPressed = fragment.onBackPressed();
                if (!onBackPressed) {
                    return;
                }
            }
        }

        // e.g. history [A, B, C]: C is removed, the bar is restyled for B and one back stack entry
        // is popped. With [A] the tag is removed but nothing is popped or restyled, leaving the
        // close check below to end the wrapper.
        int size = history.size();
        if (size - 1 > -1) {
            history.remove(size - 1);
            if (size - 2 > -1) {

                String tag = history.get(size - 2);
                // The bar is restyled before the pop and with no fragment, so a case that reads
                // the fragment takes its no-fragment branch.
                reloadNavigationBar(tag, null);
                try {
                    // If the immediate pop throws IllegalStateException, the error is logged under
                    // the tag and the pop is queued with popBackStack instead, so the screen
                    // changes later.
                    childFragmentManager.popBackStackImmediate();
                }
                catch (IllegalStateException e) {
                    Log.e(tag, "back: ", e);
                    childFragmentManager.popBackStack();
                }
                // Whenever a fragment tagged ACCOUNT_SETTINGS_TAG is found in the child manager,
                // it becomes the callback the arrows consult again.
                if (childFragmentManager.findFragmentByTag("ACCOUNT_SETTINGS_TAG") != null) {
                    callback = (ProfileSettingsContentFragment)childFragmentManager.findFragmentByTag("ACCOUNT_SETTINGS_TAG");
                }
            }
        }

        // The end rule depends on origin; e.g. for USERPROFILE with one child fragment left and
        // history empty the wrapper slides out, while RECHARGE waits for two child fragments
        // instead of one.
        if (MasterFragmentWrapper.origin != null) {
            if (MasterFragmentWrapper.origin.equalsIgnoreCase(ORIGIN.RECHARGE.name())) {
                if (childFragmentManager.getFragments().size() == 2 && history.size() == 0) {
                    closeWrapper();
                }
            }
            else if (Objects.equals(origin, ORIGIN.ONE_SHOT.name())) {
                if(childFragmentManager.getFragments().size() == 1 && history.isEmpty())
                    removeRechargeOneShotWrapper();
            }
            else {
                if (childFragmentManager.getFragments().size() == 1 && history.size() == 0) {
                    closeWrapper();
                }
            }
        }
    }

    public void removeRechargeOneShotWrapper() {
        // Uses the context cached in onCreateView and removes the fragment only when the service
        // lookup returns one.
        FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
        if (fragmentManagerService != null)
            fragmentManagerService.removeFragment("RECHARGE_ONE_SHOT_WRAPPER_TAG");
    }

    /**
     * Unwinds to the first history entry, popping one back stack entry per removed tag. e.g. [A,
     * B, C]: C is removed, the bar styled for B, pop; B is removed, the bar styled for A, pop;
     * history ends as [A]. The close check fires only when history was empty on entry, since the
     * loop keeps the first tag. origin must be non-null here, as equalsIgnoreCase is called on it.
     */
    public void backToOneFragment() {
        int size = history.size() - 1;

        while (size > 0) {
            history.remove(size);
            size--;
            if (size > -1) {
                reloadNavigationBar(history.get(size), null);
                childFragmentManager.popBackStackImmediate();
            }
        }

        if (origin.equalsIgnoreCase(ORIGIN.RECHARGE.name())) {
            if (childFragmentManager.getFragments().size() == 2 && history.size() == 0) {
                closeWrapper();
            }
        }
        else {
            if (childFragmentManager.getFragments().size() == 1 && history.size() == 0) {
                closeWrapper();
            }
        }
    }

    /**
     * Same walk as backToOneFragment but stops with two tags left; e.g. [A, B, C, D] ends as [A,
     * B] after two pops, and with fewer than three tags nothing is popped. origin must be non-null
     * here too.
     */
    public void backToRechargeFragment() {
        int size = history.size() - 1;

        while (size > 1) {
            history.remove(size);
            size--;
            if (size > -1) {
                reloadNavigationBar(history.get(size), null);
                childFragmentManager.popBackStackImmediate();
            }
        }

        if (origin.equalsIgnoreCase(ORIGIN.RECHARGE.name())) {
            if (childFragmentManager.getFragments().size() == 2 && history.size() == 0) {
                closeWrapper();
            }
        }
        else {
            if (childFragmentManager.getFragments().size() == 1 && history.size() == 0) {
                closeWrapper();
            }
        }
    }

    /**
     * Pops every child back stack entry in one go; history is left as it is, and no restyle or
     * close check runs.
     */
    public void clearBackStack() {
        childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // region BILLING INFO
    public void ShowBillingInfo() {
        // Each Show method follows one pattern: build the child, point callback at it, pass origin
        // under ORIGIN_KEY when the child takes it, and hand it to next with its tag. The tag
        // picks the bar styling and is the history entry that back later restores.
        BillingInfoFragment fragment = new BillingInfoFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        next("BILLING_INFO_TAG", fragment, true);
    }
    // endregion

    // region BILLING PROFILES
    public void ShowBillingProfiles(CardInterface cardInterface) {
        // cardInterface is optional; with null no delegate is set on the profiles screen.
        BillingProfilesFragment fragment = new BillingProfilesFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        if (cardInterface != null) {
            fragment.setDelegate(cardInterface);
        }
        next("BILLING_PROFILES_TAG", fragment, true);
    }
    // endregion

    // region ADD PROFILE
    public void ShowChooseProfileType() {
        ChooseProfileTypeFragment fragment = new ChooseProfileTypeFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        next("BILLING_PROFILE_CHOOSE_TYPE_TAG", fragment, true);
    }

    // region ADD BUSINESS PROFILE
    public void ShowChooseProfileBusinessType() {
        ChooseProfileTypeBusinessFragment fragment = new ChooseProfileTypeBusinessFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        next("BILLING_PROFILE_CHOOSE_TYPE_BUSINESS_TAG", fragment, true);
    }
    /**
     * profileType must be non-null, since its toString result is stored; ShowEditBusinessProfile
     * takes the type as a string instead.
     */
    public void ShowAddBusinessProfile(ProfileType profileType) {
        AddProfileBusinessFragment fragment = new AddProfileBusinessFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putString("profileType", profileType.toString());
        fragment.setArguments(args);
        next("BILLING_PROFILE_ADD_BUSINESS_TAG", fragment, true);
    }
    // endregion

    // region ADD PRIVATE PROFILE
    public void ShowAddPrivateProfile() {
        AddProfilePrivateFragment fragment = new AddProfilePrivateFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        next("BILLING_PROFILE_ADD_PRIVATE_TAG", fragment, true);
    }
    // endregion

    // region EDIT PRIVATE PROFILE
    public void ShowEditPrivateProfile(String billingProfileId) {
        // Same fragment class and tag as ShowAddPrivateProfile; only the profile_id argument marks
        // the screen as an edit of an existing profile.
        AddProfilePrivateFragment fragment = new AddProfilePrivateFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putString("profile_id", billingProfileId);
        fragment.setArguments(args);
        next("BILLING_PROFILE_ADD_PRIVATE_TAG", fragment, true);
    }
    // endregion

    // region EDIT BUSINESS PROFILE
    public void ShowEditBusinessProfile(String billingProfileId, String profileType) {
        AddProfileBusinessFragment fragment = new AddProfileBusinessFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putString("profile_id", billingProfileId);
        args.putString("profileType", profileType);
        fragment.setArguments(args);
        next("BILLING_PROFILE_ADD_BUSINESS_TAG", fragment, true);
    }
    // endregion

    // region DELETE PROFILE
    public void ShowDeleteProfileAlert(String billingProfileId) {
        // billing_id names the profile the delete screen acts on; its tag gets the transparent bar
        // with a dark blue child background.
        DeleteProfileMessage fragment = new DeleteProfileMessage();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putString("billing_id", billingProfileId);
        fragment.setArguments(args);
        next("BILLING_PROFILE_DELETE_TAG", fragment, true);
    }
    // endregion
    // endregion

    public void ShowCallCustomerService() {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        fragment.setArguments(args);
        next("CUSTOMER_SERVICE_TAG", fragment, true);
    }

    public void ShowChangeLanguage() {
        // Unlike most Show methods, no origin argument is passed to this screen or to the radius,
        // password, notification and delete account screens below.
        ProfileChangeLanguage fragment = new ProfileChangeLanguage();
        this.callback = fragment;
        next("ACCOUNT_CHANGE_LANG_TAG", fragment, true);
    }

    public void ShowChangeRadius() {
        ProfileChangeRadius fragment = new ProfileChangeRadius();
        this.callback = fragment;

        next("ACCOUNT_CHANGE_RADIUS_TAG", fragment, true);
    }


    // region CHANGE PASSWORD
    public void ShowChangePassword() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        this.callback = fragment;
        next("UP_CHPWD_TAG", fragment, true);
    }
    // endregion



    // region CHANGE NOTIFS
    public void ShowChangeNotifications() {
        ProfileChangeNotifications fragment = new ProfileChangeNotifications();
        this.callback = fragment;
        next("ACCOUNT_CHANGE_NOTIFICATIONS_TAG", fragment, true);
    }

    // endregion

    // region DELETE ACCOUNT
    public void ShowDeleteAccount() {
        ProfileDeleteAccountFragment fragment = new ProfileDeleteAccountFragment();
        this.callback = fragment;
        next("DELETE_INFO_TAG", fragment, true);
    }

    public boolean IsCreditCardsFragmentAdded() {
        // True when a child tagged CHOOSE_PM_TAG, as added by ShowChoosePM, is known to the child
        // manager, whether in front or on the back stack.
        return childFragmentManager.findFragmentByTag("CHOOSE_PM_TAG") != null;
    }
    // endregion

    // region CREDIT CARDS
    public void ShowCreditCardsHideGPay(String voucherId, CardInterface cardDelegate) {
        // hide_gpay true is the only difference from ShowCreditCards; voucher is put only when
        // voucherId is non-null.
        CreditCardsFragment fragment = new CreditCardsFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putBoolean("hide_gpay", true);
        args.putString(ORIGIN_KEY, origin);
        if (voucherId != null) {
            args.putString("voucher", voucherId);
        }
        fragment.setArguments(args);
        fragment.setCardDelegate(cardDelegate);
        next("CREDIT_CARDS_TAG", fragment, true);
    }

    public void ShowCreditCards(String voucherId, CardInterface cardDelegate) {
        CreditCardsFragment fragment = new CreditCardsFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);

        if (voucherId != null) {
            args.putString("voucher", voucherId);
        }
        fragment.setArguments(args);
        fragment.setCardDelegate(cardDelegate);
        next("CREDIT_CARDS_TAG", fragment, true);
    }

    public void ShowCreditCardsPolling() {
        // Passes polling true and sets no card delegate, unlike the other card list entry points.
        CreditCardsFragment fragment = new CreditCardsFragment();
        this.callback = fragment;

        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putBoolean("polling", true);

        fragment.setArguments(args);
        next("CREDIT_CARDS_TAG", fragment, true);
    }
    // endregion

    // region NEW CHOOSE PAYMENT METHOD
    public void ShowChoosePM(String voucherId) {
        // No CHOOSE_PM_TAG case exists in reloadNavigationBar, so this screen gets the default
        // transparent bar.
        ChoosePaymentMethodFragment fragment = new ChoosePaymentMethodFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        if (voucherId != null) {
            args.putString("voucher", voucherId);
        }
        fragment.setArguments(args);
        next("CHOOSE_PM_TAG", fragment, true);
    }
    // endregion

    // region ADD CREDIT CARD
    public void ShowAddCreditCard(String registrationId) {
        // registrationId is handed to the bank webview; while this screen is visible, back skips
        // the cards screen's veto.
        BankWebViewFragment fragment = new BankWebViewFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putString("registrationId", registrationId);
        fragment.setArguments(args);
        next("FRAGMENT_BANK_WEBVIEW_TAG", fragment, true);
    }
    // endregion

    public void showOneShotUrlWebview(String url, String cnName, String chargeProfile){
        // Carries no origin; its tag gives a white background with the back arrow shown and close
        // hidden.
        WebViewOneShotFragment fragment = new WebViewOneShotFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("URL_TO_VISUALIZE", url);
        args.putString("CN_NAME", cnName);
        args.putString("PAYMENT_TYPE", chargeProfile);
        fragment.setArguments(args);
        next("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG", fragment, true);
    }

    // region ADD SATISPAY WEBVIEW
    public void ShowSatispayWebview(String url, String callbackUrl) {
        // Reuses FRAGMENT_BANK_WEBVIEW_TAG, so this screen shares the bank webview's history entry
        // and bar style, and OnSatispayAddedSuccess unwinds it like the bank flow.
        SatispayWebViewFragment fragment = new SatispayWebViewFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("URL_TO_VISUALIZE", url);
        args.putString("URL_CALLBACK", callbackUrl);
        fragment.setArguments(args);
        next("FRAGMENT_BANK_WEBVIEW_TAG", fragment, true);
    }
    // endregion

    // region AVAIALABLE PAYMENT METHODS
    public void ShowAvailablePaymentMethods(ArrayList<CreditCardItem> currentMethods, AvailableMethod[] availableMethods, boolean isOneShot, boolean changeSelectedPaymentMethod) {
        // isOneShot picks the tag, and with it the styling and whether START_CHARGE_TAG is put
        // into history first; currentMethods is stored as a Serializable list.
        AvailablePaymentMethodsFragment fragment = new AvailablePaymentMethodsFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putSerializable("CURRENT_METHODS", currentMethods);
        args.putBoolean("ONE_SHOT", isOneShot);
        args.putBoolean("CHANGE_SELECTED_PAYMENT_METHOD", changeSelectedPaymentMethod);
        fragment.setArguments(args);
        if (isOneShot) {
            next("FRAGMENT_ONE_SHOT_AVAILABLE_PAYMENT_METHODS_TAG", fragment, true);
        }
        else {
            next("FRAGMENT_AVAILABLE_PAYMENT_METHODS_TAG", fragment, true);
        }
    }
    // endregion

    // region profile
    // region walletOption
    public void ShowWallet() {
        // The wallet, vehicles, favorites and feedbacks screens get origin through their own
        // newInstance factories rather than a Bundle built here.
        WalletFragment fragment = WalletFragment.newInstance(origin);
        this.callback = fragment;
        next("WALLET_TAG", fragment, true);
    }

    public void ShowVehicles() {
        VehiclesFragment fragment = VehiclesFragment.newInstance(origin);
        this.callback = fragment;
        next("VEHICLE_TAG", fragment, true);
    }
    public void ShowFavorites() {
        FavoritesFragment fragment = FavoritesFragment.newInstance(origin);
        this.callback = fragment;
        next("FAVORITES_TAG", fragment, true);
    }

    public void ShowFeedbacks() {
        FeedbacksFragment fragment = FeedbacksFragment.newInstance(origin);
        this.callback = fragment;
        next("FEEDBACKS_TAG", fragment, true);
    }
    // region ADD VEHICLE
    public void ShowAddFromPromoVehicle() {
        // from_promo true and no vehicle fields, so the title logic treats it as a new vehicle.
        AddVehicleFragment fragment = new AddVehicleFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        args.putBoolean("from_promo" , true);
        fragment.setArguments(args);
        next("ADD_VEHICLE_TAG", fragment, true);
    }

    public void ShowAddVehicle(Vehicle vehicle) {
        AddVehicleFragment fragment = new AddVehicleFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString(ORIGIN_KEY, origin);
        // For a null vehicle only origin is passed, which reloadNavigationBar reads as a new
        // vehicle because Id is then 0.
        if (vehicle != null) {
            args.putInt("Id", vehicle.getId());
            args.putInt("BrandId", vehicle.getBrandId());
            args.putInt("ModelId", vehicle.getModelId());
            args.putString("alias", vehicle.getAlias());
            args.putBoolean("Default", vehicle.getDefault());
            args.putString("brand", vehicle.getBrand());
            args.putString("model", vehicle.getModel());
            args.putString("license_plate", vehicle.getLicense_plate());
            args.putString("power_supply", vehicle.getPower_supply());
        }
        fragment.setArguments(args);
        next("ADD_VEHICLE_TAG", fragment, true);
    }
    // endregion

    // region ACCOUNT SETTINGS
    public void ShowAccountSettings() {
        // This is the screen back re-attaches as callback whenever its tag is found after a pop.
        ProfileSettingsContentFragment fragment = new ProfileSettingsContentFragment();
        callback = fragment;
        next("ACCOUNT_SETTINGS_TAG", fragment, true);
    }

    public void ShowAccountDataChange() {
        ProfileChangeData fragment = new ProfileChangeData();
        this.callback = fragment;
        next("ACCOUNT_CHANGE_DATA_TAG", fragment, true);
    }
    // endregion
    // endregion

    // region HANDLE CALLBACKS
    public void OnBackAddCreditCard() {
        // Each handler below finds the cards screen by CREDIT_CARDS_TAG and does nothing to it
        // when absent.
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            fragment.backFromWebView();
        }
    }

    public void OnCreditCardAdded(String cardId) {
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            // Two back calls unwind two screens, each with the same checks as the arrow, before
            // the card list is told about cardId.
            back();
            back();
            fragment.onCreditCardAdded(cardId);
        }
    }
    public void OnSatispayAddedSuccess(Intent intent){
        CreditCardsFragment fragment = (CreditCardsFragment) childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if(fragment!=null){
            back();
            back();
        }
        // The intent is started even when no cards screen exists, so a non-null intent always
        // launches.
        if(intent != null){
            startActivity(intent);
        }
    }

    public void OnCreditCardFailed() {
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            fragment.onCreditCardFailed();
        }
    }

    public void OnCheckForCreditCard(String cardId) {
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            fragment.onCheckForCreditCard(cardId);
        }
    }

    public void BankLoaded() {
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            fragment.BankPageLoaded();
        }
    }

    public void BankFailed() {
        CreditCardsFragment fragment = (CreditCardsFragment)childFragmentManager.findFragmentByTag("CREDIT_CARDS_TAG");
        if (fragment != null) {
            // One back call leaves the failed bank page before the cards screen is told of the
            // failure.
            back();
            fragment.BankPageFailed();
        }
    }
    // endregion

    // region CONFIRM ACTION
    public void ShowConfirmAction(ConfirmActionFragment.ConfirmActionListener confirmActionListener, Object confirmWhat, String message) {
        ConfirmActionFragment fragment = new ConfirmActionFragment();
        // callback is not set here, but next sets it to this fragment; setMessage is called only
        // for a non-null message.
        fragment.setConfirmActionListener(confirmActionListener);
        if (message != null) {
            fragment.setMessage(message);
        }
        fragment.setConfirmWhat(confirmWhat);
        next("CONFIRM_ACTION_TAG", fragment, true);
    }
    // endregion

    // region CANNOT STOP RECHARGE ERROR MESSAGE
    public void showCannotStopRecharge(ActiveTransaction activeTransaction){
        CannotStopRechargeFragment fragment = new CannotStopRechargeFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putSerializable("ACTIVE_TRANSACTION", activeTransaction);
        fragment.setArguments(args);
        // Shown without a back stack entry, like the other message popups below that pass false.
        next("CANNOT_STOP_RECHARGE_ERROR_MESSAGE_TAG", fragment, false);
    }
    // endregion

    // region ACCOUNT ERROR MESSAGE
    public void showInsolutiPopup(boolean dismissable){
        AccountErrorMessageFragment fragment = new AccountErrorMessageFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        // dismissable is handed to the screen as a boolean argument; ACCOUNT_ERROR_MESSAGE_TAG
        // hides the back arrow for it.
        args.putBoolean("dismissable", dismissable);
        fragment.setArguments(args);
        next("ACCOUNT_ERROR_MESSAGE_TAG", fragment, false);
    }
    // endregion

    // region ADD NOTE POPUP
    public void showAddNotePopup(String title, String description, String category){
        AddNoteFragment fragment = new AddNoteFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("title", title);
        // description travels under the key body, not description.
        args.putString("body", description);
        args.putString("category", category);

        fragment.setArguments(args);

        next("ADD_NOTE_TAG", fragment, false);
    }
    // endregion

    // region ALERT
    public void ShowAlert(String title, String description, String btnTitle) {
        AlertMessageFragment fragment = new AlertMessageFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("btnTitle", btnTitle);
        // ShowAlert and ShowSuccess share MAP_ALERT_TAG and differ only in the success flag, false
        // here and true in ShowSuccess.
        args.putBoolean("success", false);
        fragment.setArguments(args);
        next("MAP_ALERT_TAG", fragment, false);
    }
    // endregion

    // region SUCCESS
    public void ShowSuccess(String title, String description, String btnTitle) {
        AlertMessageFragment fragment = new AlertMessageFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("btnTitle", btnTitle);
        args.putBoolean("success", true);
        fragment.setArguments(args);
        next("MAP_ALERT_TAG", fragment, false);
    }
    // endregion

    // region FILTERS
    public void ShowFilters() {
        FiltersFragment fragment = new FiltersFragment();
        // Shown without a back stack entry, and its tag keeps the close icon with a transparent
        // bar.
        this.callback = fragment;
        next("FILTERS_TAG", fragment, false);
    }

    public void ShowFiltersTransactions(
            String period,
            @Nullable
            ArrayList<Card> cards,
            @Nullable
            ArrayList<CPO> cpos,
            @Nullable
                    ArrayList<BillingProfile> billings,
            @Nullable
                    Boolean paid,
            TransactionFilter delegate
    ) {
        FiltersTransactionsFragment fragment = new FiltersTransactionsFragment();
        this.callback = fragment;
        // Optional filters go in only when present: null or empty lists are left out, cpos go
        // under the vouchers key, and paid maps to Paid or Unpaid; e.g. paid false stores Unpaid,
        // while paid null stores no paymentStatus.
        Bundle args = new Bundle();
        args.putString("period", period);
        if (cards != null && !cards.isEmpty()) {
            args.putParcelableArrayList("cards", cards);
        }
        if (cpos != null && !cpos.isEmpty()) {
            args.putParcelableArrayList("vouchers", cpos);
        }
        if (billings != null && !billings.isEmpty()) {
            args.putParcelableArrayList("billings", billings);
        }
        if (paid != null) {
            args.putString("paymentStatus", paid ? Transaction.PaymentStatus.Paid.toString() : Transaction.PaymentStatus.Unpaid.toString());
        }
        fragment.setArguments(args);
        fragment.setDelegate(delegate);
        next("FILTERS_TRANSACTIONS_TAG", fragment, false);
    }
    // endregion

    //region Retry to pay

    public void ShowRetryToPayWebview(String urlToVisualize, RetryToPayWebView delegate) {
        RetryToPayWebViewFragment fragment = new RetryToPayWebViewFragment();
        // The URL goes to the webview; its tag gives a sky-coloured background under the default
        // bar.
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("URL_TO_VISUALIZE", urlToVisualize);
        fragment.setArguments(args);
        fragment.setDelegate(delegate);
        next("FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG", fragment, true);
    }

    public void ShowChooseCreditCard(String urlToVisualize, RetryToPayWebView delegate) {
        // Uses CREDIT_CARDS_TAG with only a URL and a retry delegate and no origin, so the card
        // handlers above also reach this screen.
        CreditCardsFragment fragment = new CreditCardsFragment();
        this.callback = fragment;
        Bundle args = new Bundle();
        args.putString("URL_TO_VISUALIZE", urlToVisualize);
        fragment.setArguments(args);
        fragment.setDelegate(delegate);
        next("CREDIT_CARDS_TAG", fragment, true);
    }
    //endregion

    // region CLASS HELPERS
    public static boolean onBackPressed(Context context) {
        // Returns true whenever a wrapper is registered, even if a child vetoed back or nothing
        // was popped, so the press counts as handled; false only when no wrapper exists.
        MasterFragmentWrapper wrapper = (MasterFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
        if (wrapper != null) {
            wrapper.back();
            return true;
        } else {
            return false;
        }
    }
    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the creator of the wrapper hook view creation and resume; GetInstance stores it only on
     * a newly built wrapper.
     */
    public interface MasterCallerCallbacks {
        void onCreateViewCallback(MasterFragmentWrapper fragment);
        void onResume(MasterFragmentWrapper fragment);
    }

    /**
     * Implemented by the shown children: onBackCallback and onCloseCallback return true to let the
     * arrow or close icon act, false to keep the screen.
     */
    public interface MasterChildrenCallbacks {
        boolean onBackCallback();
        boolean onCloseCallback();
    }
}
