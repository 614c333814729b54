/*
 * Picks the data-binding class for an inflated layout of this app and also translates between
 * layout tags, layout resource ids and binding-variable names. A static SparseIntArray turns each
 * R.layout id into a dense internal id from 1 to 84. getDataBinder reads the root view's tag and
 * splits that range at 50 to choose one of two switch methods, and each case there checks the tag
 * string before constructing its binding. getLayoutId goes the other way, from a tag string to an
 * R.layout id, and convertBrIdToString turns a variable index into its property name; both read
 * tables in nested classes that the JVM initializes on first use. Every table is filled once in a
 * static initializer and only read afterwards.
 */
package com.beltador.rechargearound;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.databinding.AvailablePaymentMethodsBindingImpl;
import com.beltador.rechargearound.databinding.CardFavoriteBindingImpl;
import com.beltador.rechargearound.databinding.CardFeedbackBindingImpl;
import com.beltador.rechargearound.databinding.CardFilterItemBindingImpl;
import com.beltador.rechargearound.databinding.CardProfileBindingImpl;
import com.beltador.rechargearound.databinding.CardProfileLanguageBindingImpl;
import com.beltador.rechargearound.databinding.CardProfileSettingBindingImpl;
import com.beltador.rechargearound.databinding.CardSingleItemBindingImpl;
import com.beltador.rechargearound.databinding.CardSocketBindingImpl;
import com.beltador.rechargearound.databinding.CardVehicleBindingImpl;
import com.beltador.rechargearound.databinding.CardVoucherBindingImpl;
import com.beltador.rechargearound.databinding.CommunicationSingleItemBindingImpl;
import com.beltador.rechargearound.databinding.CreditCardsFragmentBindingImpl;
import com.beltador.rechargearound.databinding.FragmentAddReviewBindingImpl;
import com.beltador.rechargearound.databinding.FragmentAddVehicleBindingImpl;
import com.beltador.rechargearound.databinding.FragmentAvailablePaymentMethodsBindingImpl;
import com.beltador.rechargearound.databinding.FragmentBankWebviewBindingImpl;
import com.beltador.rechargearound.databinding.FragmentCardPreviewBindingImpl;
import com.beltador.rechargearound.databinding.FragmentCardsBindingImpl;
import com.beltador.rechargearound.databinding.FragmentChoosePaymentMethodBindingImpl;
import com.beltador.rechargearound.databinding.FragmentComunicationsBindingImpl;
import com.beltador.rechargearound.databinding.FragmentConfirmActionBindingImpl;
import com.beltador.rechargearound.databinding.FragmentConfirmCancelReservationBindingImpl;
import com.beltador.rechargearound.databinding.FragmentEditCardBindingImpl;
import com.beltador.rechargearound.databinding.FragmentFavoritesBindingImpl;
import com.beltador.rechargearound.databinding.FragmentFeedbacksBindingImpl;
import com.beltador.rechargearound.databinding.FragmentPromoBindingImpl;
import com.beltador.rechargearound.databinding.FragmentPromoMembershipBindingImpl;
import com.beltador.rechargearound.databinding.FragmentRequestNewCardBindingImpl;
import com.beltador.rechargearound.databinding.FragmentReservationsListItemBindingImpl;
import com.beltador.rechargearound.databinding.FragmentReviewBindingImpl;
import com.beltador.rechargearound.databinding.FragmentTransactionsBindingImpl;
import com.beltador.rechargearound.databinding.FragmentTransactionsListItemBindingImpl;
import com.beltador.rechargearound.databinding.FragmentTransactionsListItemNegativoBindingImpl;
import com.beltador.rechargearound.databinding.FragmentVehiclesBindingImpl;
import com.beltador.rechargearound.databinding.FragmentWalletBindingImpl;
import com.beltador.rechargearound.databinding.FragmentWebViewOneShotBindingImpl;
import com.beltador.rechargearound.databinding.ImagePalinaItemBindingImpl;
import com.beltador.rechargearound.databinding.MasterPopupWrapperFragmentBindingImpl;
import com.beltador.rechargearound.databinding.NavigationFooterRechargeSingleItemBindingImpl;
import com.beltador.rechargearound.databinding.NoResultsFooterBindingImpl;
import com.beltador.rechargearound.databinding.PaymentMethodsBindingImpl;
import com.beltador.rechargearound.databinding.PopupAccountErrorMessageBindingImpl;
import com.beltador.rechargearound.databinding.PopupAddNoteBindingImpl;
import com.beltador.rechargearound.databinding.PopupAlertMessageBindingImpl;
import com.beltador.rechargearound.databinding.PopupAvailablePaymentMethodListItemBindingImpl;
import com.beltador.rechargearound.databinding.PopupBillingInfoBindingImpl;
import com.beltador.rechargearound.databinding.PopupCannotStopRechargeBindingImpl;
import com.beltador.rechargearound.databinding.PopupCompleteChargeBindingImpl;
import com.beltador.rechargearound.databinding.PopupConnectWireBindingImpl;
import com.beltador.rechargearound.databinding.PopupCreditCardGpayItemBindingImpl;
import com.beltador.rechargearound.databinding.PopupCreditCardsHeaderItemBindingImpl;
import com.beltador.rechargearound.databinding.PopupCreditCardsListItemBindingImpl;
import com.beltador.rechargearound.databinding.PopupCustomerServiceBindingImpl;
import com.beltador.rechargearound.databinding.PopupDeleteMessageBindingImpl;
import com.beltador.rechargearound.databinding.PopupDistanceCheckFailedBindingImpl;
import com.beltador.rechargearound.databinding.PopupFiltersBindingImpl;
import com.beltador.rechargearound.databinding.PopupFiltersTransactionsBindingImpl;
import com.beltador.rechargearound.databinding.PopupGenericAlertBindingImpl;
import com.beltador.rechargearound.databinding.PopupInsertVoucherBindingImpl;
import com.beltador.rechargearound.databinding.PopupPromoMessageBindingImpl;
import com.beltador.rechargearound.databinding.PopupRechargeOneShotBindingImpl;
import com.beltador.rechargearound.databinding.PopupReservationCompletedBindingImpl;
import com.beltador.rechargearound.databinding.PopupSelectArgumentReportBindingImpl;
import com.beltador.rechargearound.databinding.PopupSendFeedbackBindingImpl;
import com.beltador.rechargearound.databinding.PopupSendReportBindingImpl;
import com.beltador.rechargearound.databinding.PopupStartChargeBindingImpl;
import com.beltador.rechargearound.databinding.PopupStopChargeBindingImpl;
import com.beltador.rechargearound.databinding.PopupWaitingBindingImpl;
import com.beltador.rechargearound.databinding.PreviewPalinaBindingImpl;
import com.beltador.rechargearound.databinding.PriceComponentTagBindingImpl;
import com.beltador.rechargearound.databinding.PriceComponentViewBindingImpl;
import com.beltador.rechargearound.databinding.PriceComponentsListItemBindingImpl;
import com.beltador.rechargearound.databinding.ProfileAddProfileBusinessBindingImpl;
import com.beltador.rechargearound.databinding.ProfileAddProfilePrivateBindingImpl;
import com.beltador.rechargearound.databinding.ProfileBillingProfilesBindingImpl;
import com.beltador.rechargearound.databinding.ProfileChangeNotificationsBindingImpl;
import com.beltador.rechargearound.databinding.ProfileChooseBusinessTypeBindingImpl;
import com.beltador.rechargearound.databinding.ProfileChooseTypeBindingImpl;
import com.beltador.rechargearound.databinding.ProfileContentBindingImpl;
import com.beltador.rechargearound.databinding.ProfileDeleteAccountBindingImpl;
import com.beltador.rechargearound.databinding.ProfileSettingsContentBindingImpl;
import com.beltador.rechargearound.databinding.ReviewItemBindingImpl;
import com.beltador.rechargearound.databinding.RvNetworkadapterItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields: every table is a static field shared by all instances. Creating several
 * mappers therefore adds nothing beyond the objects themselves.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "not a layout of this mapper", so an id of 0 here would make
   * its layout unreachable.
   */
  private static final int LAYOUT_AVAILABLEPAYMENTMETHODS = 1;

  private static final int LAYOUT_CARDFAVORITE = 2;

  private static final int LAYOUT_CARDFEEDBACK = 3;

  private static final int LAYOUT_CARDFILTERITEM = 4;

  private static final int LAYOUT_CARDPROFILE = 5;

  private static final int LAYOUT_CARDPROFILELANGUAGE = 6;

  private static final int LAYOUT_CARDPROFILESETTING = 7;

  private static final int LAYOUT_CARDSINGLEITEM = 8;

  private static final int LAYOUT_CARDSOCKET = 9;

  private static final int LAYOUT_CARDVEHICLE = 10;

  private static final int LAYOUT_CARDVOUCHER = 11;

  private static final int LAYOUT_COMMUNICATIONSINGLEITEM = 12;

  private static final int LAYOUT_CREDITCARDSFRAGMENT = 13;

  private static final int LAYOUT_FRAGMENTADDREVIEW = 14;

  private static final int LAYOUT_FRAGMENTADDVEHICLE = 15;

  private static final int LAYOUT_FRAGMENTAVAILABLEPAYMENTMETHODS = 16;

  private static final int LAYOUT_FRAGMENTBANKWEBVIEW = 17;

  private static final int LAYOUT_FRAGMENTCARDPREVIEW = 18;

  private static final int LAYOUT_FRAGMENTCARDS = 19;

  private static final int LAYOUT_FRAGMENTCHOOSEPAYMENTMETHOD = 20;

  private static final int LAYOUT_FRAGMENTCOMUNICATIONS = 21;

  private static final int LAYOUT_FRAGMENTCONFIRMACTION = 22;

  private static final int LAYOUT_FRAGMENTCONFIRMCANCELRESERVATION = 23;

  private static final int LAYOUT_FRAGMENTEDITCARD = 24;

  private static final int LAYOUT_FRAGMENTFAVORITES = 25;

  private static final int LAYOUT_FRAGMENTFEEDBACKS = 26;

  private static final int LAYOUT_FRAGMENTPROMO = 27;

  private static final int LAYOUT_FRAGMENTPROMOMEMBERSHIP = 28;

  private static final int LAYOUT_FRAGMENTREQUESTNEWCARD = 29;

  private static final int LAYOUT_FRAGMENTRESERVATIONSLISTITEM = 30;

  private static final int LAYOUT_FRAGMENTREVIEW = 31;

  private static final int LAYOUT_FRAGMENTTRANSACTIONS = 32;

  private static final int LAYOUT_FRAGMENTTRANSACTIONSLISTITEM = 33;

  private static final int LAYOUT_FRAGMENTTRANSACTIONSLISTITEMNEGATIVO = 34;

  private static final int LAYOUT_FRAGMENTVEHICLES = 35;

  private static final int LAYOUT_FRAGMENTWALLET = 36;

  private static final int LAYOUT_FRAGMENTWEBVIEWONESHOT = 37;

  private static final int LAYOUT_IMAGEPALINAITEM = 38;

  private static final int LAYOUT_MASTERPOPUPWRAPPERFRAGMENT = 39;

  private static final int LAYOUT_NAVIGATIONFOOTERRECHARGESINGLEITEM = 40;

  private static final int LAYOUT_NORESULTSFOOTER = 41;

  private static final int LAYOUT_PAYMENTMETHODS = 42;

  private static final int LAYOUT_POPUPACCOUNTERRORMESSAGE = 43;

  private static final int LAYOUT_POPUPADDNOTE = 44;

  private static final int LAYOUT_POPUPALERTMESSAGE = 45;

  private static final int LAYOUT_POPUPAVAILABLEPAYMENTMETHODLISTITEM = 46;

  private static final int LAYOUT_POPUPBILLINGINFO = 47;

  private static final int LAYOUT_POPUPCANNOTSTOPRECHARGE = 48;

  private static final int LAYOUT_POPUPCOMPLETECHARGE = 49;

  /**
   * 50 is the last id in the first bucket: (50 - 1) / 50 = 0, so this layout is handled by
   * internalGetViewDataBinding0, and its case must stay in that method.
   */
  private static final int LAYOUT_POPUPCONNECTWIRE = 50;

  /**
   * 51 opens the second bucket: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1. Moving
   * a layout across the 50/51 boundary means moving its case between the two switch methods as
   * well.
   */
  private static final int LAYOUT_POPUPCREDITCARDGPAYITEM = 51;

  private static final int LAYOUT_POPUPCREDITCARDSHEADERITEM = 52;

  private static final int LAYOUT_POPUPCREDITCARDSLISTITEM = 53;

  private static final int LAYOUT_POPUPCUSTOMERSERVICE = 54;

  private static final int LAYOUT_POPUPDELETEMESSAGE = 55;

  private static final int LAYOUT_POPUPDISTANCECHECKFAILED = 56;

  private static final int LAYOUT_POPUPFILTERS = 57;

  private static final int LAYOUT_POPUPFILTERSTRANSACTIONS = 58;

  private static final int LAYOUT_POPUPGENERICALERT = 59;

  private static final int LAYOUT_POPUPINSERTVOUCHER = 60;

  private static final int LAYOUT_POPUPPROMOMESSAGE = 61;

  private static final int LAYOUT_POPUPRECHARGEONESHOT = 62;

  private static final int LAYOUT_POPUPRESERVATIONCOMPLETED = 63;

  private static final int LAYOUT_POPUPSELECTARGUMENTREPORT = 64;

  private static final int LAYOUT_POPUPSENDFEEDBACK = 65;

  private static final int LAYOUT_POPUPSENDREPORT = 66;

  private static final int LAYOUT_POPUPSTARTCHARGE = 67;

  private static final int LAYOUT_POPUPSTOPCHARGE = 68;

  private static final int LAYOUT_POPUPWAITING = 69;

  private static final int LAYOUT_PREVIEWPALINA = 70;

  /**
   * Numbered 73 although it is declared before 71 and 72. The numbers follow the put order in the
   * static block, where price_component_tag and price_component_view come first. Only the value
   * matters to the switches, so the declaration order here has no effect.
   */
  private static final int LAYOUT_PRICECOMPONENTSLISTITEM = 73;

  private static final int LAYOUT_PRICECOMPONENTTAG = 71;

  private static final int LAYOUT_PRICECOMPONENTVIEW = 72;

  private static final int LAYOUT_PROFILEADDPROFILEBUSINESS = 74;

  private static final int LAYOUT_PROFILEADDPROFILEPRIVATE = 75;

  private static final int LAYOUT_PROFILEBILLINGPROFILES = 76;

  private static final int LAYOUT_PROFILECHANGENOTIFICATIONS = 77;

  private static final int LAYOUT_PROFILECHOOSEBUSINESSTYPE = 78;

  private static final int LAYOUT_PROFILECHOOSETYPE = 79;

  private static final int LAYOUT_PROFILECONTENT = 80;

  private static final int LAYOUT_PROFILEDELETEACCOUNT = 81;

  private static final int LAYOUT_PROFILESETTINGSCONTENT = 82;

  private static final int LAYOUT_REVIEWITEM = 83;

  /**
   * 84 is the highest internal id and equals the capacity given to both layout tables; (84 - 1) /
   * 50 = 1 puts it in the second bucket. An id of 101 or more would give bucket 2, which
   * getDataBinder has no case for, so it would return null.
   */
  private static final int LAYOUT_RVNETWORKADAPTERITEM = 84;

  /**
   * Maps R.layout resource ids to the dense 1-based internal ids above, sized for the 84 puts
   * below. A layout missing from this table reads back as 0, and getDataBinder then returns null
   * for it without reading the view's tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(84);

  static {
    // Runs once when the class is initialized, before any method here can read the table. Each
    // R.layout key must be distinct: a second put with the same key would overwrite the earlier
    // internal id and leave that layout unreachable from getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.available_payment_methods, LAYOUT_AVAILABLEPAYMENTMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_favorite, LAYOUT_CARDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_feedback, LAYOUT_CARDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_filter_item, LAYOUT_CARDFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_profile, LAYOUT_CARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_profile_language, LAYOUT_CARDPROFILELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_profile_setting, LAYOUT_CARDPROFILESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_single_item, LAYOUT_CARDSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_socket, LAYOUT_CARDSOCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_vehicle, LAYOUT_CARDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_voucher, LAYOUT_CARDVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.communication_single_item, LAYOUT_COMMUNICATIONSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_cards_fragment, LAYOUT_CREDITCARDSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_review, LAYOUT_FRAGMENTADDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_vehicle, LAYOUT_FRAGMENTADDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_available_payment_methods, LAYOUT_FRAGMENTAVAILABLEPAYMENTMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_webview, LAYOUT_FRAGMENTBANKWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_preview, LAYOUT_FRAGMENTCARDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cards, LAYOUT_FRAGMENTCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_payment_method, LAYOUT_FRAGMENTCHOOSEPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comunications, LAYOUT_FRAGMENTCOMUNICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_action, LAYOUT_FRAGMENTCONFIRMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_cancel_reservation, LAYOUT_FRAGMENTCONFIRMCANCELRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_card, LAYOUT_FRAGMENTEDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedbacks, LAYOUT_FRAGMENTFEEDBACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promo, LAYOUT_FRAGMENTPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promo_membership, LAYOUT_FRAGMENTPROMOMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_new_card, LAYOUT_FRAGMENTREQUESTNEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations_list_item, LAYOUT_FRAGMENTRESERVATIONSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review, LAYOUT_FRAGMENTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transactions, LAYOUT_FRAGMENTTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transactions_list_item, LAYOUT_FRAGMENTTRANSACTIONSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transactions_list_item_negativo, LAYOUT_FRAGMENTTRANSACTIONSLISTITEMNEGATIVO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicles, LAYOUT_FRAGMENTVEHICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view_one_shot, LAYOUT_FRAGMENTWEBVIEWONESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_palina_item, LAYOUT_IMAGEPALINAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_popup_wrapper_fragment, LAYOUT_MASTERPOPUPWRAPPERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_footer_recharge_single_item, LAYOUT_NAVIGATIONFOOTERRECHARGESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_results_footer, LAYOUT_NORESULTSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_methods, LAYOUT_PAYMENTMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_account_error_message, LAYOUT_POPUPACCOUNTERRORMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_add_note, LAYOUT_POPUPADDNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_alert_message, LAYOUT_POPUPALERTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_available_payment_method_list_item, LAYOUT_POPUPAVAILABLEPAYMENTMETHODLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_billing_info, LAYOUT_POPUPBILLINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cannot_stop_recharge, LAYOUT_POPUPCANNOTSTOPRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_complete_charge, LAYOUT_POPUPCOMPLETECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_connect_wire, LAYOUT_POPUPCONNECTWIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_credit_card_gpay_item, LAYOUT_POPUPCREDITCARDGPAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_credit_cards_header_item, LAYOUT_POPUPCREDITCARDSHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_credit_cards_list_item, LAYOUT_POPUPCREDITCARDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_customer_service, LAYOUT_POPUPCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_delete_message, LAYOUT_POPUPDELETEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_distance_check_failed, LAYOUT_POPUPDISTANCECHECKFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filters, LAYOUT_POPUPFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filters_transactions, LAYOUT_POPUPFILTERSTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_generic_alert, LAYOUT_POPUPGENERICALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_insert_voucher, LAYOUT_POPUPINSERTVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_promo_message, LAYOUT_POPUPPROMOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_recharge_one_shot, LAYOUT_POPUPRECHARGEONESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_reservation_completed, LAYOUT_POPUPRESERVATIONCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_select_argument_report, LAYOUT_POPUPSELECTARGUMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_send_feedback, LAYOUT_POPUPSENDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_send_report, LAYOUT_POPUPSENDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_start_charge, LAYOUT_POPUPSTARTCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_stop_charge, LAYOUT_POPUPSTOPCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_waiting, LAYOUT_POPUPWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_palina, LAYOUT_PREVIEWPALINA);
    // price_component_tag is registered before price_component_view and
    // price_components_list_item. This matches their ids 71, 72 and 73 rather than the order of
    // the field declarations above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_component_tag, LAYOUT_PRICECOMPONENTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_component_view, LAYOUT_PRICECOMPONENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_components_list_item, LAYOUT_PRICECOMPONENTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_add_profile_business, LAYOUT_PROFILEADDPROFILEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_add_profile_private, LAYOUT_PROFILEADDPROFILEPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_billing_profiles, LAYOUT_PROFILEBILLINGPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_change_notifications, LAYOUT_PROFILECHANGENOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_choose_business_type, LAYOUT_PROFILECHOOSEBUSINESSTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_choose_type, LAYOUT_PROFILECHOOSETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_content, LAYOUT_PROFILECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_delete_account, LAYOUT_PROFILEDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_settings_content, LAYOUT_PROFILESETTINGSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_item, LAYOUT_REVIEWITEM);
    // This is the last entry. After the block the table holds 84 pairs covering ids 1 through 84
    // with none skipped, so every id the bucket split in getDataBinder can produce from this table
    // has a case in one of the two switch methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_networkadapter_item, LAYOUT_RVNETWORKADAPTERITEM);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag to a fixed
   * "layout/<name>_0" string and constructs the matching binding class from the component and
   * view. A different tag throws IllegalArgumentException naming the layout and the tag received.
   * getDataBinder has already rejected a null tag, and because equals is called on the literal, a
   * null would only compare false. An id with no case falls through to return null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 1: (1 - 1) / 50 = 0, so getDataBinder sends it here. Every case has this
      // shape: on a matching tag it returns at once, otherwise it throws, so no case ever falls
      // through into the next one.
      case  LAYOUT_AVAILABLEPAYMENTMETHODS: {
        if ("layout/available_payment_methods_0".equals(tag)) {
          return new AvailablePaymentMethodsBindingImpl(component, view);
        }
        // A wrong tag is an error, not a miss: the case throws instead of returning null, so the
        // caller never gets a binding built for a view whose tag names another layout. The tag is
        // appended by string concatenation, so a non-String tag prints through its toString.
        throw new IllegalArgumentException("The tag for available_payment_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFAVORITE: {
        if ("layout/card_favorite_0".equals(tag)) {
          return new CardFavoriteBindingImpl(component, view);
        }
        // Example: a view tagged "layout/card_feedback_0" but bound under card_favorite's id
        // reaches this line. The message then reads: The tag for card_favorite is invalid.
        // Received: layout/card_feedback_0.
        throw new IllegalArgumentException("The tag for card_favorite is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFEEDBACK: {
        if ("layout/card_feedback_0".equals(tag)) {
          return new CardFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFILTERITEM: {
        if ("layout/card_filter_item_0".equals(tag)) {
          return new CardFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPROFILE: {
        if ("layout/card_profile_0".equals(tag)) {
          return new CardProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPROFILELANGUAGE: {
        if ("layout/card_profile_language_0".equals(tag)) {
          return new CardProfileLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_profile_language is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPROFILESETTING: {
        if ("layout/card_profile_setting_0".equals(tag)) {
          return new CardProfileSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_profile_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDSINGLEITEM: {
        if ("layout/card_single_item_0".equals(tag)) {
          return new CardSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDSOCKET: {
        if ("layout/card_socket_0".equals(tag)) {
          return new CardSocketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_socket is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDVEHICLE: {
        if ("layout/card_vehicle_0".equals(tag)) {
          return new CardVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDVOUCHER: {
        if ("layout/card_voucher_0".equals(tag)) {
          return new CardVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNICATIONSINGLEITEM: {
        if ("layout/communication_single_item_0".equals(tag)) {
          return new CommunicationSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for communication_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CREDITCARDSFRAGMENT: {
        if ("layout/credit_cards_fragment_0".equals(tag)) {
          return new CreditCardsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for credit_cards_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDREVIEW: {
        if ("layout/fragment_add_review_0".equals(tag)) {
          return new FragmentAddReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDVEHICLE: {
        if ("layout/fragment_add_vehicle_0".equals(tag)) {
          return new FragmentAddVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAVAILABLEPAYMENTMETHODS: {
        if ("layout/fragment_available_payment_methods_0".equals(tag)) {
          return new FragmentAvailablePaymentMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_available_payment_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBANKWEBVIEW: {
        if ("layout/fragment_bank_webview_0".equals(tag)) {
          return new FragmentBankWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bank_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDPREVIEW: {
        if ("layout/fragment_card_preview_0".equals(tag)) {
          return new FragmentCardPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDS: {
        if ("layout/fragment_cards_0".equals(tag)) {
          return new FragmentCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOOSEPAYMENTMETHOD: {
        if ("layout/fragment_choose_payment_method_0".equals(tag)) {
          return new FragmentChoosePaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMUNICATIONS: {
        if ("layout/fragment_comunications_0".equals(tag)) {
          return new FragmentComunicationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comunications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMACTION: {
        if ("layout/fragment_confirm_action_0".equals(tag)) {
          return new FragmentConfirmActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMCANCELRESERVATION: {
        if ("layout/fragment_confirm_cancel_reservation_0".equals(tag)) {
          return new FragmentConfirmCancelReservationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_cancel_reservation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITCARD: {
        if ("layout/fragment_edit_card_0".equals(tag)) {
          return new FragmentEditCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITES: {
        if ("layout/fragment_favorites_0".equals(tag)) {
          return new FragmentFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACKS: {
        if ("layout/fragment_feedbacks_0".equals(tag)) {
          return new FragmentFeedbacksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedbacks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMO: {
        if ("layout/fragment_promo_0".equals(tag)) {
          return new FragmentPromoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOMEMBERSHIP: {
        if ("layout/fragment_promo_membership_0".equals(tag)) {
          return new FragmentPromoMembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo_membership is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTNEWCARD: {
        if ("layout/fragment_request_new_card_0".equals(tag)) {
          return new FragmentRequestNewCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_new_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVATIONSLISTITEM: {
        if ("layout/fragment_reservations_list_item_0".equals(tag)) {
          return new FragmentReservationsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservations_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREVIEW: {
        if ("layout/fragment_review_0".equals(tag)) {
          return new FragmentReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSACTIONS: {
        if ("layout/fragment_transactions_0".equals(tag)) {
          return new FragmentTransactionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transactions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSACTIONSLISTITEM: {
        if ("layout/fragment_transactions_list_item_0".equals(tag)) {
          return new FragmentTransactionsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transactions_list_item is invalid. Received: " + tag);
      }
      // The tag literal repeats the layout resource name as it stands. Renaming the layout means
      // changing this string, the matching InnerLayoutIdLookup key and the R.layout reference
      // together, or the tag check here will throw.
      case  LAYOUT_FRAGMENTTRANSACTIONSLISTITEMNEGATIVO: {
        if ("layout/fragment_transactions_list_item_negativo_0".equals(tag)) {
          return new FragmentTransactionsListItemNegativoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transactions_list_item_negativo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVEHICLES: {
        if ("layout/fragment_vehicles_0".equals(tag)) {
          return new FragmentVehiclesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicles is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLET: {
        if ("layout/fragment_wallet_0".equals(tag)) {
          return new FragmentWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWONESHOT: {
        if ("layout/fragment_web_view_one_shot_0".equals(tag)) {
          return new FragmentWebViewOneShotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view_one_shot is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEPALINAITEM: {
        if ("layout/image_palina_item_0".equals(tag)) {
          return new ImagePalinaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_palina_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERPOPUPWRAPPERFRAGMENT: {
        if ("layout/master_popup_wrapper_fragment_0".equals(tag)) {
          return new MasterPopupWrapperFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_popup_wrapper_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVIGATIONFOOTERRECHARGESINGLEITEM: {
        if ("layout/navigation_footer_recharge_single_item_0".equals(tag)) {
          return new NavigationFooterRechargeSingleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_footer_recharge_single_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NORESULTSFOOTER: {
        if ("layout/no_results_footer_0".equals(tag)) {
          return new NoResultsFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_results_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTMETHODS: {
        if ("layout/payment_methods_0".equals(tag)) {
          return new PaymentMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_methods is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPACCOUNTERRORMESSAGE: {
        if ("layout/popup_account_error_message_0".equals(tag)) {
          return new PopupAccountErrorMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_account_error_message is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPADDNOTE: {
        if ("layout/popup_add_note_0".equals(tag)) {
          return new PopupAddNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_add_note is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPALERTMESSAGE: {
        if ("layout/popup_alert_message_0".equals(tag)) {
          return new PopupAlertMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_alert_message is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPAVAILABLEPAYMENTMETHODLISTITEM: {
        if ("layout/popup_available_payment_method_list_item_0".equals(tag)) {
          return new PopupAvailablePaymentMethodListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_available_payment_method_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPBILLINGINFO: {
        if ("layout/popup_billing_info_0".equals(tag)) {
          return new PopupBillingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_billing_info is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCANNOTSTOPRECHARGE: {
        if ("layout/popup_cannot_stop_recharge_0".equals(tag)) {
          return new PopupCannotStopRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cannot_stop_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCOMPLETECHARGE: {
        if ("layout/popup_complete_charge_0".equals(tag)) {
          return new PopupCompleteChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_complete_charge is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method handles; internalGetViewDataBinding1 starts at 51.
      case  LAYOUT_POPUPCONNECTWIRE: {
        if ("layout/popup_connect_wire_0".equals(tag)) {
          return new PopupConnectWireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_connect_wire is invalid. Received: " + tag);
      }
    }
    // Only an id without a case above reaches this line. getDataBinder routes ids 1 to 50 here and
    // each of them has a case, so no registered layout ends up here.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 84 in the same way as internalGetViewDataBinding0. A
   * matching tag constructs the binding, a mismatch throws IllegalArgumentException, and an id
   * without a case returns null. Splitting the cases over two methods keeps each switch to at most
   * 50 ids.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1 makes it the first id getDataBinder sends to this method.
      case  LAYOUT_POPUPCREDITCARDGPAYITEM: {
        if ("layout/popup_credit_card_gpay_item_0".equals(tag)) {
          return new PopupCreditCardGpayItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_credit_card_gpay_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCREDITCARDSHEADERITEM: {
        if ("layout/popup_credit_cards_header_item_0".equals(tag)) {
          return new PopupCreditCardsHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_credit_cards_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCREDITCARDSLISTITEM: {
        if ("layout/popup_credit_cards_list_item_0".equals(tag)) {
          return new PopupCreditCardsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_credit_cards_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCUSTOMERSERVICE: {
        if ("layout/popup_customer_service_0".equals(tag)) {
          return new PopupCustomerServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_customer_service is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDELETEMESSAGE: {
        if ("layout/popup_delete_message_0".equals(tag)) {
          return new PopupDeleteMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_delete_message is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDISTANCECHECKFAILED: {
        if ("layout/popup_distance_check_failed_0".equals(tag)) {
          return new PopupDistanceCheckFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_distance_check_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFILTERS: {
        if ("layout/popup_filters_0".equals(tag)) {
          return new PopupFiltersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFILTERSTRANSACTIONS: {
        if ("layout/popup_filters_transactions_0".equals(tag)) {
          return new PopupFiltersTransactionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_filters_transactions is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPGENERICALERT: {
        if ("layout/popup_generic_alert_0".equals(tag)) {
          return new PopupGenericAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_generic_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPINSERTVOUCHER: {
        if ("layout/popup_insert_voucher_0".equals(tag)) {
          return new PopupInsertVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_insert_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPPROMOMESSAGE: {
        if ("layout/popup_promo_message_0".equals(tag)) {
          return new PopupPromoMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_promo_message is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPRECHARGEONESHOT: {
        if ("layout/popup_recharge_one_shot_0".equals(tag)) {
          return new PopupRechargeOneShotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_recharge_one_shot is invalid. Received: " + tag);
      }
      // Id 63: getDataBinder computes (63 - 1) / 50 = 1, so this case lives in the second method.
      // popup_connect_wire, id 50, lives in the first.
      case  LAYOUT_POPUPRESERVATIONCOMPLETED: {
        if ("layout/popup_reservation_completed_0".equals(tag)) {
          return new PopupReservationCompletedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_reservation_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSELECTARGUMENTREPORT: {
        if ("layout/popup_select_argument_report_0".equals(tag)) {
          return new PopupSelectArgumentReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_select_argument_report is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSENDFEEDBACK: {
        if ("layout/popup_send_feedback_0".equals(tag)) {
          return new PopupSendFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_send_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSENDREPORT: {
        if ("layout/popup_send_report_0".equals(tag)) {
          return new PopupSendReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_send_report is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSTARTCHARGE: {
        if ("layout/popup_start_charge_0".equals(tag)) {
          return new PopupStartChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_start_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPSTOPCHARGE: {
        if ("layout/popup_stop_charge_0".equals(tag)) {
          return new PopupStopChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_stop_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWAITING: {
        if ("layout/popup_waiting_0".equals(tag)) {
          return new PopupWaitingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_waiting is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWPALINA: {
        if ("layout/preview_palina_0".equals(tag)) {
          return new PreviewPalinaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preview_palina is invalid. Received: " + tag);
      }
      // These three cases run in id order 71, 72, 73: price_component_tag, then
      // price_component_view, then price_components_list_item. The constants are declared in the
      // order 73, 71, 72, which does not affect the switch.
      case  LAYOUT_PRICECOMPONENTTAG: {
        if ("layout/price_component_tag_0".equals(tag)) {
          return new PriceComponentTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for price_component_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICECOMPONENTVIEW: {
        if ("layout/price_component_view_0".equals(tag)) {
          return new PriceComponentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for price_component_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICECOMPONENTSLISTITEM: {
        if ("layout/price_components_list_item_0".equals(tag)) {
          return new PriceComponentsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for price_components_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEADDPROFILEBUSINESS: {
        if ("layout/profile_add_profile_business_0".equals(tag)) {
          return new ProfileAddProfileBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_add_profile_business is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEADDPROFILEPRIVATE: {
        if ("layout/profile_add_profile_private_0".equals(tag)) {
          return new ProfileAddProfilePrivateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_add_profile_private is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEBILLINGPROFILES: {
        if ("layout/profile_billing_profiles_0".equals(tag)) {
          return new ProfileBillingProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_billing_profiles is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECHANGENOTIFICATIONS: {
        if ("layout/profile_change_notifications_0".equals(tag)) {
          return new ProfileChangeNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_change_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECHOOSEBUSINESSTYPE: {
        if ("layout/profile_choose_business_type_0".equals(tag)) {
          return new ProfileChooseBusinessTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_choose_business_type is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECHOOSETYPE: {
        if ("layout/profile_choose_type_0".equals(tag)) {
          return new ProfileChooseTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_choose_type is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECONTENT: {
        if ("layout/profile_content_0".equals(tag)) {
          return new ProfileContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_content is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEDELETEACCOUNT: {
        if ("layout/profile_delete_account_0".equals(tag)) {
          return new ProfileDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILESETTINGSCONTENT: {
        if ("layout/profile_settings_content_0".equals(tag)) {
          return new ProfileSettingsContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_settings_content is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWITEM: {
        if ("layout/review_item_0".equals(tag)) {
          return new ReviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_item is invalid. Received: " + tag);
      }
      // Id 84 is the highest: (84 - 1) / 50 = 1. A layout given id 85 to 100 would still be routed
      // to this method and would need its own case here, or it would return null.
      case  LAYOUT_RVNETWORKADAPTERITEM: {
        if ("layout/rv_networkadapter_item_0".equals(tag)) {
          return new RvNetworkadapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_networkadapter_item is invalid. Received: " + tag);
      }
    }
    // As in the first method, only an id without a case reaches this line; ids 51 to 84 each have
    // one.
    return null;
  }

  /**
   * Turns a layout resource id into a binding for an inflated root view. It first maps layoutId to
   * an internal id; 0 means the layout is not one of this mapper's, and the method returns null
   * without touching the view. For a known layout the root's tag must be non-null, or a
   * RuntimeException is thrown. Example: R.layout.popup_waiting maps to 69, and (69 - 1) / 50 = 1,
   * so internalGetViewDataBinding1 checks the tag and returns a PopupWaitingBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table reads back as 0, SparseIntArray's default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // getTag with no argument reads the view's plain tag, not a keyed one. For a known layout
      // the switch case accepts only its "layout/<name>_0" string here.
      final Object tag = view.getTag();
      // Checked once here for both switch methods, so the per-case comparisons see only non-null
      // tags. A null tag gets this message instead of an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting 1 before dividing keeps id 50 in bucket 0: 50 / 50 would be 1, but (50 - 1) /
      // 50 is 0. Any bucket other than 0 or 1 matches no case and drops to the final return null.
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts this mapper does not know, and for any internal id whose bucket has no
    // case.
    return null;
  }

  /**
   * Handles the form of the call that passes several root views. It returns null for a null or
   * empty array and for an unknown layout id. For a known layout it only checks that the first
   * view has a tag, throwing RuntimeException if not. Neither switch method is consulted, so even
   * with a tag present the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below always exists once the lookup runs.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string such as "layout/review_item_0" to its R.layout id, the reverse of
   * the check the switch cases make. Null and unrecognized tags both give 0. Matching is exact
   * string equality through the HashMap, so "layout/review_item_1" or a tag differing only in
   * letter case also returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup here triggers its static initializer, so its map is
    // only built if a tag lookup is ever made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before the Integer is unboxed, because unboxing the null that a
    // missing key returns would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a binding-variable index; for example, 24 gives "plate" and 0
   * gives "_all". Indexes outside 0 to 34 are not in the table, so SparseArray.get returns null,
   * which is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup here initializes its table on the first call only; later calls just
    // read the filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new single-element list on every call. It holds a freshly created mapper from
   * androidx.databinding.library.baseAdapters, the only dependency this mapper lists, and the
   * list's capacity of 1 matches that single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call rather than shared, and this mapper keeps no
    // reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the index-to-name table read by convertBrIdToString. As a nested static class it is
   * initialized only when sKeys is first read, not when DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Sized 35 for indexes 0 to 34. The indexes are dense, and after "_all" the names are in
     * alphabetical order. SparseArray keeps its keys sorted and finds them by binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Index 0 is "_all", the name the data binding library's BR class uses for a change that
      // affects every property; the other entries are single property names.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "alias");
      sKeys.put(3, "billingInfo");
      sKeys.put(4, "brand");
      sKeys.put(5, "cap");
      sKeys.put(6, "city");
      sKeys.put(7, "code");
      sKeys.put(8, "company_name");
      sKeys.put(9, "connectorDescription");
      sKeys.put(10, "conntectorTitle");
      sKeys.put(11, "coordinates");
      sKeys.put(12, "country");
      sKeys.put(13, "date");
      sKeys.put(14, "district");
      sKeys.put(15, "email");
      sKeys.put(16, "endTime");
      sKeys.put(17, "firstName");
      sKeys.put(18, "label");
      sKeys.put(19, "lastName");
      sKeys.put(20, "leftProgress");
      sKeys.put(21, "location");
      sKeys.put(22, "model");
      sKeys.put(23, "phone_number");
      sKeys.put(24, "plate");
      sKeys.put(25, "reservation");
      sKeys.put(26, "reservationEnded");
      sKeys.put(27, "rightProgress");
      sKeys.put(28, "sdi");
      sKeys.put(29, "startTime");
      sKeys.put(30, "street_number");
      sKeys.put(31, "timeRemaining");
      sKeys.put(32, "title");
      sKeys.put(33, "vat");
      // 34 is the last index, so an index of 35 or more gives null from convertBrIdToString.
      sKeys.put(34, "vehicleData");
    }
  }

  /**
   * Holds the tag-to-layout map for getLayoutId, initialized on first access like InnerBrLookup.
   * Its keys are the same "layout/<name>_0" strings the switch cases accept, and its values are
   * R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP turns into internal ids. A tag can thus go to an
   * R.layout id, then to an internal id, then to a binding class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 84 up to 128 buckets, with a resize threshold of
     * 96. The 84 puts below therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(84);

    static {
      // Every key ends in "_0", and each must equal the literal in the matching switch case
      // character for character; otherwise getLayoutId and getDataBinder would disagree about
      // which tag a layout carries.
      sKeys.put("layout/available_payment_methods_0", com.beltador.rechargearound.R.layout.available_payment_methods);
      sKeys.put("layout/card_favorite_0", com.beltador.rechargearound.R.layout.card_favorite);
      sKeys.put("layout/card_feedback_0", com.beltador.rechargearound.R.layout.card_feedback);
      sKeys.put("layout/card_filter_item_0", com.beltador.rechargearound.R.layout.card_filter_item);
      sKeys.put("layout/card_profile_0", com.beltador.rechargearound.R.layout.card_profile);
      sKeys.put("layout/card_profile_language_0", com.beltador.rechargearound.R.layout.card_profile_language);
      sKeys.put("layout/card_profile_setting_0", com.beltador.rechargearound.R.layout.card_profile_setting);
      sKeys.put("layout/card_single_item_0", com.beltador.rechargearound.R.layout.card_single_item);
      sKeys.put("layout/card_socket_0", com.beltador.rechargearound.R.layout.card_socket);
      sKeys.put("layout/card_vehicle_0", com.beltador.rechargearound.R.layout.card_vehicle);
      sKeys.put("layout/card_voucher_0", com.beltador.rechargearound.R.layout.card_voucher);
      sKeys.put("layout/communication_single_item_0", com.beltador.rechargearound.R.layout.communication_single_item);
      sKeys.put("layout/credit_cards_fragment_0", com.beltador.rechargearound.R.layout.credit_cards_fragment);
      sKeys.put("layout/fragment_add_review_0", com.beltador.rechargearound.R.layout.fragment_add_review);
      sKeys.put("layout/fragment_add_vehicle_0", com.beltador.rechargearound.R.layout.fragment_add_vehicle);
      sKeys.put("layout/fragment_available_payment_methods_0", com.beltador.rechargearound.R.layout.fragment_available_payment_methods);
      sKeys.put("layout/fragment_bank_webview_0", com.beltador.rechargearound.R.layout.fragment_bank_webview);
      sKeys.put("layout/fragment_card_preview_0", com.beltador.rechargearound.R.layout.fragment_card_preview);
      sKeys.put("layout/fragment_cards_0", com.beltador.rechargearound.R.layout.fragment_cards);
      sKeys.put("layout/fragment_choose_payment_method_0", com.beltador.rechargearound.R.layout.fragment_choose_payment_method);
      sKeys.put("layout/fragment_comunications_0", com.beltador.rechargearound.R.layout.fragment_comunications);
      sKeys.put("layout/fragment_confirm_action_0", com.beltador.rechargearound.R.layout.fragment_confirm_action);
      sKeys.put("layout/fragment_confirm_cancel_reservation_0", com.beltador.rechargearound.R.layout.fragment_confirm_cancel_reservation);
      sKeys.put("layout/fragment_edit_card_0", com.beltador.rechargearound.R.layout.fragment_edit_card);
      sKeys.put("layout/fragment_favorites_0", com.beltador.rechargearound.R.layout.fragment_favorites);
      sKeys.put("layout/fragment_feedbacks_0", com.beltador.rechargearound.R.layout.fragment_feedbacks);
      sKeys.put("layout/fragment_promo_0", com.beltador.rechargearound.R.layout.fragment_promo);
      sKeys.put("layout/fragment_promo_membership_0", com.beltador.rechargearound.R.layout.fragment_promo_membership);
      sKeys.put("layout/fragment_request_new_card_0", com.beltador.rechargearound.R.layout.fragment_request_new_card);
      sKeys.put("layout/fragment_reservations_list_item_0", com.beltador.rechargearound.R.layout.fragment_reservations_list_item);
      sKeys.put("layout/fragment_review_0", com.beltador.rechargearound.R.layout.fragment_review);
      sKeys.put("layout/fragment_transactions_0", com.beltador.rechargearound.R.layout.fragment_transactions);
      sKeys.put("layout/fragment_transactions_list_item_0", com.beltador.rechargearound.R.layout.fragment_transactions_list_item);
      sKeys.put("layout/fragment_transactions_list_item_negativo_0", com.beltador.rechargearound.R.layout.fragment_transactions_list_item_negativo);
      sKeys.put("layout/fragment_vehicles_0", com.beltador.rechargearound.R.layout.fragment_vehicles);
      sKeys.put("layout/fragment_wallet_0", com.beltador.rechargearound.R.layout.fragment_wallet);
      sKeys.put("layout/fragment_web_view_one_shot_0", com.beltador.rechargearound.R.layout.fragment_web_view_one_shot);
      sKeys.put("layout/image_palina_item_0", com.beltador.rechargearound.R.layout.image_palina_item);
      sKeys.put("layout/master_popup_wrapper_fragment_0", com.beltador.rechargearound.R.layout.master_popup_wrapper_fragment);
      sKeys.put("layout/navigation_footer_recharge_single_item_0", com.beltador.rechargearound.R.layout.navigation_footer_recharge_single_item);
      sKeys.put("layout/no_results_footer_0", com.beltador.rechargearound.R.layout.no_results_footer);
      sKeys.put("layout/payment_methods_0", com.beltador.rechargearound.R.layout.payment_methods);
      sKeys.put("layout/popup_account_error_message_0", com.beltador.rechargearound.R.layout.popup_account_error_message);
      sKeys.put("layout/popup_add_note_0", com.beltador.rechargearound.R.layout.popup_add_note);
      sKeys.put("layout/popup_alert_message_0", com.beltador.rechargearound.R.layout.popup_alert_message);
      sKeys.put("layout/popup_available_payment_method_list_item_0", com.beltador.rechargearound.R.layout.popup_available_payment_method_list_item);
      sKeys.put("layout/popup_billing_info_0", com.beltador.rechargearound.R.layout.popup_billing_info);
      sKeys.put("layout/popup_cannot_stop_recharge_0", com.beltador.rechargearound.R.layout.popup_cannot_stop_recharge);
      sKeys.put("layout/popup_complete_charge_0", com.beltador.rechargearound.R.layout.popup_complete_charge);
      sKeys.put("layout/popup_connect_wire_0", com.beltador.rechargearound.R.layout.popup_connect_wire);
      sKeys.put("layout/popup_credit_card_gpay_item_0", com.beltador.rechargearound.R.layout.popup_credit_card_gpay_item);
      sKeys.put("layout/popup_credit_cards_header_item_0", com.beltador.rechargearound.R.layout.popup_credit_cards_header_item);
      sKeys.put("layout/popup_credit_cards_list_item_0", com.beltador.rechargearound.R.layout.popup_credit_cards_list_item);
      sKeys.put("layout/popup_customer_service_0", com.beltador.rechargearound.R.layout.popup_customer_service);
      sKeys.put("layout/popup_delete_message_0", com.beltador.rechargearound.R.layout.popup_delete_message);
      sKeys.put("layout/popup_distance_check_failed_0", com.beltador.rechargearound.R.layout.popup_distance_check_failed);
      sKeys.put("layout/popup_filters_0", com.beltador.rechargearound.R.layout.popup_filters);
      sKeys.put("layout/popup_filters_transactions_0", com.beltador.rechargearound.R.layout.popup_filters_transactions);
      sKeys.put("layout/popup_generic_alert_0", com.beltador.rechargearound.R.layout.popup_generic_alert);
      sKeys.put("layout/popup_insert_voucher_0", com.beltador.rechargearound.R.layout.popup_insert_voucher);
      sKeys.put("layout/popup_promo_message_0", com.beltador.rechargearound.R.layout.popup_promo_message);
      sKeys.put("layout/popup_recharge_one_shot_0", com.beltador.rechargearound.R.layout.popup_recharge_one_shot);
      sKeys.put("layout/popup_reservation_completed_0", com.beltador.rechargearound.R.layout.popup_reservation_completed);
      sKeys.put("layout/popup_select_argument_report_0", com.beltador.rechargearound.R.layout.popup_select_argument_report);
      sKeys.put("layout/popup_send_feedback_0", com.beltador.rechargearound.R.layout.popup_send_feedback);
      sKeys.put("layout/popup_send_report_0", com.beltador.rechargearound.R.layout.popup_send_report);
      sKeys.put("layout/popup_start_charge_0", com.beltador.rechargearound.R.layout.popup_start_charge);
      sKeys.put("layout/popup_stop_charge_0", com.beltador.rechargearound.R.layout.popup_stop_charge);
      sKeys.put("layout/popup_waiting_0", com.beltador.rechargearound.R.layout.popup_waiting);
      sKeys.put("layout/preview_palina_0", com.beltador.rechargearound.R.layout.preview_palina);
      sKeys.put("layout/price_component_tag_0", com.beltador.rechargearound.R.layout.price_component_tag);
      sKeys.put("layout/price_component_view_0", com.beltador.rechargearound.R.layout.price_component_view);
      sKeys.put("layout/price_components_list_item_0", com.beltador.rechargearound.R.layout.price_components_list_item);
      sKeys.put("layout/profile_add_profile_business_0", com.beltador.rechargearound.R.layout.profile_add_profile_business);
      sKeys.put("layout/profile_add_profile_private_0", com.beltador.rechargearound.R.layout.profile_add_profile_private);
      sKeys.put("layout/profile_billing_profiles_0", com.beltador.rechargearound.R.layout.profile_billing_profiles);
      sKeys.put("layout/profile_change_notifications_0", com.beltador.rechargearound.R.layout.profile_change_notifications);
      sKeys.put("layout/profile_choose_business_type_0", com.beltador.rechargearound.R.layout.profile_choose_business_type);
      sKeys.put("layout/profile_choose_type_0", com.beltador.rechargearound.R.layout.profile_choose_type);
      sKeys.put("layout/profile_content_0", com.beltador.rechargearound.R.layout.profile_content);
      sKeys.put("layout/profile_delete_account_0", com.beltador.rechargearound.R.layout.profile_delete_account);
      sKeys.put("layout/profile_settings_content_0", com.beltador.rechargearound.R.layout.profile_settings_content);
      sKeys.put("layout/review_item_0", com.beltador.rechargearound.R.layout.review_item);
      // This is the last of 84 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP, so every
      // layout this mapper can bind can also be found from its tag.
      sKeys.put("layout/rv_networkadapter_item_0", com.beltador.rechargearound.R.layout.rv_networkadapter_item);
    }
  }
}
