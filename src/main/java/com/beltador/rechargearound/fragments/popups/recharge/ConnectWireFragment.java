/*
 * Shows the connect-the-cable popup, tells the socket service the cable step has begun, then waits
 * for the charge to start. When an account is loaded, a one-second Timer polls the account's
 * active transactions. Once the transaction matching the current socket's connector reports
 * charging, the timer closes the popup the same way the button does. closePopup stops the timer,
 * marks the cable step done on the service, and switches the activity into focus mode for the
 * current socket's Palina. onDestroyView also stops the timer so that it does not outlive the
 * view.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.PopupConnectWireBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.services.SocketManagerService;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectWireFragment extends MasterChildFragment {

    private final String LOG_TAG = "CONNECT_WIRE_FG";
    /**
     * Polling timer. It is null when not running, so removeAndStopTimer can be called repeatedly.
     */
    private Timer timer;
    /**
     * Number of timer runs since setupTimer. Runs start at once and are 1000 ms apart, so the
     * value tracks elapsed seconds. It is read and written on the timer's thread.
     */
    private int secondsPassed;

    public ConnectWireFragment() {}

    private PopupConnectWireBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final Context context = getContext();
        // Back and close are both disabled, so the popup is left through its button or through the
        // polling timer detecting a charge.
        getRechargeFragmentWrapper().setBackDisabled();
        getRechargeFragmentWrapper().setCloseDisabled();

        binding = PopupConnectWireBinding.inflate(inflater, container, false);
        binding.popupConnectWireButton.setOnClickListener(v -> {
            closePopup();
        });

        // closePopup later calls cableConnectedDone on the same service once the popup is
        // dismissed.
        SocketManagerService.shared(context).connectedCable();

        // Without an account there is no transaction list to poll, so the popup then waits for its
        // button alone.
        if (MainActivity.account != null) setupTimer();

        return binding.getRoot();
    }

    private void setupTimer() {
        secondsPassed = 0;
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first run happens immediately with secondsPassed 0, so
        // the transaction check first runs on the sixth run, at about 5 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "run: Seconds passed: " + secondsPassed);

                // Start checking the active transactions once 5 seconds have passed
                if (secondsPassed >= 5) {
                    List<ActiveTransaction> activeTransactionList =
                            MainActivity.account.getActiveTransactionsList();

                    // For each element of the active transaction list, check that
                    // each one is alive and valid
                    for (ActiveTransaction activeTransaction : activeTransactionList) {
                        if (activeTransaction == null) continue;

                        // The current socket is fetched again for each transaction. A missing
                        // socket, connector or location only skips to the next transaction, so
                        // polling goes on at later runs.
                        SocketTransaction currentSocket = SocketManagerService.shared(getContext()).getCurrentSocket();
                        if (currentSocket == null) {
                            Log.d(LOG_TAG, "run: current socket in SocketManagerService is null, aborting!");
                            continue;
                        }
                        Connectors currentConnector = currentSocket.getConnector();
                        if (currentConnector == null) {
                            Log.d(LOG_TAG, "run: current connector in SocketManagerService is null, aborting!");
                            continue;
                        }
                        LocationsTransaction location = activeTransaction.getLocation();
                        if (location == null) {
                            Log.d(LOG_TAG, "run: looped active transaction location is null, aborting!");
                            continue;
                        }
                        // If we are in charging state, dismiss the popup and set the interface in focus mode
                        if (Objects.equals(currentConnector.getId(), location.getConnectorId())) {
                            String activeTransactionStatus = activeTransaction.getStatus();
                            Log.d(LOG_TAG, "run: 5 seconds are passed and the ActiveTransaction focused is in " +
                                    activeTransactionStatus + " state!");
                            if (activeTransactionStatus == null) continue;
                            // The status is compared case-insensitively with the enum constant's
                            // name, so "Charging" and "CHARGING" both match. Any other status
                            // keeps the timer polling.
                            if (!Objects.equals(activeTransactionStatus.toLowerCase(), ActiveTransactionStatusEnum.CHARGING.name().toLowerCase())) continue;
                            Log.d(LOG_TAG, "run: 5 seconds are passed and the ActiveTransaction focused is in the CHARGING state, closing the popup!");
                            // closePopup cancels this timer from inside its own task. The current
                            // run still finishes, including the increment below, but no later run
                            // is scheduled.
                            closePopup();
                        }
                    }
                }

                secondsPassed++;
            }
        }, 0, 1000);
    }

    private void removeAndStopTimer() {
        // cancel stops future runs, purge drops cancelled tasks from the queue, and nulling the
        // field turns a second call into a no-op.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer before the view is destroyed keeps later runs from touching a
        // fragment whose view is gone.
        removeAndStopTimer();
        super.onDestroyView();
    }

    private void closePopup() {
        removeAndStopTimer();

        final Context context = getContext();
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        // The timer calls closePopup from its own thread, so the service and activity updates are
        // posted to the UI thread. The context and activity are captured before posting.
        activity.runOnUiThread(() -> {
            SocketManagerService.shared(context).cableConnectedDone();
            // The same Palina is used first to enter focus mode and then to fill the focus-mode
            // fields.
            Palina currentPalina = SocketManagerService.shared(context).getCurrentSocket().getPalina();
            activity.setFocusMode(currentPalina, false, true);
            activity.populateFocusModeFields(currentPalina);
        });
    }
}
