/*
 * Shows the user's saved payment methods in a popup and lets them add a method, pick one for a
 * recharge, or retry paying an unpaid transaction. onCreateView reads the arguments (origin,
 * polling, retry URL, Google Pay flag), chooses which wrapper hosts the screen, starts the
 * available-methods request and wires the PaymentMethodsView listener. processFinish stores the
 * methods the server offers and enables the add button. The add click filters those methods
 * against the cards the list view last loaded. A retry builds a URL from retryToPay plus a payment
 * token, which comes either from the list or, for Google Pay, from onActivityResult.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CreditCardsFragmentBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.CardsEditFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.ConfirmActionFragment;
import com.beltador.rechargearound.fragments.popups.recharge.BankWebViewFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.AvailableMethods.AvailableMethodsResponse;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.interfaces.Transactions.RetryToPayWebView;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.GooglePayUtils;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.PaymentMethodsView;
import com.beltador.rechargearound.views.PriceComponentView;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONObject;

public class CreditCardsFragment extends MasterChildFragment implements ConfirmActionFragment.ConfirmActionListener, ServiceTask.AsyncResponse, MainActivity.PaymentListner {

    private  String voucher;
    public CreditCardsFragmentBinding binding;
    private CardInterface cardDelegate;
    /**
     * Raw origin argument, compared case-insensitively with ORIGIN names; it becomes null when the
     * bundle has no ORIGIN_KEY, which the check in onCreateView allows for.
     */
    private String origin = "";
    /**
     * Chosen once in onCreateView; every navigation step here (back, add card, retry web view,
     * method chooser) goes through it.
     */
    private MasterFragmentWrapper wrapper;

    /**
     * True when origin is RECHARGE or ONE_SHOT. It decides whether picking a card returns to the
     * previous screen and whether back restores the add button.
     */
    private boolean recharging = false;
    //Flag per capire se l'utente arriva dal fragment RFID o da altre parti
    private boolean isRfidCards = false;
    /**
     * Three states. null means no Satispay check is pending. Any value makes onFinishInflate load
     * cards silently. true triggers onSatispayAdded once and is then reset to null.
     */
    private Boolean polling;
    /**
     * Stays null until the availablemethods call answers 200.
     */
    private AvailableMethod[] availableMethods ;
    /**
     * Base URL for paying an unpaid transaction; when it is non-null the screen is built in retry
     * mode.
     */
    private String  retryToPay;
    private RetryToPayWebView delegate;
    /**
     * Rebuilt by addAvailableMethods on each add click.
     */
    private ArrayList<AvailableMethod> mFilteredAvailablePaymentMethods;

    /**
     * Snapshot of the list view's cards taken in onFinishLoading; null before the first load
     * finishes, in which case the add click uses an empty list.
     */
    private ArrayList<CreditCardItem> currentCreditCards;

    /**
     * Set only by setVisibilityForChanginCard; onBackPressed reads it.
     */
    private boolean onChangeCardClicked = false;
    private boolean hideGooglePay = false;

    public boolean isRecharging() {
        return recharging;
    }

    public void setRecharging(boolean recharging) {
        this.recharging = recharging;
    }

    public boolean isRfidCards() {
        return isRfidCards;
    }

    public void setRfidCards(boolean rfidCards) {
        isRfidCards = rfidCards;
    }

    public void setDelegate(RetryToPayWebView delegate) {
        this.delegate = delegate;
    }

    public void setCardDelegate(CardInterface cardDelegate) {
        this.cardDelegate = cardDelegate;
    }

    /**
     * Runs the "availablemethods" service on the thread pool; the answer comes back to
     * processFinish under that same service name.
     */
    private void getAvailableMethods(){
        new ServiceTask(CreditCardsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requireContext(), "availablemethods", new ArrayList<>());

    }

    /**
     * Expects a non-null array, as set by processFinish. Device payment types are always dropped.
     * Multi-instance methods are always kept. A single-instance method is kept only if no existing
     * card has the same type, ignoring case: a single "satispay" method is removed when the user
     * already owns a Satispay entry.
     */
    public void addAvailableMethods(ArrayList<CreditCardItem> creditCardItems, AvailableMethod[] availableMethods){
        ArrayList<AvailableMethod> availables = new ArrayList<>();
        for (AvailableMethod availableMethod : availableMethods){
            boolean single = availableMethod.isSingle();
            String type = availableMethod.getType();
            // Upper-cased only for the lookup in allDevicePaymentMethods; the later comparison
            // lower-cases both sides instead.
            String upperType = PaymentMethodsUtils.toSafeUpperCase(type);
            if(!PaymentMethodsUtils.allDevicePaymentMethods.contains(upperType)) {
                if (!single) {
                    availables.add(availableMethod);
                } else {
                    boolean exist = false;
                    for (CreditCardItem creditCardItem : creditCardItems) {
                        String paymnetType = creditCardItem.getType().detail;
                        if (Objects.equals(type.toLowerCase(), paymnetType.toLowerCase())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist)
                        availables.add(availableMethod);
                }
            }
        }
        // Replaces the previous result instead of appending to it.
        mFilteredAvailablePaymentMethods = availables;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CreditCardsFragmentBinding.inflate(inflater, container, false);
        Bundle extra = getArguments();

        if (extra != null)
        {
            // Can be null when the key is missing; the origin block below is skipped in that case.
            origin = extra.getString("ORIGIN_KEY");
            voucher = extra.getString("voucher");
            if(extra.containsKey("polling")){
                polling = extra.getBoolean("polling");
                // clear() removes every key, so when polling is passed, the checks below for
                // URL_TO_VISUALIZE and hide_gpay find nothing. It also stops the flag from being
                // consumed again in onResume.
                extra.clear();
            }
            if(extra.containsKey("URL_TO_VISUALIZE")){
                retryToPay = extra.getString("URL_TO_VISUALIZE");
            }

            if (extra.containsKey("hide_gpay")){
                hideGooglePay = extra.getBoolean("hide_gpay");
            }
        }

        // Starts before the views are wired; the add button is set enabled and restyled only when
        // this answer arrives.
        getAvailableMethods();

        if (origin != null) {
            // Lower-casing both sides makes an argument such as "Recharge" match ORIGIN.RECHARGE.
            String origin = this.origin.toLowerCase();
            boolean fromRecharge = Objects.equals(origin, MasterFragmentWrapper.ORIGIN.RECHARGE.name().toLowerCase());
            boolean fromOneShot = Objects.equals(origin, MasterFragmentWrapper.ORIGIN.ONE_SHOT.name().toLowerCase());
            boolean fromRfid = Objects.equals(origin, MasterFragmentWrapper.ORIGIN.RFID.name().toLowerCase());
            //Controlla se la scheda ha provenienza Recharge o OneShot
            this.setRecharging(fromRecharge || fromOneShot);
            //contrllo se la scheda ha provenienza Rfid
            this.setRfidCards(fromRfid);

        }
        // The list view gets the same flags so it can adapt its own items.
        binding.creditCardsList.setRecharging(this.isRecharging());
        binding.creditCardsList.setRfidCard(this.isRfidCards());

        //Se la scheda ha provenienza Recharge e non si tratta di RetryToPay mostro la superfragment

        //Capisco se la scheda è di provenienza Rfid, in quel caso richiamo la MasterFragmentWrapper altrimenti quella di riserva
        if(this.isRecharging() || retryToPay != null) {
            //I due label sono gestiti in modo diverso a seconda del tipo di scheda di provenienza
            binding.infoCardTitle.setVisibility(View.VISIBLE);
            // Recharge and retry share the title; they differ only in which wrapper hosts the
            // screen and, for retry, the visibility set by setVisibilityForRetryToPay.
            binding.infoCardTitle.setText(getString(R.string.popup_ccards_choose_card));
            //Quando proviene da Recharge bisogna mostrare la SuperFragmentWrapper
            if(retryToPay == null)
                wrapper = getRechargeFragmentWrapper();
            else {
                //In caso di retryToPay
                wrapper = getMasterFragmentWrapper();
                //Setto le visibilty in caso di retryToPay
                setVisibilityForRetryToPay();
            }
            binding.infoCardsSubtitle.setVisibility(View.GONE);
        }
        else{
            // Outside recharge and retry, RFID uses the master wrapper without the subtitle, and
            // every other origin uses the user-profile wrapper with the subtitle shown.
            if(isRfidCards()) {
                wrapper = getMasterFragmentWrapper();
                binding.infoCardsSubtitle.setVisibility(View.GONE);

            }
            else {
                wrapper = getUserProfileFragmentWrapper();
                binding.infoCardsSubtitle.setVisibility(View.VISIBLE);
            }

        }
        // Whatever wrapper was picked, the user can go back but cannot close the popup.
        wrapper.setBackEnabled();
        wrapper.setCloseDisabled();

         // These defaults run after the branch above, so they apply on top of any visibility set
         // there.
         binding.startChargeContainerButton.setVisibility(View.GONE);
        binding.creditCardsList.setShowAddCardItem(false);
        binding.creditCardsList.setShowOnlyDefaultCard(false);
        binding.addCreditCard.setVisibility(View.VISIBLE);
        // With exactly one method left after filtering, the list and button are hidden and the
        // list view opens the bank page directly. Otherwise the wrapper shows a chooser built from
        // the unfiltered methods. Example: a user with Satispay is offered card plus
        // single-instance Satispay; only the card remains, so the bank page opens.
        binding.addCreditCard.setOnClickListener((e)->{
            addAvailableMethods(currentCreditCards != null ? currentCreditCards : new ArrayList<>(), availableMethods);
            if(mFilteredAvailablePaymentMethods != null && mFilteredAvailablePaymentMethods.size() == 1) {
                Log.e("CCARD", "CLICK");
                // Analytics events are sent only when the user has turned on app_tracking in the
                // shared preferences.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                boolean tracking = sharedPreferences.getBoolean("app_tracking", false);
                if (tracking) {
                    SASCollector.getInstance().addAppEvent("ra_carta_aggiungi carta", null);
                }
                binding.addCreditCard.setVisibility(View.GONE);
                binding.creditCardsList.setVisibility(View.GONE);
                binding.creditCardsList.tryToOpenBankWebView();
            }
            else
                wrapper.ShowAvailablePaymentMethods(currentCreditCards, availableMethods, false, false);
        });
        binding.creditCardsList.setHideGooglePay(hideGooglePay);
        binding.creditCardsList.setPaymentMethodsListener(new PaymentMethodsView.PaymentMethodsListener() {
            @Override
            public void pollingSatispayFailed() {
                // The dialog is posted to the UI thread so this callback can be raised from any
                // thread.
                requireActivity().runOnUiThread(()->{
                    AlertUtils.ShowDialog(requireContext(), R.string.popup_ccards_satispay_not_added);
                });
            }

            @Override
            public void onFinishLoading() {
                // The snapshot taken here is what the add click later filters against.
                Loader.Hide(getContext());
                currentCreditCards = binding.creditCardsList.getCreditCards();
            }

            @Override
            public void onFinishInflate() {
                // getCardsList is used when no polling flag was given, and getCardsListSilent when
                // one was.
                if(polling == null)
                    binding.creditCardsList.getCardsList();
                else
                    binding.creditCardsList.getCardsListSilent();
            }

            @Override
            public void onChangeDefaultCardClick() {
                setVisibilityForChanginCard();
            }

            @Override
            public void onSelectedCard() {
                // Only a recharge returns to the previous screen; the static flag tells
                // PriceComponentView that the user made the choice.
                if (isRecharging()) {
                    //Ricarica normale quindi torno indietro
                    wrapper.back();
                    PriceComponentView.userSelectedCreditCard = true;

                }
            }

            @Override
            public void onSelectedCard(CreditCardItem item) {
                // cardDelegate must have been set through setCardDelegate before a card can be
                // picked.
                wrapper.back();
                cardDelegate.returnFromChooseCreditCardItem(item);
                CardsEditFragment.userSelectedCreditCard = true;
            }

            @Override
            public void onSelectedCardForUnpaidTransaction(String registration_id) {
                // The id "google pay" (any case) starts the Google Pay sheet. This fragment is
                // registered as MainActivity's payment listener, and the token arrives in
                // onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
                if(registration_id.equalsIgnoreCase("google pay")){
                    if (getActivity() instanceof MainActivity){
                        (( MainActivity) getActivity()).setListner(CreditCardsFragment.this);
                    }
                    PaymentsClient paymentsClient = GooglePayUtils.createPaymentsClient(getActivity());
                    Optional<JSONObject> paymentDataRequestJson = GooglePayUtils.getPaymentDataRequest(GooglePayUtils.microsToString(1000L), requireContext());
                    // Without a request JSON nothing is shown and no retry starts.
                    if (!paymentDataRequestJson.isPresent()) {

                        return;
                    }

                    Task<PaymentData> task = paymentsClient.loadPaymentData(
                            PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString()));

                    // Since loadPaymentData may show the UI asking the user to select a payment method, we use
                    // AutoResolveHelper to wait for the user interacting with it. Once completed,
                    // onActivityResult will be called with the result.

                        AutoResolveHelper.resolveTask(task, getActivity(),PaymentMethodsView.LOAD_PAYMENT_DATA_REQUEST_CODE);

                }else{
                    // Any other id is used directly as the payment token. Example: retryToPay
                    // ending in ?tx=7 with id abc gives ?tx=7&paymentToken=abc followed by the
                    // fixed callbackUrl.
                    String retryTo = retryToPay + "&paymentToken=" + registration_id + "&callbackUrl=rechargearoundicallback://retrytopaysatispay";
                    wrapper.ShowRetryToPayWebview(retryTo, delegate);
                }
            }

            @Override
            public void onRegistrationId(String registration_id) {
                if (isRecharging()){
                    wrapper.ShowAddCreditCard(registration_id);
                }
                else{
                    wrapper.ShowAddCreditCard(registration_id);
                }
            }
        });

        // Page views are tracked under the same app_tracking opt-in as the add event.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean tracking = sharedPreferences.getBoolean("app_tracking", false);
        if (tracking) {
            SASCollector.getInstance().newPage("ra_carta_view");
        }
        // Handles a polling flag that survived the argument reading (one set through setPolling)
        // and consumes it so it fires only once.
        if(polling != null && polling){
            binding.creditCardsList.onSatispayAdded();
            polling = null;
            if(extra != null)
                extra.clear();
        }
        // Built once at creation from the value read above. selectOtherMethod opens the retry page
        // without a payment token, leaving the choice to the web page.
        String finalUrl = retryToPay + "&callbackUrl=rechargearoundicallback://retrytopaysatispay";
        binding.selectOtherMethod.setOnClickListener(v->{
            wrapper.ShowRetryToPayWebview(finalUrl, delegate);
        });

         // Recolors the master wrapper's child container whichever wrapper was picked above.
         getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSky));
         getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSky));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Arguments are read again here, so a polling flag that arrived after creation still
        // triggers the Satispay check when the user comes back.
        Bundle extra = getArguments();

        if (extra != null && extra.containsKey("polling")){
             polling = extra.getBoolean("polling");
            extra.clear();
        }
        if(polling != null && polling){
            binding.creditCardsList.onSatispayAdded();
            polling = null;
            if(extra != null)
                extra.clear();
        }
        super.onResume();

    }

    /**
     * The add button comes back unless the list is in only-default mode. The bank page is then
     * closed, the list handles the new id, and the profile badges are updated.
     */
    public void onCreditCardAdded(String registration_id) {
        if(!binding.creditCardsList.isShowOnlyDefault())
            binding.addCreditCard.setVisibility(View.VISIBLE);
        BankWebViewFragment.onBackPressed(this.getContext());
        binding.creditCardsList.onCreditCardAdded(registration_id);
        refreshBadges();
    }


    public void onCreditCardFailed() {
        binding.creditCardsList.onCreditCardFailed();
    }

    public void BankPageLoaded() {
    }

    public void BankPageFailed() {
    }

    public void onCheckForCreditCard(String registration_id) {
        binding.creditCardsList.onCheckForCreditCard(registration_id);
    }
    /*
    *   Setta le visibility quando l'utente schiaccia il pulsante cambia carta
    */
    private void setVisibilityForChanginCard(){
        // Once set, onBackPressed closes an open bank page without restoring the add button.
        onChangeCardClicked = true;
        // Leaves only-default mode: the full list and add button return, and the retry shortcut
        // and start-charge button are hidden.
        binding.creditCardsList.setShowOnlyDefaultCard(false);
        binding.addCreditCard.setVisibility(View.VISIBLE);
        binding.startChargeContainerButton.setVisibility(View.GONE);
        binding.selectOtherMethod.setVisibility(View.GONE);
        binding.creditCardsList.showCreditCardsList();
    }
    /*
    * Setta le visibility in caso di retry to pay
    *  */
    private void setVisibilityForRetryToPay(){
        // Retry mode shows only the default card plus the button that opens the retry page without
        // a token.
        binding.creditCardsList.setShowOnlyDefaultCard(true);
        binding.addCreditCard.setVisibility(View.GONE);
        binding.startChargeContainerButton.setVisibility(View.GONE);
        binding.selectOtherMethod.setVisibility(View.VISIBLE);
        binding.creditCardsList.setRetryToPay(true);
    }

    /**
     * Called when the user returns from a web view; it restores the list and add button hidden by
     * the direct bank-page path.
     */
    public void backFromWebView(){
        binding.creditCardsList.setVisibility(View.VISIBLE);
        binding.addCreditCard.setVisibility(View.VISIBLE);
        binding.selectOtherMethod.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Badges are updated and the keyboard hidden before deciding whether this fragment stays.
        refreshBadges();
        if (getActivity() != null) { MainActivity.hideKeyboard(getActivity()); }
        // BankWebViewFragment.onBackPressed returns true when it closed an open bank page.
        // Returning false then keeps this fragment on screen.
        if(onChangeCardClicked && BankWebViewFragment.onBackPressed(this.getContext())){
            binding.creditCardsList.setVisibility(View.VISIBLE);
            return false;
        }

        if (BankWebViewFragment.onBackPressed(this.getContext())){
            binding.creditCardsList.setVisibility(View.VISIBLE);
            // During a recharge the add button stays hidden after the bank page closes.
            if(!isRecharging())
                binding.addCreditCard.setVisibility(View.VISIBLE);
            return false;
        }

        // With no bank page open, the list is told the add failed and normal back handling
        // follows.
        binding.creditCardsList.onCreditCardFailed();
        return super.onBackPressed();
    }

    @Override
    public void onConfirmAction(Object object) {
        // Confirmation from ConfirmActionFragment carries the card to remove as the object.
        binding.creditCardsList.removeCreditCard(object);
    }

    @Override
    public void onCancelAction(Object object) {

    }
    private void refreshBadges(){
        // The profile screen is found by tag; when it is not present, nothing is refreshed.
        ProfileContentFragment profileContentFragment = (ProfileContentFragment) FragmentManagerService.shared(this.getContext()).getFragment("UP_CONTENT_TAG");
        if(profileContentFragment != null){
            profileContentFragment.refreshBadges();
        }
    }

    @Override
    public void processFinish(Object output, String serviceName, int responseCode) {
        switch (serviceName){
            case "availablemethods":
                // Only a 200 stores the methods and enables the styled button; any other code
                // leaves availableMethods unchanged.
                if(responseCode == 200)
                {
                    availableMethods = ((AvailableMethodsResponse)output).getData();
                    binding.addCreditCard.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.button_style, null));
                    binding.addCreditCard.setEnabled(true);
                }
                break;
        }
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       if(resultCode == Activity.RESULT_OK) {
            PaymentData paymentData = PaymentData.getFromIntent(data);
            JSONObject tokenizationDataObject;
            String token = "";
            try {
                 tokenizationDataObject =
                        new JSONObject(paymentData.toJson());
                // The token is read from paymentMethodData.tokenizationData.token in the returned
                // payment JSON.
                token = ((JSONObject)(((JSONObject)(tokenizationDataObject.get("paymentMethodData"))).get("tokenizationData"))).getString("token");

                // URL-encoded so the token can sit as a query parameter.
                String localRetryToPay = URLEncoder.encode(token, "UTF-8");


                String retryTo = retryToPay + "&paymentToken=" + localRetryToPay + "&callbackUrl=rechargearoundicallback://retrytopaysatispay";
                wrapper.ShowRetryToPayWebview(retryTo, delegate);
            }catch (Exception e ){
                e.printStackTrace();
            }
       }else if (resultCode == Activity.RESULT_CANCELED){
           // A cancelled sheet shows a dialog instead of opening the retry page.
           AlertUtils.ShowDialog(getContext(), R.string.cancel_op);
       }else if (resultCode ==  AutoResolveHelper.RESULT_ERROR){
                AutoResolveHelper.getStatusFromIntent(data);
                // A Google Pay error is reported to the user as a connection error.
                AlertUtils.ShowDialog(getContext(), R.string.popup_error_connection);
       }
        }
}
