/*
 * Collects string constants that other code refers to by name instead of repeating the literal.
 * Each is a public static final String set from a literal, so Java treats it as a compile-time
 * constant and copies the value into every class that reads it. Changing a value therefore needs
 * those classes recompiled, not just this one. Every value here differs from all the others, even
 * when letter case is ignored, so a value maps back to one constant. The class holds no state and
 * no methods.
 */
package com.beltador.rechargearound.utils.services.api;

/**
 * Only static constants are declared, so callers reach them through the class and never need an
 * instance.
 */
public class Services {

    /**
     * A value need not match its constant's name. REGISTER holds "register_account", LOGIN holds
     * "loginBeltador", and START_TRANSACTION_HUBJECT holds "roamingstart".
     */
    public static final String PROMO = "promo";
    public static final String AGREEMENTS = "agreements";
    public static final String REMOVE_FAVS = "favsRemove";
    public static final String LOGOUT = "logout";
    public static final String REGISTER = "register_account";
    public static final String FORGOT_PWD = "forgotPassword";
    public static final String UPDATE_ACCOUNT = "updateInfoAccount";
    public static final String INFO_ACCOUNT = "infoAccount";
    /**
     * The three LOGIN constants share a prefix in their values but are separate strings, so an
     * exact comparison tells them apart.
     */
    public static final String LOGIN = "loginBeltador";
    public static final String LOGIN_ANONYMOUS = "loginAnonymous";
    public static final String LOGIN_SOCIAL = "loginSocial";
    public static final String INFO_ACCOUNT_PLUS = "infoAccountPlus";
    public static final String ACCOUNT_FEEDBACKS = "accountFeedbacks";
    public static final String GOOGLE_DIRECTIONS = "googleDirections";
    public static final String ITINERARY = "itinerary";

    /**
     * LOCATION_DETAIL's value is the start of LOCATION_DETAIL_BYSOCKET's value, so a prefix match
     * such as startsWith would accept both, while equals accepts only one.
     */
    public static final String LOCATION_DETAIL = "locationDetail";
    public static final String LOCATION_DETAIL_BYSOCKET = "locationDetailBySocket";
    public static final String LOCATIONS = "locationList";
    public static final String OPERATORS = "operators";
    public static final String TRANSACTIONS_ACTIVE_LIST = "transactionsActiveList";
    public static final String TRANSACTIONS = "transactionsList";
    public static final String ACTIVE_RESERVATIONS = "listActiveReservations";
    public static final String HISTORY_RESERVATIONS = "listHistoryReservations";

    public static final String GET_VEHICLES = "getVehicles";
    public static final String CHANGE_PWD = "changePwd";
    public static final String ADD_VEHICLE = "addVehicle";
    public static final String CONNECTIONS = "connectionType";
    public static final String DELETE_VEHICLE = "deleteVehicle";
    public static final String ACCOUNT_FAVORITES = "accountFavorites";
    public static final String TERMS = "terms";
    public static final String REVIEWS = "reviews";
    /**
     * Values mix letter-case styles: these two begin with a capital, TRANSACTION_CODE uses an
     * underscore, and AVAILABLE_METHODS is all lower case. String equals is case-sensitive, so
     * each value counts only as written.
     */
    public static final String UPDATE_NOTIFICATIONS = "UpdateNotifications";
    public static final String GET_NOTIFICATIONS = "GetNotifications";
    public static final String ADD_FAVS = "favsAdd";
    public static final String TRANSACTION_CODE = "transaction_code";
    public static final String AVAILABLE_METHODS = "availablemethods";
    public static final String POST_UTILITY_LOG = "PostUtilityLog";
    /**
     * START_TRANSACTION and STOP_TRANSACTION hold the short words "start" and "stop", which differ
     * from their constant names.
     */
    public static final String START_TRANSACTION = "start";
    public static final String START_TRANSACTION_HUBJECT = "roamingstart";
    public static final String START_TRANSACTION_PROXIMITY = "proximity";
    public static final String STOP_TRANSACTION = "stop";
    public static final String SOCKET_STATUS = "socket_status";
    public static final String FAQS = "faqs";
    public static final String PAYMENT_SIGNATURE = "signature";
    public static final String PAYMENT_ITEMS = "payments_items";
    public static final String REDEEM_FLEET_TOKEN = "redeemFleetToken";
    public static final String CHECK_FLEET_TOKEN = "checkFleetToken";
    public static final String DELETE_ACCOUNT = "delete_account";
    public static final String SEND_PALINA_REVIEW = "sendPalinaReview";
    public static final String DELETE_PALINA_RESERVATION = "deletePalinaReservation";
    public static final String RESERVE_PALINA = "reservePalina";
    public static final String PALINA_REVIEWS = "palinaReviews";
    /**
     * Values are kept exactly as written: PALINA_RATING holds "palingRating", not the palina
     * prefix its neighbours use.
     */
    public static final String PALINA_RATING = "palingRating";
    public static final String PALINA_MEDIAS = "palinaMedias";
    public static final String PALINA_ADD_MEDIA = "palinaAddMedia";
    public static final String PALINA_REVIEW_DELETE = "palinaReviewDelete";

    public static final String ASSETS = "assetsList";
    public static final String NETWORK = "network";
    public static final String VALIDATE_SOCIAL = "validateSocial";
    public static final String DISTANCE_MATRIX = "distanceMatrix";
    public static final String DELETE_GOOGLE_PLACE = "deleteGooglePlace";
    public static final String GET_GOOGLE_PLACES = "getGooglePlaces";
    public static final String POST_GOOGLE_PLACE = "postGooglePlace";
    public static final String VOUCHER = "voucher";
    public static final String CHECK_VOUCHER = "check_voucher";
    public static final String IS_VOUCHER_APPLIABLE = "voucherAppliable";
    public static final String CN_NAME = "cn_name";
    public static final String ADD_VOUCHER = "addVoucher";

    public static final String DELETE_VOUCHER = "deleteVoucher";
    public static final String GET_PAYMENT_METHOD_STATUS = "getPaymentMethodStatus";
    public static final String GET_PAYMENT_TOKEN = "getPaymentToken";
    /**
     * UPDATE_ACCOUNT_DATA's value is its own name in capitals, unlike the lower-camel
     * UPDATE_ACCOUNT and UPDATE_ACCOUNT_DATA neighbours around it, so an exact comparison never
     * matches "updateAccountData".
     */
    public static final String UPDATE_ACCOUNT_DATA = "UPDATE_ACCOUNT_DATA";
    public static final String GET_VOUCHER = "getVoucher";
    public static final String UPDATE_VOUCHER = "updateVoucher";
    public static final String CARDTOKEN = "cardToken";
    public static final String BRANDID = "brandid";
    public static final String RFIDCARDCODE = "rfidCardCode";
    public static final String BRANDS = "vehicleBrands";
    public static final String MODELS = "vehicleModels";
    public static final String GET_PROMO = "getPromo";
    public static final String POST_PROMO_ACCEPT_AGREEMENTS = "postPromoAcceptAgreements";
    public static final String PUT_PROMO_SUBSCRIBE = "putPromoSubscribe";
    public static final String PUT_PROMO_UNSUBSCRIBE = "putPromoUnsubscribe";
    public static final String GENERIC_FEEDBACK = "sendFeedbackGeneric";
    public static final String LOCATION_FEEDBACK = "sendFeedbackLocation";
    public static final String AC_FEEDBACK = "sendFeedbackCharge";

    public static final String  MEDIA_FEEDBACK = "sendFeedbackMedia";
    /**
     * FEEDBACK_CATEGORIES holds "feedbakCategories" exactly as written, and FEEDBACK holds the
     * plain word "feedback".
     */
    public static final String FEEDBACK_CATEGORIES = "feedbakCategories";
    public static final String FEEDBACK = "feedback";

    public static final String NOTES_RETRIEVE = "notesRetrieve";
    public static final String NOTE_ADD = "noteAdd";
    public static final String NOTE_DELETE = "noteDelete";
    public static final String NOTE_MODIFY = "noteModify";

    public static final String PAYMENT_TRANSACTION_STATUS = "paymentTransactionStatus";
    public static final String GET_CARDS = "getCards";
    public static final String LOCK_UNLOCK_CARD = "lockUnlockCard";
    /**
     * GET_CARD and GET_CARDS differ by one trailing letter in their values, so a prefix match on
     * "getCard" accepts both.
     */
    public static final String GET_CARD = "getCard";
    public static final String DELETE_CARD = "deleteCard";
    public static final String FUND_LOCK_AMOUNT = "fundLockAmount";
    public static final String UPDATE_CARD = "updateCard";
    public static final String CHECK_CARD_VALIDITY = "checkCardValidity";
    /**
     * Like UPDATE_ACCOUNT_DATA, CHECK_PHONE_NUMBER's value copies its constant name in capitals.
     */
    public static final String CHECK_PHONE_NUMBER = "CHECK_PHONE_NUMBER";


    public static final String GET_PROMO_CONTENT = "getPromoContent";
    public static final String GET_PROMO_TERMS = "getPromoTerms";
    public static final String GET_PROMO_AGREEMENTS = "getPromoAgreements";
    public static final String ACCEPT_AGREEMENTS = "acceptAgreements";
    public static final String EDIT_AGREEMENTS = "editAgreements";
    public static final String ACCEPT_AGREEMENTS_OPTIONALS = "acceptAgreementsOptionals";
    public static final String REFRESH_TOKEN = "refreshToken";
    public static final String REPORT = "report";
    public static final String GET_WALLET = "getWallet";
    public static final String PAYMENT_METHODS = "listPaymentMethod";
    public static final String ADD_PAYMENT_METHOD = "addPaymentMethod";
    public static final String DELETE_PAYMENT_METHOD = "deletePaymentMethod";
    public static final String UPDATE_PAYMENT_METHOD = "updatePaymentMethod";
    /**
     * These billing constants use a leading capital in their values, unlike the lower-camel
     * payment constants just above.
     */
    public static final String GET_BILLING_PROFILE_TYPES = "GetBillingProfileTypes";
    public static final String GET_VAT_CODE_VERIFICATION = "GetVatCodeVerification";
    public static final String GET_FISCAL_CODE_VERIFICATION = "GetFiscalCodeVerification";
    public static final String ADD_BILLING_PROFILE = "AddBillingProfile";
    public static final String DELETE_BILLING_PROFILE = "DeleteBillingProfile";
    public static final String ONE_SHOT_URL = "oneShotUrl";
    /**
     * The ONE_SHOT values all begin with "oneShot", so they share a common prefix with each other.
     */
    public static final String ONE_SHOT_START = "oneShotStart";
    public static final String ONE_SHOT_STOP = "oneShotStop";
    public static final String ONE_SHOT_AVAILABLE_METHODS = "oneShotAvailablemethods";
    public static final String ONE_SHOT_FUND_LOCK_AMOUNT = "oneShotFundLockAmount";
    public static final String SCANQRCODE = "scanqrcode";
    public static final String RESET_PWD = "resetPassword";
    public static final String GET_RFID_URL = "getRfidUrl";
    /**
     * From here the values are short lower-case words or snake_case, except CPO, whose value is
     * its name in capitals.
     */
    public static final String BILLING_ID = "billing_id";
    public static final String RESERVATION_GID = "reservation_gid";
    public static final String ACC = "acc";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CPO = "CPO";
}
