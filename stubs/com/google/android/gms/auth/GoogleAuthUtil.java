// Stand-in for Play services' GoogleAuthUtil (play-services-auth, which needs Google's servers and
// Google Play services on a device): no Google account can be signed in here, so no token is ever
// issued.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {}

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google account is signed in on this device");
    }
}
