/*
 * Follows the app's real start path. A battery broadcast and the package's launch intent feed
 * SplashActivity, the splash's prompt is answered if one is showing, and the activity the splash
 * started is then built as MainActivity. Readiness is judged by the stored token, and then by
 * reading MainActivity's private collectionPalina list by reflection together with
 * ChargeTest.markers(). print walks the view tree to list the visible text, and the decor view is
 * drawn into a bitmap that is written as the PNG.
 */
package com.beltador.rechargearound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command: boots the launcher activity on a Robolectric device against the stand-in
 * server (started beforehand in its own process), answers the first-run tracking prompt, waits for the answer
 * to the first station search, prints what the main screen shows and how many station markers the map holds,
 * and saves a screenshot to target/screenshot.png. Not a test: surefire runs it only
 * when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // A sticky ACTION_BATTERY_CHANGED at level 80 of scale 100 (80%) is in place before any
        // activity starts. Code that registers for it with a null receiver then gets this battery
        // state back.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the paused main looper by two seconds, so the splash's posted and delayed work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Only an AlertDialog that is still showing is answered. When there is no prompt, the run
        // goes straight on.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof AlertDialog && prompt.isShowing()) {
            System.out.println("== " + splash.getClass().getSimpleName() + " shows a prompt:");
            print(prompt.getWindow().getDecorView(), "  ");
            System.out.println("== answering: " + ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).getText());
            ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records the intent the splash started but does not launch it, so
        // MainActivity is built from that intent by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTest.waitFor("the account", () -> !main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "").isEmpty());
        Field stations = MainActivity.class.getDeclaredField("collectionPalina");
        stations.setAccessible(true);
        AppTest.waitFor("the first station search and its markers", () -> {
            try {
                List<?> found = (List<?>) stations.get(main);
                // The search has answered once the list is non-null. An empty result needs no
                // markers, while a non-empty one must have put markers on the map.
                return found != null && (found.isEmpty() || !ChargeTest.markers().isEmpty());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AppTest.settle();

        View screen = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(screen, "  ");
        // The bitmap is ARGB_8888 at the decor view's size. Under the NATIVE graphics mode, draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect. The path is relative
            // to the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== station markers on the map: " + ChargeTest.markers().size());
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints each shown TextView's text, or its hint when the text is empty. Hidden subtrees are
     * skipped whole, because isShown also checks the view's ancestors. Buttons and EditTexts are
     * TextViews, so they print too. The indent stays the same at every depth.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
