/*
 * Shows a password-reset popup with an e-mail field, a send button and a close button. The
 * fragment watches its own field and enables the button only while the trimmed text is non-empty.
 * A click sends the e-mail and the app's culture code to the "forgotPassword" call of a
 * ServiceTask, with a spinner on screen. The task reports back through processFinish, which hides
 * the spinner and shows a success or failure dialog. Only the success dialog removes the popup, by
 * its "UP_RESETPWD_TAG" tag.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ServiceTask callback through AsyncResponse and as the TextWatcher for its own e-mail
 * field.
 */
public class ResetPasswordFragment extends Fragment implements ServiceTask.AsyncResponse, TextWatcher {
    private CustomTextView infoResetPassword;
    private CustomEditText editMailResetPassword;
    private CustomButton buttonResetPassword;
    private ImageButton buttonCloseResetPassword;
    private int topMarginCutout = 0;

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_reset_password, container, false);
        infoResetPassword = view.findViewById(R.id.infoResetPassword);
        editMailResetPassword = view.findViewById(R.id.editEmailResetPassword);

        buttonCloseResetPassword = view.findViewById(R.id.buttonCloseResetPassword);

        buttonResetPassword = view.findViewById(R.id.buttonResetPassword);
        // Starts disabled and faded to 0.1 alpha, the same state checkEnableClick sets for blank
        // input.
        buttonResetPassword.setEnabled(false);
        buttonResetPassword.setAlpha(0.1F);

        buttonResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request body is a list of key/value pairs. The e-mail is sent as typed,
                // untrimmed, and the culture code comes from the static MainActivity.language.
                List<Pair> data = new ArrayList<>();
                Pair pair = new Pair();
                pair.setKey("email");
                pair.setValue(editMailResetPassword.getText().toString());
                data.add(pair);

                pair = new Pair();
                pair.setKey("culture_code");
                pair.setValue(MainActivity.language);

                data.add(pair);

                // The spinner stays up until processFinish hides it.
                FragmentManagerService.shared(getContext()).showSpinner("");

                // This fragment is passed as the callback; execute takes the context, the method
                // name and the pair list.
                ServiceTask serviceTask = new ServiceTask(ResetPasswordFragment.this);
                serviceTask.execute(
                        getContext(),
                        "forgotPassword",
                        data
                );
            }
        });

        editMailResetPassword.addTextChangedListener(this);

        buttonCloseResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes this popup by the same tag used after a successful reset.
                FragmentManagerService.shared(getContext()).removeFragment("UP_RESETPWD_TAG");
            }
        });

        // The offset is applied to each new view and adds half the cutout height, so a cutout of
        // 80 adds 40. The cast assumes the close button sits in a RelativeLayout.
        if((topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow())) > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)buttonCloseResetPassword.getLayoutParams();
            layoutParams.topMargin += (topMarginCutout / 2);
            buttonCloseResetPassword.setLayoutParams(layoutParams);
        }

        return view;
    }

    @Override
    public void processFinish(Object data, String methodCalled, int statusCode) {
        // The spinner is hidden first, whatever the outcome.
        FragmentManagerService.shared(getContext()).hideSpinner();

        // Only status 200 counts as success; any other code, for example 204 or 500, shows the
        // failure dialog.
        if(statusCode == HttpURLConnection.HTTP_OK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.alert_title));

            builder.setMessage(getActivity().getResources().getString(R.string.alert_message_reset_password_correct))
                    .setCancelable(false)
                    .setNegativeButton(getActivity().getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // After a success the popup is removed along with the dialog; after a
                            // failure only the dialog closes, so the user can correct the address
                            // and retry.
                            FragmentManagerService.shared(getContext()).removeFragment("UP_RESETPWD_TAG");
                        }
                    });
            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getResources().getString(R.string.alert_title));

            builder.setMessage(getActivity().getResources().getString(R.string.alert_message_reset_password_wrong))
                    .setCancelable(false)
                    .setNegativeButton(getActivity().getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        }
    }

    /**
     * Trimming keeps input of spaces alone disabled: "   " leaves the button off, while " a "
     * turns it on.
     */
    private void checkEnableClick() {
        if(!(editMailResetPassword.getText().toString().trim().equals(""))) {
            buttonResetPassword.setEnabled(true);
            buttonResetPassword.setAlpha(1F);
        } else {
            buttonResetPassword.setEnabled(false);
            buttonResetPassword.setAlpha(0.1F);
        }
    }

    /**
     * Only afterTextChanged acts; this and onTextChanged exist because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkEnableClick();
    }
}
