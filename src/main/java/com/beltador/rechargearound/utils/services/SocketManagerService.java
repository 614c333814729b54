/*
 * Keeps one shared charging session for the app and drives it. The selected charge point and
 * connector live in a SocketTransaction, whose listener is moved through RechargeStates. Start,
 * stop, proximity, reservation and status requests go out through ServiceTask, and their replies
 * come back to processFinish, which picks a branch by task name. Flow methods read and replace
 * currentSocket, so shared(context) must run first, and a session must be set before any state
 * method is called. After a successful start or stop, callSocketStatus begins a poll that loops
 * through processFinish, manageSocketStatus and continuePollingSocketStatus until the status
 * settles, the counter limit is reached where it is checked, or a status call fails. The object
 * also caches reservations, transactions, vouchers, vehicles and the card count for the UI, and
 * the checkFor methods refresh these caches.
 */
package com.beltador.rechargearound.utils.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.vision.barcode.Barcode;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.ConnectorList.ConnectorListResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.LocationDetail.LocationDetailResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.ListPaymentMethodsResponse;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.interfaces.Reservations.ReservationListResponse;
import com.beltador.rechargearound.interfaces.Reservations.ReservePalinaResponse;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusParams;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusResponse;
import com.beltador.rechargearound.interfaces.Start.RechargeStartResponse;
import com.beltador.rechargearound.interfaces.Transactions.List.TransactionsListData;
import com.beltador.rechargearound.interfaces.Transactions.List.TransactionsListResponse;
import com.beltador.rechargearound.interfaces.Vehicle.VehiclesResponse;
import com.beltador.rechargearound.interfaces.wallet.VoucherWalletResponse;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Coordinates;
import com.beltador.rechargearound.models.Evses;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.states.recharge.RechargeStateManagerListener;
import com.beltador.rechargearound.states.recharge.RechargeStates;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.ConnectionTypeList;
import com.beltador.rechargearound.utils.NetworkingUtils;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.Sockets;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.api.ServiceTask.AsyncResponse;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.LastSocketExecutionSingleton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Implements AsyncResponse so that actionService and callSocketStatus can hand this same object to
 * ServiceTask, and each such reply then arrives in processFinish under its task name. The list and
 * wallet loaders pass their own anonymous handlers or lambdas instead, so their replies go there
 * and not to processFinish.
 */
public class SocketManagerService implements ServiceTask.AsyncResponse {
    private static String TAG = "SOCKET MANAGEMENT";
    /**
     * The single object, created by shared(). Because the constructor is private, getters that
     * read instance fields see the same values as this object's own fields once shared has run.
     */
    private static SocketManagerService instance;
    /**
     * Held weakly, so context.get() can return null once the context is collected; every dialog,
     * loader and request below calls context.get() at the moment it runs. Several branches cast it
     * to MainActivity or test instanceof first, so the context given to the first shared call
     * decides whether those branches do anything.
     */
    private WeakReference<Context> context;    // inietta il contesto con shared
    /**
     * Receives the after-start and after-stop notifications. refreshAfterStartAction and
     * refreshAfterStopAction call it directly, so it must be registered through
     * setSocketManagementListener before a successful start or stop reply arrives.
     */
    private SocketManagementListener eventListener;

    /**
     * Replaced by addCurrentSocket, the link and QR lookups, setQrCodeResult and
     * startChargeFlowByScan, and cleared by resetCurrentStatus or by actionService when the
     * session lacks a palina or connector. Most flow methods call currentSocket.getListener()
     * without a null check, so the session and its listener must exist when they run.
     */
    private SocketTransaction currentSocket; // contiene il singolo punto di ricarica che l'utente ha selezionato
    /**
     * Parameters of the status poll. callSocketStatus rebuilds them when given true or false and
     * reuses them unchanged when given null, which is how every follow-up poll keeps the same
     * connector, provider and direction. manageSocketStatus stops at a reply that finds this null,
     * so resetCurrentSocketStatus ends a running poll.
     */
    private SocketStatusParams socketStatus;

    /**
     * Voucher object exposed through getVoucher and setVoucher; the start request sends
     * voucherString instead.
     */
    private Voucher voucher;
    /**
     * The six fields from here to billingID hold one start attempt. startChargeAction clears and
     * refills them, and startCharge sends them once the proximity check succeeds. lat, lng and acc
     * also let checkDistanceChargeEnabled reuse a position instead of asking for a new fix.
     */
    private String voucherString;
    private String cardToken;
    private Double lat;
    private Double lng;
    private Float acc;
    /**
     * Also written by startReserveProcess from the favorite billing profile and sent with
     * reservePalina and cancelReservation. startCharge treats a non-null value as enough to send
     * the start request even when the palina is not free.
     */
    private String billingID;
    /**
     * Copy of currentSocket taken when a one-shot stop is sent. The oneShotStop reply finds the
     * cache entry to remove through this copy's connector, so the match still holds if the session
     * is swapped while the request is in flight.
     */
    private SocketTransaction lastOneShotStoppingRechargeSocketTransaction;

    /**
     * Filled by checkForActiveReservations and searched by isReservedByMe and by the reservation
     * cancel request. shared() starts it empty and userLogout sets it to null.
     */
    private ArrayList<Reservation> activeReservations;
    /**
     * Filled by checkForHistoryReservations; getAllReservations appends it after the active list.
     */
    private ArrayList<Reservation> historyReservations;

    /**
     * Flat list built by checkForTransactions from the monthly groups. It stays null until the
     * first load and becomes null again after a failed one.
     */
    private ArrayList<Transaction> transactions;

    /**
     * Wallet cache from checkForVouchers: empty after shared() and null after userLogout.
     */
    private Voucher[] vouchers;
    /**
     * Number of payment items left after checkForCreditCards drops the types listed in
     * PaymentMethodsUtils.applePayValues; set to 0 after an error reply.
     */
    private int creditCardItemsNumber;

    /**
     * Cache from checkForVehicles: empty after shared() and null after userLogout.
     */
    private Vehicle[] vehicles;

    /**
     * When true, a locationDetailBySocket reply also stores the matched palina and connector in
     * currentSocket. setPalinaByQrCode sets it back to false.
     */
    private boolean isQrCodeScanOnlyDetails = false;
    /**
     * Read by isInfoUpdating and written by updatingDetail.
     */
    private boolean infoUpdating = false;

    /**
     * Set by setPalinaByQrCode. A 404 from locationDetailBySocket shows the invalid QR alert only
     * while this is true, and any non-200 reply to that task clears it.
     */
    private boolean isFromQrCode = false;
    /**
     * connectedCable and refreshAfterStopAction set this back to 0, so each start or stop poll
     * counts from zero.
     */
    private int refreshStatusSocket = 0;

    /**
     * Limit for refreshStatusSocket in the branches that check it. The counter grows by 1 per
     * poll, with polls 1000 ms apart, until it reaches 40; after that it grows by 5 per poll, with
     * polls 5000 ms apart, so it roughly counts seconds of waiting. Forty polls take 40 s to reach
     * 40, and 24 more take 120 s to reach 160; then the test 160 < 160 fails and the poll ends.
     * Request time is not counted.
     */
    private int pollingTotalDurationTime = 160;
    /**
     * Counter value at which continuePollingSocketStatus switches from the short interval with
     * step 1 to the long interval with step 5.
     */
    private int pollingFirstStepDurationTime = 40;
    /**
     * Delay in milliseconds before each early poll; connectedCable also waits this long before the
     * first poll.
     */
    private int pollingFirstStepTimeInterval = 1000;
    /**
     * Delay in milliseconds between polls once the counter has reached
     * pollingFirstStepDurationTime.
     */
    private int pollingSecondStepTimeInterval = 5000;

    /**
     * Clears the in-memory active reservations, vouchers and vehicles, then removes the sign-in,
     * voucher, payment-history filter and date-filter keys from the Preferences file. apply()
     * writes to disk in the background, but reads through the same SharedPreferences object see
     * the keys gone at once.
     */
    public void userLogout(Activity activity){
        setActiveReservations(null);
        vouchers = null;
        vehicles = null;

        SharedPreferences sharedPref = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("ACCOUNT_ERROR_MESSAGE_DISMISSED");
        editor.remove("usernameSignIn");
        editor.remove("passwordSignIn");
        editor.remove("vouchers");
        editor.remove("PAYMENT_HISTORY_FILTER_PAYMENT_STATUS");
        editor.remove("PAYMENT_HISTORY_FILTER_BILLING_PROFILES");
        editor.remove("PAYMENT_HISTORY_FILTER_VOUCHERS");
        editor.remove("START_DATE_FILTER_CACHE_KEY");
        editor.remove("END_DATE_FILTER_CACHE_KEY");
        editor.apply();
    }

    /**
     * Returns the voucher chosen by the last startChargeAction, or null when that attempt had none
     * or no attempt has been made.
     */
    public String getVoucherString(){
        return instance.voucherString;
    }

    /**
     * Returns the cached list itself, not a copy, so changes made by the caller show up in later
     * reads and in isReservedByMe.
     */
    public ArrayList<Reservation> getActiveReservations() {
        if (instance == null){
            return null;
        }
        return instance.activeReservations;
    }

    public ArrayList<Reservation> getHistoryReservations() {
        if (instance == null){
            return null;
        }
        return instance.historyReservations;
    }

    /**
     * Builds a new list with active reservations first and history after, so the caller may change
     * it without touching either cache. A null active list counts as empty.
     */
    public ArrayList<Reservation> getAllReservations() {
        if (instance == null){
            return null;
        }
        ArrayList<Reservation> allReservations = instance.activeReservations != null ? new ArrayList<>(instance.activeReservations) : new ArrayList<>();
        allReservations.addAll(instance.historyReservations);
        return allReservations;
    }

    public ArrayList<Transaction> getTransactions() {
        if (instance == null){
            return null;
        }
        return instance.transactions;
    }

    public Voucher[] getVouchers() {
        if (instance == null){
            return null;
        }
        return instance.vouchers;
    }

    public int getCreditCardItemsNumber() {
        if (instance == null){
            return 0;
        }
        return instance.creditCardItemsNumber;
    }

    public Vehicle[] getVehicles() {
        if (instance == null){
            return null;
        }
        return instance.vehicles;
    }

    /**
     * Stores the given list as is. Passing null, as userLogout does, makes getActiveReservations
     * return null and isReservedByMe return false.
     */
    public void setActiveReservations(ArrayList<Reservation> reservationsArray){
        if (instance != null){
            instance.activeReservations = reservationsArray;
        }
    }

    /**
     * Drops the session, so IsRecharging turns false. Flow methods that read currentSocket must
     * not run until a new session is set.
     */
    public void resetCurrentStatus(){
        currentSocket = null;
    }
    public SocketTransaction getCurrentSocket(){
        return currentSocket;
    }

    /**
     * Drops the poll parameters; a follow-up poll then stops at the null check in callSocketStatus
     * or manageSocketStatus.
     */
    public void resetCurrentSocketStatus(){
        socketStatus = null;
    }
    public SocketStatusParams getCurrentSocketStatus(){
        return socketStatus;
    }

    /**
     * Creates the single object on the first call and gives it empty reservation lists, empty
     * voucher and vehicle arrays and a zero card count. The context is stored only at that point
     * and later calls ignore their argument, so the first caller's context is the one every method
     * below uses. synchronized keeps two threads from creating two objects.
     */
    public static synchronized SocketManagerService shared(Context context) {
        if (instance == null) {
            instance = new SocketManagerService(context);
            instance.activeReservations = new ArrayList<>();
            instance.historyReservations = new ArrayList<>();
            instance.vouchers = new Voucher[0];
            instance.creditCardItemsNumber = 0;
            instance.vehicles = new Vehicle[0];
        }
        return instance;
    }

    private SocketManagerService(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * True whenever any session exists, including one made only to look up a charge point from a
     * QR code or a link, not just during a running charge.
     */
    public boolean IsRecharging() {
        return getCurrentSocket() != null;
    }

    public boolean isInfoUpdating() {
        return infoUpdating;
    }

    /**
     * Only a change to false is forwarded, telling FragmentManagerService to stop the price
     * loader; setting true just records the flag.
     */
    public void updatingDetail(boolean infoUpdating) {
        this.infoUpdating = infoUpdating;
        if (!infoUpdating){FragmentManagerService.shared(context.get()).setPriceComponentLoading(this.infoUpdating);}
    }

    public void setSocketManagementListener(SocketManagementListener listener) {
        this.eventListener = listener;
    }

    //flusso al click sulla palina
    public void addCurrentSocket(Palina palina, Connectors connector, RechargeStateManagerListener listener) {
        // Builds a fresh session for the chosen charge point, so any voucher or barcode stored on
        // the previous session is lost.
        currentSocket = new SocketTransaction(palina, connector, listener);
    }

    /**
     * Restores a session without running a flow. The listener goes to EMPTY_SHOW_WRAPPER on the
     * start side when isCharging is true and on the stop side otherwise.
     */
    public void initializeCurrentSocket(Palina palina, Connectors connector, RechargeStateManagerListener listener, boolean isCharging) {
        addCurrentSocket(palina, connector, listener);

        if (isCharging)
            currentSocket.getListener().switchStartRechargeState(RechargeStates.EMPTY_SHOW_WRAPPER);
        else
            currentSocket.getListener().switchStopRechargeState(RechargeStates.EMPTY_SHOW_WRAPPER);
    }

    //flusso da lista palline
    public void startChargeFlow(Palina palina, Connectors connector, RechargeStateManagerListener listener) {
        // Starts the charge dialog for a palina picked from a list. Palinas with vouchers enabled
        // enter USER_LOGGEDIN_CHARGE; the others enter USER_LOGGEDIN_CHARGE_NO_VOUCHER.
        addCurrentSocket(palina, connector, listener);

        if(currentSocket.getPalina().isVoucherEnabled()){
           currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_LOGGEDIN_CHARGE);
        }
        else{
            currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_LOGGEDIN_CHARGE_NO_VOUCHER);
        }
    }
    //flusso da lista palline
    public void startChargeFlowByScan(RechargeStateManagerListener listener) {
        // Session with a listener but no palina or connector. A palina scan in setQrCodeResult
        // later replaces it with a new session for the lookup.
        currentSocket = new SocketTransaction(listener);
        currentSocket.getListener().switchStartRechargeState(RechargeStates.START_BY_SCAN);
    }

    /**
     * Refuses to stop while the account has an active transaction on this connector in the
     * PREPARING state: it shows the alert and returns before the session is replaced. A match in
     * any other state is logged and the scan goes on, so a later PREPARING match still blocks the
     * stop. With no account, or when the check throws, the flow moves on to
     * CHECK_USER_LOGIN_FOR_STOP.
     */
    public void stopChargeFlow(Palina palina, Connectors connector, RechargeStateManagerListener listener) {
        try{
            Account account = MainActivity.account;
            if (account != null) {
                for (ActiveTransaction transaction : account.getActiveTransactionsList()) {
                    if (transaction == null) continue;

                    LocationsTransaction location = transaction.getLocation();
                    if (location == null) {
                        Log.d(TAG, "stopChargeFlow: looped active transaction location is null...skipping it!");
                        continue;
                    }

                    String connectorId = location.getConnectorId();
                    // Objects.equals lets a null connector id on either side compare without
                    // throwing; two nulls count as a match.
                    if (!Objects.equals(connectorId, connector.getId())) {
                        Log.d(TAG, "stopChargeFlow: looped active transaction connector id is different from current connector id...skipping it!");
                        continue;
                    }

                    Log.d(TAG, "stopChargeFlow: Found a match between the current connector id and the ones from activeTransaction! Checking the status...");
                    String status = transaction.getStatus();
                    // Compares enum values rather than strings, so any spelling that
                    // convertStringToEnum maps to PREPARING is caught.
                    if (Objects.equals(ActiveTransactionStatusEnum.convertStringToEnum(status), ActiveTransactionStatusEnum.PREPARING)) {
                        Log.d(TAG, "stopChargeFlow: Found an active transaction in 'PREPARING' status! Showing the alert...");
                        Common.showCannotStopRecharge(context.get(), transaction);
                        return;
                    } else {
                        Log.d(TAG, "stopChargeFlow: The matched active transaction is NOT in 'PREPARING' status, continuing with the stop charge flow...");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "stopChargeFlow: ", e);
        }

        // Reached only when no PREPARING transaction blocked the stop; the new session carries the
        // listener that runs the stop states.
        addCurrentSocket(palina, connector, listener);
        currentSocket.getListener().switchStopRechargeState(RechargeStates.CHECK_USER_LOGIN_FOR_STOP);
    }

    public void stopOneShotChargeFlow(Palina palina, Connectors connector, RechargeStateManagerListener listener) {
        // One-shot stops skip the login and PREPARING checks of stopChargeFlow and go straight to
        // STOP_ONE_SHOT_RECHARGE.
        addCurrentSocket(palina, connector, listener);
        currentSocket.getListener().switchStopRechargeState(RechargeStates.STOP_ONE_SHOT_RECHARGE);
    }

    //da qrcode palina
    public void setPalinaByQrCode(MainActivity mainActivity){
        // Marks the lookup as coming from a QR scan so that a 404 shows the invalid QR alert. The
        // session must already hold the scanned code, which setQrCodeResult sets before calling
        // this.
        isFromQrCode = true;
        isQrCodeScanOnlyDetails = false;
        NavService.shared(context.get()).navigateBack();
        Loader.Show(context.get());
        mainActivity.handleInterceptedLinkParsing(currentSocket.getPalinaQrCode(),true,true);
    }

    //da qrcode socket
    public void setPalinaBySocketId(String socketId, Consumer<Palina> consumerDeepLink, PalinaNotFoundListener palinaNotFoundListener){
        // Looks up a charge point by socket id. The provider parameter is "0" when the id starts
        // with IT*REV in any letter case, and "2" otherwise. For example, an id beginning it*rev
        // becomes IT*REV after toUpperCase and gets "0". The id itself is sent as evses_id.
        List<Pair> params = new ArrayList<>();

        Pair p1 = new Pair();
        p1.setKey("provider");
        p1.setValue(socketId.toUpperCase().startsWith("IT*REV")?"0":"2");
        params.add(p1);
        Pair p2 = new Pair();
        p2.setKey("evses_id");
        p2.setValue(socketId);
        params.add(p2);

        // Placeholder session with no listener, holding the code that
        // manageResponseDetailForDeepLinking matches connector names against. Start or stop state
        // calls need a session with a listener, set later.
        currentSocket = new SocketTransaction(null);
        currentSocket.setPalinaQrCode(socketId);
        // The reply goes to this lambda rather than processFinish, and the loader is hidden before
        // the matching step. executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run
        // alongside other ServiceTask work instead of waiting in the serial queue that execute()
        // uses.
        new ServiceTask((Object result, String taskName, int statusCode) -> {
            Loader.Hide(context.get());
            manageResponseDetailForDeepLinking(result,statusCode,consumerDeepLink, palinaNotFoundListener);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.get(), "locationDetailBySocket", params);
    }

    //da web link
    public void setPalinaByLocationId(String locationId, Consumer<Palina> consumerDeepLink){
        // Looks up a charge point from a web link id. The provider is "0" when UUID.fromString
        // accepts the id and "2" when it throws IllegalArgumentException, so an id such as 123
        // gets "2". No not-found listener is passed here, so a location whose connector does not
        // match still reaches the consumer.
        List<Pair> params = new ArrayList<>();

        Pair p1 = new Pair();
        p1.setKey("provider");
        try{
            UUID.fromString(locationId); //location IDs are in UUID format
            p1.setValue("0");
        }catch(IllegalArgumentException ex){
            p1.setValue("2");
        }
        params.add(p1);
        Pair locationIdPair = new Pair();
        locationIdPair.setKey("evses_id");
        locationIdPair.setValue(locationId);
        params.add(locationIdPair);

        // Same placeholder session as the socket path; the link id becomes the code that connector
        // names are matched against.
        currentSocket = new SocketTransaction(null);
        currentSocket.setPalinaQrCode(locationId);
        new ServiceTask((Object result, String taskName, int statusCode) -> {
            Loader.Hide(context.get());
            manageResponseDetailForDeepLinking(result,statusCode,consumerDeepLink,null);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context.get(), "locationDetail", params);
    }

    /**
     * Turns a location detail reply into a Palina and picks the connector for the session. On 200
     * it first takes every connector whose name starts with the stored code, ignoring case, so the
     * last match wins. Failing that, it takes the connector only when the location has exactly one
     * evse with exactly one connector. A 404 hands null to the consumer, and any other status or a
     * parse exception shows the communication alert.
     */
    private void manageResponseDetailForDeepLinking(Object result, int statusCode, Consumer<Palina> consumerDeepLink, PalinaNotFoundListener palinaNotFoundListener){
            if (statusCode == 200) {
                LocationDetailResponse response = (LocationDetailResponse) result;
                try {
                    Palina newPalina = new Palina();
                    newPalina.updatePalina(response.getData(), 0,true);
                    for (Evses evses : response.getData().getEvses()) {
                        for (Connectors connectors : evses.getConnectors()) {
                            // Prefix test after upper-casing both sides: code AB1 matches the
                            // connector names ab1 and AB1-2 but not XAB1.
                            if (connectors.getName().toUpperCase().startsWith(currentSocket.getPalinaQrCode().toUpperCase())) {
                                currentSocket.setPalina(newPalina);
                                currentSocket.setConnector(connectors);
                            }
                        }
                    }
                    // Fallback for a location with a single connector whose name does not carry
                    // the code. With several evses or connectors nothing is picked, so the code
                    // must then match a name.
                    if (currentSocket.getPalina() == null){
                        Evses[] evsesArray = response.getData().getEvses();
                        if (evsesArray != null && evsesArray.length == 1) { // check if there is only one and avoids unwanted assignment when there are more than one
                            Connectors[] connectorsArray = evsesArray[0].getConnectors();
                            if (connectorsArray != null && connectorsArray.length == 1) { // check if there is only one and avoids unwanted assignment when there are more than one
                                Connectors connectors = connectorsArray[0];
                                currentSocket.setPalina(newPalina);
                                currentSocket.setConnector(connectors);
                            }
                        }
                    }

                    // When no connector was found, a not-found listener ends the handling here.
                    // Without a listener the method goes on and still offers the new palina to the
                    // consumer, but MainActivity's current palina is left unchanged.
                    if (currentSocket.getPalina() == null){
                        if (palinaNotFoundListener != null){
                            palinaNotFoundListener.onPalinaNotFound();
                            return;
                        }
                    }else{
                        // The cast fails when the stored context is not a MainActivity; the error
                        // is logged and the consumer below is still called.
                        try {
                            ((MainActivity)context.get()).setCurrentPalina(newPalina);
                        } catch (Exception e) {
                            Log.e(TAG, "manageResponseDetailForDeepLinking: ",e );
                        }
                    }

                    // The consumer gets the palina only when the reply filled its identifier;
                    // otherwise it is not called.
                    if (newPalina.getIdentifier() != null){
                        if (consumerDeepLink != null){
                            consumerDeepLink.accept(newPalina);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "manageResponseDetailForDeepLinking: ",e );
                    AlertUtils.ShowDialog(context.get(), R.string.alert_message_service_comunication_wrong);
                }
            }else if(statusCode == 404){
                // A 404 is passed on as null so the caller can report an unknown charge point
                // itself.
                if (consumerDeepLink != null){
                    consumerDeepLink.accept(null);
                }
            }else{
                AlertUtils.ShowDialog(context.get(), R.string.alert_message_service_comunication_wrong);
            }
    }

    public void switchToOneShotReviewRequest(){
        currentSocket.getListener().switchStartRechargeState(RechargeStates.REVIEW_ONE_SHOT);
    }

    public void switchToLoginRequest(){
        currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_NOT_LOGGEDIN);
    }

    public void startChargeFlow() {
        // Restarts the recharge state manager in START mode with the session's palina and
        // connector, which must both be set, after going back one screen through NavService.
        NavService.shared(context.get()).navigateBack();
        RechargeStateManager.Init(context.get(), currentSocket.getPalina(), currentSocket.getConnector(), RechargeStateManager.PROCESS.START);
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public void startChargeAction(String voucherString, String cardToken, Double lat, Double lng, Float acc, String billingID) {
        // If palina or connector is missing the flow ends straight away; otherwise the login check
        // state is entered once this attempt's values are stored.
        if(currentSocket.getPalina() == null || currentSocket.getConnector() == null){
            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
        }
        else{
            // The previous attempt's values are cleared first, so an argument left null this time
            // cannot reuse a card, position or billing id from an earlier start.
            this.voucherString = null;
            this.cardToken = null;
            this.lat = null;
            this.lng = null;
            this.acc = null;
            this.billingID = null;

            // Voucher rule: a non-empty argument is stored on the session and used. A null
            // argument falls back to a non-empty voucher already on the session. An empty string
            // disables the voucher even if the session holds one; for example, "" with a session
            // voucher V leaves voucherString null.
            if (voucherString != null && !voucherString.equals("")) {
                currentSocket.setVoucher(voucherString);
                this.voucherString = currentSocket.getVoucher();
            }
            else if (voucherString == null && currentSocket.getVoucher() != null && !currentSocket.getVoucher().equals("")) {
                this.voucherString = currentSocket.getVoucher();
            }

            this.cardToken = cardToken;
            this.lat = lat;
            this.lng = lng;
            this.acc = acc;
            this.billingID = billingID;
            // Only the login check runs now; the proximity check runs next, and startCharge sends
            // these stored values after it.
            currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_USER_LOGIN_FOR_CHARGE);
        }
    }

    private void startCharge(){
        // Runs after the proximity reply reports DRIVER_CAN_CHARGE. The request goes out only for
        // a free palina or when a billing id was given. Otherwise the flow asks for a payment
        // choice and hides the loaders the proximity branch left showing.
        boolean isFreeRecharge = currentSocket.getPalina().ismFreeCharge();
        // True whenever billingID is set; the voucher string plays no part in this decision.
        boolean isVoucherEnabled = billingID != null;
        if (isFreeRecharge || isVoucherEnabled){
            // isBeltador may rewrite the palina's provider id before the status poll reads it. The
            // roaming start is sent without the voucher.
            if (isBeltador()) {
                actionService("start", currentSocket, voucherString, cardToken, lat, lng, acc, billingID); // beltador
            }else{
                actionService("roamingstart", currentSocket, null, cardToken, lat, lng, acc, billingID); // roaming
            }
        }else{
            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_SELECTION_REQUIRED);
            Loader.hideAllLoaders(context.get());
        }
    }

    /**
     * Sends the voucher check with the caller's handler and context, so the reply goes to
     * responseService and not to processFinish. execute() queues it on AsyncTask's serial
     * executor.
     */
    public void checkVoucherAction(ServiceTask.AsyncResponse responseService, Context context, List<Pair> params) {
        Log.d(TAG, "CHECK VOUCHER");
        new ServiceTask(responseService).execute(context, "check_voucher", params);
    }

    public void stopOneShotChargeAction() {
        // Snapshot for the oneShotStop reply, taken before any location request so it refers to
        // the session that asked for the stop.
        lastOneShotStoppingRechargeSocketTransaction = currentSocket;
        // When the check_position_enabled resource reads false, the palina's own coordinates are
        // sent; otherwise one location fix is requested and the stop waits for it. Accuracy is
        // sent as 5 in both cases.
        if (context.get().getString(R.string.check_position_enabled).equals("false")) {
            actionService("oneShotStop", currentSocket, null, null, currentSocket.getPalina().getLatitude(), currentSocket.getPalina().getLongitude(), 5f, null);
        } else {
            SingleLocationProvider.requestSingleUpdate(context.get(), location -> {
                actionService("oneShotStop", currentSocket, null, null, location.latitude, location.longitude, 5f, null);
            });
        }
    }

    public void executeStopChargeAction(boolean isOneShot) {
        // Picks the stop state that leads to the one-shot stop request or to the account stop
        // request.
        if (isOneShot) {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.EXECUTE_STOP_ONE_SHOT_RECHARGE);
        } else {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.EXECUTE_STOP_RECHARGE);
        }
    }

    public void stopChargeAction(){
        // Clears the cached location before the stop, which the one-shot path does not do. The
        // rest mirrors stopOneShotChargeAction, using the task name stop and taking no snapshot.
        SingleLocationProvider.resetCachedLocation();
        if (context.get().getString(R.string.check_position_enabled).equals("false")) {
            actionService("stop", currentSocket, null, null, currentSocket.getPalina().getLatitude(), currentSocket.getPalina().getLongitude(), 5f ,null);
        } else {
            SingleLocationProvider.requestSingleUpdate(context.get(), location -> {
                actionService("stop", currentSocket, null, null, location.latitude, location.longitude, 5f, null);
            });
        }
    }

    public void reservePalina(Double lat, Double lng, Float acc){
        // Goes through the general branch of actionService. That branch adds cn_name and any
        // matching transaction code, adds the position only when lat, lng and acc are all set, and
        // adds billing_id when it is set.
        actionService("reservePalina", currentSocket, null, null, lat, lng, acc, billingID);
    }

    public void cancelReservation(){
        // Sends only the reservation id found for the session's connector. When there is no such
        // reservation, actionService hides the loader and sends nothing.
        actionService("deletePalinaReservation", currentSocket, null, null, null, null, null, billingID);
    }

    /**
     * On 200, stores the active list and tells the callback. The callback runs before
     * MainActivity.manageActiveReservations and the badge update, and the badge shows the list
     * size on 200 or 0 on any other status. The raw response goes to manageActiveReservations
     * whatever the status.
     */
    public void checkForActiveReservations(ActiveReservationsCallback callback) {
        new ServiceTask((Object response, String taskName, int statusCode) -> {
            boolean success = false;
            int s = 0;
            if (statusCode == 200){
                ReservationListResponse activeReservation = (ReservationListResponse) response;
                s = activeReservation.getData().size();
                instance.activeReservations = activeReservation.getData();
                success = true;
                callback.onActiveReservationsLoaded(success);
            }else{
                callback.onActiveReservationsLoaded(success);
            }
            MainActivity.manageActiveReservations(response);
            NavService.shared(context.get()).setNavReservationsBadge(s);
        }).execute(context.get(), "listActiveReservations", null);
    }

    /**
     * On 200, stores the history list and reports success; on any other status the previous list
     * is kept and failure is reported.
     */
    public void checkForHistoryReservations(HistoryReservationsCallback callback) {
        new ServiceTask((Object response, String taskName, int statusCode) -> {
            boolean success = false;
            if (statusCode == 200){
                ReservationListResponse historyReservation = (ReservationListResponse) response;
                instance.historyReservations = historyReservation.getData();
                success = true;
                callback.onHistoryReservationsLoaded(success);
            }else{
                callback.onHistoryReservationsLoaded(success);
            }
        }).execute(context.get(), "listHistoryReservations", null);
    }

    /**
     * Loads the active list, then the history list, one after the other, and reports true to the
     * callback whatever either load returned.
     */
    public void checkForAllReservations(AllReservationsCallback callback) {
        checkForActiveReservations((success1) -> {
            checkForHistoryReservations((success2) -> {
                callback.onAllReservationsLoaded(true);
            });
        });
    }

    /**
     * On 200, rebuilds transactions by appending each month's array in reply order and passes the
     * new list. Any other status sets the cache to null and passes null.
     */
    public void checkForTransactions(TransactionsCallback callback) {
        new ServiceTask((Object response, String taskName, int statusCode) -> {
            if (statusCode == 200){
                TransactionsListResponse transactionsList = (TransactionsListResponse) response;
                TransactionsListData data = transactionsList.getData();
                transactions = new ArrayList<>();
                for (TransactionsListData.TransactionPerMonth transactionPerMonth : data.getTransaction_per_month()){
                    Collections.addAll(transactions,transactionPerMonth.getTransactions());
                }

                callback.onTransactionsLoaded(transactions);
            }
            else{
                transactions = null;
                callback.onTransactionsLoaded(null);
            }
        }).execute(context.get(), "transactionsList", null);
    }

    /**
     * The callback runs only for a voucher list or a BaseResponseBeltador error; any other answer
     * leaves it uncalled. On error the stored vouchers are kept and the callback runs before the
     * dialog.
     */
    public void checkForVouchers(VouchersCallback callback) {
        new ServiceTask(new AsyncResponse() {
            @Override
            public void processFinish(Object response, String taskName, int statusCode) {
                // The loader is hidden on every reply, before the result is inspected.
                Loader.Hide(context.get());
                boolean success = false;
                if (statusCode == 200 && response instanceof VoucherWalletResponse){
                        VoucherWalletResponse vouchersWrapper = (VoucherWalletResponse) response;
                        Voucher[] vouchers = vouchersWrapper.getData();
                        instance.vouchers = vouchers;
                        success = true;
                        callback.onVouchersLoaded(success);
                }
                else if (response instanceof BaseResponseBeltador) {
                    callback.onVouchersLoaded(success);
                    BaseResponseBeltador result = (BaseResponseBeltador) response;
                    AlertUtils.ShowDialog(context.get(), result.getReason());
                }
            }
        }).execute(context.get(), "getWallet", null);
    }

    /**
     * Asks which vouchers apply to the charge point passed as cn_name and hands them straight to
     * the callback without caching them. An error reply passes null and then shows the reason.
     */
    public void checkForVouchersPalina(String palinaId, VouchersPalinaCallback callback) {
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("cn_name", palinaId));
        new ServiceTask(new AsyncResponse() {
            @Override
            public void processFinish(Object response, String taskName, int statusCode) {
                Loader.Hide(context.get());
                if (statusCode == 200 && response instanceof VoucherWalletResponse){
                    VoucherWalletResponse voucherWalletResponse = (VoucherWalletResponse) response;
                    Voucher[] vouchers = voucherWalletResponse.getData();
                    callback.onVouchersLoaded(vouchers);
                }
                else if (response instanceof BaseResponseBeltador) {
                    callback.onVouchersLoaded(null);
                    BaseResponseBeltador result = (BaseResponseBeltador) response;
                    AlertUtils.ShowDialog(context.get(), result.getReason());
                }
            }
        }).execute(context.get(), "voucherAppliable", params);
    }

    public void checkForCreditCards(CreditCardsCallback callback) {
        new ServiceTask(new AsyncResponse() {
            @Override
            public void processFinish(Object response, String taskName, int statusCode) {
                Loader.Hide(context.get());
                if (statusCode == 200 && response instanceof ListPaymentMethodsResponse){
                    ListPaymentMethodsResponse listPaymentMethodsResponse = (ListPaymentMethodsResponse) response;
                    ArrayList<CreditCardItem> creditCardItemsList = listPaymentMethodsResponse.getData();
                    // A null item list counts as zero items.
                    if (creditCardItemsList != null) {
                        ArrayList<CreditCardItem> creditCardItemsListFiltered = new ArrayList<>();
                        for (CreditCardItem cardItem : creditCardItemsList) {
                            // Each item's type detail is upper-cased and looked up in
                            // applePayValues, and matching items are left out of the count. With
                            // three items of which one matches, the cache and the callback both
                            // get 2.
                            String type = PaymentMethodsUtils.toSafeUpperCase(cardItem.getType().detail);
                            boolean isApplePay = PaymentMethodsUtils.applePayValues.contains(type);
                            if (!isApplePay) {
                                creditCardItemsListFiltered.add(cardItem);
                            }
                        }
                        SocketManagerService.this.creditCardItemsNumber = creditCardItemsListFiltered.size();
                        callback.onCreditCardsLoaded(creditCardItemsListFiltered.size());
                    } else {
                        SocketManagerService.this.creditCardItemsNumber = 0;
                        callback.onCreditCardsLoaded(0);
                    }
                }
                else if (response instanceof BaseResponseBeltador) {
                    // An error reply resets the count to 0 before the dialog. Replies of any other
                    // type leave both the count and the callback untouched.
                    SocketManagerService.this.creditCardItemsNumber = 0;
                    callback.onCreditCardsLoaded(0);
                    BaseResponseBeltador result = (BaseResponseBeltador) response;
                    AlertUtils.ShowDialog(context.get(), result.getReason());
                }
            }
        }).execute(context.get(), "payments_items", null);
    }

    public void checkForVehicles(VehiclesCallback callback) {
        // This loader shows the loader itself before the request; on failure the callback runs
        // before the error dialog.
        Loader.Show(context.get());
        new ServiceTask(new AsyncResponse() {
            @Override
            public void processFinish(Object response, String taskName, int statusCode) {
                Loader.Hide(context.get());
                boolean success = false;
                if (statusCode == 200 && response instanceof VehiclesResponse){
                    VehiclesResponse vehiclesResponse = (VehiclesResponse) response;
                    Vehicle[] vehicles = vehiclesResponse.getData();
                    instance.vehicles = vehicles;
                    success = true;
                    callback.onVehiclesLoaded(success);
                }
                else if (response instanceof BaseResponseBeltador) {
                    callback.onVehiclesLoaded(success);
                    BaseResponseBeltador result = (BaseResponseBeltador) response;
                    AlertUtils.ShowDialog(context.get(), result.getReason());
                }
            }
        }).execute(context.get(), "getVehicles", null);
    }

    /**
     * Builds the request for one action and sends it with this object as handler, so the reply
     * lands in processFinish under the same name. The switch only picks the waiting text, and
     * start, proximity and roaming start get an empty one. Parameters depend on the task:
     * oneShotStop sends a transaction code from the one-shot cache, deletePalinaReservation a
     * reservation id, and every other task the connector name plus an optional code, voucher,
     * card, position and billing id.
     */
    private void actionService(String core, SocketTransaction socketTransaction, String voucherString, String cardToken, Double lat, Double lng, Float acc, String billingID) {

        String message = "";

        switch (core){
            case "reservePalina"://reserving palina
                message = context.get().getString(R.string.popup_waiting_reserve_message);
                break;
            case "oneShotStop":
            case "stop": //stop recharge
                message = context.get().getString(R.string.popup_waiting_stop_charge);
                break;
            case "deletePalinaReservation": //cancel reserving palina
                message = context.get().getString(R.string.popup_waiting_cancel_reserve_message);
                break;
            default:
                break;
        }

        Log.d(TAG, "SHOW MESSAGE SPINNER");
        Loader.Show(context.get(),message);

        if(socketTransaction != null && socketTransaction.getConnector() != null && socketTransaction.getPalina() != null){
            List<Pair> params = new ArrayList<>();
            List<Param> paramsPaymentMethod = new ArrayList<>();
            // Filled only by the one-shot branch; it stays null when no cache entry matches the
            // connector.
            String oneShotTransactionCode = null;
            if (Objects.equals(core, "oneShotStop")){
                if (MainActivity.oneShotCacheDataListWrapper != null){
                    // Takes the first cache entry whose socket id equals the connector id; its
                    // transaction code becomes the only parameter.
                    for (OneShotCacheData oneShotCacheData : MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
                        if (oneShotCacheData == null){
                            Log.d(TAG, "actionService: looped one shot cache data is null...skipping it!");
                            continue;
                        }
                        Connectors currentConnector = socketTransaction.getConnector();
                        if (currentConnector == null) {
                            Log.d(TAG, "actionService: current socket connector is null...skipping it!");
                            continue;
                        }
                        String connectorIdFromOneShotCacheData = oneShotCacheData.getSocketId();
                        if (!Objects.equals(connectorIdFromOneShotCacheData, currentConnector.getId())) {
                            continue;
                        }
                        oneShotTransactionCode = String.valueOf(oneShotCacheData.getTransactionCode());
                        break;
                    }
                }

                // Without a match the Param list stays empty, so the empty Pair list is sent
                // instead and the stop goes out with no parameters.
                if (oneShotTransactionCode != null){
                    Param p3 = new Param();
                    p3.setKey("transaction_code");
                    p3.setValue(oneShotTransactionCode);
                    paramsPaymentMethod.add(p3);
                }
            }
            else if (core.equalsIgnoreCase("deletePalinaReservation")){
                // Reads the same cached active list through shared; the first reservation on this
                // connector supplies the id.
                ArrayList<Reservation> activeReservations = SocketManagerService.shared(context.get()).getActiveReservations();
                String reservationGid = null;
                for (Reservation reservation : activeReservations){
                    // Cycle the reservations and check whether the connector of the current socket is the same of the one reserved for the looped reservation
                    if (Objects.equals(reservation.getConnectorInfo().getId(),socketTransaction.getConnector().getId())){
                        reservationGid = reservation.getReservationGid();
                        break;
                    }
                }

                // Handle the case in which this function is called on a connector that is not reserved (just in case: safeguard)
                if (reservationGid == null){
                    Loader.Hide(context.get());
                    return;
                }

                Pair p1 = new Pair();
                p1.setKey("reservation_gid");
                p1.setValue(reservationGid);
                params.add(p1);
            }
            else if (!core.equalsIgnoreCase("listActiveReservations")) {
                Log.d(TAG, "actionService: " + socketTransaction.getConnector());
                String transactionCode = null;
                if ( MainActivity.account != null) {
                    for (ActiveTransaction transaction : MainActivity.account.getActiveTransactionsList()) {
                        if (transaction == null) continue;

                        LocationsTransaction location = transaction.getLocation();
                        if (location == null) {
                            Log.d(TAG, "actionService: looped active transaction location is null...skipping it!");
                            continue;
                        }

                        Connectors currentConnector = socketTransaction.getConnector();
                        if (currentConnector == null) {
                            Log.d(TAG, "actionService: current connector is null...skipping it!");
                            continue;
                        }
                        String connectorIdFromLocation = location.getConnectorId();
                        if (!Objects.equals(connectorIdFromLocation, currentConnector.getId())) {
                            Log.d(TAG, "actionService: looped active transaction connector id is different from current connector id...skipping it!");
                            continue;
                        }
                        Long code = transaction.getCode();
                        if (code == null) {
                            Log.e(TAG, "actionService: Found a match between the current connector id and the ones from activeTransaction but the active transaction code is null! Aborting the handling!");
                            break;
                        }
                        transactionCode = code.toString();
                    }
                }
                if (transactionCode != null){
                    Pair p1 = new Pair();
                    p1.setKey("transaction_code");
                    p1.setValue(transactionCode);
                    params.add(p1);
                }

                // The connector name is sent on every request from this branch, even when no other
                // parameter is.
                Pair p2 = new Pair();
                p2.setKey("cn_name");
                p2.setValue(socketTransaction.getConnector().getName());
                params.add(p2);

                if(voucherString != null){
                    Pair p3 = new Pair();
                    p3.setKey("voucher");
                    p3.setValue(voucherString);
                    params.add(p3);
                }
                if(cardToken != null){
                    Pair p4 = new Pair();
                    p4.setKey("cardToken");
                    p4.setValue(cardToken);
                    params.add(p4);
                }
                // The position parameters go together: if acc is null, lat and lng are dropped
                // too. A call with lat 45.1, lng 9.2 and acc 5 sends the strings 45.1, 9.2 and
                // 5.0.
                if(lat != null && lng != null && acc != null){
                    Pair p5 = new Pair();
                    p5.setKey("lat");
                    p5.setValue(Double.toString(lat));
                    params.add(p5);
                    Pair p6 = new Pair();
                    p6.setKey("lng");
                    p6.setValue(Double.toString(lng));
                    params.add(p6);
                    Pair p7 = new Pair();
                    p7.setKey("acc");
                    p7.setValue(Float.toString(acc));
                    params.add(p7);
                }
                if(billingID != null){
                    Pair p8 = new Pair();
                    p8.setKey("billing_id");
                    p8.setValue(billingID);
                    params.add(p8);
                }
            }
            // The Param list is used only when it has an entry, which happens only for a one-shot
            // stop with a cached code; every other case sends the Pair list.
            new ServiceTask(this).execute(context.get(), core, !paramsPaymentMethod.isEmpty() ? paramsPaymentMethod : params);
        }
        else {
            // Without a usable session nothing is sent: the loader shown above is hidden and the
            // session dropped, so IsRecharging turns false.
            Loader.Hide(context.get());
            resetCurrentStatus();
        }
    }

    /**
     * Asks MainActivity to reload the detail of the session's palina by provider id and palina id.
     * Nothing happens when there is no session or no palina.
     */
    public void updatePalinaDetail() {
        if (currentSocket != null && currentSocket.getPalina() != null)
            ((MainActivity)context.get()).updatePalinaDetail(currentSocket.getPalina().getmProviderId(), currentSocket.getPalina().getmId());
    }

    public void checkDistanceReserveEnabled() {
        // When the check_reserving_position_enabled resource reads false, reservation is allowed
        // at any distance. Otherwise SocketTransaction.canReserve chooses between CAN_RESERVE and
        // TOO_DISTANT_FOR_RESERVE.
        if (context.get().getResources().getString(R.string.check_reserving_position_enabled).equals("false")) {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.CAN_RESERVE);
        } else {
            currentSocket.getListener().switchStartRechargeState(currentSocket.canReserve() ? RechargeStates.CAN_RESERVE : RechargeStates.TOO_DISTANT_FOR_RESERVE);
        }
    }

    public boolean checkDistanceReserveEnabledForStartCharge() {
        // Uses the same resource switch as checkDistanceReserveEnabled, but measures the distance
        // here. max_distance_for_reserve is parsed as whole meters, so a value with a decimal
        // point throws NumberFormatException.
        if (context.get().getResources().getString(R.string.check_reserving_position_enabled).equals("false")) {
            return true;
        } else
        {
            int max_reserve_distance = Integer.valueOf(context.get().getResources().getString(R.string.max_distance_for_reserve));
            return isInsideMaxDistance(currentSocket.getPalina(), max_reserve_distance);
        }
    }

    /**
     * Both ids must match the same reservation: the connector id exactly, and the location id
     * ignoring case. A null cached list gives false.
     */
    public boolean isReservedByMe(String palinaId, String connectorId) {

            ArrayList<Reservation> reservationList = getActiveReservations();
            if (reservationList != null) {
                for (Reservation res : reservationList) {
                if (res.getLocationInfo().getConnectorId().equals(connectorId) && res.getLocationInfo().getLocationId().equalsIgnoreCase(palinaId)) {

                    return true;
                }

            }
        }
        return false;
    }

    public boolean isReservable() {
        // False when the session has no palina; otherwise the palina's own reservable flag
        // decides.
        if (currentSocket.getPalina() != null) {
            return currentSocket.getPalina().isReservable();
        }
        return false;
    }

    /**
     * Provider 2, or a connector name not starting with IT*REV, means roaming. As a side effect
     * the palina's provider id is then set to 2, which callSocketStatus later sends. A null
     * connector name with another provider counts as beltador.
     */
    public boolean isBeltador() {
        if(currentSocket.getPalina().getmProviderId() == Palina.HBJ_PROVIDERID || (currentSocket.getConnector().getName() != null && !currentSocket.getConnector().getName().toUpperCase().startsWith("IT*REV"))) {
            Palina palina = currentSocket.getPalina();
            palina.setmProviderId(Palina.HBJ_PROVIDERID);
            currentSocket.setPalina(palina);
            return false;
        }
        return true;
    }

    public void checkReserveEnabled() {
        // Reservable palinas go on to the distance check; the others end in CANT_RESERVE.
        if (isReservable()) {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_RESERVE_DISTANCE);
        } else {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.CANT_RESERVE);
        }
    }

    public void checkDistanceChargeEnabled() {
        // Picks the position for the proximity request from three sources, in order. First, the
        // palina's own coordinates with the fake_acc resource, when position checks are off. Next,
        // the lat, lng and acc stored by startChargeAction, when all three are set. Last, a single
        // fresh fix, sent with its own accuracy. The loader shown here stays up until the
        // proximity reply decides what comes next.
        Loader.Show(context.get(), "");
        if (context.get().getResources().getString(R.string.check_position_enabled).equals("false")) {
            double lat = shared(context.get()).getCurrentSocket().getPalina().getLatitude();
            double lng = shared(context.get()).getCurrentSocket().getPalina().getLongitude();
            float acc = Float.parseFloat(context.get().getString(R.string.fake_acc));
            actionService("proximity", currentSocket, null, null, lat,  lng, acc, null);
        } else if (lat != null && lng != null && acc != null) {
            actionService("proximity", currentSocket, null, null, lat,  lng, acc, null);
        } else {
            SingleLocationProvider.requestSingleUpdate(context.get(), location -> {
                actionService("proximity", currentSocket, null, null, location.latitude,  location.longitude, location.accuracy, null);
            });
        }
    }

    public void checkDistanceStopEnabled() {
        if (context.get().getResources().getString(R.string.check_position_enabled).equals("false")) {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.STOP_RECHARGE);
        } else {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.STOP_RECHARGE);
        }
    }

    /**
     * Returns true only when the device position is known and strictly closer than maxMeters.
     * Location.distanceBetween writes the distance in meters into the first array slot. With a
     * limit of 250, a distance of 249.9 passes and exactly 250 fails.
     */
    private boolean isInsideMaxDistance(Palina p, int maxMeters) {
        Coordinates c = new Coordinates();
        c.setLatitude(p.getmPosition().latitude);
        c.setLongitude(p.getmPosition().longitude);

        float[] distance = new float[1];
        if (MainActivity.selfLocation != null) {
            Location.distanceBetween(MainActivity.selfLocation.getLatitude(), MainActivity.selfLocation.getLongitude(), c.getLatitude(), c.getLongitude(), distance);

            double distanceInMeters = distance[0];

            if (distanceInMeters < maxMeters) {
                return true;
            }
        }

        return false;
    }

    /**
     * Routes each login check to its next state. With an account, the charge check goes to the
     * distance check, reserve goes to USER_LOGGEDIN_RESERVE and stop goes to USER_LOGGEDIN_STOP.
     * Without one, stop goes to USER_NOT_LOGGEDIN, charge offers the one-shot request when the
     * connector allows it, and reserve goes to USER_NOT_LOGGEDIN_FOR_RESERVE. Any other state
     * leaves the listener untouched.
     */
    public void checkIfLoggedIn(final RechargeStates fromState) {
        if(MainActivity.account != null){
            if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_CHARGE) {
                currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_CHARGE_DISTANCE);
            } else if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_RESERVE) {
                currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_LOGGEDIN_RESERVE);
            } else if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_STOP) {
                currentSocket.getListener().switchStopRechargeState(RechargeStates.USER_LOGGEDIN_STOP);
            }
        }else {
            if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_STOP) {
                    currentSocket.getListener().switchStopRechargeState(RechargeStates.USER_NOT_LOGGEDIN);
            } else if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_CHARGE) {
                boolean isOneShotEnable = currentSocket.getConnector().isOne_shot_enable();
                currentSocket.getListener().switchStartRechargeState(isOneShotEnable ? RechargeStates.USER_NOT_LOGGEDIN_ONE_SHOT_REQUEST : RechargeStates.USER_NOT_LOGGEDIN);
            } else if (fromState == RechargeStates.CHECK_USER_LOGIN_FOR_RESERVE) {
                currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_NOT_LOGGEDIN_FOR_RESERVE);
            }
        }
    }

    public void userWantToCharge() {
        this.currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_IF_PALINA_IS_PUBLIC);
    }

    public void checkReservedChargeEnabled(boolean chargeWithVoucherSelectionEnabled) {
        // The palina counts as private only when the resource enables the check and its
        // availability is exactly CUSTOMER_ONLY. Public palinas then go to voucher selection if
        // the caller asks for it.
        if (context.get().getString(R.string.check_reserved_charge_enabled).equals("true") && currentSocket.getPalina().getmAvailability().equals("CUSTOMER_ONLY")) {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.PALINA_NOT_PUBLIC);
        } else {
            if (chargeWithVoucherSelectionEnabled){
                currentSocket.getListener().switchStartRechargeState(RechargeStates.USE_VOUCHER);
            }
            else{
                currentSocket.getListener().switchStartRechargeState(RechargeStates.PALINA_PUBLIC);
            }
        }
    }

    public void checkFreeChargeEnabled() {
        // Free charging is recognised only when the resource enables it and the palina reports it;
        // everything else is handled as paid.
        if (context.get().getResources().getString(R.string.check_free_charge_enabled).equals("true") && currentSocket.getPalina().ismFreeCharge()) {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.PALINA_FREE);
        } else {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.PALINA_FOR_A_FEE);
        }
    }

    public void checkForBillingInfo(){
        // Needs a signed-in account; the account decides whether its billing data is complete.
        if (MainActivity.account.areBillingInfoFilled()){
            currentSocket.getListener().switchStartRechargeState(RechargeStates.BILLING_INFO_OK);
        }else{
            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_INCOMPLETE_USER);
        }
    }

    /**
     * Looks for an active transaction of the signed-in account on the session's connector. On the
     * first match the stop flow moves to STOP_RECHARGE; with no match it moves to
     * NO_ACTIVE_TRANSACTION. A missing session or connector skips the check with no state change,
     * and the account must be present.
     */
    public void checkForActiveTransaction(){
        if (currentSocket == null) {
            Log.d(TAG, "checkForActiveTransaction: current socket is null...skipping the check!");
            return;
        }
        Connectors currentConnector = currentSocket.getConnector();
        if (currentConnector == null) {
            Log.d(TAG, "checkForActiveTransaction: current connector is null...skipping the check!");
            return;
        }
        boolean hasE = false;
        Account account = MainActivity.account;
        for (ActiveTransaction t : account.getActiveTransactionsList()) {
            if (t == null) continue;

            LocationsTransaction location = t.getLocation();
            if (location == null) {
                Log.d(TAG, "checkForActiveTransaction: looped active transaction location is null...skipping it!");
                continue;
            }

            String connectorIdFromLocation = location.getConnectorId();
            if (Objects.equals(connectorIdFromLocation, currentConnector.getId())) {
                Log.d(TAG, "checkForActiveTransaction: found a match between an active transaction connector id and the current connector id!");
                hasE = true;
                break;
            }
            Log.d(TAG, "checkForActiveTransaction: looped active transaction connector id is different from current connector id...skipping it!");
        }

        currentSocket.getListener().switchStopRechargeState(hasE ? RechargeStates.STOP_RECHARGE : RechargeStates.NO_ACTIVE_TRANSACTION);
    }

    public void userUseVoucher() { currentSocket.getListener().switchStartRechargeState(RechargeStates.USER_USE_VOUCHER); }

    public void userWantToScanVoucher() { currentSocket.getListener().switchStartRechargeState(RechargeStates.SCAN_QRCODE_VOUCHER); }

    public void userOpenWallet(){
        currentSocket.getListener().switchStartRechargeState(RechargeStates.OPEN_WALLET);
    }

    public void startReserveProcess(){
        // Takes the first favorite billing profile in array order. With no account, no profiles or
        // no favorite, billingID keeps whatever it held before the login check runs.
        if(MainActivity.account != null && MainActivity.account.getBillingProfiles() != null && MainActivity.account.getBillingProfiles().length > 0) {
            Predicate<BillingProfile> checkIfFavorite = billingProfile -> billingProfile.isFavorite();

            List<BillingProfile> resultList = Arrays.stream(MainActivity.account.getBillingProfiles()).filter(checkIfFavorite).collect(Collectors.toList());

            if (resultList.size() > 0) {
                this.billingID = resultList.get(0).getBilling_id();
            }
        }

        currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_USER_LOGIN_FOR_RESERVE);
    }

    public void cancelReserveProcess(){
        currentSocket.getListener().switchStartRechargeState(RechargeStates.CANCEL_RESERVATION);
    }

    public void sendChargeFeedback(){ currentSocket.getListener().switchStopRechargeState(RechargeStates.SEND_CHARGE_FEEDBACK); }

    public void completeChargeStop(){
        // If the refresh or the state switch throws, both steps are tried once more after 3 s on a
        // Handler bound to the calling thread's looper.
        try{
            updatePalinaDetail();
            currentSocket.getListener().switchStopRechargeState(RechargeStates.RECHARGE_STOPPED);
        }
        catch (Exception e){
            new Handler().postDelayed(() -> {
                updatePalinaDetail();
                currentSocket.getListener().switchStopRechargeState(RechargeStates.RECHARGE_STOPPED);
            }, 3000);
            Log.e(TAG, "completeChargeStop: ", e );
        }
    }

    public void endProcess() { currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS); }

    public void endStopProcess(boolean oneShot) {
        // Safe to call without a session or listener; it then does nothing.
        if (currentSocket == null || currentSocket.getListener() == null) {
            return;
        }
        if (!oneShot) {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.END_PROCESS);
        }else{
            currentSocket.getListener().switchStopRechargeState(RechargeStates.END_PROCESS_ONE_SHOT);
        }
    }

    public void endReserveProcess(){ currentSocket.getListener().switchStartRechargeState(RechargeStates.END_RESERVE_PROCESS); }

    public void setQrCodeResult(Barcode barcode, boolean isForPalina, MainActivity mainActivity){
        // A palina scan replaces the session with one that has no listener and starts the lookup.
        // A voucher scan keeps the current session, stores the code on it and reports
        // QRCODE_VOUCHER_FOUND.
        if (isForPalina) {
            currentSocket = new SocketTransaction(null);
            currentSocket.setPalinaQrCodeClean(barcode.displayValue);
            setPalinaByQrCode(mainActivity);
        } else {
            currentSocket.setVoucherBarcode(barcode.displayValue);
            currentSocket.getListener().switchStartRechargeState(RechargeStates.QRCODE_VOUCHER_FOUND);
        }
    }

    public void cancelQrCodeScan(boolean isForPalina){
        if (isForPalina) {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.QRCODE_PALINA_CANCELED);
        } else {
            currentSocket.getListener().switchStartRechargeState(RechargeStates.QRCODE_VOUCHER_CANCELED);
        }
    }

    /**
     * Starts the start-side status poll one short interval after the cable step. The counter is
     * reset inside the delayed task, just before the first call, so the limit counts from that
     * call.
     */
    public void connectedCable() {
        // iniziatlizza il polling di controllo dello stato
        new Handler().postDelayed(() -> {
            refreshStatusSocket = 0;
            callSocketStatus(true);
        }, pollingFirstStepTimeInterval);
    }

    public void cableConnectedDone(){
        // If the listener is not ready and the call throws NullPointerException, the state switch
        // is tried once more after 3 s.
        try{
            currentSocket.getListener().switchStartRechargeState(RechargeStates.RECHARGE_STARTED);
        }
        catch (NullPointerException error){
            new Handler().postDelayed(() -> currentSocket.getListener().switchStartRechargeState(RechargeStates.RECHARGE_STARTED), 3000);
            Log.e(TAG, "cableConnectedDone: ", error );
        }
    }

    //region SOCKET STATUS
    public void callSocketStatus(Boolean isStart) {
        // Passing true or false starts a new poll for the session's connector in that direction;
        // passing null, as continuePollingSocketStatus does, repeats the last poll. The provider
        // is sent as the text of the stored provider id and the connector value as evses_id, and
        // the reply returns to processFinish under socket_status.
        String connectorId;
        String providerId;

        if(isStart != null){
            if (currentSocket == null){
                Log.d(TAG, "callSocketStatus: cannot execute the function because currentSocket is null, aborting!");
                return;
            }
            // The connector name, not its id, goes into the poll parameters.
            socketStatus = new SocketStatusParams(currentSocket.getPalina(), currentSocket.getConnector().getName(), currentSocket.getPalina().getmProviderId(), isStart);
        }

        if(socketStatus == null) return;
        connectorId = socketStatus.getConnectorId();
        providerId = String.valueOf(socketStatus.getProviderId());

        List<Pair> params = new ArrayList<>();

        Pair p1 = new Pair();
        p1.setKey("provider");
        p1.setValue(providerId);
        params.add(p1);
        Pair p2 = new Pair();
        p2.setKey("evses_id");
        p2.setValue(connectorId);
        params.add(p2);

        new ServiceTask(instance).execute(context.get(), "socket_status", params);
    }

    /**
     * After each status reply, decides whether to poll again or hand the result to
     * MainActivity.refreshStatus. Every reply first updates the account's active transaction for
     * the reported charge box.
     */
    private void manageSocketStatus(Object result) {

        if(socketStatus == null) {
            Log.d(TAG, "manageSocketStatus: socketStatus is null, aborting!");
            return;
        }

        SocketStatusResponse response = (SocketStatusResponse) result;

        boolean isStart = socketStatus.getIsStart();
        String statusConnector = response.getData().getStatus(); //AVAILABLE , OCCUPIED
        String statusBooking = response.getData().getChargebox_status(); //AVAILABLE, OCCUPIED, RESERVED
        ActiveTransaction activeTransaction = response.getData().getActive_transaction();
        // With provider id 1, checkSocketStatus looks at the connector status alone; any other id
        // also compares the charge box status.
        boolean isBeltador = socketStatus.getProviderId() == 1;
        Account account = MainActivity.account;
        if (account != null) account.updateActiveTransaction(response.getData().getChargebox_id(), activeTransaction);

        // Start side with an account. When the reply carries a transaction, cached entries on this
        // connector whose code differs are skipped; the first equal one ends polling with a
        // refresh if the code is non-null, or polls again if both codes are null. When the reply
        // carries none, the first entry on this connector refreshes if it has no code and polls
        // again if it has one. The counter is not checked here, and when no entry qualifies the
        // method returns without polling again.
        if (isStart) {
            if (account != null) {
                String currentConnectorId = null;
                Connectors currentConnector = currentSocket.getConnector();
                if (currentConnector != null) {
                    currentConnectorId = currentConnector.getId();
                }

                for (ActiveTransaction loopedTransaction : account.getActiveTransactionsList()) {
                    if (loopedTransaction == null) continue;

                    LocationsTransaction location = loopedTransaction.getLocation();
                    if (location == null) {
                        Log.d(TAG, "manageSocketStatus: looped active transaction location is null...skipping it!");
                        continue;
                    }
                    String connectorIdFromLocation = location.getConnectorId();
                    if (!Objects.equals(connectorIdFromLocation, currentConnectorId)) {
                        Log.d(TAG, "manageSocketStatus: looped active transaction connector id is different from current connector id...skipping it! (" + connectorIdFromLocation + " | " + currentConnectorId + ")");
                        continue;
                    }
                    if (activeTransaction != null) {
                        Long loopedTransactionCode = loopedTransaction.getCode();
                        if (!Objects.equals(loopedTransactionCode, activeTransaction.getCode())) continue;

                        if (activeTransaction.getCode() != null){
                            refreshAfterPollingStatus(activeTransaction, statusBooking);
                        }else{
                            continuePollingSocketStatus();
                        }
                    } else {
                        Long loopedTransactionCode = loopedTransaction.getCode();
                        if (loopedTransactionCode == null){
                            refreshAfterPollingStatus(null, statusBooking);
                        }else{
                            continuePollingSocketStatus();
                        }
                    }
                    return;
                }
            } else {
                // Start side without an account. checkSocketStatus with OCCUPIED stays true until
                // the compared statuses all read OCCUPIED. Polling continues until then, or until
                // the counter reaches the limit, and then refreshStatus runs with the start flag.
                boolean isCableStillAttached = checkSocketStatus("OCCUPIED", isBeltador, statusConnector, statusBooking);

                if (isCableStillAttached && refreshStatusSocket < pollingTotalDurationTime) {
                    continuePollingSocketStatus();
                }else{
                    if(context.get() instanceof MainActivity) ((MainActivity)context.get()).refreshStatus(activeTransaction, socketStatus, statusBooking, true);
                }
            }
        } else{
            if (account != null) {
                // Stop side: while signed in, MainActivity re-checks active transactions on every
                // reply.
                if(context.get() instanceof MainActivity) ((MainActivity)context.get()).checkActiveTransaction();
            }
            // Polling continues while the compared statuses are not yet all AVAILABLE and the
            // counter is under the limit.
            boolean isAvailable = checkSocketStatus("AVAILABLE", isBeltador, statusConnector, statusBooking);

            if (isAvailable && refreshStatusSocket < pollingTotalDurationTime) {
                continuePollingSocketStatus();
            }else{
                if(context.get() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context.get();
                    if (MainActivity.account == null && MainActivity.oneShotCacheDataListWrapper != null && !MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList().isEmpty()) { //socket was one shot when all accounts are logged out we need to remove all oneshot socket datas
                        if (currentSocket != null) {
                            RechargeStateManagerListener listener = currentSocket.getListener();
                            if (listener != null)
                                listener.switchStopRechargeState(RechargeStates.RESET_SOCKET_ONE_SHOT);
                        }
                    }
                    // When the poll ends while signed in, the transaction is removed by the stored
                    // connector value from both the list and the drawer before MainActivity
                    // refreshes.
                    if (MainActivity.account != null && socketStatus != null){
                        String connectorId = socketStatus.getConnectorId();
                        mainActivity.removeActiveTransactionByConnectorName(connectorId);
                        mainActivity.removeActiveTransactionFromMenuDrawer(connectorId);
                        mainActivity.checkActiveTransaction();
                    }
                    mainActivity.refreshStatus(activeTransaction, socketStatus, statusBooking, false);
                }
            }
        }
    }

    /**
     * The delay is chosen when the task is posted and the step when it runs, both from the
     * counter. At 39 the wait is 1 s and the counter becomes 40; at 40 the wait is 5 s and it
     * becomes 45.
     */
    private void continuePollingSocketStatus() {
        new Handler().postDelayed(() -> {
            refreshStatusSocket += refreshStatusSocket >= pollingFirstStepDurationTime ?5:1;
            callSocketStatus(null);
        }, refreshStatusSocket >= pollingFirstStepDurationTime ? pollingSecondStepTimeInterval : pollingFirstStepTimeInterval);
    }

    /**
     * Reloads active reservations first so refreshStatus sees the current list; the refresh runs
     * whether or not that reload succeeded.
     */
    private void refreshAfterPollingStatus(ActiveTransaction activeTransaction, String statusBooking) {
        instance.checkForActiveReservations((success) -> {
            if(context.get() instanceof MainActivity) ((MainActivity)context.get()).refreshStatus(activeTransaction, socketStatus, statusBooking, true);
        });
    }

    /**
     * Returns true when the compared statuses differ from the target. Take target AVAILABLE,
     * connector AVAILABLE and booking RESERVED: provider 1 gets false, since only the connector is
     * compared, while other providers get true because the booking differs.
     */
    private boolean checkSocketStatus(String status, boolean isBeltador, String statusConnector, String statusBooking) {
        boolean isSameCharge;
        if (isBeltador){
            isSameCharge = !statusConnector.equals(status);
        }
        else
            isSameCharge = !statusConnector.equals(status) || !statusBooking.equals(status);

        return isSameCharge;
    }

    public void refreshAfterStartAction(int status) {
        // Hides the loader, sets MainActivity's shouldClearLocations and isFocusMode flags,
        // notifies the registered listener, then moves on to CHECK_FOR_CABLE_CONNECTION.
        Loader.Hide(context.get());
        MainActivity.shouldClearLocations = true;
        MainActivity.isFocusMode = true;
        this.eventListener.onRefreshAfterStartAction(status, currentSocket);

        currentSocket.getListener().switchStartRechargeState(RechargeStates.CHECK_FOR_CABLE_CONNECTION);
    }

    public void refreshAfterStopAction(int status, boolean isOneShot) {
        // After notifying the listener and completing the stop state, resets the counter and
        // starts the stop poll at once, without the initial delay that connectedCable uses.
        Loader.Hide(context.get());
        this.eventListener.onRefreshAfterStopAction(status, currentSocket);
        if (!isOneShot) {
            currentSocket.getListener().switchStopRechargeState(RechargeStates.COMPLETE_CHARGE);
        }else{
            currentSocket.getListener().switchStopRechargeState(RechargeStates.COMPLETE_CHARGE_ONE_SHOT);
        }
        refreshStatusSocket = 0;
        callSocketStatus(false);
    }


    @Override
    public void processFinish(Object response, String taskName, int statusCode) {
        Log.d(TAG, "SOCKETMGT PROCESS FINISH " + statusCode);
        //Manage answers from services
        try {
            switch (taskName){
                case "stop": //stop action
                    Loader.Hide(context.get());
                    // On success the last execution is marked as a stop before the stop poll
                    // starts.
                    if (statusCode == 200){
                        LastSocketExecutionSingleton.getInstance().setStop(true);
                        refreshAfterStopAction(statusCode, false);
                    }else {
                        // The reply code is matched to a RechargeStatus name, ignoring case.
                        // DRIVER_TOO_FAR gets its own message and any other failure gets the
                        // generic stop message; a reply marked as success with a non-200 status
                        // shows nothing.
                        RechargeStateManager.RechargeStatus status = null;

                        BaseResponseBeltador result = (BaseResponseBeltador) response;
                        if (result != null) {
                            Log.d(TAG, result.getReason() + "  " + result.getCode());
                            if (!result.getSuccess()) {
                                for (RechargeStateManager.RechargeStatus s : RechargeStateManager.RechargeStatus.values()) {
                                    if (s.name().equalsIgnoreCase(result.getCode())) {
                                        status = s;
                                        break;
                                    }
                                }

                                if (status == RechargeStateManager.RechargeStatus.DRIVER_TOO_FAR) {
                                    AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_too_far);
                                } else {
                                    AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_wrong);
                                }
                            }
                        } else {
                            AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_wrong);
                        }
                    }
                    break;
                case "proximity":
                    // On 200 the stop marker is cleared before the code is read; the reply is read
                    // as BaseResponseBeltador whatever the status.
                    if(statusCode == 200){
                        LastSocketExecutionSingleton.getInstance().setStop(false);
                    }
                    BaseResponseBeltador pResult = (BaseResponseBeltador) response;
                    RechargeStateManager.RechargeStatus pStatus = null;

                    Log.d(TAG, pResult.getReason() + "  " + pResult.getCode());
                    for(RechargeStateManager.RechargeStatus s : RechargeStateManager.RechargeStatus.values()) {
                        if(s.name().equalsIgnoreCase(pResult.getCode())) {
                            pStatus = s;
                            break;
                        }
                    }
                    // The loader stays up only when charging may go on, because startCharge then
                    // sends the next request or hides the loaders itself.
                    if (pStatus != RechargeStateManager.RechargeStatus.DRIVER_CAN_CHARGE)
                        Loader.hideAllLoaders(context.get());
                    // An unknown code counts as too far. DRIVER_CAN_BOOK is stored on the session
                    // but still shown as too distant for charging. DRIVER_CAN_CHARGE is stored and
                    // startCharge runs. Any other known status leaves the state unchanged.
                    if(pStatus == null || pStatus == RechargeStateManager.RechargeStatus.DRIVER_TOO_FAR) {
                        currentSocket.getListener().switchStartRechargeState(RechargeStates.TOO_DISTANT_FOR_CHARGE);
                    } else if(pStatus == RechargeStateManager.RechargeStatus.DRIVER_CAN_BOOK) {
                        currentSocket.setStatus(pStatus);
                        currentSocket.getListener().switchStartRechargeState(RechargeStates.TOO_DISTANT_FOR_CHARGE);
                    }else if(pStatus == RechargeStateManager.RechargeStatus.DRIVER_CAN_CHARGE) {
                        currentSocket.setStatus(pStatus);
                        startCharge();
                    }
                    break;
                case "start":
                    // Loaders are hidden before the reply is read; a 200 clears the stop marker
                    // and moves on to the cable step.
                    Loader.hideAllLoaders(context.get());
                    RechargeStartResponse rResult = (RechargeStartResponse) response;
                    Log.d(TAG, rResult.getReason() + "  " + rResult.getCode());
                    if (statusCode == 200){
                        LastSocketExecutionSingleton.getInstance().setStop(false);
                        refreshAfterStartAction(statusCode);
                    }else {
                        // Failure codes are compared exactly with RechargeStates names, letter
                        // case included. Payment and billing codes move the flow to the matching
                        // state without a dialog. The other listed codes show their message and
                        // end the process, and an unlisted code shows the generic start error.
                        if (rResult.getCode().equals(RechargeStates.PAYMENT_INCOMPLETE_USER.name())){
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_INCOMPLETE_USER);
                        }
                        else if (rResult.getCode().equals(RechargeStates.PAYMENT_MISSING_ITEM.name())){
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_MISSING_ITEM);
                        }
                        else if (rResult.getCode().equals(RechargeStates.PAYMENT_SELECTION_REQUIRED.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_SELECTION_REQUIRED);
                        }
                        else if (rResult.getCode().equals(RechargeStates.BILLING_PROFILE_MISSING_ITEM.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.BILLING_PROFILE_MISSING_ITEM);
                        }
                        else if (rResult.getCode().equals(RechargeStates.INVALID_BILLINGID.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.INVALID_BILLINGID);
                        }
                        else if (rResult.getCode().equals(RechargeStates.TRANSACTION_UNDER_CONDITIONS.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.TRANSACTION_UNDER_CONDITIONS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.INVALID_VOUCHER.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.voucher_not_valid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.TRANSACTION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.alert_transaction_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.RESERVATION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.alert_reservation_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_UNKNOWN.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_unknown);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_CLIENT.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_client);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_PARAMS.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_params);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_REMOTE_ERROR.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_remote_error);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_TOKEN.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_token);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_DATES.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_dates);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_SIGNATURE.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_signature);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_INVALID_DECODE.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_decode);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAYMENT_ITEM_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_payment_item_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_UNSUPPORTED_ITEM.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_unsupported_item);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_EXISTING.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_existing);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_CREDIT_CARD_VERIFICATION.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_credit_card_verification);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_CREDIT_CARD_CHECK_ERROR.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_credit_card_check_error);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INSUFFICIENT_AVAILABILITY.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_insufficient_availability);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_PAYMENT_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_payment_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_AUTHORIZATION_DENIED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_authorization_denied);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INVALID_PARAMS.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_invalid_params);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INVALID_CURRENCY.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_invalid_currency);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_BLOCKED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_blocked);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_DATE_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_date_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_PIN_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_pin_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_CHECK_DIGIT_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_check_digit_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_EMAIL_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_email_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_TOKEN_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_token_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (rResult.getCode().equals(RechargeStates.LIMITED_USER_CANNOT_CHARGE.name())){
                            // This code switches to the no-transaction end state before
                            // Common.showInsolutiAlert runs, while the other error codes show
                            // their dialog first.
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS_ERROR_NO_TRANSACTION);
                            Common.showInsolutiAlert(context.get(),false);
                        }
                        else{
                            AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_start_wrong);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                    }
                    break;
                case "roamingstart":
                    Loader.hideAllLoaders(context.get());
                    BaseResponseBeltador roamingStartResult = (BaseResponseBeltador) response;
                    Log.d(TAG, roamingStartResult.getReason() + "  " + roamingStartResult.getCode());
                    if (statusCode == 200){
                        LastSocketExecutionSingleton.getInstance().setStop(false);
                        // Same code mapping as "start", with the answer read as
                        // BaseResponseBeltador.
                        refreshAfterStartAction(statusCode);
                    }else {
                        if (roamingStartResult.getCode().equals(RechargeStates.PAYMENT_INCOMPLETE_USER.name())){
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_INCOMPLETE_USER);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.PAYMENT_MISSING_ITEM.name())){
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_MISSING_ITEM);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.PAYMENT_SELECTION_REQUIRED.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.PAYMENT_SELECTION_REQUIRED);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.BILLING_PROFILE_MISSING_ITEM.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.BILLING_PROFILE_MISSING_ITEM);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.INVALID_BILLINGID.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.INVALID_BILLINGID);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.TRANSACTION_UNDER_CONDITIONS.name())) {
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.TRANSACTION_UNDER_CONDITIONS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.INVALID_VOUCHER.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.voucher_not_valid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.TRANSACTION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.alert_transaction_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.RESERVATION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.alert_reservation_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_UNKNOWN.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_unknown);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_CLIENT.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_client);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_PARAMS.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_params);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_REMOTE_ERROR.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_remote_error);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_TOKEN.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_token);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_DATES.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_dates);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_SIGNATURE.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_signature);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_INVALID_DECODE.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_invalid_decode);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAYMENT_ITEM_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_payment_item_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_UNSUPPORTED_ITEM.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_unsupported_item);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_EXISTING.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_existing);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_TRANSACTION_REFUSED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_transaction_refused);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_CREDIT_CARD_VERIFICATION.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_credit_card_verification);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_CREDIT_CARD_CHECK_ERROR.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_credit_card_check_error);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INSUFFICIENT_AVAILABILITY.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_insufficient_availability);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_PAYMENT_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_payment_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_AUTHORIZATION_DENIED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_authorization_denied);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INVALID_PARAMS.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_invalid_params);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_INVALID_CURRENCY.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_invalid_currency);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_NOT_FOUND.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_not_found);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_BLOCKED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_blocked);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_DATE_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_date_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_PIN_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_pin_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_CHECK_DIGIT_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_check_digit_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_EMAIL_INVALID.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_email_invalid);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.REPAY_PAY_PLATFORM_CARD_TOKEN_EXPIRED.name())){
                            AlertUtils.ShowDialog(context.get(), R.string.error_transaction_repay_pay_platform_card_token_expired);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                        else if (roamingStartResult.getCode().equals(RechargeStates.LIMITED_USER_CANNOT_CHARGE.name())){
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS_ERROR_NO_TRANSACTION);
                            Common.showInsolutiAlert(context.get(),false);
                        }
                        else{
                            AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_start_wrong);
                            currentSocket.getListener().switchStartRechargeState(RechargeStates.END_PROCESS);
                        }
                    }
                    break;
                case "reservePalina":
                    // On 200 the state changes at once and active reservations reload in parallel.
                    // After 3 s the loader is hidden, the palina detail refreshed and the
                    // reservation stored on the account.
                    if (statusCode == 200) {
                        ReservePalinaResponse reservationResponse = (ReservePalinaResponse) response;
                        Log.d(TAG, "RESERVE: " + reservationResponse.getData().getReservationGid());
                        currentSocket.getListener().switchStartRechargeState(RechargeStates.PALINA_RESERVED);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Loader.Hide(context.get());
                                // Update palina detail
                                updatePalinaDetail();
                                // Runs 3 s later on the handler's thread, so the account must
                                // still be signed in then.
                                MainActivity.account.setReservation(reservationResponse.getData());
                            }
                        }, 3000);

                        checkForActiveReservations(new ActiveReservationsCallback() {
                            @Override
                            public void onActiveReservationsLoaded(boolean success) {
                                Log.d(TAG,"active reservations updated");
                            }
                        });
                    } else {
                        // Any other status hides the loader and reports ERROR_RESERVING_PALINA.
                        Loader.Hide(context.get());
                       currentSocket.getListener().switchStartRechargeState(RechargeStates.ERROR_RESERVING_PALINA);
                    }
                    break;
                case "deletePalinaReservation":
                    // The cancel shows its end state at once, reloads active reservations and
                    // refreshes the palina detail 2 s later. A failed cancel uses the same error
                    // state as a failed reservation.
                    if (statusCode == 200){
                        Loader.Hide(context.get());
                        currentSocket.getListener().switchStartRechargeState(RechargeStates.END_CANCEL_RESERVE_PROCESS);
                        checkForActiveReservations(new ActiveReservationsCallback() {
                            @Override
                            public void onActiveReservationsLoaded(boolean success) {
                                Log.d(TAG,"active reservations updated");
                            }
                        });
                        new Handler().postDelayed(new Runnable() {//2 secondi
                            @Override
                            public void run() {
                                updatePalinaDetail();
                            }
                        }, 2000);
                    } else {
                        Loader.Hide(context.get());
                        currentSocket.getListener().switchStartRechargeState(RechargeStates.ERROR_RESERVING_PALINA);
                    }
                    break;
                // Replies under this task name start a charge straight from the looked-up
                // location. The connector name must equal the stored code, ignoring case, which is
                // a stricter test than the prefix match of the link path.
                case "locationDetailBySocket":
                    Loader.Hide(context.get());
                    if (statusCode == 200) {
                        LocationDetailResponse response1 = (LocationDetailResponse) response;
                        try {
                            Palina newPalina = new Palina();
                            newPalina.updatePalina(response1.getData(),0,true);
                            for (Evses evses : response1.getData().getEvses()) {
                                for (Connectors connectors : evses.getConnectors()) {
                                    if (connectors.getName().equalsIgnoreCase(currentSocket.getPalinaQrCode())) {

                                        String currentConnectorStatus = connectors.getStatus();
                                        // Only in details-only mode does the session take over
                                        // this palina and connector; RechargeStateManager receives
                                        // them directly either way.
                                        if (isQrCodeScanOnlyDetails) {
                                            currentSocket.setPalina(newPalina);
                                            currentSocket.setConnector(connectors);
                                        }

                                        // statuses that Sockets considers available are handled as 'AVAILABLE'
                                        if (Sockets.isAvailable(currentConnectorStatus)) currentConnectorStatus = "AVAILABLE";
                                        // A reserved connector starts only when the signed-in user
                                        // holds its reservation. Any status other than RESERVED,
                                        // after the availability mapping, starts the charge.
                                        switch (currentConnectorStatus) {
                                            case "RESERVED":
                                                // se la reserved corrisponde alla palina della reservation avvio la ricarica
                                                if(SocketManagerService.shared(context.get()).isReservedByMe(newPalina.getmId(), connectors.getId())) {
                                                    NavService.shared(context.get()).navigateBack();
                                                    RechargeStateManager.Init(context.get(), newPalina, connectors, RechargeStateManager.PROCESS.START);
                                                }
                                                break;
                                            case "AVAILABLE":
                                            default:
                                                NavService.shared(context.get()).navigateBack();
                                                RechargeStateManager.Init(context.get(), newPalina, connectors, RechargeStateManager.PROCESS.START);
                                                break;
                                        }
                                        // This break leaves only the connector loop; later evses
                                        // are still scanned.
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AlertUtils.ShowDialog(context.get(), R.string.alert_message_service_comunication_wrong);
                        }
                    } else {
                        // The invalid QR alert needs both a 404 and a QR origin. Other failures
                        // show nothing, and the QR flag is cleared in every case.
                        if (statusCode == 404 && isFromQrCode) {
                            AlertUtils.ShowDialog(context.get(), R.string.qrcode_not_valid);
                        }
                        isFromQrCode = false;
                    }
                    break;
                case "socket_status":
                    // A failed status call ends the poll: MainActivity refreshes on the start side
                    // with no transaction, as if the connector were OCCUPIED.
                    if(statusCode == 200) {
                        manageSocketStatus(response);
                    } else {
                        if(context.get() instanceof MainActivity) ((MainActivity)context.get()).refreshStatus(null, socketStatus, "OCCUPIED", true);
                    }
                    break;
                case "oneShotStop":
                    Loader.Hide(context.get());
                    // Success is judged by NetworkingUtils.isHTTPSuccess rather than by 200 alone.
                    // The cache entry for the snapshot's connector is removed, and the drawer and
                    // card list are redrawn before the stop flow completes.
                    if (NetworkingUtils.isHTTPSuccess(statusCode)){
                        if (context.get() instanceof MainActivity) {
                            MainActivity mainActivity = ((MainActivity)context.get());

                            OneShotCacheData oneShotCacheDataToBeRemoved = null;

                            if (MainActivity.oneShotCacheDataListWrapper != null && lastOneShotStoppingRechargeSocketTransaction != null) {
                                for (OneShotCacheData oneShotCacheData : MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
                                    if (oneShotCacheData == null) {
                                        Log.d(TAG, "OneShotCacheData is null");
                                        continue;
                                    }
                                    Connectors oneShotConnector = lastOneShotStoppingRechargeSocketTransaction.getConnector();
                                    if (oneShotConnector == null){
                                        Log.d(TAG, "OneShotConnector is null");
                                        continue;
                                    }
                                    if (!Objects.equals(oneShotCacheData.getSocketId(),oneShotConnector.getId())){
                                        continue;
                                    }
                                    oneShotCacheDataToBeRemoved = oneShotCacheData;
                                    break;
                                }
                            }
                            if (oneShotCacheDataToBeRemoved != null) {
                                mainActivity.removeOneShotCacheDataSingle(oneShotCacheDataToBeRemoved);
                                mainActivity.checkDrawerMenuPopulation();
                            }

                            CardAdapter cardAdapter = mainActivity.cardAdapter;
                            if (cardAdapter != null) {
                                cardAdapter.notifyDataSetChanged();
                            }
                        }

                        refreshAfterStopAction(statusCode, true);
                    } else {
                        // Failure handling mirrors the account stop: DRIVER_TOO_FAR gets its own
                        // message and other failures the generic one.
                        RechargeStateManager.RechargeStatus oneShotStopallStatus = null;

                        BaseResponseBeltador oneShotStopResult = (BaseResponseBeltador) response;
                        if (oneShotStopResult != null) {
                            Log.d(TAG, "ONE SHOT -> " + oneShotStopResult.getReason() + "  " + oneShotStopResult.getCode());
                            if (oneShotStopResult.getSuccess() == false) {
                                for (RechargeStateManager.RechargeStatus s : RechargeStateManager.RechargeStatus.values()) {
                                    if (s.name().equalsIgnoreCase(oneShotStopResult.getCode())) {
                                        oneShotStopallStatus = s;
                                        break;
                                    }
                                }

                                if (oneShotStopallStatus == RechargeStateManager.RechargeStatus.DRIVER_TOO_FAR)
                                    AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_too_far);
                                else
                                    AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_wrong);
                            }
                        } else {
                            AlertUtils.ShowDialog(context.get(), R.string.alert_message_recharge_stop_wrong);
                        }
                    }
                    break;
            }
        }catch (Exception ex){
            Loader.Hide(context.get());
            ex.printStackTrace();
        }

    }

    /**
     * Fills ConnectionTypeList with each code and description from the reply; non-200 replies are
     * ignored. The fully qualified Connectors type keeps it apart from the imported
     * models.Connectors.
     */
    public void loadConnectors(){
        new ServiceTask(new AsyncResponse() {
            @Override
            public void processFinish(Object response, String taskName, int statusCode) {
                if(statusCode == 200){
                    ConnectorListResponse connectorsResponse = (ConnectorListResponse) response;
                    for (com.beltador.rechargearound.interfaces.ConnectorList.Connectors connectors : connectorsResponse.getData()){
                        ConnectionTypeList.populateConnectionType(connectors.getCode(),connectors.getDescription());
                    }
                }
            }
        }).execute(context.get(), "connectionType", null);
    }
    //endregion

    public interface SocketManagementListener {
        /**
         * Called from refreshAfterStartAction after a successful start or roaming start, with the
         * HTTP status and the session.
         */
        void onRefreshAfterStartAction(int status, SocketTransaction mSocketTransaction);
        /**
         * Called from refreshAfterStopAction after a successful stop or one-shot stop, with the
         * HTTP status and the session.
         */
        void onRefreshAfterStopAction(int status, SocketTransaction mSocketTransaction);
    }

    public interface ActiveReservationsCallback{
        /**
         * Receives true only after a 200 reply has replaced the active list.
         */
        public void onActiveReservationsLoaded(boolean success);
    }

    public interface HistoryReservationsCallback{
        public void onHistoryReservationsLoaded(boolean success);
    }

    public interface AllReservationsCallback{
        /**
         * checkForAllReservations passes true whatever the two loads returned.
         */
        public void onAllReservationsLoaded(boolean success);
    }

    public interface TransactionsCallback{
        /**
         * Receives the new flattened list, or null after a failed load.
         */
        public void onTransactionsLoaded(ArrayList<Transaction> transactions);
    }

    public interface VouchersCallback{
        public void onVouchersLoaded(boolean success);
    }

    public interface VouchersPalinaCallback{
        /**
         * Receives the applicable vouchers, or null after an error reply; the vouchers are not
         * cached.
         */
        public void onVouchersLoaded(Voucher[] vouchers);
    }

    public interface CreditCardsCallback{
        /**
         * Receives the number of items left after filtering, or 0 on an error reply.
         */
        public void onCreditCardsLoaded(int creditCardItemsNumber);
    }

    public interface VehiclesCallback{
        public void onVehiclesLoaded(boolean success);
    }

    public interface PalinaNotFoundListener {
        /**
         * Called by the socket-id lookup when no connector matches; the handling ends there,
         * before the consumer runs.
         */
        void onPalinaNotFound();
    }
}
