/*
 * Shows the launch screen, checks for a network connection and, after a one-second delay, opens
 * MainActivity. With no connection, a blocking dialog offers retry or close. On first launch,
 * tracked by the "first_open" preference, a tracking consent dialog runs before MainActivity
 * starts. Its answer is stored as "app_tracking", which onConfigurationChanged and
 * AccountFavoritesAdapter read before sending SASCollector events.
 */
package com.beltador.rechargearound;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.sas.mkt.mobile.sdk.SASCollector;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashScreen.installSplashScreen(this);
        setContentView(R.layout.activity_splash);

        // Hide the system bars.
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars. The sticky immersive flag lets a swipe show them
        // briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);

        // A null result from CheckConnection is treated as no connection.
        if (CheckConnection.connectionEnabled(this) == null) {
            buildAlertMessageNoInternet();
        } else {
            SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // When "always_connected" is false, the stored token is reset on every launch. The key
            // defaults to true, so a missing key keeps the token.
            if(!sharedPreferences.getBoolean("always_connected", true)) {
                editor.putString("token", "");
                editor.apply();
            }
            /*
             * SPLASH SCREEN - Setup "first_open" to true for next open
             * */
            new Handler().postDelayed(() ->
            {
                SharedPreferences settings = getBaseContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                // first_open defaults to false, so a fresh install shows the consent dialog. Both
                // answers set it to true, so later launches go straight to MainActivity.
                boolean firstStart = settings.getBoolean("first_open", false);
                if (!firstStart) {
                    AlertUtils.ShowTrackingAuthorization(SplashActivity.this, new AlertUtils.PopupCallback() {
                        @Override
                        public void onConfirm() {
                            Log.d("ALERT TRACKING", "onConfirm alert tracking");
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("first_open", true);
                            editor.putBoolean("app_tracking", true);
                            editor.apply();
                            startMainActivity();
                        }

                        @Override
                        public void onCancel() {
                            Log.d("ALERT TRACKING", "onCancel alert tracking");
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("first_open", true);
                            editor.putBoolean("app_tracking", false);
                            editor.apply();
                            startMainActivity();
                        }
                    });
                    // SASCollector is initialized as soon as the dialog is shown, before the user
                    // answers. The return leaves starting MainActivity to the dialog callbacks.
                    SASCollector sasCollector = SASCollector.getInstance();
                    sasCollector.initialize(getApplicationContext());
                    return;
                }
                startMainActivity();
            }, 1000);
        }
    }

    private void startMainActivity () {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /* ON CONFIGURATION CHANGE */
    @Override
    public void onConfigurationChanged(Configuration _newConfig) {

        super.onConfigurationChanged(_newConfig);

        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The change is forwarded to SASCollector only when tracking was accepted.
        if(sharedPreferences.getBoolean("app_tracking", false)){
            SASCollector sasCollector = SASCollector.getInstance();
            sasCollector.onConfigurationChanged(_newConfig);
        }

    }

    // ALERT DIALOG
    private void buildAlertMessageNoInternet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setMessage(getResources().getString(R.string.alert_conection_not_found))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.alert_retry), (dialog, id) -> {
                    // Retry restarts this activity with the same intent, which runs the connection
                    // check in onCreate again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                })
                .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> {
                    finishAndRemoveTask();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
