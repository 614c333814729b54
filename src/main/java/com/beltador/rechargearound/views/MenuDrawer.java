/*
 * A drawer layout that hosts the navigation view and a footer listing active recharges and
 * reservations, which the rest of the app updates through public methods. onFinishInflate wires
 * the drawer toggle, finds the navigation views, inflates the footer detached and registers this
 * drawer with NavService; setupMenuForOrientation then attaches the footer to the scroll
 * container. Active recharges are shown by a NavigationFooterRechargeAdapter that
 * initializeActiveTransactionsOnMenu creates; it needs the event listener set first, and the add,
 * remove and set methods do nothing until it exists. Reservations show a countdown refreshed every
 * second by a Timer whose tasks post their results to the UI thread through MainActivity, which
 * the context must be.
 */
package com.beltador.rechargearound.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.beltador.rechargearound.Adapters.NavigationFooterRechargeAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.navigation.NavItem;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MenuDrawer extends DrawerLayout {

    private static final String TAG = "CUSTOM MENU";

    /**
     * Cast to Activity for the toggle and display lookups, and to MainActivity in the reservation
     * timers.
     */
    public Context context;

    private NavigationView navigationView;

    /**
     * Must be set before initializeActiveTransactionsOnMenu, which returns early without it; it
     * also receives clicks on the reservation containers.
     */
    private DrawerLayoutEventListener eventListener;

    private ViewGroup navScrollViewContainer;

    /**
     * Inflated without a parent in onFinishInflate; setupMenuForOrientation moves it into
     * navScrollViewContainer.
     */
    private View navigationFooter;
    private LinearLayout recharge_build;
    public RecyclerView container_active_recharge;

    public LinearLayout container_active_reserve;
    public LinearLayout container_active_reservelist;

    /**
     * Static, so every MenuDrawer instance shares it; setInactiveTransaction cancels and clears
     * it.
     */
    public static TimerTask activeTransactionTimer;
    public static boolean activeTransactionTimerExecuted = false;

    public MenuDrawer(Context context) {
        super(context);
        this.context = context;
    }

    public MenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MenuDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after inflation so that nav_view and its descendants can be found. The toggle is
        // built with no toolbar and with 0 for both description resources.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle((Activity) context, this, null, 0, 0);
        this.setDrawerListener(toggle);
        this.setDrawerShadow(R.drawable.charge_vehicle_tile, Gravity.START);
        toggle.syncState();

        this.navigationView = findViewById(R.id.nav_view);

        this.navScrollViewContainer = this.navigationView.findViewById(R.id.nav_scroll_view_container);
        // Inflated with a null parent, so it is not yet in the hierarchy and its views are looked
        // up on the footer itself.
        this.navigationFooter = inflate(context, R.layout.navigation_footer, null);
        this.recharge_build = this.navigationView.findViewById(R.id.container_build_version);

        container_active_recharge = navigationFooter.findViewById(R.id.navigation_footer_recharge_recycler_view);

        container_active_reserve = navigationFooter.findViewById(R.id.reserve_active_wrapper);
        container_active_reservelist = navigationFooter.findViewById(R.id.reserveList_active_wrapper);

        CustomTextView version = this.navigationView.findViewById(R.id.build_version);
        Typeface tp = TypefaceUtils.shared(context).loadFont(TypefaceUtils.fontPlain);
        version.setTypeface(tp);
        version.setText(getResources().getString(R.string.activity_settings_version) + " 3.6.2" + ("prod".equals("dev") ? " - prod" : ""));

        // Registers this drawer with the NavService singleton, which also supplies the menu items
        // used below.
        NavService.shared(context).setMenu(this);
    }

    public void setDrawerLayoutEventListener(DrawerLayoutEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Cancelling a java.util.Timer is permanent, so after setInactiveTransaction this instance
     * cannot schedule new tasks.
     */
    private Timer timer = new Timer();

    public void initializeActiveTransactionsOnMenu() {

        if (this.eventListener == null) {
            Log.e(TAG, "initilizeActiveTransactionsMenu: eventListener is null, cannot initialize active transactions menu");
            return;
        }


        List<ActiveTransaction> activeTransactionArrayList = new ArrayList<>();
        // A signed-in account supplies the active transactions. The one-shot cache list is read
        // only when there is no account, so this method never hands the adapter data from both
        // sources.
        if(MainActivity.account != null) {
            activeTransactionArrayList = MainActivity.account.getActiveTransactionsList();
        }

        List<OneShotCacheData> oneShotCacheDataArrayList = new ArrayList<>();
        if(MainActivity.account == null && MainActivity.oneShotCacheDataListWrapper != null) {
            oneShotCacheDataArrayList = MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList();
        }

        // Each call installs a fresh adapter in place of whatever the list showed; the later add
        // and remove methods read this adapter back from the RecyclerView.
        NavigationFooterRechargeAdapter adapter = new NavigationFooterRechargeAdapter(this.context, activeTransactionArrayList, oneShotCacheDataArrayList, this.eventListener);
        this.container_active_recharge.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.container_active_recharge.setAdapter(adapter);
    }

    public void setupMenuForOrientation(Configuration newConfig) {
        // The four values are only logged, except index 3, which becomes the build row's bottom
        // margin when the recharge list is hidden.
        int[] padding = DisplayUtils.getSystemUIPadding((Activity) context);

        Log.d(TAG, "MENU SETUP padding: " + padding[0] + " " + padding[1] + " " + padding[2] + " " + padding[3] + " ");
        // Every nav item with an attached view gets the left padding from
        // DisplayUtils.convertToDp(15) and zero on the other sides.
        for (NavItem navItem : NavService.shared(context).getMenu()) {

            View menuItemToBeChecked = navItem.getView();

            if(menuItemToBeChecked != null) {
                menuItemToBeChecked.setPadding(
                        DisplayUtils.convertToDp(15, this.getResources()), // left
                        0,                                                 // top
                        0,                                                 // right
                        0                                                  // bottom
                );

            }
        }

        ((ViewGroup.MarginLayoutParams) this.recharge_build.getLayoutParams()).bottomMargin = DisplayUtils.convertToDp(5, this.getResources());

        try {
            // Detaching first lets this method run on every orientation change, because adding a
            // view that still has a parent throws IllegalStateException.
            if (this.navigationFooter.getParent() != null) {
                ((ViewGroup) this.navigationFooter.getParent()).removeView(this.navigationFooter);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            navScrollViewContainer.addView(this.navigationFooter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The footer fills its container, with a top margin from convertToDp(10).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = DisplayUtils.convertToDp(10, this.getResources());
        this.navigationFooter.setLayoutParams(layoutParams);

        ((ViewGroup.MarginLayoutParams) this.recharge_build.getLayoutParams()).leftMargin = DisplayUtils.convertToDp(15, this.getResources());

        // When no recharges are shown, index 3 replaces the bottom margin of 5 set above.
        if (this.container_active_recharge.getVisibility() == View.GONE ) {
            ((ViewGroup.MarginLayoutParams) this.recharge_build.getLayoutParams()).bottomMargin = padding[3];
        }
    }

    /**
     * Passes the values straight to setPadding, which takes pixels.
     */
    public void setNavigationViewPadding(int left, int top, int right, int bottom){

        float density = getResources().getDisplayMetrics().density;

        this.navigationView.setPadding(
                left, // left
                top, // top
                right,
                bottom
                );
    }

    /**
     * Adds a one-shot recharge to the existing adapter, and only logs if
     * initializeActiveTransactionsOnMenu has not installed an adapter yet.
     */
    public void setOneShotTransactionsOnMenu(OneShotCacheData oneShotCacheData) {
        if (oneShotCacheData == null) {
            Log.e(TAG, "setOneShotTransactionsOnMenu: oneShotCacheData is null, cannot set oneShotCacheData");
            return;
        }

        NavigationFooterRechargeAdapter adapter = (NavigationFooterRechargeAdapter) this.container_active_recharge.getAdapter();

        if (adapter == null) {
            Log.e(TAG, "setOneShotTransactionsOnMenu: adapter is null, cannot set oneShotCacheData");
            return;
        }

        // The location details are keyed by the transaction code as a long, taken through its int
        // value.
        adapter.addLocationDetails((long) oneShotCacheData.getTransactionCode().intValue(), oneShotCacheData.getLocationDetailData());

        adapter.addSafeOneShotCacheToList(oneShotCacheData);

        adapter.notifyDataSetChanged();

        // A new adapter built from the updated one is installed, so the RecyclerView binds every
        // row again from it.
        NavigationFooterRechargeAdapter adapter_temp = new NavigationFooterRechargeAdapter(adapter);

        this.container_active_recharge.setAdapter(adapter_temp);
    }

    /**
     * Works like the add path: it removes the cached item and then installs a new adapter built
     * from the updated one.
     */
    public void removeOneShotTransactionFromMenu(OneShotCacheData oneShotCacheData) {
        if (oneShotCacheData == null) {
            Log.e(TAG, "setOneShotTransactionsOnMenu: oneShotCacheData is null, cannot set oneShotCacheData");
            return;
        }

        NavigationFooterRechargeAdapter adapter = (NavigationFooterRechargeAdapter) this.container_active_recharge.getAdapter();

        if (adapter == null) {
            Log.e(TAG, "setOneShotTransactionsOnMenu: adapter is null, cannot set oneShotCacheData");
            return;
        }

        adapter.removeOneShotCacheDataItem(oneShotCacheData);

        adapter.notifyDataSetChanged();

        NavigationFooterRechargeAdapter adapter_temp = new NavigationFooterRechargeAdapter(adapter);

        this.container_active_recharge.setAdapter(adapter_temp);
    }

    /**
     * Checks the transaction, the adapter, the code and the location in that order; the first
     * failure is logged and stops the update with nothing changed.
     */
    public void setMenuActiveTransaction(LocationDetailData locationData, ActiveTransaction activeTransaction) {
        if (activeTransaction == null) {
            Log.e(TAG, "setActiveTransaction: active transaction is null, cannot set active transaction");
            return;
        }

        NavigationFooterRechargeAdapter adapter = (NavigationFooterRechargeAdapter) container_active_recharge.getAdapter();

        if (adapter == null) {
            Log.e(TAG, "setActiveTransaction: adapter is null, cannot set active transaction");
            return;
        }

        Long transactionCode = activeTransaction.getCode();
        if (transactionCode == null) {
            Log.e(TAG, "setActiveTransaction: active transaction code is null, cannot set active transaction");
            return;
        }

        if (locationData == null) {
            Log.e(TAG, "setActiveTransaction: location detail data is null, cannot set active transaction");
            return;
        }
        adapter.addLocationDetails(transactionCode, locationData);

        adapter.notifyDataSetChanged();

        NavigationFooterRechargeAdapter adapter_temp = new NavigationFooterRechargeAdapter(adapter);

        container_active_recharge.setAdapter(adapter_temp);
    }

    /**
     * Clears the static task and flag, then cancels and purges this drawer's timer.
     */
    public void setInactiveTransaction() {
        activeTransactionTimerExecuted = false;

        if (activeTransactionTimer != null) {
            activeTransactionTimer.cancel();
            activeTransactionTimer = null;
        }

        timer.cancel();
        timer.purge();
    }

    private Timer timerReservation = new Timer();
    /**
     * Exactly one reservation uses the single countdown view. Any other count uses the list view,
     * which reads indices 0 and 1, so it needs at least two reservations, and it shows a third row
     * only when there are exactly three.
     */
    public void setActiveReservations(final ArrayList<Reservation> reservations) {
        final TimerTask timerTask;
        Reservation r = null;
        if (reservations.size() == 1)
        {
            r = reservations.get(0);
            final Reservation reservation = r;
            final CustomTextView lasting_active_reservation = container_active_reserve.findViewById(R.id.lasting_active_reservation);
            container_active_reserve.setVisibility(View.VISIBLE);
            container_active_reservelist.setVisibility(View.GONE);
            this.container_active_reserve.setOnClickListener((View view) -> {
                this.eventListener.onActiveReservationClick(reservations);
            });

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    long millis = Calendar.getInstance().getTime().getTime();

                    String end_time = reservation.getEndDate();
                    SimpleDateFormat formatDateEndTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    // millisLast is the current time minus the end time, so it is negative while
                    // the reservation runs and positive once it has ended.
                    long millisLast = millis - DateTimeUtil.GetDateFromString(end_time, formatDateEndTime).getTime();

                    // With 90 s left: millisLast is -90000, seconds is -90, minutes is -1, and
                    // finalSeconds is -90 + 60 = -30, shown as -1:30.
                    final int seconds = (int) millisLast / 1000;
                    final int hours = seconds / 3600;
                    final int minutes = seconds / 60;
                    final int finalSeconds = (int) (millisLast / 1000) - minutes * 60;
                    final String timeLast = hours + ":"
                            + Math.abs(minutes) + ":" + (Math.abs(finalSeconds) < 10 ? "0" + Math.abs(finalSeconds) : Math.abs(finalSeconds) + "");

                    // After the end time the display stays at 00:00.
                    final String finalTimeLast = millisLast > 0 ? "00:00" : "-" + Math.abs(minutes) + ":" + (Math.abs(finalSeconds) < 10 ? "0" + Math.abs(finalSeconds) : Math.abs(finalSeconds) + "");

                    ((MainActivity) MenuDrawer.this.context).runOnUiThread(new Runnable() {
                        public void run() {

                            // Once the reservation has expired, refresh the active reservations every 10 seconds
                            if(finalTimeLast.equals("00:00") && finalSeconds % 10 == 0) {
                                new ServiceTask((MainActivity) MenuDrawer.this.context).execute(MenuDrawer.this.context, "listActiveReservations", null);
                            }
                            lasting_active_reservation.setText(finalTimeLast);
                        }
                    });
                }
            };
            // Without an end date no countdown is scheduled. Otherwise a new Timer replaces the
            // cancelled one, because a cancelled Timer can't take new tasks, and the old countdown
            // stops.
            if (r.getEndDate() != null) {
                timerReservation.cancel();
                timerReservation = new Timer();

                // Runs at once and then every second on the Timer's own thread, which is why the
                // text update goes through runOnUiThread.
                timerReservation.scheduleAtFixedRate(timerTask, 0, 1000);
            }
        } else {
            container_active_reserve.setVisibility(View.GONE);
            container_active_reservelist.setVisibility(View.VISIBLE);
            final LinearLayout last_active_reservation_container = container_active_reservelist.findViewById(R.id.last_active_reservation_container);
            final CustomTextView lasting_active_reservation_1 = container_active_reservelist.findViewById(R.id.lasting_active_reservation_1);
            final CustomTextView lasting_active_reservation_2 = container_active_reservelist.findViewById(R.id.lasting_active_reservation_2);
            final CustomTextView lasting_active_reservation_3 = container_active_reservelist.findViewById(R.id.lasting_active_reservation_3);
            this.container_active_reservelist.setOnClickListener((View view) -> {
                this.eventListener.onActiveReservationClick(reservations);
            });
            if (reservations.size() == 3) {
                last_active_reservation_container.setVisibility(View.VISIBLE);
            } else {
                last_active_reservation_container.setVisibility(View.GONE);
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    final String timeLast[] = {"", "", ""};

                    // getTimeLast runs off the UI thread here, and only its text results are
                    // posted to the UI thread.
                    timeLast[0] = getTimeLast(reservations.get(0));
                    timeLast[1] = getTimeLast(reservations.get(1));
                    // With two reservations the third slot stays empty, so its row gets empty text
                    // and its expiry check never matches.
                    if (reservations.size() == 3) {
                        timeLast[2] = getTimeLast(reservations.get(2));
                    }

                    final String finalTimeLast[] = timeLast;
                    ((MainActivity) MenuDrawer.this.context).runOnUiThread(new Runnable() {
                        public void run() {
                            // "00:00 " marks an expired reservation on a 10-second boundary
                            if(finalTimeLast[0].equals("00:00 ") || finalTimeLast[1].equals("00:00 ") || finalTimeLast[2].equals("00:00 ")) {
                                new ServiceTask((MainActivity) MenuDrawer.this.context).execute(MenuDrawer.this.context, "listActiveReservations", null);
                            }
                            lasting_active_reservation_1.setText(finalTimeLast[0]);
                            lasting_active_reservation_2.setText(finalTimeLast[1]);
                            lasting_active_reservation_3.setText(finalTimeLast[2]);
                        }
                    });
                }
            };
            timerReservation.cancel();
            timerReservation = new Timer();
            timerReservation.scheduleAtFixedRate(timerTask, 0, 1000);
        }

    }

    /**
     * Computes the same countdown as the single-reservation task; for example, 185 s left gives
     * minutes -3, finalSeconds -5 and the text -3:05. Once the reservation has expired it returns
     * 00:00, or 00:00 with a trailing space when the seconds within the current minute are a
     * multiple of 10, as at 30 s past the end.
     */
    String getTimeLast(Reservation reservation) {
        long millis = Calendar.getInstance().getTime().getTime();

        String end_time = reservation.getEndDate();
        SimpleDateFormat formatDateEndTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        long millisLast = millis - DateTimeUtil.GetDateFromString(end_time, formatDateEndTime).getTime();

        int seconds = (int) millisLast / 1000;
        int minutes = seconds / 60;
        final int finalSeconds = (int) (millisLast / 1000) - minutes * 60;
        return millisLast > 0 ? finalSeconds % 10 == 0 ? "00:00 " : "00:00" : "-" + Math.abs(minutes) + ":" + (Math.abs(finalSeconds) < 10 ? "0" + Math.abs(finalSeconds)  : Math.abs(finalSeconds) + "");
    }

    /**
     * Hides both reservation views and stops the countdown; setActiveReservations creates a new
     * Timer, so a countdown can start again afterwards.
     */
    public void setInactiveReservation() {
        this.container_active_reserve.setVisibility(View.GONE);
        this.container_active_reservelist.setVisibility(View.GONE);
        this.timerReservation.cancel();
        this.timerReservation.purge();
    }

    /**
     * Both promo methods delegate to the menu held by the NavService singleton.
     */
    public void setPromoMenuItem(String title, String link) {
        NavService.shared(this.context).getMenu().setPromoItem(title, link);
    }

    public void hidePromoMenuItem() {
        NavService.shared(this.context).getMenu().hidePromoItem();
    }

    /**
     * Implemented by the host to handle footer clicks. onActiveReservationClick receives the whole
     * list from either reservation container, and the listener is also passed to the recharge
     * adapter.
     */
    public interface DrawerLayoutEventListener {
        void onActiveRechargeClick(LocationDetailData locationData, ActiveTransaction activeTransaction, OneShotCacheData oneShotCacheData);
        void onActiveReservationClick(ArrayList<Reservation> reservations);
        void setupFocusMode();
    }
}
