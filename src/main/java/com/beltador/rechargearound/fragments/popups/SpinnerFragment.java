/*
 * Shows a waiting popup that plays its animation at speed 6 and shows a message only when a
 * non-empty "message" argument is given. doneLoading is just stored and exposed for callers and
 * plays no part in building the view.
 */
package com.beltador.rechargearound.fragments.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.databinding.PopupWaitingBinding;

public class SpinnerFragment extends Fragment {

    private PopupWaitingBinding binding;
    private String message = "";
    /**
     * Starts as true until a caller sets it.
     */
    private boolean doneLoading = true;

    public void setDoneLoading(boolean doneLoading) {
        this.doneLoading = doneLoading;
    }

    public boolean isDoneLoading() {
        return doneLoading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = PopupWaitingBinding.inflate(inflater, parent, false);

        Bundle extras = getArguments();

        // A missing or empty argument leaves message as "", so the text view keeps its layout
        // visibility.
        if (extras != null)
            if ((extras.getString("message") != null) && !extras.getString("message").equals(""))
                message = extras.getString("message");

        if (!message.equals("")) {
            binding.waitingMessage.setVisibility(View.VISIBLE);
            binding.waitingMessage.setText(message);
        }

        binding.animationView.setSpeed(6);
        binding.animationView.playAnimation();

        return binding.getRoot();
    }
}
