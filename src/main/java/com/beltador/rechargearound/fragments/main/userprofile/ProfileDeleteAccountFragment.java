/*
 * Shows a confirmation screen for deleting the account: the user's name, email and initials, with
 * the wrapper's back and close controls disabled while it is open. The delete button is styled as
 * active and given a real click handler only while the confirmation text, with its spaces removed,
 * equals the placeholder string resource. The active button calls the "delete_account" service. On
 * 200 it shows a success dialog and closes the user profile through the parent fragment found by
 * tag, and otherwise it shows either a localized active-transaction message or the server's
 * reason. Cancel goes back through the profile wrapper.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileDeleteAccountBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

public class ProfileDeleteAccountFragment extends MasterChildFragment
{
  private MainActivity mainActivity;

  private UserProfileFragment parent;
  private ProfileDeleteAccountBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The parent is looked up by its tag and used in the success callback to close the profile, so
    // the profile fragment must be registered under that tag.
    parent = (UserProfileFragment) FragmentManagerService.shared(getContext()).getFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");

    binding = ProfileDeleteAccountBinding.inflate(inflater, container, false);

    // If the host is not MainActivity the field stays null, and the dialogs below receive that
    // null.
    if (getActivity() instanceof MainActivity)
      mainActivity = (MainActivity) getActivity();

    // Disable back and close button
    getMasterFragmentWrapper().setBackDisabled();
    getMasterFragmentWrapper().setCloseDisabled();

    // Enable the delete button only when the confirmation text matches
    binding.deleteEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {


        // All spaces are stripped before comparing, so spaces typed anywhere in the confirmation
        // are ignored, while letter case and other characters must match exactly. Each edit
        // restyles the button and replaces its click listener.
        if(s.toString().replace(" ", "").equals(getResources().getString(R.string.profile_delete_account_placeholder))){

          binding.buttonDeleteAccount.setTextColor(getResources().getColor(R.color.colorWhite));
          binding.buttonDeleteAccount.setBackground(getResources().getDrawable(R.drawable.button_style));

          // A new listener is set on every edit that matches. Only the latest one is attached, so
          // one tap sends one request.
          binding.buttonDeleteAccount.setOnClickListener(view -> {

            FragmentManagerService.shared(getContext()).showSpinner("");

            ServiceTask st = new ServiceTask(new ServiceTask.AsyncResponse() {
              @Override
              public void processFinish(Object data, String service, int code) {
                FragmentManagerService.shared(getContext()).hideSpinner();

                // On success the dialog is shown and the user profile is closed with true in the
                // same step.
                if (code == 200) {
                  AlertUtils.ShowDialog(mainActivity, R.string.profile_delete_account_response_ok);
                  parent.closeFragmentUserProfile(true);
                } else {
                  // The cast assumes every non-200 response carries a BaseResponseBeltador. The
                  // active-transaction code gets its own localized text; anything else shows the
                  // server's reason.
                  BaseResponseBeltador response = (BaseResponseBeltador) data;
                  if("ACTIVE_TRANSACTION_CANNOT_DELETE_PROFILE".equals(response.getCode()))
                    AlertUtils.ShowDialog(mainActivity, R.string.ACTIVE_TRANSACTION_CANNOT_DELETE_PROFILE);
                  else
                    AlertUtils.ShowDialog(mainActivity, response.getReason());
                }
              }
            });
            st.execute(getActivity(), "delete_account", null);
          });
        }else{

          binding.buttonDeleteAccount.setTextColor(getResources().getColor(R.color.colorGrayDark));
          binding.buttonDeleteAccount.setBackground(getResources().getDrawable(R.drawable.button_style_redframe));

          // A no-op listener replaces any active one, so a button left over from an earlier match
          // stops sending requests once the text no longer matches.
          binding.buttonDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
          });

        }
      }
    });

    binding.buttonCancel.setOnClickListener((v) -> {
      getUserProfileFragmentWrapper().back();
    });

    // Set credentials
    if(MainActivity.account != null && MainActivity.account.getEmail() != null) {
      binding.profileUserEmail.setText(MainActivity.account.getEmail());

      String userFirstName = (MainActivity.account.getFirst_name() != null && !MainActivity.account.getFirst_name().isEmpty()) ? MainActivity.account.getFirst_name() : " ";
      String userLastName = (MainActivity.account.getLast_name() != null && !MainActivity.account.getLast_name().isEmpty()) ? MainActivity.account.getLast_name() : " ";
      binding.profileUserName.setText(String.format("%s %s", userFirstName, userLastName));

      // For example, first name "Ana" and an empty last name give the initials "A ".
      String userInitials = String.format("%s%s", userFirstName.charAt(0), userLastName.charAt(0));
      binding.profileUserInitials.setText(userInitials);
    }

    binding.buttonDeleteAccount.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
    binding.buttonCancel.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

    setBackgroundColor(R.color.colorSky);

    return binding.getRoot();
  }
}
