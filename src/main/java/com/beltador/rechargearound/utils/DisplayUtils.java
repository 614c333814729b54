package com.beltador.rechargearound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Screen sizes, system bar insets and appearance, and dp/px conversions. The app draws edge to
 * edge and places its views around the system bars itself.
 */
public class DisplayUtils {

    public interface OnSystemBarInsetsListener {
        void onSystemBarInsets(WindowInsetsCompat insets);
    }

    /**
     * Lets the activity draw behind the system bars and calls the listener each time the insets of
     * the view change. The insets are passed on to the children untouched.
     */
    public static void applySystemBarInsets(Activity activity, View view, OnSystemBarInsetsListener listener) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            listener.onSystemBarInsets(insets);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Sets both system bars to the given colour resource, with dark icons on a light status bar
     * or navigation bar when the matching flag is true.
     */
    public static void setSystemUIAppearance(Window window, boolean lightStatusBars, boolean lightNavigationBars, int colorRes) {
        int color = ContextCompat.getColor(window.getContext(), colorRes);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(lightStatusBars);
        controller.setAppearanceLightNavigationBars(lightNavigationBars);
    }

    /**
     * Full size of the display in pixels, system bars included.
     */
    public static Point GetScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * System bar insets in pixels as {left, top, right, bottom}. Before the window has insets the
     * status bar height is used on top and the navigation bar height at the bottom.
     */
    public static int[] getSystemUIPadding(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets == null) {
            return new int[]{0, getStatusBarHeight(activity), 0, getAndroidDimension(activity.getResources(), "navigation_bar_height")};
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        return new int[]{bars.left, bars.top, bars.right, bars.bottom};
    }

    /**
     * Rotation of the screen from its natural orientation: 0, 90, 180 or 270 degrees.
     */
    public static int getScreenRotationAngle(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    }

    /**
     * Height in pixels that a display cutout takes at the top, or 0 without a cutout.
     */
    public static int getDisplayCutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getStatusBarHeight(Context context) {
        return getAndroidDimension(context.getResources(), "status_bar_height");
    }

    /**
     * Converts a length in dp to whole pixels, e.g. 15 dp is 45 px at density 3.
     */
    public static int convertToDp(int dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /**
     * Converts pixels to dp, e.g. -450 px is -150 dp at 480 dpi.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Locks an activity to portrait; any other context is left alone.
     */
    public static void SetPortrait(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void HideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static int getAndroidDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
