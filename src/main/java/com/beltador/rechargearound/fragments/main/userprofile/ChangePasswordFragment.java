/*
 * Presents a change-password form with three fields, each with an eye icon that switches its text
 * between masked and visible, and sends the change to the "changePwd" service. Every edit in any
 * of the three fields reaches checkEnableClick through the TextWatcher callbacks, so the submit
 * button is enabled only while all three hold non-blank text. On tap, checkPasswordIntegrity
 * checks the new password against its confirmation locally before any request is built, and a
 * failure shows an alert and sends nothing. A 200 response hides the keyboard and returns the
 * profile wrapper to a single fragment, and any other code shows an error alert.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomEditText;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordFragment extends MasterChildFragment implements TextWatcher {

  public static final String FRAGMENT_CHPWD_TAG = "FRAGMENT_SETTINGS_TAG";
  /**
   * Minimum trimmed length that both new-password entries must reach in checkPasswordIntegrity.
   * For example, "abcd" (4 characters) is rejected and "abcde" (5) passes this check.
   */
  private static final int PASSWORD_LENGTH = 5;
  /**
   * Static, so all instances share it, and each onCreateView overwrites it with the current
   * activity's manager.
   */
  private static FragmentManager fragmentManager;
  private Button changePassword;
  private EditText oldPassword, newPassword, checkNewPassword;

  private int topMarginCutout = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.popup_change_password, container, false);


    fragmentManager = getActivity().getSupportFragmentManager();

    changePassword = view.findViewById(R.id.changePasswordRequest);
    changePassword.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));

    // Each field registers this fragment as its TextWatcher, so typing in any of the three
    // re-evaluates the button state through afterTextChanged.
    oldPassword = (CustomEditText) view.findViewById(R.id.oldPassword);
    oldPassword.addTextChangedListener(this);

    newPassword = (CustomEditText) view.findViewById(R.id.newPassword);
    newPassword.addTextChangedListener(this);

    checkNewPassword = (CustomEditText) view.findViewById(R.id.checkNewPassword);
    checkNewPassword.addTextChangedListener(this);

    ImageView hideOldPass = view.findViewById(R.id.hideOldPass);
    ImageView hideNewPass = view.findViewById(R.id.hideNewPass);
    ImageView hideCheckNewPass = view.findViewById(R.id.hideCheckNewPass);

    hideOldPass.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an input type exactly equal to text plus visible-password counts as visible, and
        // this branch masks it and shows the crossed-eye icon. Any other value takes the else
        // branch and is made visible with the open-eye icon.
        if (oldPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
          oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          hideOldPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_noeye));
        } else {
          oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          hideOldPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_eye));
        }

        // Puts the caret back at the end of the text and requests focus, so the user keeps typing
        // where they left off after the toggle.
        oldPassword.setSelection(oldPassword.getText().length());
        oldPassword.requestFocus();
      }
    });

    // Same toggle as for the old password, applied to the new-password field and its icon.
    hideNewPass.setOnClickListener(v -> {
      if (this.newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
        this.newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hideNewPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_noeye));
      } else {
        this.newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        hideNewPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_eye));
      }

      this.newPassword.setSelection(this.newPassword.getText().length());
      this.newPassword.requestFocus();
    });

    // Same toggle again, for the confirmation field.
    hideCheckNewPass.setOnClickListener(v -> {
      if (this.checkNewPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
        this.checkNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hideCheckNewPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_noeye));
      } else {
        this.checkNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        hideCheckNewPass.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_filters_eye));
      }

      this.checkNewPassword.setSelection(this.checkNewPassword.getText().length());
      this.checkNewPassword.requestFocus();
    });


    TextView infoChangePassword = view.findViewById(R.id.infoChangePassword);
    infoChangePassword.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

    // Touching the background hides the soft keyboard. Returning false leaves the touch
    // unconsumed, so other handling of the event still runs.
    view.setOnTouchListener((v, event) -> {
      if (getActivity() != null) {
        MainActivity.hideKeyboard(getActivity());
      }
      return false;
    });


    setBackgroundColor(R.color.colorSky);


    changePassword.setOnClickListener(v -> {

      // Validation runs before the request is built. A short or mismatched new password gets the
      // "not match" alert and returns without calling the service.
      if (!checkPasswordIntegrity(newPassword.getText().toString(), checkNewPassword.getText().toString())) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setMessage(getResources().getString(R.string.alert_message_change_password_not_match)).setCancelable(false)
            .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> dialog.dismiss());

        AlertDialog errorDialog = builder.create();
        errorDialog.show();
        return;
      }

      // The request body is an ordered list of key/value pairs: old password, new password,
      // confirmation. The confirmation is sent as typed, even though it already matched locally.
      List<Pair> dataMethod = new ArrayList<>();

      Pair dataMethodPar1 = new Pair();
      dataMethodPar1.setKey("old_password");
      dataMethodPar1.setValue(oldPassword.getText().toString());
      dataMethod.add(dataMethodPar1);

      Pair dataMethodPar2 = new Pair();
      dataMethodPar2.setKey("password");
      dataMethodPar2.setValue(newPassword.getText().toString());
      dataMethod.add(dataMethodPar2);

      Pair dataMethodPar3 = new Pair();
      dataMethodPar3.setKey("confirm_password");
      dataMethodPar3.setValue(checkNewPassword.getText().toString());
      dataMethod.add(dataMethodPar3);

      // The loader is shown before the task starts and hidden first thing in the callback,
      // whatever the result code.
      Loader.Show(requireContext());

      new ServiceTask((data, service, code) -> {
        Loader.Hide(getContext());

        // Only code 200 counts as success. Every other code, including a wrong old password, gets
        // the same "wrong" alert and leaves the form open for another try.
        if (code == 200) {
          MainActivity.hideKeyboard(requireActivity());
          killFragment();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

          builder.setTitle(getActivity().getResources().getString(R.string.alert_title));
          builder.setMessage(getResources().getString(R.string.alert_message_change_password_wrong)).setCancelable(false)
              .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> dialog.dismiss());

          AlertDialog errorDialog = builder.create();
          errorDialog.show();
        }

      }).execute(getActivity(), "changePwd", dataMethod);
    });

    return view;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Runs after every edit in any of the three fields.
    checkEnableClick();
  }

  private void checkEnableClick() {
    // Text is trimmed first, so a field holding only spaces counts as empty. It keeps the button
    // disabled and faded to alpha 0.1.
    if (oldPassword.getText().toString().trim().equals("")
        || newPassword.getText().toString().trim().equals("")
        || checkNewPassword.getText().toString().trim().equals("")) {
      changePassword.setEnabled(false);
      changePassword.setAlpha(0.1f);
    } else {
      changePassword.setEnabled(true);
      changePassword.setAlpha(1.0f);
    }
  }

  /**
   * Length checks use trimmed text but equality compares the raw strings. So "abcde" and "abcde "
   * both pass the length check, yet fail as a mismatch.
   */
  private static boolean checkPasswordIntegrity(String newPassword, String checkNewPassword) {

    if (newPassword.trim().equals("")
        || checkNewPassword.trim().equals("")
        || newPassword.trim().length() < PASSWORD_LENGTH
        || checkNewPassword.trim().length() < PASSWORD_LENGTH)
      return false;

    if (!newPassword.equals(checkNewPassword))
      return false;

    return true;
  }

  /**
   * Asks the profile wrapper to unwind its stack back to a single fragment, which removes this
   * form.
   */
  private void killFragment() {
    getUserProfileFragmentWrapper().backToOneFragment();
  }
}
