/*
 * Promo alert dialog whose picture, texts and buttons depend on the PromoStatus passed as its
 * "status" argument. UNELEGIBLE and ACTIVATING show a single confirm button, while DEACTIVATING
 * adds a cancel button. Confirming a DEACTIVATING alert sends a "putPromoUnsubscribe" request for
 * the account's first promo, and a 200 status in processFinish closes the whole promo section.
 * Confirming any other status closes the section at once. Closing refreshes the account info,
 * clears managed fragments and navigation, and removes this dialog unless it came from the menu.
 */
package com.beltador.rechargearound.fragments.main.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupPromoMessageBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.util.ArrayList;
import java.util.List;

public class PromoMessageFragment extends MasterChildFragment implements ServiceTask.AsyncResponse {

    private PopupPromoMessageBinding binding;
    private Promo.PromoStatus status;
    private boolean isFromMenu;
    private Promo promo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PopupPromoMessageBinding.inflate(inflater, container, false);

        // promo can stay null when neither account has promos, so the status update below is
        // guarded.
        if ((MainActivity.account != null) && (MainActivity.account.getPromos() != null)) {
            promo = MainActivity.account.getPromos()[0]; // hay que cambiar esto
        } else if ((MainActivity.anonymousAccount != null) && (MainActivity.anonymousAccount.getPromos() != null)) {
            promo = MainActivity.anonymousAccount.getPromos()[0]; // hay que cambiar esto
        }

        if (promo != null) {
            ((MainActivity)requireActivity()).updateAccountForPromo(promo.getStatus());
        }

        // The caller must supply a non-null status, because the switch below throws
        // NullPointerException on a null enum.
        status = (Promo.PromoStatus) this.getArguments().getSerializable("status");
        isFromMenu = this.getArguments().getBoolean("isFromMenu");


        // Statuses other than these three keep the layout's defaults.
        switch (status){
            case UNELEGIBLE:
                binding.imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_modal_ko, requireContext().getTheme()));
                binding.titleMessage.setText(getString(R.string.promo_uneligible_title));
                binding.bodyMessage.setText(getString(R.string.promo_uneligible_message));
                binding.confirmButton.setText(getString(R.string.promo_uneligible_confirm_button));
                binding.cancelButton.setVisibility(View.GONE);
                break;
            case ACTIVATING:
                binding.imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_modal_ok, requireContext().getTheme()));
                binding.titleMessage.setText(getString(R.string.promo_activating_title));
                binding.bodyMessage.setText(getString(R.string.promo_activating_message));
                binding.confirmButton.setText(getString(R.string.promo_activating_confirm_button));
                binding.cancelButton.setVisibility(View.GONE);
                break;
            case DEACTIVATING:
                binding.imageView.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_modal_deactivate, requireContext().getTheme()));
                // Only the deactivation title is uppercased, and only this case shows the cancel
                // button.
                binding.titleMessage.setText(getString(R.string.promo_deactivating_title).toUpperCase());
                binding.bodyMessage.setText(getString(R.string.promo_deactivating_message));
                binding.confirmButton.setText(getString(R.string.promo_deactivating_confirm_button));
                binding.cancelButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only DEACTIVATING waits for the server. Every other status closes the promo
                // section immediately.
                switch (status) {
                    case DEACTIVATING:
                        deactivatePromo();
                        break;
                    default:
                        closePromoSection();
                        break;
                }
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only removes the dialog, and does nothing when it was opened from the
                // menu.
                resetActivityStatus();
            }
        });

        return binding.getRoot();
    }

    /**
     * Refreshes account info, clears the fragments managed by FragmentManagerService and resets
     * navigation before removing this dialog.
     */
    private void closePromoSection() {

        ((MainActivity)requireActivity()).callInfoAccount(false);

        FragmentManagerService.shared(getContext()).removeFragments();
        NavService.shared(getContext()).resetNavigation();
        killFragment();
    }

    private void killFragment() {
        // A dialog opened from the menu is never removed here.
        if(!isFromMenu)
            this.getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    private void resetActivityStatus() {
        killFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends only the promo id. The loader shown here is hidden in processFinish.
     */
    private void deactivatePromo() {
        Loader.Show(requireContext());
        Object[] params = new Object[3];
        List<Pair> list = new ArrayList<>();
        Pair idForm = new Pair();
        idForm.setKey("id");
        idForm.setValue(promo.getId());
        list.add(idForm);

        ServiceTask promoRequest = new ServiceTask(this);
        params[0] = getContext();
        params[1] = "putPromoUnsubscribe";
        params[2] = list;
        promoRequest.execute(params);
    }

    @Override
    public void processFinish(Object response, String method, int statusCode) {
        Loader.Hide(getContext());

        switch (method) {
            case "putPromoUnsubscribe":
                // Only status 200 closes the section. Any other code just hides the loader and
                // leaves the dialog open.
                if (statusCode == 200) {
                    closePromoSection();
                }
                break;
            default:
                break;
        }
    }
}
