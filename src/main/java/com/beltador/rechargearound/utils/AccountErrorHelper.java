/*
 * Decides whether to warn the user that their account is barred from transactions, and shows that
 * warning. The warning is needed only when the account is non-null, its limitations include
 * "NoTransactions", and the preferences flag ACCOUNT_ERROR_MESSAGE_DISMISSED is unset or false;
 * Common.showInsolutiAlert then shows the popup.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.models.profile.Account;

import java.util.Objects;

public class AccountErrorHelper {

    public static void checkAndShowAccountErrorPopup(Context context, Account account) {
        if (hasAccountNoTransactionsLimitations(context, account)) {
            Common.showInsolutiAlert(context, true);
        }
    }

    public static boolean hasAccountNoTransactionsLimitations(Context context, Account account) {
        if (account == null) return false;
        String[] limitations = account.getLimitations();
        if (limitations == null) return false;

        // Returns on the first NoTransactions match, and Objects.equals tolerates null entries in
        // the array.
        for (String limitation : limitations) {
            if (Objects.equals(limitation, "NoTransactions")) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(App.PREFS, Context.MODE_PRIVATE);
                boolean accountErrorMessageDismissed =
                        sharedPreferences.getBoolean("ACCOUNT_ERROR_MESSAGE_DISMISSED", false);
                return !accountErrorMessageDismissed;
            }
        }
        return false;
    }
}
