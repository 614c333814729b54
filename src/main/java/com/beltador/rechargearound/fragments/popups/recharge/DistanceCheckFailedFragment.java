/*
 * Shows the popup for a failed distance check and lets the user cancel or, depending on the
 * arguments, reserve. The SHOW_RESERVE and IS_STOPPING_KEY argument flags pick the variant:
 * reserve wording, a stop-specific body text, or a hidden reserve button. Both buttons then call
 * into the shared socket service.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupDistanceCheckFailedBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.services.SocketManagerService;

public class DistanceCheckFailedFragment extends MasterChildFragment {

    private PopupDistanceCheckFailedBinding binding;
    private boolean stopping = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             final Bundle savedInstanceState) {
        getRechargeFragmentWrapper().setBackDisabled();
        // Unlike back, close stays available on this popup.
        getRechargeFragmentWrapper().setCloseEnabled();
        boolean canReserve = false;

        binding = PopupDistanceCheckFailedBinding.inflate(inflater, container, false);

        Bundle arguments = getArguments();
        boolean stopping;
        if (arguments != null) {
            canReserve = arguments.getBoolean("SHOW_RESERVE", false);
        }
        // Missing arguments leave both flags false, which hides the reserve button.
        if (arguments != null) {
            stopping = arguments.getBoolean("IS_STOPPING_KEY", false);
        } else {
            stopping = false;
        }

        // SHOW_RESERVE takes precedence over IS_STOPPING_KEY: with both true, only the reserve
        // text changes and the body keeps its default. In the stopping case the reserve button
        // stays visible with its default text, and pressing it ends the process just like cancel.
        if (canReserve) {
            binding.distanceReserve.setText(getString(R.string.popup_proximity_reserve));
        } else if (stopping) {
            binding.bodyMessage.setText(getContext().getString(R.string.popup_proximity_body_on_stop));
        } else binding.distanceReserve.setVisibility(View.GONE);

        binding.distanceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocketManagerService.shared(getContext()).endProcess();
            }
        });

        // A final copy is needed because the anonymous listener cannot capture canReserve, which
        // is reassigned above.
        boolean finalCanReserve = canReserve;
        binding.distanceReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCanReserve)
                    SocketManagerService.shared(getContext()).startReserveProcess();
                else
                    SocketManagerService.shared(getContext()).endProcess();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
