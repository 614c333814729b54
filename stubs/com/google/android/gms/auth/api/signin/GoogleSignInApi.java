// Stand-in for Play services' GoogleSignInApi (play-services-auth, which needs Google's servers and
// Google Play services on a device). The sign-in intent names an action no activity here answers,
// and every result read back is "cancelled" with no account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public GoogleSignInApi() {}

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(Status.CANCELED, "Google sign-in is not available on this device"));
    }
}
