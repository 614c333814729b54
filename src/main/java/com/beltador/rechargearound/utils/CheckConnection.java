/*
 * Returns the active network's info, or null when the context is null or there is no default
 * network, so callers must check for null before asking whether it is connected.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class CheckConnection {
    private static final String TAG = "CheckConnection";

    public static NetworkInfo connectionEnabled(Context context) {
        NetworkInfo networkInfo = null;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connMgr.getActiveNetworkInfo();

        } else {
            Log.d(TAG, "connectionEnabled: context is null, cannot retrieve NetworkInfo!");
        }

        return networkInfo;
    }

}
