// Stand-in for Play services' GoogleApiClient (play-services-base, which needs Google Play
// services on a device). The stand-in APIs need no connection, so connecting always succeeds: an
// auto-managed client connects when its activity starts and disconnects when it stops, and each
// connection is reported to the connection callbacks on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    private final List<Api<?>> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private GoogleApiClient(List<Api<?>> apis, List<ConnectionCallbacks> connectionCallbacks) {
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
    }

    private void connect() {
        if (connected) return;
        connected = true;
        Log.d(TAG, "connected to " + apis);
        handler.post(() -> {
            for (ConnectionCallbacks callbacks : connectionCallbacks) callbacks.onConnected(null);
        });
    }

    private void disconnect() {
        connected = false;
    }

    /** Forgets the chosen account (there is none here) and connects again. */
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        disconnect();
        connect();
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static final class Builder {

        private final List<Api<?>> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private FragmentActivity autoManageActivity;

        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.add(api);
            return this;
        }

        /** Ties connecting to the activity's start and stop; connecting never fails here. */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener unresolvedConnectionFailedListener) {
            autoManageActivity = activity;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(apis, connectionCallbacks);
            if (autoManageActivity != null) {
                autoManageActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(@NonNull LifecycleOwner owner) {
                        client.connect();
                    }

                    @Override
                    public void onStop(@NonNull LifecycleOwner owner) {
                        client.disconnect();
                    }
                });
            }
            return client;
        }
    }
}
