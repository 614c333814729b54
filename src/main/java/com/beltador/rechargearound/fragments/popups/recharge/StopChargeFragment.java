/*
 * Popup that asks the user to confirm stopping a charge: the stop button passes the ONE_SHOT
 * argument to SocketManagerService.executeStopChargeAction, while the delete button calls
 * completeChargeStop instead.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.databinding.PopupStopChargeBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.services.SocketManagerService;

public class StopChargeFragment extends MasterChildFragment{

    private PopupStopChargeBinding binding;
    /**
     * Defaults to false when the arguments lack ONE_SHOT; set in initializeExtras before the stop
     * button can use it.
     */
    private boolean oneShot = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initializeExtras();

        getRechargeFragmentWrapper().setBackDisabled();

        binding = PopupStopChargeBinding.inflate(inflater, container, false);

        binding.buttonStopCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocketManagerService.shared(getContext()).executeStopChargeAction(oneShot);
            }
        });

        binding.deleteStopCharge.setOnClickListener(view -> {
            SocketManagerService.shared(getContext()).completeChargeStop();
        });

        return binding.getRoot();
    }

    private void initializeExtras(){
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ONE_SHOT"))
            oneShot = bundle.getBoolean("ONE_SHOT");
    }
}
