/*
 * Shows one popup whose icon, texts and buttons depend on the "type" argument, and runs the
 * matching backend call, either deleting a billing profile or redeeming a fleet convention code.
 * onCreateView picks the first non-null wrapper among user profile, master and recharge and
 * disables its back and close, then init fills the view from alertType. Confirm buttons call
 * apiCall, which shows the Loader and starts a ServiceTask with this fragment as the callback;
 * processFinish hides the Loader and branches on the service name. A successful redeem rewrites
 * alertType to its redeemed counterpart and re-runs init on the same view.
 */
package com.beltador.rechargearound.fragments.popups;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupGenericAlertBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.callers.MainMenu;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GenericAlertMessage extends MasterChildFragment implements ServiceTask.AsyncResponse {

    private Context context;
    private PopupGenericAlertBinding binding;
    /**
     * Chooses the branch in init; processFinish overwrites it after a successful redeem.
     */
    private String alertType;
    private BillingProfile billingProfile;
    private String TAG = "GENERIC_ALERT_MESSAGE";
    /**
     * Stays null when none of the three getters returns a wrapper; killFragment then removes the
     * popup through the parent fragment manager instead.
     */
    private MasterFragmentWrapper fragmentWrapper;
    private OnAlertDismissListener dismissListener;
    /**
     * Set only for the two redeem types and sent as the "tokenOrCode" parameter.
     */
    private String conventionCode;

    public void setOnAlertDismissListener(OnAlertDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The order sets the precedence: a user profile wrapper wins over a master wrapper, which
        // wins over a recharge wrapper.
        if (getUserProfileFragmentWrapper() != null) fragmentWrapper = getUserProfileFragmentWrapper();
        else if (getMasterFragmentWrapper() != null) fragmentWrapper = getMasterFragmentWrapper();
        else if (getRechargeFragmentWrapper() != null) fragmentWrapper = getRechargeFragmentWrapper();

        if (fragmentWrapper != null) {
            fragmentWrapper.setBackDisabled();
            fragmentWrapper.setCloseDisabled();
        }

        context = requireContext();
        binding = PopupGenericAlertBinding.inflate(inflater, parent, false);

        // With no arguments there is no type to show, so the popup closes at once, though the
        // inflated root is still returned.
        if (getArguments() == null) {
            killFragment();
        } else {
            alertType = getArguments().getString("type");
            init();
        }
        return binding.getRoot();
    }

    private void init() {
        // Cancel is hidden at the start of every call, so a re-run after a redeem resets it before
        // the new branch decides; a type matching no case keeps the layout texts and gets no click
        // handlers here.
        binding.cancelButton.setVisibility(View.GONE);

        switch (alertType) {
            case "cardShop":
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_modal_ok));
                binding.titleMessage.setText(getString(R.string.card_shop_modal_title));
                binding.bodyMessage.setText(getString(R.string.card_shop_modal_body));
                binding.confirmButton.setText(getString(R.string.ok));
                binding.confirmButton.setOnClickListener(v -> returnFromRfidCardsFragmentToMap());
                binding.cancelButton.setVisibility(View.VISIBLE);
                binding.cancelButton.setText(getString(R.string.cancel));
                binding.cancelButton.setOnClickListener(v -> resetActivityStatus(false));
                break;

            // No icon or texts are set for this type, so the layout defaults are shown.
            case "deleteBillingProfile":
                String billingId = getArguments().getString("billing_id");
                // This local predicate shadows the field of the same name, hence
                // this.billingProfile below.
                Predicate<BillingProfile> billingProfile = profile -> profile.getBilling_id().equals(billingId);
                if (MainActivity.account != null && MainActivity.account.getBillingProfiles() != null) {
                    // Keeps the first profile whose id equals billing_id; if the account or its
                    // profile array is null, the field stays unset.
                    this.billingProfile = Arrays.stream(MainActivity.account.getBillingProfiles()).filter(billingProfile).collect(Collectors.toList()).get(0);
                }

                // The parameters are built at click time, so billingProfile is read only when the
                // user confirms.
                binding.confirmButton.setOnClickListener(v -> apiCall("DeleteBillingProfile", prepareDeleteParams()));
                binding.cancelButton.setOnClickListener(v -> resetActivityStatus(false));
                binding.cancelButton.setVisibility(View.VISIBLE);
                break;


            case "redeemFleetConventionCode":
            case "redeemFleetConventionCodeFromUniversalLink":
                // Both variants read the code the same way; the type only matters later, when
                // processFinish picks which redeemed variant to show.
                conventionCode = getArguments().getString("conventionCode");

                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_modal_info));
                binding.titleMessage.setText(getString(R.string.page_redeem_convention_title));
                binding.bodyMessage.setText(getString(R.string.page_redeem_convention_body));
                binding.confirmButton.setText(getString(R.string.ok));
                binding.confirmButton.setOnClickListener(v -> apiCall("redeemFleetToken", prepareRedeemTokenParams()));
                binding.cancelButton.setOnClickListener(v -> resetActivityStatus(false));
                binding.cancelButton.setVisibility(View.VISIBLE);
                break;
            case "fleetConventionCodeRedeemed":
            case "fleetConventionCodeRedeemedFromUniversalLink":
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_modal_ok));
                binding.titleMessage.setText(getString(R.string.page_redeemed_convention_title));
                binding.bodyMessage.setText(getString(R.string.page_redeemed_convention_body));
                binding.confirmButton.setText(getString(R.string.page_redeemed_convention_confirm));
                binding.cancelButton.setText(getString(R.string.page_redeemed_convention_cancel));
                // This is the only path that reports true to the dismiss listener; every other
                // close reports false.
                binding.confirmButton.setOnClickListener(v -> resetActivityStatus(true));
                binding.cancelButton.setOnClickListener(v -> redirectToAddBillingProfile());
                // The cancel button is only offered when the code came from a universal link
                binding.cancelButton.setVisibility(alertType.equals("fleetConventionCodeRedeemed") ? View.GONE : View.VISIBLE);
                break;

        }
    }

    /**
     * Opens the profile screen, then its billing profiles, and closes the popup while reporting
     * false.
     */
    private void redirectToAddBillingProfile() {
        MainMenu.ShowProfile(context);
        UserProfile.showBillingProfiles(getContext());
        resetActivityStatus(false);
    }

    /**
     * processFinish branches on the same service names passed here, "DeleteBillingProfile" and
     * "redeemFleetToken".
     */
    private void apiCall(String service, List params) {
        Loader.Show(getContext());
        new ServiceTask(this).execute(getContext(), service, params);
    }

    /**
     * Delete sends a Pair while redeem sends a Param, each with a single key/value entry.
     */
    private List prepareDeleteParams() {
        List params = new ArrayList();
        Pair pair = new Pair();
        pair.setKey("billingId");
        pair.setValue(billingProfile.getBilling_id());
        params.add(pair);
        return params;
    }

    private List prepareRedeemTokenParams() {
        List params = new ArrayList();
        Param pair = new Param();
        pair.setKey("tokenOrCode");
        pair.setValue(conventionCode);
        params.add(pair);
        return params;
    }

    /**
     * Either route removes this popup; the wrapper route goes through its back().
     */
    private void killFragment() {
        if (fragmentWrapper != null) fragmentWrapper.back();
        else getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * The listener is notified before the popup is removed.
     */
    private void resetActivityStatus(boolean status) {
        if (dismissListener != null) dismissListener.onAlertDismissed(status);
        killFragment();
    }

    /**
     * Used by the cardShop OK button: removes the "FRAGMENT_MAIN_CARDS" fragment, navigates to
     * menu_search and marks menu item 1 active and item 2 inactive, skipping each step whose
     * service or menu is null.
     */
    private void returnFromRfidCardsFragmentToMap() {
        FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
        if (fragmentManagerService != null) {
            fragmentManagerService.removeFragment("FRAGMENT_MAIN_CARDS");
        }

        NavService navService = NavService.shared(context);
        if (navService != null) {
            navService.navigateTo(R.id.menu_search);
            if (navService.getMenu() != null) {
                navService.getMenu().get(1).setActive(context);
                navService.getMenu().get(2).setInactive(context);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processFinish(Object result, String name, int statusCode) {
        // The Loader is hidden for every result, including service names that neither branch
        // handles.
        Loader.Hide(getContext());
        if (name.equals("DeleteBillingProfile")) {
            if (statusCode == 200) {
                try {
                    // The account info is reloaded first; 500 ms later the user profile wrapper
                    // goes back twice and the badges are refreshed.
                    Log.e(TAG, new Gson().toJson(result));
                    ((MainActivity) requireActivity()).callInfoAccount(false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserProfileFragmentWrapper().back();
                            getUserProfileFragmentWrapper().back();
                            BadgesUtils.refreshBadgesCallback(getContext());
                        }
                    }, 500);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            } else if ((statusCode == 400 || statusCode == 422) && result instanceof BaseResponseBeltador) {
                BaseResponseBeltador response = (BaseResponseBeltador) result;
                String error = response.getReason();

                if (response.getCode().equals("INVALID_FISCALCODE"))
                    error = context.getResources().getString(R.string.invalid_fiscalcode);
                else if (response.getCode().equals("MISSING_FISCALCODE"))
                    error = context.getResources().getString(R.string.missing_fiscalcode);
                else if (response.getCode().equals("LENGTH_FISCALCODE"))
                    error = context.getResources().getString(R.string.fiscalcode_length);
                else if (response.getCode().equals("ALREADY_EXISTS_FISCALCODE"))
                    error = context.getResources().getString(R.string.already_exist_fiscalcode);

                // The dialog cannot be cancelled by touching outside it; only its close button
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.alert_title));
                builder.setMessage(error)
                        .setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            } else {
                // Any other status, or a 400/422 without a BaseResponseBeltador body, shows the
                // generic connection error.
                AlertUtils.ShowDialog(context, R.string.popup_error_connection);
                Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + name);
            }
        } else if (name.equals("redeemFleetToken")) {
            // A non-200 redeem result leaves the popup unchanged, with the Loader already hidden.
            if (statusCode == 200) {
                // For example "redeemFleetConventionCode" becomes "fleetConventionCodeRedeemed",
                // whose cancel button init hides, while any other value becomes the universal-link
                // variant.
                alertType = alertType.equalsIgnoreCase("redeemFleetConventionCode") ? "fleetConventionCodeRedeemed" : "fleetConventionCodeRedeemedFromUniversalLink";
                init();
            }
        }
    }

    /**
     * status is true only when the redeemed popup's confirm button is pressed.
     */
    public interface OnAlertDismissListener {
        void onAlertDismissed(boolean status);
    }
}
