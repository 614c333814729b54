package com.beltador.rechargearound;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.interfaces.Routes.RoutePolyObject;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.AnonymousAccount;
import com.beltador.rechargearound.utils.CustomPageTrasformer;
import com.beltador.rechargearound.utils.Debouncer;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.HorizontalItemDecoration;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.Throttle;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.IconGenerator;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.CustomClusterManager;
import com.beltador.rechargearound.views.MenuDrawer;
import com.beltador.rechargearound.views.RoutesUI;
import com.beltador.rechargearound.views.snappyLayout.SnappyLinearLayoutManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    public static final int RC_HANDLE_CAMERA_PERM = 2;

    private static final int GOOGLE_API_CLIENT_ID = 123450;
    private static final int PERMISSION_REQUEST_CODE_NONE = 10;
    private static final int PERMISSION_CALL_PHONE = 3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_NOTIFICATION_CODE = 4;

    private static final int REQUEST_BARCODE_READER = 2;

    private static final String TAG = MainActivity.class.getCanonicalName();
    private static final int GOOGLE_PLAY_SERVICE_REQUEST_CODE = 9990;

    private static final int REQUEST_CHECK_SETTINGS = 1;

    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE = 1111;

    private static final String MAX_ITINERARY_RADIUS = "5000";

    public static String LINK_FAQ;
    public static String LINK_TERMS;

    public interface PaymentListner {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Only one payment listener is held, and each setListner call replaces the previous one.
     */
    private PaymentListner listner;

    public static boolean appbarexpanded = false;

    public static boolean isAppbarExpanded () {
        return appbarexpanded;
    }

    private int provider_id;
    private String evses_id;

    /**
     * Zoom levels in ascending order: minZoomIn 5.5, removeClusterLevelZoom 13, zoomOutCarousel
     * 14, maxZoomIn 17, detailClusterZoomIn 18, detailZoomIn 20.
     */
    private final float maxZoomIn = 17.0f;
    private final float detailZoomIn = 20.0f;
    private final float minZoomIn = 5.5f;
    private final float detailClusterZoomIn = 18.0f;
    private final float removeClusterLevelZoom = 13.0f;
    private final int animationCameraSpeed = 400;
    private final int locationtimeout = 600;
    private final float zoomOutCarousel = 14.0f;

    public static final LatLng coordinateRoma = new LatLng(41.90278349999999, 12.496365500000024);
    public static final LatLng coordinateItalia = new LatLng(41.29246, 12.5736108);
    public static LatLng actualPosition = null;
    public static boolean isLoadingLocations = false;

    public static boolean shouldClearLocations = false;

    public static boolean isFocusMode = false;

    public static boolean isFocusModeReserved = false;

    public static boolean fromBooking = false;
    public static boolean fromTransactionHistory = false;

    /**
     * -1 is the initial value and is restored before city and route searches.
     */
    public static double zoomRadius = -1;

    /**
     * LatLngBounds takes the south-west corner first and then the north-east corner.
     */
    private static final LatLngBounds BOUNDS_ITALY = new LatLngBounds(new LatLng(36.890824, 6.841969), new LatLng(47.079838, 18.603022));

    /**
     * Static, so getAppContext returns null until this field is assigned.
     */
    private static Context context;
    private static Context activityContext;
    private final int bound = 9;
    private SharedPreferences sharedPref;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    public static Account account;
    private static ContainerOptionView containerOptionView;
    private static ContainerFocusModeView containerFocusModeView;
    public static MenuDrawer drawer;


    protected static GoogleMap mMap;

    public static boolean findingPalinas = false;

    public static GoogleApiClient mGoogleApiLocationClient;

    private CustomClusterManager<Palina> clusterManager;
    public static boolean canCluster = true;

    private static ImageButton compass;
    private static ImageButton mapStyle;
    private ImageButton myPosition;

    private IconGenerator iconGenerator;

    private RelativeLayout nestedScrollView;
    private RelativeLayout containerRecycler;
    private RelativeLayout relativeLayout;
    public static SnappyLinearLayoutManager layoutManager;

    private BottomSheetBehavior bottomSheetBehavior;

    public static boolean isCountryLocationRequestDone = false;

    public static boolean isCountryLocationRequestInProgress = false;

    public static int currentRecyclerPosition = 0;

    public static int scrollViewState = 0;

    public static int minClusterSize = 7;

    public static boolean firstAccess = true;

    private Palina palinaOnCharge;

    private static Palina currentPalina;

    private Palina toggledFocusedPalina;

    public CardAdapter cardAdapter;

    public static AnonymousAccount anonymousAccount;
    /**
     * Starts at -1 before any account refresh status is stored.
     */
    public static int refreshStatusAccount = -1;
    public static int refreshStatusSocket;
    public static String email;

    private CustomPageTrasformer pageTrasformer;
    private HorizontalItemDecoration itemDecoration;

    private LinearLayout loaderAnimationView;

    private ArrayList<Palina> collectionPalina;
    private ArrayList<Palina> partialCollectionPalina;

    public RoutesUI routesUI;
    private HashMap<String, RoutePolyObject> polyline_overviews;

    public static boolean moreServiceCalled = false;

    public static Location selfLocation;

    public static String prev_context_id;
    public static String language;

    private CoordinatorLayout coordinator_layout;

    private GestureDetectorCompat gestureDetector;

    public static Timestamp timestampViewAlert;

    public boolean insolutiInitialized = false;
    private boolean shouldFilter = false;
    private boolean shouldRefreshToken = false;

    private float zoom = 0;

    //controllo sulla presenza del gps se attivo oppure no
    private boolean isGpsEnabled = false;

    private LocationManager locationManager;

    private boolean wasMoving = false;
    private boolean firstCameraMove = true;

    public boolean itemClicked = false;

    private enum ZOOM_TYPE {
        ITALY, BOUND_BY_PALINA, SEARCH, BOUND_BY_ROUTE, MY_POSITION, BOUND_BY_CAMERA
    }

    /**
     * The camera targets the user's position until another zoom type is chosen.
     */
    private ZOOM_TYPE actualZoom = ZOOM_TYPE.MY_POSITION;

    private SupportMapFragment mapFragment;

    private ScrollView scrollView;


    private boolean searchByCity = false;
    private boolean firstLoad = true;

    private String selectedRouteId = null;

    private SeekBar seekBarLandscape;

    Marker searchedLocationMarker;


    private boolean doubleBackToExitPressedOnce = false;

    /**
     * This is the same level as maxZoomIn, 17.
     */
    public static float zoomLevelBypassClustering = 17f;

    // viewpager2
    private ViewPager2 viewPager;

    /**
     * The bottom sheet is tracked as collapsed until its state changes.
     */
    private int currentViewState = BottomSheetBehavior.STATE_COLLAPSED;

    private Debouncer deboucer = new Debouncer();

    public boolean oneShotDeepLinkingExecution = false;

    public Throttle retrieveActiveTransactionsListDrawer = new Throttle(5000);

    private static boolean isFromPromo = false;
    private static boolean isForPromo = false;

    private static String oldPromoStatus = null;

    public static boolean isZoomCase = false;

    private View currentView;

    private Integer cachedTransactionCode = null;

    private Palina cachedTransactionPalina = null;

    private Connectors cachedTransactionConnector = null;

    public static boolean needsToCheckForPolling = false;

    private static Intent intentPhoneCall = null;

    /**
     * A single options object is reused for the searched location marker.
     */
    MarkerOptions searchedLocationMarkerOptions = new MarkerOptions();

    // Listeners
    private final View.OnClickListener switchCameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The zoom type is set to MY_POSITION before the location refresh and the camera
            // animation that use it.
            closePreview();
            actualZoom = ZOOM_TYPE.MY_POSITION;
            safeUpdateSelfLocation();
            setAnimateMapCamera(actualZoom);

            Handler handler = new Handler();

            // In focus mode no search is run, so the focused view is not replaced by fresh search
            // results.
            if (!isFocusMode) {

                // The search is posted 750 ms after the camera animation starts. This Handler is
                // created inside onClick, so it posts back to the main thread.
                handler.postDelayed(() -> {
                    Loader.Show(context);
                    List<Pair> pairList = FilterManagement.returnList(MainActivity.this, false);
                    executeSearch(pairList);

                }, 750);
            }

            // The marker from an earlier place search is dropped once the map returns to the
            // user's own position.
            removeSearchedLocationMarker();
        }
    };

    private final View.OnClickListener switchMapStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cycles NORMAL to SATELLITE to HYBRID and back to NORMAL, changing the button icon at
            // each step. Any other map type, such as terrain, matches no case and is left
            // unchanged.
            switch (mMap.getMapType()) {
                case GoogleMap.MAP_TYPE_NORMAL:
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mapStyle.setImageResource(R.drawable.ic_icon_satellite);
                    break;
                case GoogleMap.MAP_TYPE_SATELLITE:
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    mapStyle.setImageResource(R.drawable.ic_icon_mappaflat);
                    break;
                case GoogleMap.MAP_TYPE_HYBRID:
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mapStyle.setImageResource(R.drawable.ic_icon_satellite);
                    break;
            }
        }
    };

    private final View.OnClickListener rotateToNorthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CameraPosition cameraPosition = mMap.getCameraPosition();

            // Keeps the current target, zoom and tilt and sets only the bearing to 0, so the map
            // turns to face north without moving or zooming. The turn animates over 500 ms with no
            // completion callback.
            CameraPosition cameraPositionBuilder = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0f);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder), 500, null);
        }
    };

    private final SocketManagerService.SocketManagementListener socketManagementListener = new SocketManagerService.SocketManagementListener() {
        // Start and stop refresh results from the socket manager are ignored in this activity.
        @Override
        public void onRefreshAfterStartAction(int errorCode, SocketTransaction socketTransaction) {
        }

        @Override
        public void onRefreshAfterStopAction(int errorCode, SocketTransaction socketTransaction) {
        }
    };

    private final ContainerOptionView.ContainerOptionViewEventListener containerOptionViewListener = new ContainerOptionView.ContainerOptionViewEventListener() {
        @Override
        public void resetToCurrentLocation() {
            // Either fine or coarse permission is enough. Both the my-location layer and
            // getLastKnownLocation need one of them, so both stay inside this check.
            if (locationManager != null && (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                }

                // The passive provider only returns the last fix any provider already has; it
                // never starts a new one. selfLocation can therefore be null, for example when no
                // fix exists yet.
                selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }

        @Override
        public void askLocationPermissions() {
            if (!checkForLocationPermission()) {
                // This request code lets the permission result be told apart from other location
                // permission requests.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE_NONE);
            }
        }

        @Override
        public void onDoShowFilters() {
            // Saves the camera centre before the filters open, so the search that follows can use
            // that point.
            actualPosition = mMap.getCameraPosition().target;
            showFiltersContainer();
        }

        @Override
        public void onDoClearSearchPlace() {
            containerOptionView.resetHeightContainer();
        }

        @Override
        public void onDoFindCity(Place place) {
            // Marks the next camera move as a city search and resets zoomRadius to its initial -1
            // before findCity runs.
            searchByCity = true;
            zoomRadius = -1;
            findCity(place);
        }

        @Override
        public void onDoCheckLocationPermission() {
            containerOptionView.showRoutesOption();
            setMapFloatingButtonsVisibility(View.GONE);
        }

        @Override
        public void onDoClickOnMenuButton() {
            // Active transactions are reloaded only for a logged-in account. The drawer still
            // opens without one.
            if (account != null) {
                reloadActiveTransactionsFromOpeningDrawer();
            }
            drawer.openDrawer(Gravity.START);
            containerOptionView.resetAll();
            hideKeyboard(MainActivity.this);
        }

        @Override
        public void onDoFindDirections(LatLng start, LatLng end) {
            // Old routes are cleared before a new directions request, so earlier routes are not
            // left on the map alongside the new ones.
            deleteRoutes();

            List<Pair> paramDirection = new ArrayList<>();

            Pair latLngOrigin = new Pair();
            latLngOrigin.setKey("origin");
            // The origin is sent as "lat,lng". For example, Rome gives
            // "41.90278349999999,12.496365500000024".
            latLngOrigin.setValue(start.latitude + "," + start.longitude);

            paramDirection.add(latLngOrigin);

            Pair latLngDest = new Pair();
            latLngDest.setKey("destination");
            latLngDest.setValue(end.latitude + "," + end.longitude);

            paramDirection.add(latLngDest);

            Pair pairAlternatives = new Pair();
            pairAlternatives.setKey("alternatives");
            // Asks the Google Directions service for alternative routes as well as the main one.
            pairAlternatives.setValue("true");

            paramDirection.add(pairAlternatives);

            searchByCity = true;
            // BOUND_BY_ROUTE is set before the request, so the camera frames the route when the
            // result arrives.
            actualZoom = ZOOM_TYPE.BOUND_BY_ROUTE;
            zoomRadius = -1;

            Loader.Show(activityContext);

            // This runs on the thread pool rather than the default serial executor, so it does not
            // queue behind other AsyncTasks. The result is delivered to this activity through
            // AsyncResponse. The cast holds only while activityContext is this activity.
            new ServiceTask((MainActivity) activityContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activityContext, "googleDirections", paramDirection);

        }

        @Override
        public void onDoDeleteRoutes(boolean findRoutesAfterCancel) {
            resetRouteUI(findRoutesAfterCancel);
        }
    };

    /**
     * Closing the focus container calls hideFocusMode.
     */
    private final ContainerFocusModeView.ContainerFocusModeViewEventListener containerFocusModeViewEventListener = this::hideFocusMode;
    private final MenuDrawer.DrawerLayoutEventListener drawerLayoutEventListener = new MenuDrawer.DrawerLayoutEventListener() {

        @Override
        public void onActiveRechargeClick(LocationDetailData locationDetailData, ActiveTransaction activeTransaction, OneShotCacheData oneShotCacheData) {
            // Focus mode can start with just one of the two values, and it is skipped only when
            // both are missing.
            if(locationDetailData == null && activeTransaction == null) {
                Log.d(TAG, "onActiveRechargeClick: locationDetailData and activeTransaction are null, aborting setting focus mode!");
                return;
            }
            setFocusMode(locationDetailData, activeTransaction, oneShotCacheData);
        }

        @Override
        public void setupFocusMode() {
            prepareFocusMode(palinaOnCharge);
        }

        @Override
        public void onActiveReservationClick(ArrayList<Reservation> reservations) {
            // A single reservation opens focus mode on its location. Any other count, including an
            // empty list, goes to multi focus mode.
            if(reservations.size() == 1) {
                setFocusMode(reservations.get(0).getLocationInfo());
            } else {
                setMultiFocusMode(reservations);
            }
        }
    };

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isRecyclerViewVisible() {
        return containerRecycler.getVisibility() == View.VISIBLE;
    }

    /**
     * Route mode is on while a route id is selected, and null means no route.
     */
    public boolean isInRouteMode() {
        return selectedRouteId != null && selectedRouteId != "";
    }

    public SharedPreferences getSharedPref() {
        return sharedPref;
    }

    public ContainerOptionView getContainerOptionView() {
        return containerOptionView;
    }

    public ContainerFocusModeView getContainerFocusModeView() {
        return containerFocusModeView;
    }

    public static Context getAppContext() {
        return MainActivity.context;
    }

    public RoutesUI getRoutesUI() {
        return routesUI;
    }

    public MenuDrawer getDrawer() {
        return drawer;
    }

    public void setListner(PaymentListner listner) {
        this.listner = listner;
    }
}
