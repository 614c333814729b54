/*
 * Confirmation popup for deleting a billing profile. onCreateView uses ORIGIN_KEY to choose the
 * host wrapper and billing_id to find the profile in MainActivity.account. Confirm sends
 * DeleteBillingProfile with a billingId pair. processFinish hides the loader and handles three
 * outcomes: on 200 it reloads account info and, after 500 ms, goes back twice and refreshes
 * badges; a 400 or 422 with a BaseResponseBeltador body shows a localized alert; anything else
 * shows a generic connection error.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupDeleteMessageBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeleteProfileMessage extends MasterChildFragment implements ServiceTask.AsyncResponse {

    private PopupDeleteMessageBinding binding;
    private String TAG = "BILLING_DELETE_ALERT";
    private BillingProfile billingProfile;
    private String origin;
    private MasterFragmentWrapper wrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle extra = getArguments();
        // Arguments and ORIGIN_KEY must be present, because both are dereferenced without a null
        // check.
        origin = extra.getString("ORIGIN_KEY");

        // RECHARGE selects the recharge wrapper and RFID the master wrapper; every other origin,
        // ONE_SHOT included, selects the user-profile wrapper.
        if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name()))
            wrapper = getRechargeFragmentWrapper();
        else if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RFID.name()))
            wrapper = getMasterFragmentWrapper();
        else
            wrapper = getUserProfileFragmentWrapper();

        wrapper.setBackEnabled();
        wrapper.setCloseDisabled();

        binding = PopupDeleteMessageBinding.inflate(inflater, container, false);

        String mId = getArguments().getString("billing_id");

        // Matches the billing id exactly; the first matching profile is kept. When the account or
        // its profiles are null, billingProfile stays null.
        Predicate<BillingProfile> hasSelectedId =
                balQuery -> balQuery.getBilling_id().equals(mId);

        if (MainActivity.account != null && MainActivity.account.getBillingProfiles() != null)
            this.billingProfile = Arrays.stream(MainActivity.account.getBillingProfiles()).
                    filter(hasSelectedId).
                    collect(Collectors.toList()).get(0);

        // Parameters are built at click time from the profile found above.
        binding.confirmButton.setOnClickListener(v ->
                apiCall("DeleteBillingProfile",prepareDeleteParams()));

        binding.cancelButton.setOnClickListener(v -> resetActivityStatus());

        return binding.getRoot();
    }

    private void apiCall(String service, List list){
        // The loader shown here is hidden at the top of processFinish, whatever the answer.
        Loader.Show(getContext());
        ServiceTask task = new ServiceTask(this);
        // AsyncTask.execute runs the task on the default serial executor.
        task.execute(getContext(), service, list);
    }

    /**
     * Builds a single pair, billingId mapped to the selected profile's id; billingProfile must be
     * non-null by then.
     */
    private List prepareDeleteParams(){
        List list = new ArrayList();
        Pair mPair = new Pair();
        mPair.setKey("billingId");
        mPair.setValue(billingProfile.getBilling_id());

        list.add(mPair);
        return list;
    }

    private void killFragment() {

        wrapper.back();
    }

    private void resetActivityStatus() {
        killFragment();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    private void deactivatePromo() {
        Loader.Show(requireContext());

    }

    @Override
    public void processFinish(Object output, String serviceName, int responseCode) {
    // Hidden before looking at the service name, so every response clears the loader.
    Loader.Hide(getContext());
        switch (serviceName) {
            case "DeleteBillingProfile":

                 if (responseCode == 200) {
                    try {

                        Log.e(TAG, new Gson().toJson(output));
                        ((MainActivity) requireActivity()).callInfoAccount(false);
                        // After 500 ms, the two back() calls pop this popup and the screen beneath
                        // it in the same wrapper, then the badges are refreshed.
                        new Handler().postDelayed(()-> {
                            wrapper.back();
                            wrapper.back();
                            BadgesUtils.refreshBadgesCallback(getContext());
                        },500);

                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage());

                    }
                }else if((responseCode == 400 || responseCode == 422) && output instanceof BaseResponseBeltador){
                    //Gestisco l'alert per i codice di errore con dentro un messaggio

                        BaseResponseBeltador profileResponse = (BaseResponseBeltador) output;

                        String text ;

                        // The server's reason is the default text; four fiscal-code error codes
                        // replace it with localized strings.
                        text = profileResponse.getReason();

                        if(profileResponse.getCode().equals("INVALID_FISCALCODE"))
                            text = getContext().getResources().getString(R.string.invalid_fiscalcode);
                        else if (profileResponse.getCode().equals("MISSING_FISCALCODE"))
                            text = getContext().getResources().getString(R.string.missing_fiscalcode);
                        else if (profileResponse.getCode().equals("LENGTH_FISCALCODE"))
                            text = getContext().getResources().getString(R.string.fiscalcode_length);
                        else if (profileResponse.getCode().equals("ALREADY_EXISTS_FISCALCODE"))
                            text = getContext().getResources().getString(R.string.already_exist_fiscalcode);


                        //ALERT LOCALIZZATO
                        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(getContext());
                        mAlertDialogBuilder.setTitle(getContext().getResources().getString(R.string.alert_title));
                        // The dialog cannot be cancelled by touching outside it, so only the Close
                        // button dismisses it.
                        mAlertDialogBuilder.setMessage(text)
                                .setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.alert_close),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog mAlertDialog = mAlertDialogBuilder.create();
                        mAlertDialog.show();

                }
                else {
                     // Every other status, or a 400/422 without a BaseResponseBeltador body, gets
                     // the generic connection error.
                     AlertUtils.ShowDialog(requireContext(), R.string.popup_error_connection);
                    // Logged with the service name so the failing call can be identified.
                    Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + serviceName);

                }
                break;
        }
    }
}
