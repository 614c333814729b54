/*
 * Picks the app language between Italian and English and applies it. A saved "LANGUAGE" preference
 * wins; without one the device default locale decides. SetCurrentLocale writes the locale into the
 * resources configuration and the JVM default, and when asked to restart it saves the choice,
 * finishes MainActivity and relaunches from SplashActivity. Number formatting follows the same
 * choice.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.SplashActivity;

import java.util.Locale;
import java.util.Objects;

public class LangUtils {


    public static boolean IsItalian(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // An empty string means no saved choice; any saved code other than "it" counts as English.
        String lang = preferences.getString("LANGUAGE", "");

        if(!lang.equals(""))
            return lang.equals("it");
        else
            return Locale.getDefault().getDisplayLanguage().equals(Locale.ITALIAN.getDisplayLanguage()) ||
                    Locale.getDefault().getDisplayLanguage().equals(Locale.ITALY.getDisplayLanguage());
    }

    public static Locale GetCurrentLocale(Context context) {
        return IsItalian(context) ? Locale.ITALIAN : Locale.ENGLISH;
    }

    public static String formatThousandNumber(Context context, int price) {
        //format the int as a string with the thousand separator
        String formatted = "";

        if (Objects.equals(GetCurrentLocale(context), Locale.ITALIAN)) {
            // Example: 1234567 becomes "1.234.567".
            formatted = String.format(GetCurrentLocale(context), "%,d", price).replace(",", ".");
        } else {
            // Example: 1234567 becomes "1,234,567".
            formatted = String.format(GetCurrentLocale(context), "%,d", price);
        }
        return formatted;
    }

    public static void SetCurrentLocale(Locale locale, Context context, Boolean restartActivity) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        context.createConfigurationContext(config);
        resources.updateConfiguration(config, dm);

        // After this, the device-default check in IsItalian sees the chosen locale instead of the
        // original system one.
        Locale.setDefault(locale);

        // If it's a configuration change triggered from the menu in options (English<->Italian), then restart the activity.
        // In the other case (start), no need to restart activity.
        if (restartActivity) {
           // Save the language selection
            SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Stores the language code, "it" or "en", so later calls to IsItalian take the saved
            // branch.
            editor.putString("LANGUAGE", locale.getLanguage());
            editor.apply();

            // Start a new instance of the current activity
            Intent intent = new Intent(context, SplashActivity.class);

            // restart all the app
            ((MainActivity)context).finish();

            MainActivity.prev_context_id = null;

            context.startActivity(intent);
        }
    }

    /**
     * Applies the saved or device language at startup without saving it or restarting.
     */
    public static void setInitialLocale (Context context) {
        SetCurrentLocale(GetCurrentLocale(context), context, false);
    }
}
