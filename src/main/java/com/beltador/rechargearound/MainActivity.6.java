package com.beltador.rechargearound;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.SphericalUtil;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.interfaces.Transactions.FundLockAmountResponse;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.AnonymousAccount;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AppIconPin;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.MarkerUtils;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.MenuDrawer;
import com.beltador.rechargearound.views.RoutesUI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity extends FragmentActivity
        implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback, SocketManagerService.PalinaNotFoundListener {

    private static final String TAG;
    private static Context activityContext;

    private static Context context;
    private View currentView;
    private static ContainerOptionView containerOptionView;
    private static ContainerFocusModeView containerFocusModeView;
    private static ImageButton mapStyle;
    protected static GoogleMap mMap;
    public static Location selfLocation;
    public static final LatLng coordinateItalia;
    private ArrayList<Palina> partialCollectionPalina;
    public static boolean isFocusMode = false;

    private ViewPager2 viewPager;
    public static boolean findingPalinas = false;
    public static int currentRecyclerPosition;
    private BottomSheetBehavior bottomSheetBehavior;
    public static MenuDrawer drawer;
    private float zoom;
    private RelativeLayout containerRecycler;
    private RelativeLayout nestedScrollView;
    private SeekBar seekBarLandscape;
    private LocationManager locationManager;
    private static Palina currentPalina;
    private Palina toggledFocusedPalina;

    public static int scrollViewState;

    public static double zoomRadius;

    public static Account account;
    public static AnonymousAccount anonymousAccount;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;

    //ROUTES
    public RoutesUI routesUI;

    public boolean itemClicked = false;

    public CardAdapter cardAdapter;

    private enum ZOOM_TYPE {
        ITALY,
        BOUND_BY_PALINA,
        SEARCH,
        BOUND_BY_ROUTE,
        MY_POSITION,
        BOUND_BY_CAMERA
    }

    private void setExpandCollapseAppBar(final View view) {
        if (view != null) {
            updatePalinaInfo();

            final View headerView = view.findViewById(R.id.linear_layout_header);
            nestedScrollView.scrollTo(0,0);

            // Tapping the header cycles the bottom sheet between its states
            headerView.setOnClickListener(v -> {
                final BottomSheetBehavior  bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);
                if (MainActivity.scrollViewState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else if (MainActivity.scrollViewState == BottomSheetBehavior.STATE_HALF_EXPANDED){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (MainActivity.scrollViewState == BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }

                nestedScrollView.scrollTo(0,0);
            });
        }
    }

    public void getAvailablePaymentMethods() {
        // The result comes back to this activity's AsyncResponse under the tag "availablemethods".
        new ServiceTask(this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this,
                        "availablemethods", null);
    }

    private void centerCameraToPosition() {
        // Without either location permission, the full filtered station list is requested and the
        // camera frames Italy at zoom 5.5. findingPalinas stays true while that list loads.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            Object[] objects = {this, "locationList", FilterManagement.returnList(this, false)};
            new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
            FragmentManagerService.shared(activityContext).showSpinner("");
            Loader.Show(context);

            findingPalinas = true;

            zoom = 5.5f;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateItalia, zoom), 400, this);
        } else {
            // With permission, the passive provider's last known fix is used. A fix at exactly 0,0
            // is treated as having no position and falls back to the Italy view.
            selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (selfLocation != null && (selfLocation.getLongitude() != 0 || selfLocation.getLatitude() != 0)) {
                LatLng latLng = new LatLng(selfLocation.getLatitude(), selfLocation.getLongitude());

                zoom = 17.0f;

                showPositionEnabledItems();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 400, this);
            } else {
                zoom = 5.5f;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateItalia, zoom), 400, this);
            }
        }
    }

    private void initializingZoomRadius() {
        try {
            final VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
            // Distance in metres from the far-left corner of the visible region to the camera
            // target, converted to kilometres. For example, 2500 m gives a zoomRadius of 2.5.
            final double distanceWidth = SphericalUtil.computeDistanceBetween(visibleRegion.farLeft, mMap.getCameraPosition().target);
            zoomRadius = distanceWidth / 1000;
        } catch (NullPointerException exNull) {
            Log.e(TAG, "initializingZoomRadius: ", exNull);
        }
    }

    public void closePreview() {
        setCarouselVisibility(false);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.setPadding(0, 0, 0, 0);

        final View relativeLayoutCollapseContainer = findViewById(R.id.relative_layout_collapse_container);
        final ViewGroup.LayoutParams layoutParams = relativeLayoutCollapseContainer.getLayoutParams();

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayoutCollapseContainer.setLayoutParams(layoutParams);

        // The camera returns to the previewed station at zoom 17 and its marker is drawn
        // unselected. The station is kept as toggledFocusedPalina. currentPalina is then cleared,
        // so a second close does not zoom again.
        if (currentPalina != null) {
            zoom = 17f;

            itemClicked = true;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPalina.getmPosition(), zoom), 400, this);
            setClusterDimen(currentPalina, false);
            toggledFocusedPalina = currentPalina;
            currentPalina = null;
        }

        setSeekBarsVisibility(false);
        setUtilityBtnsVisibility(View.VISIBLE);
        containerRecycler.setVisibility(View.GONE);
        containerOptionView.show();

        // In route mode the camera frames the route instead of restoring the floating buttons.
        if (isInRouteMode()) {
            setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_ROUTE);
            routesUI.show();
        } else {
            setMapFloatingButtonsVisibility(View.VISIBLE);
        }
    }

    private void findPalineByPosition() {
        centerCameraToPosition();
    }
    /**
     * The carousel always holds just the one station, so the visible page is position 0.
     */
    private void createCarouselWithChargePalina(final Palina palina, final int state) {
        bottomSheetBehavior.setState(  BottomSheetBehavior.STATE_COLLAPSED);
        partialCollectionPalina = new ArrayList<>();
        partialCollectionPalina.add(palina);
        cardAdapter = setPalinaModel(partialCollectionPalina);
        viewPager.setAdapter(cardAdapter);
        viewPager.scrollTo(0, 0);
        cardAdapter.notifyDataSetChanged();

        containerOptionView.hide();
        setMapFloatingButtonsVisibility(View.GONE);

        containerRecycler.setVisibility(View.VISIBLE);
         currentRecyclerPosition = 0;

        // Wait for the pager to lay out its page before binding the bottom sheet to it
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            currentView = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(currentRecyclerPosition);
            setNestedScrollView(currentView);
            bottomSheetBehavior.setState(state);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(palina.getmPosition(), 20.f), 400, this);
        }, 100);

        setCarouselVisibility(true);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        // currentPalina is set only after the carousel is built; closePreview relies on it to
        // return the camera.
        currentPalina = palina;
        drawer.closeDrawers();
    }

    /**
     * Portrait and landscape containers are toggled together, so only one layout's view needs to
     * exist for the visible one.
     */
    private void setCarouselVisibility(final boolean carouselVisibility) {
        int carousel = carouselVisibility ? View.VISIBLE : View.GONE;
        nestedScrollView.setVisibility(carousel);

        carousel = carouselVisibility ? View.VISIBLE : View.GONE;
        findViewById(R.id.scroll_view_landscape).setVisibility(carousel);
    }

    private void setSeekBarsVisibility(final boolean showSeekBars) {
        final int seekBarVisibility = (showSeekBars ? View.VISIBLE : View.GONE);
        seekBarLandscape.setVisibility(seekBarVisibility);
    }

    private void setSeekBarsProgress(final int position) {
        seekBarLandscape.setProgress(position);
    }

    /**
     * The seek bar's maximum equals the item count passed in.
     */
    private void setSeekBarsMax(final int itemCount) {
        seekBarLandscape.setMax(itemCount);
    }

    /**
     * The selected flag is set even when the station has no marker; only the z-index and icon
     * depend on the marker.
     */
    private void setClusterDimen(final Palina palina, final boolean inFocus) {
        try {
            palina.setSelected(inFocus);
            final Marker marker = palina.getMarker();
            if (marker != null) {
                marker.setZIndex(MarkerUtils.getMarkerZIndex(inFocus, palina));
                marker.setIcon(AppIconPin.get(palina, inFocus));
                return;
            }
        } catch (Exception e) {
            Log.e("Map", e.getMessage());
        }
    }

    public static void setUtilityBtnsVisibility(int visibility) {
        mapStyle.setVisibility(visibility);
    }

    public void resetNavigationView() {
        NavService.shared(activityContext).resetNavigation();
    }

    public static void setActiveTransactionOnMenu(final LocationDetailData locationDetailData, final ActiveTransaction activeTransaction) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_recharge);
        drawer.setMenuActiveTransaction(locationDetailData, activeTransaction);
    }

    public static void setOneShotTransactionOnMenu(final OneShotCacheData oneShotCacheData) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_recharge);
        drawer.setOneShotTransactionsOnMenu(oneShotCacheData);
    }

    public static void setActiveReservationOnMenu(final ArrayList<Reservation> reservations) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_reservation);
        drawer.setActiveReservations(reservations);

    }

    public void setInactiveTransactionOnMenu() {

        // The recharge icon stays while the logged-in account still has active transactions.
        if (account != null && !account.getActiveTransactionsList().isEmpty()) {
            Log.d(TAG, "setInactiveTransactionOnMenu: Account has active transactions, not removing the menu icon!");
        } else {
            // The plain icon is set first, so the reservation icon below overrides it whenever
            // reservations remain.
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);

            if (isFocusMode) {
                // The focus-mode title change is posted to the UI thread, since this method may
                // run off it.
                runOnUiThread(() -> containerFocusModeView.changeTitle(activityContext.getString(R.string.transaction_status_ended))
                );
            }

            // Only the anonymous account's transaction is cleared; a logged-in account's list is
            // left as is.
            if (account == null && anonymousAccount != null) {
                anonymousAccount.setActiveTransaction(null);
            }

            if (SocketManagerService.shared(context).getActiveReservations() != null && SocketManagerService.shared(context).getActiveReservations().size() > 0)
                containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_reservation);

            drawer.setInactiveTransaction();

        }
    }

    public static void setInactiveReservationOnMenu() {
        // Starting from an empty list means that with no account at all the plain icon is shown.
        List<ActiveTransaction> activeTransactions = new ArrayList<>();

        if (account != null) {
            activeTransactions = account.getActiveTransactionsList();
        } else if (anonymousAccount != null) {
            activeTransactions = anonymousAccount.getActiveTransactionsList();
        }
        if (activeTransactions.isEmpty())
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
        drawer.setInactiveReservation();
        // The reservations badge is reset to zero whenever the reservation is cleared.
        NavService.shared(context).setNavReservationsBadge(0);

    }


    /**
     * Clearing every cached fund lock forces the next retrieveFundLocksForAvailableMethods to
     * request each one again.
     */
    public void resetFundLockPaymentMethods() {
        AvailableMethod[] iterableAvailableMethodArray = AvailableMethodsSingleton.getInstance().getAvailableMethods();
        for (AvailableMethod availableMethod : iterableAvailableMethodArray) {
            availableMethod.setFund_lock(null);
        }
    }

    public void retrieveFundLocksForAvailableMethods(RetrieveFundLockForAvailableMethodsInterface finalRetrieveFundLockDataObject,
                                                     boolean isOneShot, final String cnName, final String chargeBodySceme) {

        AvailableMethodsSingleton availableMethodsSingleton = AvailableMethodsSingleton.getInstance();
        // When every lock is already present, no request is sent and the callback runs
        // immediately.
        if (availableMethodsSingleton.areAllFundLocksLoaded()) {
            Loader.Hide(this);
            finalRetrieveFundLockDataObject.executeAfterRetrieval();
        } else {
            AvailableMethod[] iterableAvailableMethodArray = availableMethodsSingleton.getAvailableMethods();
            // The loader is shown only if it is not already showing, so one Hide call clears it.
            if (!Loader.isLoaderShowing) {
                Loader.Show(MainActivity.this);
            }
            // Counts the methods whose fund lock is available; the callback runs once all are
            final AtomicInteger i = new AtomicInteger();
            for (AvailableMethod availableMethod : iterableAvailableMethodArray) {
                if (availableMethod.getFund_lock() != null) {
                    Log.d(TAG, "retrieveFundLocksForAvailableMethods: Available method " + availableMethod.getType() +
                            " has already a found lock, no need to request it again!");
                    i.getAndIncrement();
                } else {
                    List<Pair> params = new ArrayList<>();
                    params.add(new Pair("cn_name", cnName));
                    params.add(new Pair("payment_method_type", availableMethod.getType()));

                    // The endpoint tag depends on isOneShot; each request carries the cn_name and
                    // that method's payment type.
                    new ServiceTask((retrievedInterface, tag, responseCode) -> {
                        if (responseCode == 200) {
                            FundLockAmountResponse fundLockAmountResponse = (FundLockAmountResponse) retrievedInterface;
                            availableMethod.setFund_lock(fundLockAmountResponse.getData());
                            i.getAndIncrement();
                        } else {
                            Loader.Hide(MainActivity.this);
                            AlertUtils.ShowDialog(MainActivity.this, R.string.popup_error_connection);
                            return;
                        }

                        // The completion check runs only inside a request callback, so it fires
                        // once the last missing lock arrives. For example, with 3 methods where 1
                        // is cached, i reaches 3 after the second successful response. The case
                        // where every lock is already cached is handled by the
                        // areAllFundLocksLoaded branch above.
                        if (i.get() >= iterableAvailableMethodArray.length) {
                            Loader.Hide(MainActivity.this);
                            finalRetrieveFundLockDataObject.executeAfterRetrieval();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this,
                            isOneShot ? "oneShotFundLockAmount" : "fundLockAmount", params);
                }
            }

        }
    }

    /**
     * Replaces any previous wrapper with one holding an empty list.
     */
    public static void initializeClearOneShotCacheDataListWrapper() {
        oneShotCacheDataListWrapper = new OneShotCacheDataListWrapper(new ArrayList<>());
    }

    public interface RetrieveFundLockForAvailableMethodsInterface {
        void executeAfterRetrieval();
    }

    public void checkDrawerMenuPopulation() {
        // One-shot transactions count only when no account is logged in. Either kind of
        // transaction selects the recharge icon.
        boolean isActiveTxPopulated = account != null && !account.getActiveTransactionsList().isEmpty();
        boolean isOneShotTxPopulated = false;
        if (account == null && oneShotCacheDataListWrapper != null) {
            if (!oneShotCacheDataListWrapper.getOneShotCacheDataList().isEmpty()) {
                isOneShotTxPopulated = true;
            }
        }
        if (!isActiveTxPopulated && !isOneShotTxPopulated) {
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
        } else {
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_recharge);
        }
    }

}
