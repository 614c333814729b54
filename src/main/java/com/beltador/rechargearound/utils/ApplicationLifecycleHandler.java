/*
 * Counts started activities to tell when the app leaves and returns to the foreground, and logs
 * each change once. Starting an activity raises the count and clears inBackground; stopping one
 * lowers it, and reaching zero moves to the background, as does onTrimMemory at
 * TRIM_MEMORY_UI_HIDDEN. goToBackground is the single place that sets the flag, so both paths
 * share one guard.
 */
package com.beltador.rechargearound.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Follows the registering activity's lifecycle and the system callbacks, and logs when the app
 * goes to the background (no started activity, or the UI hidden) and back to the foreground.
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = "AppLifecycleHandler";

    private int startedActivities = 0;
    /**
     * Starts false, so the first activity start logs nothing.
     */
    private boolean inBackground = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        if (inBackground) {
            inBackground = false;
            Log.d(TAG, "App came to the foreground");
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Math.max keeps the count from going negative when a stop arrives with no matching start:
        // from 0 it stays 0 and still moves to the background.
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0) {
            goToBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        Log.w(TAG, "Low memory");
    }

    @Override
    public void onTrimMemory(int level) {
        // Only this exact level counts; other trim levels pass without effect.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            goToBackground();
        }
    }

    private void goToBackground() {
        // UI hidden and the last stop can both fire for the same move, so the flag keeps the
        // message to one.
        if (!inBackground) {
            inBackground = true;
            Log.d(TAG, "App went to the background");
        }
    }
}
