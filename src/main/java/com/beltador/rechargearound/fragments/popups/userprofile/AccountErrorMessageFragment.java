/*
 * Shows an account error popup inside the master wrapper: a call button for the local number, an
 * underlined footer link for a second number and, when dismissable, a dismiss button and a
 * checkbox. onCreateView marks the popup as showing in the shared Loader state, hides the loader,
 * reads the dismissable argument to choose between the popup's own dismiss controls and the
 * wrapper's close icon, then wires the listeners. Each button clears Loader.isPopupShowing and
 * closes the wrapper. The checkbox saves its state to the "Preferences" store. The listeners use
 * masterFragmentWrapper directly, so the popup is meant to be hosted by that wrapper.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.databinding.PopupAccountErrorMessageBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.utils.SizeHelper;
import com.beltador.rechargearound.utils.TypefaceUtils;

public class AccountErrorMessageFragment extends MasterChildFragment {

    private PopupAccountErrorMessageBinding binding;
    private Context context;
    private MasterFragmentWrapper masterFragmentWrapper;
    /**
     * The local number is both displayed and dialed by the call button; the second number is
     * dialed only from the footer link.
     */
    final String localPhoneNumber = "800 000 000";
    final String esteroPhoneNumber = "+390200000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Loader.isPopupShowing = true;
        binding = PopupAccountErrorMessageBinding.inflate(inflater, container, false);
        loadFont();
        context = getContext();

        Loader.Hide(context);

        // Without arguments the popup is dismissable; a non-empty bundle lacking the key makes
        // getBoolean return false, so the popup becomes non-dismissable.
        boolean dismissable = true;
        if (getArguments() != null && !getArguments().isEmpty()) {
            dismissable = getArguments().getBoolean("dismissable");
        }

        masterFragmentWrapper = MasterFragmentWrapper.Instance(context);
        if (masterFragmentWrapper != null) {
            // The wrapper close icon and the popup's own dismiss controls exclude each other: a
            // dismissable popup hides the icon, while a non-dismissable one shows it as its only
            // way out besides the calls.
            masterFragmentWrapper.binding.closeIconImage.setVisibility(dismissable ? View.GONE : View.VISIBLE);
        }

        binding.popupAccountErrorMessageDismiss.setVisibility(dismissable ? View.VISIBLE : View.GONE);
        binding.popupAccountErrorCheckbox.setVisibility(dismissable ? View.VISIBLE : View.GONE);
        // With no dismiss button beside it, the call button stretches to full width, and side
        // margins then keep it off the edges.
        binding.popupAccountErrorMessageCallNow.getLayoutParams().width = dismissable ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;

        if (!dismissable) {
            // The same margin value, derived from 75 through SizeHelper.pxToDp, is applied to the
            // left and right.
            int margins = SizeHelper.pxToDp(getResources(), 75);
            SizeHelper.setMargins(binding.popupAccountErrorMessageCallNow, margins, 0, margins, 0);
        }

        binding.popupAccountErrorPhoneNumberText.setText(localPhoneNumber);
        // OR-ing keeps the existing paint flags and adds the underline.
        binding.popupAccountErrorFooterNumber.setPaintFlags(binding.popupAccountErrorFooterNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initClickListeners();

        return binding.getRoot();
    }

    private void loadFont() {
        binding.popupAccountErrorMessageTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
        binding.popupAccountErrorMessageTitleBodyMessage.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.popupAccountErrorPhoneNumberTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
        binding.popupAccountErrorPhoneNumberText.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
        binding.popupAccountErrorMessageDismiss.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.popupAccountErrorMessageCallNow.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.popupAccountErrorCheckbox.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.popupAccountErrorFooterText.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.popupAccountErrorFooterNumber.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
    }

    private void executeCall(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Spaces are stripped, so "800 000 000" becomes "tel:800000000"; ACTION_DIAL only opens
        // the dialer with the number filled in.
        intent.setData(Uri.parse("tel:" + phoneNumber.replace(" ", "")));
        startActivity(intent);
    }

    private void initClickListeners() {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // Each change is written straight away with apply, so unchecking stores false rather than
        // removing the key.
        binding.popupAccountErrorCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> {
            sharedPreferences.edit()
                    .putBoolean("ACCOUNT_ERROR_MESSAGE_DISMISSED", checked)
                    .apply();
        });

        binding.popupAccountErrorMessageDismiss.setOnClickListener(view -> {
            Loader.isPopupShowing = false;
            masterFragmentWrapper.closeWrapper();
            // Brings back the loader only if it was showing before the popup and had not been
            // dismissed.
            if (Loader.isLoaderShowing && !Loader.hasLoaderBeenDismissed) {
                Loader.Show(context, "");
            }
            // onCreateView may have hidden the wrapper's close icon, so it is shown again for
            // whatever the wrapper displays next.
            makeCloseIconImageVisible();
        });

        binding.popupAccountErrorMessageCallNow.setOnClickListener(view -> {
            Loader.isPopupShowing = false;
            masterFragmentWrapper.closeWrapper();
            executeCall(localPhoneNumber);
            makeCloseIconImageVisible();
        });

        binding.popupAccountErrorFooterNumber.setOnClickListener(view -> {
            Loader.isPopupShowing = false;
            masterFragmentWrapper.closeWrapper();
            executeCall(esteroPhoneNumber);
            makeCloseIconImageVisible();
        });

        // The popup flag is cleared on every tap, but the wrapper closes only when its close
        // callback returns true.
        masterFragmentWrapper.binding.closeIconImage.setOnClickListener(view -> {
            Loader.isPopupShowing = false;
            if (masterFragmentWrapper.callback.onCloseCallback()) {
                masterFragmentWrapper.closeWrapper();
            }
        });
    }

    private void makeCloseIconImageVisible() {
        if (masterFragmentWrapper != null) {
            masterFragmentWrapper.binding.closeIconImage.setVisibility(View.VISIBLE);
        }
    }
}
