/*
 * Shows the end-of-charge popup, where the user either sends feedback on the finished charge or
 * dismisses it. Both buttons hand off to the shared SocketManagerService, which drives the rest of
 * the flow. On creation the popup also disables the wrapper's back action and leaves the main
 * activity's focus mode.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.PopupCompleteChargeBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.services.SocketManagerService;

public class CompleteChargeFragment extends MasterChildFragment {
    private PopupCompleteChargeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PopupCompleteChargeBinding.inflate(inflater, container, false);

        // Back is disabled while this popup is shown, but close is not touched here, so it keeps
        // whatever state the wrapper had.
        getRechargeFragmentWrapper().setBackDisabled();
        // Dismissing ends the stop process with false as its flag, while the feedback button goes
        // through sendChargeFeedback instead.
        binding.annullaFeedback.setOnClickListener(v -> SocketManagerService.shared(getContext()).endStopProcess(false));
        binding.completeChargeSendFeedback.setOnClickListener(
                v -> SocketManagerService.shared(getContext()).sendChargeFeedback()
        );

        // Focus mode is only cleared when the host is a MainActivity; other hosts are left as they
        // are.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dismissFocusMode();
        }

        return binding.getRoot();
    }
}
