/*
 * Shows the reservation-completed popup with back and close disabled, leaving its single button as
 * the way to continue. The button requests the active reservation list through a ServiceTask that
 * uses MainActivity as its callback, then ends the reservation process on the socket service.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.PopupReservationCompletedBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

public class ReservationCompletedFragment extends MasterChildFragment {

    private PopupReservationCompletedBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        getRechargeFragmentWrapper().setBackDisabled();
        getRechargeFragmentWrapper().setCloseDisabled();

        binding = PopupReservationCompletedBinding.inflate(inflater, container, false);
        // The title is upper-cased at runtime from the text the layout set, using the default
        // locale.
        binding.reservationCompletedTitle.setText(binding.reservationCompletedTitle.getText().toString().toUpperCase());

        binding.reservationCompletedButton.setOnClickListener(v -> {
            // execute uses AsyncTask's default serial executor. endReserveProcess runs right
            // after, without waiting for the reservations response.
            new ServiceTask((MainActivity) getActivity()).execute(getContext(),"listActiveReservations", null);
            SocketManagerService.shared(getContext()).endReserveProcess();
        });

        return binding.getRoot();
    }
}
