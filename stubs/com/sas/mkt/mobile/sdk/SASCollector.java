// Stand-in for the SAS Customer Intelligence 360 mobile collector (com.sas.mkt.mobile.sdk, a
// proprietary analytics SDK that is not served): every call only writes a log line; nothing is
// recorded or sent.
package com.sas.mkt.mobile.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.List;
import java.util.Map;

public final class SASCollector {

    private static final String TAG = "SASCollector";
    private static final SASCollector INSTANCE = new SASCollector();

    private SASCollector() {}

    public static SASCollector getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: " + newConfig);
    }

    public void newPage(String pageName) {
        Log.d(TAG, "newPage: " + pageName);
    }

    public void addAppEvent(String eventName, Map<String, String> attributes) {
        Log.d(TAG, "addAppEvent: " + eventName + " " + attributes);
    }

    public void addAppEvents(List<SASCollectorEvent> events) {
        for (SASCollectorEvent event : events) {
            Log.d(TAG, "addAppEvents: " + event);
        }
    }

    /** Logs the identity and then calls back at once. */
    public void identity(String identityValue, String identityType, IdentityCallback callback) {
        Log.d(TAG, "identity: " + identityType);
        callback.onComplete(this);
    }

    public interface IdentityCallback {
        void onComplete(SASCollector sasCollector);
    }
}
