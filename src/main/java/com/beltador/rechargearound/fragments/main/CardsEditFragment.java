/*
 * Shows the RFID card passed in the fragment arguments and lets the user change its billing
 * profile, payment method and alias, then sends the change as an "updateCard" service call.
 * onCreateView reads the card and calls init, which wires the buttons and draws the profile
 * section (setBillingProfile) and the payment section (buildCreditCardPreview). Both sections end
 * in checkButtonSaveCharge, which decides whether the save button works. The profile and payment
 * pickers report back through the CardInterface callbacks, which replace the current choice and
 * redraw. A 200 response notifies the delegate and navigates back.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.vision.barcode.Barcode;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentEditCardBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CardsEditFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, CardInterface{
  /**
   * Tag used when buildCreditCardPreview logs a caught exception.
   */
  private final String LOG_TAG= CardsEditFragment.class.getSimpleName();

  private FragmentEditCardBinding binding;
  private MainActivity mainActivity;
  private FragmentManager manager;
  private Context context;

  private Card card;
  /**
   * Optional listener that is told about a successful update in processFinish; a null delegate is
   * skipped.
   */
  private CardInterface delegate;
  /**
   * Both current selections start null. They are filled lazily from the card and overwritten by
   * the picker callbacks, so a user's choice is not replaced by the card's stored value on redraw.
   */
  private BillingProfile currentBillingProfile;
  private CreditCardItem currentCreditCardItem;
  private ArrayList<CreditCardItem> creditCardItems;
  public static boolean userSelectedCreditCard=false;

  public void setDelegate(CardInterface delegate) {
    this.delegate = delegate;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {

    // The binding must be inflated and the card read before init runs, since init and its helpers
    // dereference both.
    manager = getParentFragmentManager();
    context = requireContext();

    binding = FragmentEditCardBinding.inflate(inflater, container, false);
    mainActivity = (MainActivity) requireActivity();

    //recupero la carta dai param
    Bundle args = this.getArguments();
    if (args!=null){
      // The arguments must hold a Card under "RfidCards": init reads card without a null check.
      card = (Card) args.getSerializable("RfidCards");
    }

    int cutout = DisplayUtils.getDisplayCutout(mainActivity.getWindow());
    // Pushes the layout below a display cutout, for example a cutout of 40 plus a navigation top
    // padding of 16 gives a top padding of 56.
    if(cutout>0){
      int paddingTop = cutout + getMasterFragmentWrapper().binding.navigation.getPaddingTop();
      binding.fragmentEditCardMainLayout.setPadding(
          binding.fragmentEditCardMainLayout.getPaddingLeft(),
          paddingTop,
          binding.fragmentEditCardMainLayout.getPaddingRight(),
          binding.fragmentEditCardMainLayout.getPaddingBottom()
      );
    }

    init();
    return binding.getRoot();
  }

  private void init() {

    //scelgo il codice da mostrare
    //order of priority alias/visible_code/id
    String code="";
    // Header text priority: an alias "Home" shows "Home"; with an empty alias and visible code
    // "ABC123" it shows "ABC123"; otherwise the raw id is used.
    if(card.getAlias()!=null && !card.getAlias().isEmpty()){
      code=card.getAlias();
    }else if(card.getVisibleCode()!=null && !card.getVisibleCode().isEmpty()){
      code=card.getVisibleCode();
    }else {
      code=card.getId();
    }

    //show header card code
    getMasterFragmentWrapper().binding.titleBar.setText(code);


    binding.btnAddProfile.setOnClickListener(v->redirectToAddBillingProfile());

    //default profile
    if(Objects.equals(card.getStatus(), Card.cardStatus.ActiveLockedConfiguration)){
      binding.defaultProfile.setVisibility(View.GONE);
    }
    binding.defaultProfile.setOnClickListener(v->redirectToAddBillingProfile());

    //add new card
    binding.cardEdit.setOnClickListener(v -> redirectToAddCreditCard());
    binding.btnAddPaymentMethod.setOnClickListener(v -> redirectToAddCreditCard());

    setBillingProfile();
    buildCreditCardPreview();

    // The alias field is prefilled here and its text is sent as "alias" by saveCard.
    binding.cardAliasText.setText(card.getAlias());

    binding.cardAliasText.setOnEditorActionListener((v, actionId, event) -> {
      // Only the Done action hides the keyboard and is consumed; other actions return false so the
      // default handling still runs.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        MainActivity.hideKeyboard(getActivity());
        binding.cardAliasText.clearFocus();
        return true;
      }
      return false;
    });
  }

  private void setBillingProfile(){

    //recupero profilo di fatturazione
    if(currentBillingProfile==null){
      currentBillingProfile=card.getBillingProfile();
    }

    if(currentBillingProfile!=null){

      drawProfileCard(currentBillingProfile);
      // When the profile's recharge payer needs no payment, the payment preview is rebuilt so that
      // any selected payment item is dropped.
      if(currentBillingProfile.getRechargePayer() != null && ! currentBillingProfile.getRechargePayer().isNeeds_payment()){
        buildCreditCardPreview();
      }

    }else {
      //nessun profilo di fatturazione associato alla carta

      if(MainActivity.account.getBillingProfiles().length>0){
        // l'utente ha profili di fatturazione ? => non ne ha associato
        binding.titleBillingProfile.setVisibility(View.GONE);
        binding.btnAddProfile.setText(context.getString(R.string.page_billing_profiles_choose));
        binding.btnAddProfile.setVisibility(View.VISIBLE);
        binding.cardBilling.setVisibility(View.GONE);
        binding.titleBillingProfile.setVisibility(View.GONE);
      }else{
        //account senza profili di fatturazione
        binding.btnAddProfile.setText(context.getString(R.string.page_billing_profiles_add));
        binding.btnAddProfile.setVisibility(View.VISIBLE);
        binding.cardBilling.setVisibility(View.GONE);
        binding.titleBillingProfile.setVisibility(View.GONE);
      }
    }

    checkButtonSaveCharge();

  }

  private void drawProfileCard(BillingProfile billingProfile){

    //tipo profilo fatturazione
    String profileType=context.getString(R.string.profile_type_work);

    // The type string is compared with the ProfileType names: Private gets the private label,
    // every other type keeps the work label, with an icon for Company, Onlus or IndividualCompany.
    // An unknown type leaves the icon as it was.
    if(billingProfile.getType().equals(ProfileType.Private.toString())){

      //profilo individuale/privato
      binding.imgType.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_profilo_privato));
      profileType=context.getString(R.string.profile_type_private);

    }else{

      //profilo lavorativo

      //società
      if(billingProfile.getType().equals(ProfileType.Company.toString())){
        binding.imgType.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_profilo_societa));
      }
      //onLus
      else if(billingProfile.getType().equals(ProfileType.Onlus.toString())){
        binding.imgType.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_profilo_onlus));
      }
      //Individuale/P.Iva
      else if(billingProfile.getType().equals(ProfileType.IndividualCompany.toString())){
        binding.imgType.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_profilo_individuale));
      }

    }

    //show profile type
    if(billingProfile.getAlias()!=null && !billingProfile.getAlias().isEmpty()){
      // For example the private label with alias "Home" becomes "<private label> (Home)".
      profileType+=" ("+billingProfile.getAlias() +")";
    }

    binding.type.setText(profileType);

    //compongo indirizzo
    String address="";

    if(billingProfile.getStreet()!=null){
      address+=billingProfile.getStreet()+" ";
    }
    if(billingProfile.getStreetNumber()!=null){
      address+=billingProfile.getStreetNumber();
    }
    if(billingProfile.getCity()!=null){
      address+=billingProfile.getCity();
    }
    if(billingProfile.getZip_code()!=null){
      address+=billingProfile.getZip_code();
    }
    if(billingProfile.getDistrict()!=null && !billingProfile.getDistrict().isEmpty()){
      address+=billingProfile.getDistrict();
    }

    //show card
    binding.btnAddProfile.setVisibility(View.GONE);
    binding.cardBilling.setVisibility(View.VISIBLE);
  }

  /**
   * Draws the payment method area from currentCreditCardItem, or the payer description or an add
   * button when there is no item.
   */
  private void buildCreditCardPreview(){

    binding.noCardContainer.setVisibility(View.GONE);

    // A payer that needs no payment forces the item to null, even one the user just picked;
    // otherwise the card's stored item is used only if nothing was chosen.
    if(currentBillingProfile != null && currentBillingProfile.getRechargePayer() != null && ! currentBillingProfile.getRechargePayer().isNeeds_payment()){
      currentCreditCardItem=null;
    }else{
      if(currentCreditCardItem==null){
        currentCreditCardItem=card.getPaymentItem();
      }
    }

    if(currentCreditCardItem!=null){

      binding.titlePaymentMethod.setVisibility(View.VISIBLE);
      binding.cardContainer.setVisibility(View.VISIBLE);
      binding.btnAddPaymentMethod.setVisibility(View.GONE);

      // The type name is uppercased through PaymentMethodsUtils before the membership test, so the
      // Google Pay layout replaces the card layout for any listed value.
      String paymentMethod = PaymentMethodsUtils.toSafeUpperCase(currentCreditCardItem.getType().name);
      if(PaymentMethodsUtils.googlePayValues.contains(paymentMethod)){
        binding.gpayLayout.setVisibility(View.VISIBLE);
        binding.creditCardLayout.setVisibility(View.GONE);
      }else{
        binding.gpayLayout.setVisibility(View.GONE);
        binding.creditCardLayout.setVisibility(View.VISIBLE);

        //show icon
        //new card
        if(currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue().toUpperCase())){
          binding.cardType.setImageResource(R.drawable.ic_blank_card);
          binding.cardContainer.setBackgroundColor(context.getColor(R.color.colorGrayerWhite));
        }
        //mastercard
        else if(currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.MASTERCARD.getValue().toUpperCase())){
          binding.cardType.setImageResource(R.drawable.ic_mastercard);
          currentCreditCardItem.setDescription(CreditCard.Type.MASTERCARD.getValue());
        }

        //visa
        else if(currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.VISA.getValue().toUpperCase())){
          binding.cardType.setImageResource(R.drawable.ic_visa);
          currentCreditCardItem.setDescription(CreditCard.Type.VISA.getValue());
        }

        //amex
        else if(currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.AMEX.getValue().toUpperCase())){
          binding.cardType.setImageResource(R.drawable.ic_amex);
          currentCreditCardItem.setDescription(CreditCard.Type.AMEX.getValue());
        }

        //satispay
        else if(currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toUpperCase())){
          binding.cardType.setImageResource(R.drawable.ic_satispay);
          binding.cardDescription.setVisibility(View.GONE);
          binding.cardValid.setVisibility(View.GONE);
          // For a token "1234567890" the Satispay helper takes characters 5 to 8 and shows " ****
          // 6789".
          showSatispayToken(binding,currentCreditCardItem.getToken());
          currentCreditCardItem.setDescription(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue());
        }

        if(!currentCreditCardItem.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue())){

          if(!currentCreditCardItem.isValid()){
            //card not valid
            binding.cardValid.setVisibility(View.VISIBLE);
            // An invalid item gets a different background depending on whether it is the default
            // one.
            if(currentCreditCardItem.isDefault()){
              binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius_selected));
            }else {
              binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius));
            }
          }else{
            //card valid
            binding.cardValid.setVisibility(View.GONE);
          }

        }

        //show card alias
        if(currentCreditCardItem.getAlias()!=null && !currentCreditCardItem.getAlias().isEmpty()){
          binding.aliasText.setVisibility(View.VISIBLE);
          binding.aliasText.setText(currentCreditCardItem.getAlias());
        }else {
          binding.aliasText.setVisibility(View.GONE);
        }

        //show card digits
        String description="";
        String token=currentCreditCardItem.getToken();

        // Tokens longer than four characters show the last four, for example "1234567890" gives "
        // **** 7890"; shorter or null tokens show no digits.
        if(token!=null && token.length()>4){
          description=" **** "+ token.substring(token.length()-4,token.length());

          binding.cardTypeText.setText(currentCreditCardItem.getDescription());
          binding.cardDescription.setText(description);
        }else {
          binding.cardTypeText.setText(currentCreditCardItem.getDescription());
          binding.cardDescription.setText("");

        }

        //show alias next to card type
        try{
          // The digits line is hidden here, so the visible text is the type label. With alias
          // "Work" and label "VISA" it becomes "Work (VISA)", and the separate alias view is
          // hidden.
          binding.cardDescription.setVisibility(View.GONE);
          String alias=currentCreditCardItem.getAlias();
          if(alias!=null && !alias.isEmpty()){
            binding.aliasText.setVisibility(View.GONE);
            String label=binding.cardTypeText.getText().toString();
            String formatted=String.format("%s (%s)",alias,label);
            binding.cardTypeText.setText(formatted);
          }

        }catch (Exception e){
          Log.e(LOG_TAG, "buildCreditCardPreview: ",e );
        }

      }
    }
    else{

      // No payment item, but the payer needs no payment: the payer's description is shown in place
      // of a card and no add button is offered.
      if(currentBillingProfile != null && currentBillingProfile.getRechargePayer() != null && ! currentBillingProfile.getRechargePayer().isNeeds_payment()){

        binding.cardContainer.setVisibility(View.GONE);
        binding.titlePaymentMethod.setVisibility(View.VISIBLE);
        binding.noCardContainer.setVisibility(View.VISIBLE);
        binding.noCardText.setText(currentBillingProfile.getRechargePayer().description);
        binding.btnAddPaymentMethod.setVisibility(View.GONE);

      }else{

        binding.cardContainer.setVisibility(View.GONE);
        binding.titlePaymentMethod.setVisibility(View.GONE);

        // The "add new" wording is used only when creditCardItems is non-null and empty; in every
        // other case the "add or select" wording is used.
        int text = creditCardItems != null && creditCardItems.isEmpty() ? R.string.add_new_payment_method : R.string.add_select_payment_method;
        binding.btnAddPaymentMethod.setText(text);
        binding.btnAddPaymentMethod.setVisibility(View.VISIBLE);
      }
    }

    checkButtonSaveCharge();
  }

  private void showSatispayToken(FragmentEditCardBinding binding, String token){

    if(token!=null && token.length()>4 && binding!=null){
      //show card digits
      String description="";
      description=" **** "+token.substring(token.length()-5,token.length()-1);
      binding.cardDescription.setVisibility(View.VISIBLE);
      binding.cardDescription.setText(description);
    }

  }

  private void checkButtonSaveCharge() {

    // Saving needs both a payment item and a profile, unless the profile's payer needs no payment.
    // Every path that enables it has a non-null profile, so the save listener can read its id.
    boolean isEnabled = currentCreditCardItem != null && currentBillingProfile != null;

    if( currentBillingProfile != null && currentBillingProfile.getRechargePayer() != null && ! currentBillingProfile.getRechargePayer().isNeeds_payment()) {
      isEnabled = true;
    }

    if (isEnabled) {

      binding.buttonSave.setOnClickListener(v -> {
        // The payment id may be null only in the no-payment-needed case; saveCard then omits that
        // parameter.
        Integer paymentID = currentCreditCardItem != null ? Integer.valueOf(currentCreditCardItem.getId()) : null;
        saveCard(paymentID, currentBillingProfile.getId());
      });

    }else{
      // The button stays clickable but does nothing; the 0.1 alpha below is the only visual sign.
      binding.buttonSave.setOnClickListener(null);
    }

    binding.buttonSave.setAlpha( isEnabled ? 1 : 0.1f );

  }

  //redirect to allProfile fragment
  private void redirectToAddBillingProfile(){
    // Passing this makes the picker report back through returnFromChooseBillingProfile.
    getMasterFragmentWrapper().ShowBillingProfiles(this);
  }
  //redirect to all credit cards fragment
  private void redirectToAddCreditCard(){
    // The credit card picker reports back through returnFromChooseCreditCardItem.
    getMasterFragmentWrapper().ShowCreditCardsHideGPay( "", this);
  }

  private void saveCard(Integer idPayment, String idProfile ){

    //PARAM LIST
    List<Param> params = new ArrayList<>();

    // The card id and profile id are always sent, the payment id only when present, and the alias
    // field's current text is always sent.
    Param paramId = new Param();
    paramId.setKey("rfid_card_id_or_visible_code");
    paramId.setValue(card.getId());
    params.add(paramId);

    Param paramProfile = new Param();
    paramProfile.setKey("billing_profile_id");
    paramProfile.setValue(idProfile);
    params.add(paramProfile);

    if (idPayment != null) {
      Param paramPayment = new Param();
      paramPayment.setKey("payment_item_id");
      paramPayment.setValue(String.valueOf(idPayment));
      params.add(paramPayment);
    }
    Param paramAlias = new Param();
    paramAlias.setKey("alias");
    paramAlias.setValue(String.valueOf(binding.cardAliasText.getText()));
    params.add(paramAlias);

    //LOADER
    Loader.Show(context);

    // The task runs on the thread pool executor and hands its result to processFinish through the
    // AsyncResponse interface.
    ServiceTask m = new ServiceTask(this);
    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,context,"updateCard",params);

  }
  @Override
  public void processFinish(Object output, String service_method, int status_code) {

    switch(service_method){

      case "updateCard":

        // The loader shown in saveCard is hidden for any status. Only 200 notifies the delegate
        // and leaves the screen; other statuses keep the user here with the edits intact.
        Loader.hideAllLoaders(context);

        if(status_code==200){

          if(delegate!=null) {
            delegate.returnFromCardUpdate();
          }
          getMasterFragmentWrapper().back();

        }
        break;
    }
  }

  //Billing profile callback
  @Override
  public void returnFromChooseBillingProfile(BillingProfile billingProfile) {
    // The profile is set before setBillingProfile runs, so its null fallback to the card's profile
    // is skipped.
    currentBillingProfile=billingProfile;
    setBillingProfile();
  }
  @Override
  public void returnFromBarcodeDetection(Barcode barcode) {}

  @Override
  public void returnFromCardUpdate() {}

  @Override
  public void returnFromChooseCreditCardItem(CreditCardItem creditCardItem){
    // The picked item is kept unless the current profile's payer needs no payment, in which case
    // buildCreditCardPreview clears it again.
    currentCreditCardItem=creditCardItem;
    buildCreditCardPreview();
  }
}
