/*
 * Static entry points that open shared popups through the context's FragmentManagerService. Each
 * method gets a CommonFragmentWrapper from GetInstance, passing a lambda or method reference. That
 * callback takes the wrapper and calls its matching popup method with the caller's arguments. The
 * wrapper is then handed to loadMasterFragmentWrapper. The arguments are captured by the callback,
 * so they are used whenever the wrapper runs it, not read again from the caller.
 */
package com.beltador.rechargearound.fragments.callers;

import android.content.Context;

import com.beltador.rechargearound.fragments.popups.ConfirmActionFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.CommonFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.Transactions.RetryToPayWebView;
import com.beltador.rechargearound.interfaces.Transactions.TransactionFilter;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

import java.util.ArrayList;

public class Common {

    public static void ShowOneShotConfirm(ConfirmActionFragment.ConfirmActionListener caller, Context context, Object objToConfirm, String CALLING_TAG) {
        // The listener, the object to confirm and CALLING_TAG are all forwarded to
        // ShowConfirmAction exactly as given.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, commonFragment ->
                commonFragment.ShowConfirmAction(caller, objToConfirm, CALLING_TAG)
            )
        );
    }

    public static void ShowCallCustomerService(Context context) {
        // Nothing but the context is needed; the wrapper's ShowCallCustomerService takes no
        // arguments.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, commonFragment ->
                commonFragment.ShowCallCustomerService()
            )
        );
    }

    /*
     * Filter fragment
     * */

    public static void ShowFilters(Context context) {
        // The method reference is the same kind of callback as the lambdas: it calls ShowFilters
        // on the wrapper it receives.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, MasterFragmentWrapper::ShowFilters)
        );
    }

    public static void showCannotStopRecharge(Context context, ActiveTransaction callback) {
        // The ActiveTransaction callback is not used here, only forwarded to the wrapper's
        // showCannotStopRecharge.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, commonFragment -> commonFragment.showCannotStopRecharge(callback)));
    }

    public static void showInsolutiAlert(Context context, boolean callback) {
        // Here callback is a boolean, passed as is to showInsolutiPopup.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                CommonFragmentWrapper.GetInstance(context, commonFragment -> {
                    commonFragment.showInsolutiPopup(callback);
                }));
    }

    public static void showAddNoteDialog(Context context, String from, String noteTitle, String noteContent) {
            // The three strings reach showAddNotePopup in the same order, with no null checks, so
            // nulls pass through.
            FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                    CommonFragmentWrapper.GetInstance(context, commonFragment -> {
                        commonFragment.showAddNotePopup( from,  noteTitle,  noteContent);
                    }));
    }

    /** Show alert popup **/
    public static void ShowAlert(Context context, String errorTitle, String errorMessage, String errorButton) {
        // Title, message and button label are forwarded unchanged to the wrapper's ShowAlert.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, commonFragment ->
                    commonFragment.ShowAlert(errorTitle, errorMessage, errorButton))
        );
    }

    public static void ShowSuccess(Context context, String title, String message, String okButton) {
        // Same pattern as ShowAlert, routed to the wrapper's ShowSuccess.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
            CommonFragmentWrapper.GetInstance(context, commonFragment ->
                    commonFragment.ShowSuccess(title, message, okButton))
        );
    }

    public static void ShowFiltersTransactions(Context context, String from,
                                               ArrayList<Card> cards, ArrayList<CPO> cpos, ArrayList<BillingProfile> billingProfiles,
                                               Boolean isFromCheckStatus, TransactionFilter caller) {
        // The lists are not copied here, so the wrapper gets the caller's own instances.
        // isFromCheckStatus is a boxed Boolean and is passed without unboxing, so null reaches the
        // wrapper.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                CommonFragmentWrapper.GetInstance(context, commonFragment ->{
                    commonFragment.ShowFiltersTransactions( from,cards, cpos,  billingProfiles, isFromCheckStatus, caller);
                }));
    }

    /*
     * Retry to pay with credit card
     * */
        public static void ShowRetryToPayWebview(Context context, String caller, RetryToPayWebView callback){
        // Routes to the wrapper's ShowChooseCreditCard with the caller string and
        // RetryToPayWebView callback.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                CommonFragmentWrapper.GetInstance(context, commonFragment ->{
                    commonFragment.ShowChooseCreditCard( caller,  callback);
                }));
        }
}
