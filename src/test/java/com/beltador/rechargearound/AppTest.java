package com.beltador.rechargearound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server for each test and lets the main looper run while the app waits on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start(Integer.getInteger("stub.server.port", 8443));
        // A device always has the sticky battery broadcast that the app reads its level from.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Opens the main screen as the splash does after the first run, and waits for the anonymous login. */
    protected static MainActivity startMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
                .putBoolean("first_open", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the anonymous login", () -> !main.getSharedPreferences("Preferences", 0).getString("token", "").isEmpty());
        return main;
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after 20 seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
