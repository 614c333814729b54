/*
 * Drives the recharge, reservation and stop-charge flows as a state machine between
 * SocketManagerService and a RechargeFragmentWrapper. Init or InitNow loads a wrapper whose
 * callback, once run with that wrapper, creates a fresh manager and starts the
 * SocketManagerService flow chosen by PROCESS, handing the manager over. Each state arriving
 * through switchStartRechargeState or switchStopRechargeState is first appended to the states
 * history and then mapped to one action: a further service check, a screen change on the wrapper
 * or fragment manager, or a reset of the service's current status. Several steps cast the held
 * context to MainActivity.
 */
package com.beltador.rechargearound.states.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeOneShotWrapper;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.util.ArrayList;

public class RechargeStateManager implements RechargeStateManagerListener {

    private final String LOG_TAG = "RECHARGE_ST_MANAGER";
    /**
     * Public, non-final static holding the name of the RECHARGE origin constant of
     * MasterFragmentWrapper.
     */
    public static String ORIGIN_2 = MasterFragmentWrapper.ORIGIN.RECHARGE.name();

    /**
     * Ordered history of every state passed to either switch method, including states neither
     * switch handles; it is empty for each new manager.
     */
    private ArrayList<RechargeStates> states;
    /**
     * Used for service lookups and, in some steps, cast to MainActivity; those steps catch the
     * exception and only log it if the cast fails.
     */
    private Context context;
    private RechargeFragmentWrapper Wrapper;

    public RechargeStateManager(Context context, RechargeFragmentWrapper Wrapper) {
        this.context = context;
        this.Wrapper = Wrapper;
        this.states = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and can change the
     * history.
     */
    public ArrayList<RechargeStates> getStates() {
        return this.states;
    }

    /**
     * Builds the callback the wrapper runs with itself: it creates a new manager bound to that
     * wrapper, so each run starts with an empty history, and starts the service flow matching
     * process. START_BY_SCAN ignores palina and connectors, and the two INITIALIZE cases differ
     * only in the boolean given to initializeCurrentSocket, true for start and false for stop.
     */
    private static RechargeFragmentWrapper.RechargeCallerCallbacks rechargeCallerCallbacks(Context context, Palina palina, Connectors connectors, PROCESS process) {

        return Wrapper -> {

            RechargeStateManager rsm = new RechargeStateManager(context, Wrapper);

            switch (process) {
                case START:
                    SocketManagerService.shared(context).startChargeFlow(palina, connectors, rsm);
                    break;
                case START_BY_SCAN:
                    SocketManagerService.shared(context).startChargeFlowByScan(rsm);
                    break;
                case STOP:
                    SocketManagerService.shared(context).stopChargeFlow(palina, connectors, rsm);
                    break;
                case STOP_ONE_SHOT:
                    SocketManagerService.shared(context).stopOneShotChargeFlow(palina, connectors, rsm);
                    break;
                case INITIALIZE_START:
                    SocketManagerService.shared(context).initializeCurrentSocket(palina, connectors, rsm, true);
                    break;
                case INITIALIZE_STOP:
                    SocketManagerService.shared(context).initializeCurrentSocket(palina, connectors, rsm, false);
                    break;
            }

        };

    }

    /**
     * Loads the recharge wrapper through loadMasterFragmentWrapper; the service flow itself is
     * started from inside the callback built above.
     */
    public static void Init(Context context, Palina palina, Connectors connectors, PROCESS process) {

        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                RechargeFragmentWrapper.GetInstance(
                        context,
                        rechargeCallerCallbacks(context, palina, connectors, process)
                )
        );

    }

    /**
     * Same as Init but goes through loadMasterFragmentWrapperNow and forwards addViews to it.
     */
    public static void InitNow(Context context, Palina palina, Connectors connectors, PROCESS process, boolean addViews) {

        FragmentManagerService.shared(context).loadMasterFragmentWrapperNow(
                RechargeFragmentWrapper.GetInstance(
                        context,
                        rechargeCallerCallbacks(context, palina, connectors, process)
                ),
                addViews
        );

    }

    /**
     * Check states hand the decision to SocketManagerService, for example CHECK_CHARGE_DISTANCE
     * calls checkDistanceChargeEnabled, instead of computing it here.
     */
    @Override
    public void switchStartRechargeState(RechargeStates P) {
        // Appended before the switch, so the history also holds states that trigger no action.
        this.states.add(P);
        switch (P) {
            case START_BY_SCAN:
                ShowQRCodeScan();
                break;
            case CHECK_CHARGE_DISTANCE:
                CheckForChargeDistance();
                break;
            // no recharge, you must reserve it
            case TOO_DISTANT_FOR_CHARGE:
                CheckIfReservable();
                break;
                case CHECK_RESERVE_DISTANCE:
                CheckForReserveDistance();
                break;
            // Out-of-range reserve and a palina that can't be reserved both lead to the same
            // reserve-distance failure screen.
            case TOO_DISTANT_FOR_RESERVE:
                ShowDistancesFailed();
                break;
            case CANT_RESERVE:
                ShowDistancesFailed();
                break;
            // Charge distance failed but reservation is possible: the distance failure is shown
            // with flags (true, false).
            case CAN_RESERVE:
                ShowChargeDistanceFailedButReservable();
                break;
            case CHECK_USER_LOGIN_FOR_RESERVE:
                CheckIfUserLoggedInForReserve();
                break;
            case CHECK_USER_LOGIN_FOR_CHARGE:
                CheckIfUserLoggedInForCharge();
                break;
            // USER_LOGGEDIN_CHARGE opens start charge with isOneshot false, while the NO_VOUCHER
            // variant passes true.
            case USER_LOGGEDIN_CHARGE:
                ShowStartCharge(false);
                break;
            case USER_LOGGEDIN_CHARGE_NO_VOUCHER:
                ShowStartCharge(true);
                break;
            case USER_LOGGEDIN_RESERVE:
                Reserve();
                break;
            // Login-required cases hide the Loader after routing to the login screen; the reserve
            // case passes true so the profile fragment receives startReservation,
            // USER_NOT_LOGGEDIN passes false for startCharge.
            case USER_NOT_LOGGEDIN_FOR_RESERVE:
                CloseWrapperAndShowLogin(true);
                Loader.Hide(this.Wrapper.getContext());
                break;
            case USER_NOT_LOGGEDIN:
                CloseWrapperAndShowLogin(false);
                Loader.Hide(this.Wrapper.getContext());
                break;
            // A one-shot request without login loads a separate RechargeOneShotWrapper instead of
            // using this wrapper.
            case USER_NOT_LOGGEDIN_ONE_SHOT_REQUEST:
                loadOneShotRequest();
                Loader.Hide(this.Wrapper.getContext());
                break;
            // A successful reservation and both end-of-reserve states close the wrapper, while
            // ERROR_RESERVING_PALINA below shows it instead.
            case PALINA_RESERVED:
                CloseWrapper();
                break;
            case END_CANCEL_RESERVE_PROCESS:
                CloseWrapper();
                break;
            case END_RESERVE_PROCESS:
                CloseWrapper();
                break;
            case ERROR_RESERVING_PALINA:
                ShowWrapper();
                break;
            case CANCEL_RESERVATION:
                CancelReservation();
                break;
            case OPEN_WALLET:
                showWallet();
                break;
            // Back runs first, then SetQrCode asks the wrapper to apply the scanned code; a
            // cancelled voucher scan only goes back.
            case QRCODE_VOUCHER_FOUND:
                Back();
                SetQrCode();
                break;
            case QRCODE_VOUCHER_CANCELED:
                Back();
                break;
            // All five payment and billing problems share one path: the wrapper is shown and, if
            // the START_CHARGE_TAG fragment exists, it returns to its start phase.
            case PAYMENT_MISSING_ITEM:
            case PAYMENT_SELECTION_REQUIRED:
            case BILLING_PROFILE_MISSING_ITEM:
            case INVALID_BILLINGID:
            case PAYMENT_INCOMPLETE_USER:
                ShowWrapper();
                ShowCreditCards();
                break;
            // REVIEW_ONE_SHOT goes the paid way (shouldPay true), while the FREE variant starts a
            // free one-shot recharge through MainActivity.
            case REVIEW_ONE_SHOT:
                ShowWrapper();
                showOneShotRechargeReview(true);
                break;

            case REVIEW_ONE_SHOT_FREE:
                ShowWrapper();
                showOneShotRechargeReview(false);
                break;
            case TRANSACTION_UNDER_CONDITIONS:
                ShowWrapper();
                ShowErrorTransactionUnderConditions();
                break;
            case CHECK_FOR_CABLE_CONNECTION:
                ShowConnectCable();
                break;
            case EMPTY_SHOW_WRAPPER:
                ShowWrapper();
                break;
            case RECHARGE_STARTED:
                CloseWrapper();
                break;
            // The service status is reset before the wrapper closes.
            case END_PROCESS:
                EndProcess();
                CloseWrapper();
                break;
            // Same as END_PROCESS plus a back navigation through NavService.
            case QRCODE_PALINA_CANCELED:
                EndProcess();
                CloseWrapper();
                NavService.shared(context).navigateBack();
                break;
        }
    }

    /**
     * Stop-side counterpart with the same record-then-dispatch order; EMPTY_SHOW_WRAPPER,
     * END_PROCESS and RECHARGE_STARTED act as in the start switch, and USER_NOT_LOGGEDIN does too
     * except that it leaves the Loader as it is.
     */
    @Override
    public void switchStopRechargeState(RechargeStates P) {
        this.states.add(P);
        switch (P) {
            case CHECK_STOP_CHARGE_DISTANCE:
                CheckForStopChargeDistance();
                break;
            case TOO_DISTANT_FOR_STOP_CHARGE:
                ShowStopChargeDistanceFailed();
                break;
            case EMPTY_SHOW_WRAPPER:
                ShowWrapper();
                break;
            case STOP_ONE_SHOT_RECHARGE:
                ShowOneShotStopCharge();
                break;
            case STOP_RECHARGE:
                ShowStopCharge();
                break;
            case CHECK_USER_LOGIN_FOR_STOP:
                CheckIfUserLoggedInForStop();
                break;
            case COMPLETE_CHARGE:
                ShowCompleteCharge();
                break;
            case USER_NOT_LOGGEDIN:
                CloseWrapperAndShowLogin(false);
                break;
            case COMPLETE_CHARGE_ONE_SHOT:
                ShowCompleteChargeOneShot();
                break;
            // END_PROCESS_ONE_SHOT and RESET_SOCKET_ONE_SHOT only reset the service status and
            // leave the wrapper open, whereas RECHARGE_STOPPED also closes it.
            case END_PROCESS_ONE_SHOT:
                EndProcess();
                break;
            // A confirmed login for stop falls through to the active-transaction check.
            case USER_LOGGEDIN_STOP:
            case CHECK_FOR_ACTIVE_TRANSACTION:
                CheckForActiveTransaction();
                break;
            case SEND_CHARGE_FEEDBACK:
                ShowSendChargeFeedback();
                break;
            case RESET_SOCKET_ONE_SHOT:
                EndProcess();
                break;
            case RECHARGE_STOPPED:
                EndProcess();
                CloseWrapper();
                break;
            case NO_ACTIVE_TRANSACTION:
                CloseWrapper();
                break;
            // Both execute cases hide the wrapper rather than close it before the service performs
            // the stop action.
            case EXECUTE_STOP_ONE_SHOT_RECHARGE:
                HideWrapper();
                executeStopOneShotRecharge();
                break;
            case EXECUTE_STOP_RECHARGE:
                HideWrapper();
                executeStopRecharge();
                break;
            case END_PROCESS:
                EndProcess();
                CloseWrapper();
                break;
            case RECHARGE_STARTED:
                CloseWrapper();
                break;
        }
    }


    private void executeStopRecharge(){
        SocketManagerService.shared(this.context).stopChargeAction();
    }

    private void executeStopOneShotRecharge(){
        SocketManagerService.shared(this.context).stopOneShotChargeAction();

    }


    private void SetPalinaByQrCode() {
    }

    private void CheckForReserveDistance() {
        SocketManagerService.shared(context).checkDistanceReserveEnabled();
    }

    private void CheckForChargeDistance() {
        SocketManagerService.shared(context).checkDistanceChargeEnabled();
    }

    private void CheckForStopChargeDistance() {
        SocketManagerService.shared(context).checkDistanceStopEnabled();
    }

    private void CheckIfReservable() {
        SocketManagerService.shared(context).checkReserveEnabled();
    }

    /**
     * The three login checks share checkIfLoggedIn and differ only in the state they pass.
     */
    private void CheckIfUserLoggedInForReserve() {
        SocketManagerService.shared(context).checkIfLoggedIn(RechargeStates.CHECK_USER_LOGIN_FOR_RESERVE);
    }

    private void CheckIfUserLoggedInForCharge() {
        SocketManagerService.shared(context).checkIfLoggedIn(RechargeStates.CHECK_USER_LOGIN_FOR_CHARGE);

    }

    private void CheckIfUserLoggedInForStop() {
        SocketManagerService.shared(context).checkIfLoggedIn(RechargeStates.CHECK_USER_LOGIN_FOR_STOP);
    }

    private void CheckForActiveTransaction() {
        SocketManagerService.shared(this.context).checkForActiveTransaction();
    }

    /**
     * The two public-palina checks differ only in the flag: false here, true for the voucher
     * variant.
     */
    private void CheckIfPalinaIsPublic() {
        SocketManagerService.shared(context).checkReservedChargeEnabled(false);
    }

    private void CheckIfPalinaIsPublicForVoucher() {
        SocketManagerService.shared(context).checkReservedChargeEnabled(true);
    }

    /**
     * When the check_position_enabled string resource equals exactly "false", latitude, longitude
     * and accuracy are parsed from string resources and the reservation is sent at once, and a
     * non-numeric value makes the parse throw. Any other value, "False" included, requests one
     * location update and calls reservePalina inside its callback, so the reservation goes out
     * only once that callback runs.
     */
    private void Reserve() {

        if (context.getResources().getString(R.string.check_position_enabled).equals("false")) {
            Double lat = Double.parseDouble(context.getString(R.string.fake_lat_book));
            Double lng = Double.parseDouble(context.getString(R.string.fake_lng_book));
            Float acc = Float.parseFloat(context.getString(R.string.fake_acc));
            SocketManagerService.shared(context).reservePalina(lat, lng, acc);
        } else {
            SingleLocationProvider.requestSingleUpdate(context, location -> {
                Double lat = location.latitude;
                Double lng = location.longitude;
                Float acc = location.accuracy;
                SocketManagerService.shared(context).reservePalina(lat, lng, acc);
            });
        }
    }

    private void CancelReservation() {
        SocketManagerService.shared(context).cancelReservation();
    }

    private void CheckFreeChargeEnabled() {
        SocketManagerService.shared(context).checkFreeChargeEnabled();
    }

    private void CheckForBillingInfo() {
        SocketManagerService.shared(context).checkForBillingInfo();
    }

    private void EndProcess() {
        SocketManagerService.shared(this.context).resetCurrentStatus();
    }

    /**
     * Returns the last entry of the history when it holds at least two states, and null for zero
     * or one.
     */
    private RechargeStates GetPreviousState() {
        if (this.states != null && this.states.size() > 1) {
            return this.states.get(this.states.size() - 1);
        }
        return null;
    }

    private void ShowQRCodeScan() {
        FragmentManagerService.shared(context).loadQrCodeScan();
    }

    private void showWallet() {
        Wrapper.showWallet();
    }

    private void ShowStartCharge(boolean isOneshot) {
        Wrapper.ShowStartCharge(isOneshot);
    }

    private void ShowDistancesFailed() {
        Wrapper.ShowReserveDistanceCheckFailed();
    }

    /**
     * The flag pairs tell the two distance failures apart: (true, false) for a charge that can
     * still be reserved, (false, true) for stopping a charge.
     */
    private void ShowChargeDistanceFailedButReservable() {
        Wrapper.ShowDistanceCheckFailed(true, false);
    }

    private void ShowStopChargeDistanceFailed() {
        Wrapper.ShowDistanceCheckFailed(false, true);
    }

    private void ShowBillingInfo() {
        Wrapper.ShowBillingInfo();
    }

    /**
     * A palina that is not public passes true to ShowVoucher, a public one passes false.
     */
    private void ShowVoucherPalinaNotPublic() {
        Wrapper.ShowVoucher(true);
    }

    private void ShowVoucherPalinaPublic() {
        Wrapper.ShowVoucher(false);
    }

    /**
     * Goes back on the wrapper first, then acts on the start-charge fragment found by tag.
     */
    private void showOneShotRechargeReview(boolean shouldPay) {
        Wrapper.back();
        showChargeOneShot(shouldPay);

    }

    /**
     * Does nothing unless the START_CHARGE_TAG fragment is present; a paid review switches that
     * fragment to one-shot start, a free one calls handleStartFreeOneShotRecharge, which does not
     * use the fragment.
     */
    private void showChargeOneShot(boolean shouldPay) {
        if (this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG") != null) {
            StartChargeFragment scf = (StartChargeFragment) this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG");
            if (scf != null) {
                if(shouldPay){
                    scf.setStartOneShot();
                }else {
                    handleStartFreeOneShotRecharge();
                }
            }
        }
    }

    private void SetQrCode() {
        Wrapper.SetQrCode();
    }

    private void StartCharge(String voucherCode) {

    }

    private void StartFreeCharge() {

    }

    /**
     * The tag lookup is checked for null before the cast, so when no start-charge fragment exists
     * nothing happens.
     */
    private void ShowCreditCards() {
        if (this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG") != null) {
            ((StartChargeFragment) this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG")).setStartPhase();
        }
    }

    private void ShowErrorTransactionUnderConditions() {
        if (this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG") != null) {
            ((StartChargeFragment) this.Wrapper.childFragmentManager.findFragmentByTag("START_CHARGE_TAG")).showErrorAlertTransactionUnderConditions();
        }
    }

    /**
     * Makes the wrapper visible before asking it for the connect-cable screen.
     */
    private void ShowConnectCable() {
        Wrapper.showWrapper();
        Wrapper.ShowConnectCable();
    }

    private void ShowOneShotStopCharge() {
        Wrapper.ShowStopCharge(true);
    }

    private void ShowStopCharge() {
        Wrapper.ShowStopCharge(false);
    }

    /**
     * Ends the stop process on the service with true, then asks MainActivity to dismiss focus
     * mode; if context is not a MainActivity or the call throws, the exception is only logged.
     */
    private void ShowCompleteChargeOneShot() {


        SocketManagerService.shared(this.context).endStopProcess(true);
        try {
            ((MainActivity) this.context).dismissFocusMode();
        } catch (Exception npe) {
            Log.e("RSM", "ShowCompleteChargeOneShot: ", npe);
        }
    }

    private void ShowCompleteCharge() {
        Wrapper.showWrapper();
        Wrapper.ShowCompleteCharge();
    }

    private void ShowReservationCompleted() {
        Wrapper.showWrapper();
        Wrapper.ShowReservationCompleted();
    }

    private void ShowSendChargeFeedback() {
        Wrapper.ShowSendChargeFeedback();
    }

    private void CloseWrapper() {
        Wrapper.closeWrapper();
    }

    private void HideWrapper() {
        Wrapper.hideWrapper();
    }

    private void ShowWrapper() {
        Wrapper.showWrapper();
    }

    /**
     * Opens a separate RechargeOneShotWrapper whose callback is its own showOneShotRequest, apart
     * from this manager's wrapper.
     */
    private void loadOneShotRequest() {

        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                RechargeOneShotWrapper.GetInstance(
                        context,
                        RechargeOneShotWrapper::showOneShotRequest
                )
        );
    }

    private void CloseWrapperAndShowLogin(boolean isToReserve) {
        ShowUserLogin(isToReserve);
    }

    private void Back() {
        Wrapper.back();
    }


    private void RemoveBarcodeViewIfNeeded() {
        FragmentManagerService.shared(context).removeFragment("FRAGMENT_MAIN_BARCODE_CAPTURE");
    }

    /**
     * Picks startReservation or startCharge and stores its value under the key afterLoginOperation
     * in the Bundle given to loadProfileFragment.
     */
    private void ShowUserLogin(boolean isToReserve) {

        AfterLoginOperation afterLoginOperation = isToReserve ? AfterLoginOperation.startReservation : AfterLoginOperation.startCharge;
        Bundle b = new Bundle();
        b.putString("afterLoginOperation", afterLoginOperation.getValue());


        FragmentManagerService.shared(context).loadProfileFragment(b);

    }

    /**
     * Starts a free one-shot recharge from the service's current socket: it stops with a debug log
     * if the socket or its connector is null, and otherwise calls startOneShotRecharge with null,
     * the connector name and the socket's voucher. Any exception, a failed MainActivity cast
     * included, is logged instead of thrown.
     */
    private void handleStartFreeOneShotRecharge(){
        try {
            SocketTransaction socketTransaction = SocketManagerService.shared(context).getCurrentSocket();
           if(socketTransaction == null) {
                Log.d(LOG_TAG, "showChargeOneShot: currentSocket is null, aborting!");
                return;
           }else{
               Connectors connector = socketTransaction.getConnector();
               if(connector == null) {
                   Log.d(LOG_TAG, "showChargeOneShot: currentSocketConnector is null, aborting!");
                   return;
               }
               MainActivity activity = (MainActivity) this.context;
               activity.startOneShotRecharge(null, connector.getName(), socketTransaction.getVoucher());
           }

        }catch (Exception npe){
            Log.e(LOG_TAG, "ShowCompleteChargeOneShot: ", npe);
        }
    }

    /**
     * Selects which SocketManagerService flow the callback from rechargeCallerCallbacks starts.
     */
    public enum PROCESS {
        START,
        START_BY_SCAN,
        STOP,
        STOP_ONE_SHOT,
        INITIALIZE_START,
        INITIALIZE_STOP
    }

    public enum RechargeStatus {
        DRIVER_CAN_CHARGE,
        DRIVER_CAN_BOOK,
        DRIVER_TOO_FAR
    }

}
