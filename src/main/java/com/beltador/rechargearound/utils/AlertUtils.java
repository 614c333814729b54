/*
 * Builds and shows the app's modal dialogs: plain Material alerts with a title, a message and one
 * or two buttons, full-screen confirmation popups inflated from layouts, a rename prompt with a
 * text field, and a tracking-consent prompt. Callers pass a Context plus resource ids or strings,
 * and receive the user's choice through OnConfirmDialog, OnConfirmRename or the nested
 * PopupCallback. Every method returns void, so callers never hold the dialog and learn the outcome
 * only through callbacks.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.OnConfirmRename;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public class AlertUtils {
    private static final String TAG = "ALERT_UTILS";

    // Simply shows a dialog with a provided message.
    public static void ShowDialog(Context ctx, String message) {
        // The dialog is non-cancelable, so back presses and outside taps are ignored and only the
        // close button dismisses it.
        new MaterialAlertDialogBuilder(ctx)
                .setTitle(ctx.getResources().getString(R.string.alert_title))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(ctx.getResources().getString(R.string.alert_close), (dialog, id) -> {
                    dialog.dismiss();
                }).create().show();
    }

    // Simply shows a dialog with a provided resource.
    public static void ShowDialog(Context ctx, int message) {
        // This overload returns early on a null context, logging the problem and showing nothing.
        if (ctx == null) {
            Log.d("ALERT_UTILS", "ShowDialog: context is null, cannot show dialog!");
            return;
        }
        new MaterialAlertDialogBuilder(ctx)
                .setTitle(ctx.getResources().getString(R.string.alert_title))
                .setMessage(ctx.getResources().getString(message))
                .setCancelable(false)
                .setNegativeButton(ctx.getResources().getString(R.string.alert_close), (dialog, id) -> {
                    // Closing also hides the Loader, so any loading indicator shown through it
                    // disappears together with the message.
                    Loader.Hide(ctx);
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * The single button carries the close label yet runs the callback before dismissing. The
     * callback therefore fires on acknowledgment, not on a choice between options.
     */
    public static void ShowConfirmDialog(Context ctx, int message, OnConfirmDialog onConfirmDialog) {
        new MaterialAlertDialogBuilder(ctx)
                .setTitle(ctx.getResources().getString(R.string.alert_title))
                .setMessage(ctx.getResources().getString(message))
                .setCancelable(false)
                .setNegativeButton(ctx.getResources().getString(R.string.alert_close), (dialog, id) -> {
                    onConfirmDialog.onConfirmDialog();
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * message2 is a string resource id used as the positive button's label; the cancel button only
     * dismisses and never calls onConfirmDialog.
     */
    public static void ShowConfirmCancelDialog(Context ctx, int message, int message2, OnConfirmDialog onConfirmDialog) {
        new MaterialAlertDialogBuilder(ctx)
                .setTitle(ctx.getResources().getString(R.string.alert_title))
                .setMessage(ctx.getResources().getString(message))
                .setCancelable(false)
                .setPositiveButton(ctx.getResources().getString(message2), (dialog, id) -> {
                    onConfirmDialog.onConfirmDialog();
                    dialog.dismiss();
                })
                .setNegativeButton(ctx.getResources().getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Full-screen variant whose button labels come from valueConfirm and valueCancel instead of
     * the layout. The zeroed background insets let the dialog background reach every screen edge.
     */
    public static void ShowConfirmPopup(Context ctx, int message, PopupCallback onPopupCallback, String valueCancel, String valueConfirm) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.fullscreen_dialog);
        builder.setCancelable(false);
        builder.setBackgroundInsetBottom(0);
        builder.setBackgroundInsetTop(0);
        builder.setBackgroundInsetStart(0);
        builder.setBackgroundInsetEnd(0);
        LayoutInflater li = LayoutInflater.from(ctx);
        // The view is inflated without a parent and attached later through alertDialog.setView.
        View confirmLayout = li.inflate(R.layout.fragment_confirm_action, null);
        final AlertDialog alertDialog = builder.create();
        // The title must be dropped before the dialog is shown, because window features cannot be
        // requested once content has been set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomTextView messageView = confirmLayout.findViewById(R.id.messageAction);
        CustomButton acceptButtonView = confirmLayout.findViewById(R.id.confirmAction);
        CustomTextView cancelButtonView = confirmLayout.findViewById(R.id.cancelAction);
        acceptButtonView.setText(valueConfirm);
        cancelButtonView.setText(valueCancel);
        //Controls
        acceptButtonView.setOnClickListener(v -> {
            onPopupCallback.onConfirm();
            alertDialog.dismiss();
        });

        cancelButtonView.setOnClickListener(v -> {
            alertDialog.dismiss();
            onPopupCallback.onCancel();
        });


        // message is a resource id, so setText resolves it from the string resources.
        messageView.setText(message);
        alertDialog.setView(confirmLayout);
        // The window exists once create() has run; MATCH_PARENT in both directions makes the popup
        // cover the whole screen.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Same popup as the overload above, but it keeps the button labels from the layout and the
     * style's default background insets.
     */
    public static void ShowConfirmPopup(Context ctx, int message, PopupCallback onPopupCallback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.fullscreen_dialog);
        builder.setCancelable(false);
        LayoutInflater li = LayoutInflater.from(ctx);
        View confirmLayout = li.inflate(R.layout.fragment_confirm_action, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomTextView messageView = confirmLayout.findViewById(R.id.messageAction);
        CustomButton acceptButtonView = confirmLayout.findViewById(R.id.confirmAction);
        CustomTextView cancelButtonView = confirmLayout.findViewById(R.id.cancelAction);
        //Controls
        acceptButtonView.setOnClickListener(v -> {
            onPopupCallback.onConfirm();
            alertDialog.dismiss();
        });

        cancelButtonView.setOnClickListener(v -> {
            alertDialog.dismiss();
            onPopupCallback.onCancel();
        });
        messageView.setText(message);
        alertDialog.setView(confirmLayout);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Cancel-reservation confirmation whose text is fixed by its own layout and shown in a blue
     * full-screen style. The callback order matches ShowConfirmPopup.
     */
    public static void ShowConfirmCancelReservationPopup(Context ctx, PopupCallback onPopupCallback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.fullscreen_blue_dialog);
        builder.setCancelable(false);
        LayoutInflater li = LayoutInflater.from(ctx);
        View confirmLayout = li.inflate(R.layout.fragment_confirm_cancel_reservation, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomButton acceptButtonView = confirmLayout.findViewById(R.id.confirmAction);
        CustomTextView cancelButtonView = confirmLayout.findViewById(R.id.cancelAction);
        acceptButtonView.setOnClickListener(v -> {
            onPopupCallback.onConfirm();
            alertDialog.dismiss();
        });

        cancelButtonView.setOnClickListener(v -> {
            alertDialog.dismiss();
            onPopupCallback.onCancel();
        });

        alertDialog.setView(confirmLayout);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Rename prompt in which an EditText prefilled with currentName sits in a vertical layout with
     * 20 dp side padding, converted to pixels through MainActivity.dplToPixel.
     */
    public static void ShowUpdateVehicleVoucherDialog(Context ctx, String title, String currentName, OnConfirmRename onConfirmDialog) {
        final LinearLayout linLayout = new LinearLayout(ctx);
        linLayout.setOrientation(LinearLayout.VERTICAL);
        linLayout.setPadding(
                (int) MainActivity.dplToPixel(ctx, 20),
                0,
                (int) MainActivity.dplToPixel(ctx, 20),
                0
        );
        // Single-line plain-text input whose background and 10 by 4 dp padding are set in code
        // rather than taken from a layout.
        final EditText inputName = new EditText(ctx);
        inputName.setSingleLine();
        inputName.setInputType(InputType.TYPE_CLASS_TEXT);
        inputName.setText(currentName);
        inputName.setBackground(ContextCompat.getDrawable(ctx, R.drawable.edittext_layout));
        inputName.setPadding(
                (int) MainActivity.dplToPixel(ctx, 10),
                (int) MainActivity.dplToPixel(ctx, 4),
                (int) MainActivity.dplToPixel(ctx, 10),
                (int) MainActivity.dplToPixel(ctx, 4)
        );
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        inputName.setLayoutParams(inputParams);
        linLayout.addView(inputName);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setView(linLayout);
        // Unlike the other dialogs this one is cancelable, and dismissing it by back press or
        // outside tap calls no callback.
        builder.setCancelable(true);
        builder
                .setPositiveButton(
                        ctx.getResources().getString(R.string.rename),
                        (dialog, which) -> {
                            String input = inputName.getText().toString();
                            // An empty field becomes null. The text is not trimmed, so input of a
                            // single space is passed through unchanged rather than as null.
                            onConfirmDialog.onConfirmRename(input.isEmpty() ? null : input);
                            dialog.dismiss();
                        })
                .setNegativeButton(
                        ctx.getResources().getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss()
                );
        builder.create();
        builder.show();
    }

    /**
     * Tracking-consent prompt that is non-cancelable, so the user must pick one of the two
     * buttons; each button calls its callback before dismissing.
     */
    public static void ShowTrackingAuthorization(Context ctx, PopupCallback onPopupCallback) {

        new MaterialAlertDialogBuilder(ctx)
                .setTitle(ctx.getResources().getString(R.string.app_tracking_title))
                .setMessage(ctx.getResources().getString(R.string.app_tracking_message))
                .setCancelable(false)
                .setPositiveButton(ctx.getResources().getString(R.string.app_tracking_confirm), (dialog, id) -> {
                    onPopupCallback.onConfirm();
                    dialog.dismiss();
                })
                .setNegativeButton(ctx.getResources().getString(R.string.app_tracking_decline), (dialog, id) -> {
                    onPopupCallback.onCancel();
                    dialog.dismiss();
                })
                .create()
                .show();

    }

    /**
     * Each button of the popup methods calls one of these methods as it dismisses the dialog.
     */
    public interface PopupCallback {
        void onConfirm();

        void onCancel();
    }
}
