/*
 * Turns the status of an active charging transaction into display text, optionally asking the
 * caller to resize that text to fit. getActiveTransactionSocketDetailStatus maps the status string
 * through ActiveTransactionStatusEnum. It falls back to defaultReturnLogic when the transaction,
 * its status or the mapped enum is missing.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.singletons.LastSocketExecutionSingleton;

import java.util.Objects;

public class ActiveTransactionUtils {

    public static String getOneShotText(Context context) {
        return context.getString(R.string.transaction_status_charging);
    }

    public static String getActiveTransactionSocketDetailStatus(
            Context context,
            Account account,
            ActiveTransaction activeTransaction,
            ResizeText resizeText,
            OneShotCacheData oneShotCache
    ) {
        String text;
        // A one-shot charge with no logged-in account shows the charging text whatever the
        // transaction says, and no resize is requested.
        if ((account == null) && oneShotCache != null) {
            text = getOneShotText(context);
            return text;
        }
        if (activeTransaction == null) return defaultReturnLogic(context);
        String actualStatus = activeTransaction.getStatus();
        if (actualStatus == null) return defaultReturnLogic(context);
        ActiveTransactionStatusEnum status = ActiveTransactionStatusEnum.convertStringToEnum(actualStatus);
        if (status == null) return defaultReturnLogic(context);
        boolean isItalian = Objects.equals(MainActivity.language, "it");

        // Sizes depend on the language: PREPARING asks for 13 in Italian and 15 otherwise, and
        // FINISHING asks for 10 versus 14. The other two cases always ask for 15, and enum values
        // not listed here yield null text with no resize.
        switch (status) {
            case PREPARING:
                if (resizeText != null)
                    resizeText.resizeText(isItalian ? 13 : 15);
                return context.getString(R.string.transaction_status_preparig);
            case CHARGING:
                if (resizeText != null) resizeText.resizeText(15);
                return context.getString(R.string.transaction_status_charging);
            case FINISHING:
                if (resizeText != null)
                    resizeText.resizeText(isItalian ? 10 : 14);
                return context.getString(R.string.transaction_status_finishing);
            case ENDED:
                if (resizeText != null) resizeText.resizeText(15);
                return context.getString(R.string.transaction_status_ended);
            default:
                return null;
        }
    }

    /**
     * Without a usable status, shows the finishing text if the last socket execution was a stop,
     * otherwise the preparing text; it never requests a resize.
     */
    private static String defaultReturnLogic(Context context) {
        if (LastSocketExecutionSingleton.getInstance().isStop())
            return context.getString(R.string.transaction_status_finishing);
        return context.getString(R.string.transaction_status_preparig);
    }

    /**
     * Callback the caller implements to apply the text size chosen for a status.
     */
    public interface ResizeText {
        void resizeText(float size);
    }
}
