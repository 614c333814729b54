/*
 * Popup telling the user that the active charge cannot be stopped yet. onCreateView inflates the
 * binding, reads an optional ActiveTransaction from the arguments, then sets the fonts, fills in
 * the remaining wait time and wires the confirm button, in that order. All three steps write into
 * the binding, so they must run after it is inflated. Confirming closes the whole master wrapper.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupCannotStopRechargeBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Fragment class that shows a popup where it contains a text telling the user he cannot stop the
 * active transaction until the minimum time has passed.
 */
public class CannotStopRechargeFragment extends MasterChildFragment {

    private static final String TAG = "CANNOT_STOP_RECHARGE_FG";

    private PopupCannotStopRechargeBinding binding;
    /**
     * Stays null when the arguments lack ACTIVE_TRANSACTION; initializeTexts then leaves the text
     * from the layout.
     */
    private ActiveTransaction activeTransaction;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = PopupCannotStopRechargeBinding.inflate(inflater, container, false);

        final Bundle bundle = getArguments();
        // The key check keeps a missing entry from overwriting the field; a present key still has
        // to hold an ActiveTransaction for the cast.
        if (bundle != null && bundle.containsKey("ACTIVE_TRANSACTION")) {
            this.activeTransaction = (ActiveTransaction) bundle.getSerializable("ACTIVE_TRANSACTION");
        }

        loadFont();
        initializeTexts();
        initializeClickListeners();

        return binding.getRoot();
    }

    private void loadFont() {
        // Fonts are requested from the shared TypefaceUtils by style name for the title, the body
        // text and the button.
        binding.cannotStopRechargeTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
        binding.cannotStopRechargeText.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
        binding.cannotStopRechargeButtonConfirm.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
    }

    /**
     * The remaining seconds are the transaction's minimum cancelling time minus the seconds
     * elapsed since its start date, rounded to a multiple of 5. They are shown only when positive
     * and a context exists.
     */
    private void initializeTexts() {

        /*The remaining time is only shown when the transaction has a minimum cancelling time*/
        if (this.activeTransaction != null &&
                this.activeTransaction.getCancelling_charging_seconds() != null) {

            // The start date string is parsed with milliseconds and without a zone designator, so
            // it is read in the device's default time zone.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);

            dateFormat.setTimeZone(TimeZone.getDefault());

            final Date startDate = DateTimeUtil.GetDateFromString(this.activeTransaction.getStartDate(), dateFormat);
            final java.util.Date currentDate = new java.util.Date();
            final long diffInMillis = currentDate.getTime() - startDate.getTime();
            // toSeconds truncates, so 137.9 s elapsed counts as 137, and the long is then narrowed
            // to int.
            final int diffInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(diffInMillis);

            // Example: 300 cancelling seconds and 137 elapsed give 163 remaining.
            int timeDifferenceSeconds = this.activeTransaction.getCancelling_charging_seconds() - diffInSeconds;

            /*Round this value to the closest 5 seconds*/
            timeDifferenceSeconds = Math.round((float) timeDifferenceSeconds / 5) * 5;

            final Context context = getContext();
            if (context != null) {
                // Zero or negative remaining time keeps the layout's default text; the message is
                // replaced only while waiting is still needed.
                if (timeDifferenceSeconds > 0) {
                    // The rounded seconds fill the single placeholder of
                    // endOperationCancelChargeMessage.
                    final String message = String.format(context.getString(R.string.endOperationCancelChargeMessage), String.valueOf(timeDifferenceSeconds));
                    this.binding.cannotStopRechargeText.setText(message);
                }
            } else {
                Log.d(TAG, "initializeTexts: Cannot change the "
                        + "endOperationCancelChargeMessage text because the context is null! Aborting!");
            }


        }
    }

    private void initializeClickListeners() {
        // The confirm button closes the entire wrapper through its shared instance, not just this
        // popup.
        this.binding.cannotStopRechargeButtonConfirm.setOnClickListener(
                v -> MasterFragmentWrapper.Instance(getContext()).closeWrapper());
    }
}
