/*
 * Tracks whether the app is in the foreground from lifecycle callbacks: onStart sets the flag,
 * onStop clears it, and each change is logged under the AppState tag.
 */
package com.beltador.rechargearound.observers;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Starts false, so the app counts as background until the first onStart arrives.
     */
    private boolean isAppInForeground = false;

    // Getter method to expose the app's state
    public boolean isAppInForeground() {
        return isAppInForeground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        isAppInForeground = true;
        Log.d("AppState", "App in foreground");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        isAppInForeground = false;
        Log.d("AppState", "App in background");
    }
}
