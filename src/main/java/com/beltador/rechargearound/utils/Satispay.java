package com.beltador.rechargearound.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands Satispay payment pages to the Satispay app. The app answers through the
 * rechargearoundicallback:// links that MainActivity handles, so the web view in the wrapper stays
 * where it is.
 */
public class Satispay {

    private static final String TAG = "Satispay";

    /**
     * Opens the url in an installed app other than a browser when it is a Satispay authorize or
     * pay page (production or staging). Returns true only when such an app was started; false
     * leaves the page to the caller's web view. On Android 11 and later the manifest must declare
     * a https VIEW/BROWSABLE intent under queries for the apps to be seen.
     */
    public static boolean openSatispayIfAvailable(Context context, MasterFragmentWrapper wrapper, String url) {
        if (context == null || !isSatispayPaymentUrl(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        String appPackage = findNonBrowserPackage(context.getPackageManager(), intent);
        if (appPackage == null) {
            return false;
        }
        intent.setPackage(appPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            Log.i(TAG, "openSatispayIfAvailable: opened in " + appPackage);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    static boolean isSatispayPaymentUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return "https".equalsIgnoreCase(uri.getScheme())
                && ("online.satispay.com".equalsIgnoreCase(host) || "staging-online.satispay.com".equalsIgnoreCase(host))
                && path != null && (path.startsWith("/authorize/") || path.startsWith("/pay/"));
    }

    private static String findNonBrowserPackage(PackageManager packageManager, Intent intent) {
        Set<String> browsers = new HashSet<>();
        Intent anyPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        anyPage.addCategory(Intent.CATEGORY_BROWSABLE);
        for (ResolveInfo info : packageManager.queryIntentActivities(anyPage, 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        List<ResolveInfo> handlers = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : handlers) {
            if (!browsers.contains(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
