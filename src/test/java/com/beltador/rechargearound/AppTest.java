package com.beltador.rechargearound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.utils.singletons.SelectedAvailableMethodSingleton;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server for each test and lets the main looper run while the app waits on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        forgetAppState();
        StubServer.start(Integer.getInteger("stub.server.port", 8443));
        // A device always has the sticky battery broadcast that the app reads its level from.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void stopServer() throws InterruptedException {
        // The test's requests and drawer timers end with it, so that none reaches the next test's server.
        MainActivity.resetMenuDrawerTimers();
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int wait = 0; wait < 100 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); wait++) {
            Thread.sleep(30);
        }
        StubServer.stop();
    }

    /**
     * Each test is a fresh start of the app, but one test run is one process: the app's singletons, session and
     * log adapters live in statics that would outlive the test's activity.
     */
    static void forgetAppState() throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[]{FragmentManagerService.class, NavService.class, SocketManagerService.class,
                AvailableMethodsSingleton.class, SelectedAvailableMethodSingleton.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field places = GooglePlaceService.class.getDeclaredField("googlePlaceService");
        places.setAccessible(true);
        places.set(null, null);
        MainActivity.account = null;
        MainActivity.anonymousAccount = null;
        MainActivity.oneShotCacheDataListWrapper = null;
        MainActivity.isFocusMode = false;
        MainActivity.actualPosition = null;
        MainActivity.selfLocation = null;
        MainActivity.prev_context_id = null;
        MainActivity.zoomRadius = -1;
        MainActivity.isLoadingLocations = false;
        MainActivity.findingPalinas = false;
        MainActivity.canCluster = true;
        MainActivity.isCountryLocationRequestDone = false;
        MainActivity.isCountryLocationRequestInProgress = false;
        MainActivity.isFocusModeReserved = false;
        MainActivity.fromBooking = false;
        MainActivity.fromTransactionHistory = false;
        MainActivity.shouldClearLocations = false;
        MainActivity.firstAccess = true;
        MainActivity.refreshStatusAccount = -1;
        MainActivity.moreServiceCalled = false;
        MainActivity.needsToCheckForPolling = false;
        Loader.isLoaderShowing = false;
        SingleLocationProvider.resetCachedLocation();
        Logger.clearLogAdapters();
    }

    /** Opens the main screen as the splash does after the first run, and waits for the anonymous login. */
    protected static MainActivity startMain() {
        return startMainController().get();
    }

    /** startMain, keeping the controller that takes the activity through the rest of its life (recreated, destroyed). */
    static ActivityController<MainActivity> startMainController() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("first_open", true).apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("the anonymous account", () -> MainActivity.anonymousAccount != null && MainActivity.anonymousAccount.getFeatures() != null
                && requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        return controller;
    }

    /** Waits until no request is in flight, the loader is hidden and the main looper has run the work they posted. */
    static void settle() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        BooleanSupplier quiet = () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && !Loader.isLoaderShowing;
        for (int calm = 0; calm < 2; calm = quiet.getAsBoolean() ? calm + 1 : 0) {
            waitFor("the requests in flight", quiet);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after 60 seconds (a loaded machine is slow). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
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

    /** The seeded user. */
    static final String MARIO = "mario.rossi@example.com";

    /** Types the e-mail and password on the app's sign-in form and taps sign in. */
    static void signInAs(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.editUsernameSignIn)).setText(email);
        ((EditText) form.findViewById(R.id.editPasswordSignIn)).setText(password);
        form.findViewById(R.id.buttonSignIn).performClick();
    }

    /**
     * Swipes a row of the list to the left as a finger on the screen would, then taps the underlay button
     * at the given place from the right edge (0 is the outermost).
     */
    static void swipeAndTap(MainActivity main, RecyclerView list, int position, int button) {
        settle();
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float y = origin[1] + item.getTop() + item.getHeight() / 2f;
        float startX = origin[0] + list.getWidth() * 0.95f;
        View screen = main.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, startX, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    startX - list.getWidth() * 0.09f * step, y, 0));
            draw(list);
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                startX - list.getWidth() * 0.9f, y, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(list);
        }
        float tapX = origin[0] + list.getWidth() - 125 - 250 * button;
        long tap = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, tapX, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, tapX, y, 0));
        idle();
    }

    /** Swipes the row open as the app's SwipeHelper does while drawing a swipe (left and right buttons), then taps the underlay button with the label. */
    @SuppressWarnings("unchecked")
    static void tapSwipeButton(RecyclerView list, View row, String label) throws Exception {
        SwipeHelper swipe = null;
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) swipe = (SwipeHelper) callback.get(list.getItemDecorationAt(i));
        }
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        swipe.onChildDraw(new Canvas(), list, holder, -row.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onChildDraw(new Canvas(), list, holder, row.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        Field buttons = SwipeHelper.class.getDeclaredField("buttons");
        buttons.setAccessible(true);
        Field text = SwipeHelper.UnderlayButton.class.getDeclaredField("text");
        text.setAccessible(true);
        Field region = SwipeHelper.UnderlayButton.class.getDeclaredField("clickRegion");
        region.setAccessible(true);
        for (SwipeHelper.UnderlayButton button : (List<SwipeHelper.UnderlayButton>) buttons.get(swipe)) {
            if (label.equals(text.get(button))) {
                RectF area = (RectF) region.get(button);
                assertTrue(button.onClick(area.centerX(), area.centerY()));
                return;
            }
        }
        throw new AssertionError("no swipe button " + label);
    }

    /**
     * A finger tap at the middle of the view, sent to the window as the screen does: whatever is on top there takes it.
     * Once the screen has settled (no request in flight, no loader), the view is scrolled into sight, as a finger would.
     */
    static void tapOnScreen(MainActivity main, View view) {
        pressOnScreen(main, view, 0);
    }

    /** The finger of tapOnScreen, held past the long-press time before it is lifted. */
    static void longPressOnScreen(MainActivity main, View view) {
        pressOnScreen(main, view, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void pressOnScreen(MainActivity main, View view, long holdMillis) {
        settle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View screen = main.getWindow().getDecorView();
        long tap = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        screen.dispatchTouchEvent(MotionEvent.obtain(tap, holdMillis > 0 ? SystemClock.uptimeMillis() : tap + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the app, signs the seeded user in from the profile entry and opens the profile home once the account is loaded. */
    static MainActivity signInToProfileHome() {
        MainActivity main = startMain();
        main.findViewById(R.id.menu_profile).performClick();
        signInAs(viewByTag(main, FragmentManagerService.UP_SIGNIN_TAG), MARIO, "Password1!");
        waitFor("the account", () -> MainActivity.account != null && MainActivity.account.getBillingProfiles() != null
                && MainActivity.account.getBillingProfileTypes() != null);
        main.findViewById(R.id.menu_profile).performClick();
        viewByTag(main, FragmentManagerService.UP_CONTENT_TAG);
        return main;
    }

    /** A fragment under the tag anywhere in the activity, once its view is made and shown. */
    static Fragment byTag(MainActivity main, String tag) {
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(main.getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            Fragment f = managers.get(i).findFragmentByTag(tag);
            if (f != null && f.getView() != null && !f.isHidden() && f.isResumed()) return f;
            for (Fragment child : managers.get(i).getFragments()) if (child.isAdded()) managers.add(child.getChildFragmentManager());
        }
        return null;
    }

    static View viewByTag(MainActivity main, String tag) {
        waitFor(tag, () -> byTag(main, tag) != null);
        return byTag(main, tag).getView();
    }

    /** Taps "add a payment method" once the screen has loaded the user's methods and the ones to add (the button is enabled then). */
    static void tapAddPaymentMethod(MainActivity main) {
        settle();
        View add = viewByTag(main, "CREDIT_CARDS_TAG").findViewById(R.id.addCreditCard);
        waitFor("the methods to add", add::isEnabled);
        add.performClick();
    }

    /** A user as the stand-in server holds them. */
    @SuppressWarnings("unchecked")
    static JsonObject serverUser(String email) throws ReflectiveOperationException {
        Object store = field(StubServer.class, null, "store");
        return ((Map<String, JsonObject>) field(store.getClass(), store, "users")).get(email);
    }

    /** The objects of one of the seeded user's lists on the stand-in server. */
    static List<JsonObject> serverItems(String key) throws ReflectiveOperationException {
        return arr(serverUser(MARIO), key);
    }

    static List<JsonObject> arr(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static Object field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The first text field in the view or under it. */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
