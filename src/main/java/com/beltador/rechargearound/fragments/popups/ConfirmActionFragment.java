/*
 * Shows a confirm/cancel popup inside a MasterFragmentWrapper parent. Callers set the message
 * before the view is created, and they can set a listener and an opaque payload. Each button sends
 * the wrapper back and then reports the payload to the listener, which is read when the button is
 * clicked.
 */
package com.beltador.rechargearound.fragments.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.databinding.FragmentConfirmActionBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;

public class ConfirmActionFragment extends MasterChildFragment {

    private FragmentConfirmActionBinding binding;
    private String message;
    private ConfirmActionListener listener;
    /**
     * Passed back unchanged to whichever listener callback fires, so the caller can tell which
     * item the popup concerned.
     */
    private Object confirmWhat;
    public static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";

    public void setConfirmActionListener(ConfirmActionListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmWhat(Object confirmWhat) {
        this.confirmWhat = confirmWhat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ((MasterFragmentWrapper) getParentFragment()).setBackDisabled();
        // Back navigation is disabled on the parent just before this inflate, so only the two
        // buttons close the popup.
        binding = FragmentConfirmActionBinding.inflate(inflater, parent, false);

        // Without a message, the layout's own text stays in place.
        if (message != null) {
            binding.messageAction.setText(message);
        }

        binding.confirmAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MasterFragmentWrapper) getParentFragment()).back();
                // back() is called before the listener, so the callback runs after the wrapper has
                // been asked to leave this popup; a null listener just closes it.
                if (listener != null) listener.onConfirmAction(confirmWhat);
            }
        });
        binding.cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MasterFragmentWrapper) getParentFragment()).back();
                if (listener != null) listener.onCancelAction(confirmWhat);
            }
        });
        return binding.getRoot();
    }

    /**
     * Both callbacks receive the payload given to setConfirmWhat, or null if it was never set.
     */
    public interface ConfirmActionListener {
        void onConfirmAction(Object confirmWhat);

        void onCancelAction(Object confirmWhat);
    }
}
