package com.beltador.rechargearound.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupDistanceCheckFailedBinding;
import com.beltador.rechargearound.utils.Sockets;
import com.beltador.rechargearound.utils.services.SocketManagerService;

/**
 * The "too far from the station" message shown inside the start charge popup, with the same
 * content and buttons as DistanceCheckFailedFragment: cancel ends the process, the second button
 * reserves the connector when that is allowed and otherwise also ends the process.
 */
public class DistanceCheckFailedView extends FrameLayout {

    private final PopupDistanceCheckFailedBinding binding;
    private boolean canReserve = false;

    public DistanceCheckFailedView(Context context) {
        this(context, null);
    }

    public DistanceCheckFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistanceCheckFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PopupDistanceCheckFailedBinding.inflate(LayoutInflater.from(context), this, true);
        binding.distanceCancel.setOnClickListener(v -> SocketManagerService.shared(getContext()).endProcess());
        binding.distanceReserve.setOnClickListener(v -> {
            if (canReserve)
                SocketManagerService.shared(getContext()).startReserveProcess();
            else
                SocketManagerService.shared(getContext()).endProcess();
        });
    }

    /**
     * Reserving is offered only when allowed and the connector is not out of service or taken by
     * someone else (FAULTED, INOPERABLE, OCCUPIED, UNAVAILABLE). When stopping without a
     * reservation offer the button stays with the stop message; otherwise it is hidden.
     */
    public void setViewsConditions(boolean canReserve, String connectorStatus, boolean stopping) {
        this.canReserve = canReserve && !Sockets.FAULTED.equals(connectorStatus)
                && !Sockets.INOPERABLE.equals(connectorStatus)
                && !Sockets.OCCUPIED.equals(connectorStatus)
                && !Sockets.UNAVAILABLE.equals(connectorStatus);

        if (this.canReserve) {
            binding.distanceReserve.setVisibility(View.VISIBLE);
            binding.distanceReserve.setText(getContext().getString(R.string.popup_proximity_reserve));
        } else if (stopping) {
            binding.distanceReserve.setVisibility(View.VISIBLE);
            binding.bodyMessage.setText(getContext().getString(R.string.popup_proximity_body_on_stop));
        } else {
            binding.distanceReserve.setVisibility(View.GONE);
        }
    }
}
