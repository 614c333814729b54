/*
 * Popup for phoning customer service: tapping either number shown in the layout builds a tel:
 * ACTION_CALL intent and hands it to MainActivity.checkPermissionCall. Cancel leaves through the
 * master wrapper's back, and back and close are disabled, so the buttons are the only way out.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.PopupCustomerServiceBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.profile.BillingProfile;

public class CustomerServiceFragment extends MasterChildFragment {

    private String TAG = "CUSTOMER_SERVICE_ALERT";
    private BillingProfile billingProfile;
    private PopupCustomerServiceBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getMasterFragmentWrapper().setBackDisabled();
        getMasterFragmentWrapper().setCloseDisabled();

        binding = PopupCustomerServiceBinding.inflate(inflater, container, false);

        binding.callButton.setOnClickListener(v -> {
            // The number dialed is whatever text the view displays.
            callCustomerService(binding.numberMessage.getText().toString());

        });
        binding.cancelButton.setOnClickListener(v -> resetActivityStatus());

        binding.foreignNumber.setOnClickListener(v -> {
            callCustomerService(binding.foreignNumber.getText().toString());

        });

        return binding.getRoot();
    }

    private void callCustomerService(String number){
        // The host activity must be MainActivity, since the cast fails otherwise; the intent is
        // passed there instead of being started here.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
        ((MainActivity) requireActivity()).checkPermissionCall(intent);
    }


    private void killFragment() {
        getMasterFragmentWrapper().back();
    }

    private void resetActivityStatus() {
        killFragment();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}
