/*
 * Connects to the install referrer service and, once setup reports back, reads the referrer string
 * and hands it or an error to ReferrerCallback, then ends the connection. The result arrives later
 * through the listener, not when getReferrer returns.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerHelper {
    private static final String TAG = "InstallReferrer";
    /**
     * Replaced on every getReferrer call; the listener reads this field, so overlapping calls on
     * one helper use the client assigned last.
     */
    private InstallReferrerClient referrerClient;

    public interface ReferrerCallback {
        void onReferrerRetrieved(String referrerString);
        void onReferrerError();
    }

    public void getReferrer(Context context, final ReferrerCallback callback) {
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK leads to a read; any other response code reports onReferrerError.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // Any exception from reading the details becomes onReferrerError, and
                            // finally ends the connection in both outcomes.
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            callback.onReferrerRetrieved(referrerUrl);
                        } catch (Exception e) {
                            callback.onReferrerError();
                        } finally {
                            referrerClient.endConnection();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    default:
                        callback.onReferrerError(); // Treat these cases as errors for simplicity
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
