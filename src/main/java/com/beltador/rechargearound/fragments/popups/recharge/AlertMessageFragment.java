/*
 * Shows a popup message whose title, body and button text come from the arguments, with the title
 * uppercased; fixed strings are used when there are no arguments. A true success flag swaps in the
 * success image, capped at 120 pixels. The button closes the wrapper that hosts this child.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupAlertMessageBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;

public class AlertMessageFragment extends MasterChildFragment {

    private PopupAlertMessageBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PopupAlertMessageBinding.inflate(inflater, container, false);
        String title = getString(R.string.popup_stop_charge_title);
        String body = getString(R.string.error_remote);
        String btnTitle = getString(R.string.popup_proximity_button_confirm_read_on_stop);
        boolean status = false;

        // When arguments are present, every value is taken from them, so a missing key replaces
        // its default too.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            body = getArguments().getString("description");
            btnTitle = getArguments().getString("btnTitle");
            status = getArguments().getBoolean("success");
        }

        binding.titleMessage.setText(title.toUpperCase());
        binding.bodyMessage.setText(body);
        binding.confirmReadWarningPosition.setText(btnTitle);

        if (status) {
            int pixel = 120;
            binding.imageView.setImageResource(R.drawable.ic_success_leaf);
            binding.imageView.setAdjustViewBounds(true);
            binding.imageView.setMaxHeight(pixel);
            binding.imageView.setMaxWidth(pixel);
        }

        binding.confirmReadWarningPosition.setOnClickListener(v -> getMasterFragmentWrapper().closeWrapper());

        return binding.getRoot();
    }

    private void killFragment() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
