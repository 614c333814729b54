/*
 * Collects a star rating and free-text feedback about the charging point of the current session
 * and sends them with device details to the service. onCreateView fills the point's address, owner
 * and description from the arguments, then overrides them from the current SocketTransaction when
 * there is one, and wires the text watcher and send button. sendFeedback builds a key/value list
 * and runs a ServiceTask named sendFeedbackCharge; on a 200 response it calls completeChargeStop
 * on SocketManagerService. The sendButtonVisibility flag stops typing from re-enabling the button
 * while a request is in flight.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupSendFeedbackBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class SendFeedbackFragment extends MasterChildFragment {

    PopupSendFeedbackBinding binding;
    private String owner = "";
    private String description = "";
    private String address = "";
    /**
     * Stay empty and 0 when there is no current socket, and are then sent as an empty location_id
     * and a provider_id of 0.
     */
    private String location_id = "";
    private int provider_id = 0;
    /**
     * False from the moment a request starts until its response arrives; the text watcher checks
     * it before enabling the send button.
     */
    private boolean sendButtonVisibility = true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getRechargeFragmentWrapper().setBackDisabled();
        getRechargeFragmentWrapper().setCloseEnabled();

        binding = PopupSendFeedbackBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        if (bundle != null){
            owner = bundle.getString("owner");
            description = bundle.getString("description");
            address = bundle.getString("address");
        }
        // Values from the current socket replace any passed in the arguments; the address is
        // joined as street, space, city, then zip and region after commas.
        SocketTransaction socketTransaction = SocketManagerService.shared(getContext()).getCurrentSocket();
        if (socketTransaction != null){
            address = socketTransaction.getPalina().getmStreet() + " " + socketTransaction.getPalina().getmCity() + ", " + socketTransaction.getPalina().getmZipCode() + ", " + socketTransaction.getPalina().getmRegion();
            owner = socketTransaction.getPalina().getmOwner();
            description = socketTransaction.getPalina().getmDescription();
            location_id = socketTransaction.getPalina().getmId();
            provider_id = socketTransaction.getPalina().getmProviderId();
        }
        binding.palinaAddress.setText(address);
        binding.palinaOwner.setText(owner);
        binding.palinaDescription.setText(description);

        // The button starts disabled and dimmed to 0.1 alpha until the feedback box has text.
        binding.sendFeedback.setEnabled(false);
        binding.sendFeedback.setAlpha(0.1f);
        binding.sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even when enabled, the button checks the input: a rating below one star or fewer
                // than 12 characters shows an error dialog instead of sending.
                if (binding.rating.getRating() < 1) {
                        AlertUtils.ShowDialog(getContext(), R.string.errorRatingFeedback);
                } else if (binding.feedback.getText().length() < 12) {
                        AlertUtils.ShowDialog(getContext(), R.string.feedbackNotEnough);
                } else {
                    sendFeedback();
                }
            }
        });
        binding.feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables the button unless a send is pending; clearing the
                // text disables it regardless of the flag.
                if (charSequence.length() > 0) {
                    if (sendButtonVisibility) {
                        binding.sendFeedback.setEnabled(true);
                        binding.sendFeedback.setAlpha(1f);
                    }
                } else {
                    binding.sendFeedback.setEnabled(false);
                    binding.sendFeedback.setAlpha(0.1f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return binding.getRoot();
    }

    /**
     * Locks the button and sets sendButtonVisibility to false before building the request, so
     * editing the text cannot re-enable it until processFinish runs.
     */
    void sendFeedback() {
        Loader.Show(getContext());
        binding.sendFeedback.setEnabled(false);
        binding.sendFeedback.setAlpha(0.1f);
        sendButtonVisibility = false;

        List<com.beltador.rechargearound.models.Pair> pairs=new ArrayList<>();

        com.beltador.rechargearound.models.Pair pair = new com.beltador.rechargearound.models.Pair();
        pair.setKey("body");
        pair.setValue(binding.feedback.getText().toString());
        pairs.add(pair);
        com.beltador.rechargearound.models.Pair pair1 = new com.beltador.rechargearound.models.Pair();
        pair1.setKey("rating");
        // The rating is cast to int, dropping any half star: 3.5 is sent as 3.
        pair1.setValue(String.valueOf((int)binding.rating.getRating()));
        pairs.add(pair1);
        com.beltador.rechargearound.models.Pair pair2 = new com.beltador.rechargearound.models.Pair();
        pair2.setKey("location_id");
        pair2.setValue(location_id);
        pairs.add(pair2);
        com.beltador.rechargearound.models.Pair pair3 = new com.beltador.rechargearound.models.Pair();
        pair3.setKey("provider_id");
        pair3.setValue(String.valueOf(provider_id));
        pairs.add(pair3);
        com.beltador.rechargearound.models.Pair pair4 = new com.beltador.rechargearound.models.Pair();
        pair4.setKey("is_charge");
        pair4.setValue("true");
        pairs.add(pair4);

        String manufacturer = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        com.beltador.rechargearound.models.Pair pair5 = new com.beltador.rechargearound.models.Pair();
        pair5.setKey("device");
        pair5.setValue(manufacturer + " " + modelName);
        pairs.add(pair5);

        com.beltador.rechargearound.models.Pair pair6 = new com.beltador.rechargearound.models.Pair();
        pair6.setKey("os");
        pair6.setValue("Android " + Build.VERSION.RELEASE);
        pairs.add(pair6);

        int batteryLevel = -1;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // registerReceiver with a null receiver returns the last sticky ACTION_BATTERY_CHANGED
        // intent without registering anything.
        Intent batteryStatus = getActivity().registerReceiver(null, intentFilter);

        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        // The percentage is level over scale as floats, then truncated: level 45 with scale 50
        // gives 90.
        batteryLevel = (int)(((float)level / (float)scale) * 100.0f);
        com.beltador.rechargearound.models.Pair pair7 = new com.beltador.rechargearound.models.Pair();
        pair7.setKey("battery_level");
        pair7.setValue(String.valueOf(batteryLevel));
        pairs.add(pair7);

        NetworkInfo networkInfo = CheckConnection.connectionEnabled(getActivity());
        String typeName = "";
        // The connectivity pair is added only when CheckConnection returns network info, so
        // without it the request has no connectivity key.
        if (networkInfo != null) {
            typeName = networkInfo.getTypeName(); // mobile or .. wi-fi
            com.beltador.rechargearound.models.Pair pair8 = new com.beltador.rechargearound.models.Pair();
            pair8.setKey("connectivity");
            pair8.setValue(typeName);
            pairs.add(pair8);
        }
        ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String tag, int statusCode) {

                // Re-enables sending whatever the status, so a failed request can be retried.
                binding.sendFeedback.setEnabled(true);
                binding.sendFeedback.setAlpha(1f);
                sendButtonVisibility = true;
                // The loader is hidden 3 seconds after the response, through a Handler created
                // here.
                final android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Loader.Hide(getContext());
                    }
                }, 3000);

                // Only a 200 status ends the charge flow; any other status shows a communication
                // error dialog instead.
                if (statusCode == 200) {
                    SocketManagerService.shared(getContext()).completeChargeStop();
                } else {
                    AlertUtils.ShowDialog(getContext(), R.string.alert_message_service_comunication_wrong);
                }
            }
        });

        // The activity, the service name and the pairs go to the task, whose result comes back in
        // processFinish above.
        task.execute(getActivity(),"sendFeedbackCharge",pairs);
    }

    public boolean onCloseCallback() {

        return super.onCloseCallback();
    }
}
