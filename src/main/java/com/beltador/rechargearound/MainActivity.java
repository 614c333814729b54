/*
 * Runs the main map screen: it loads Palina locations (items with EVSEs and connectors) from the
 * backend, clusters them as markers, and shows a tapped one plus its nearest neighbours as cards
 * in a bottom sheet. Requests go out through ServiceTask and mostly return to processFinish, which
 * dispatches on the endpoint name to update collectionPalina, the account, routes and the one-shot
 * cache kept in SharedPreferences. Much state sits in static fields that other classes read, such
 * as account, currentPalina and the focus-mode flags. onCreate binds views and starts login,
 * onMapReady wires the map, clusters and sheet, and onResume handles links and pending checks.
 */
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
import com.beltador.rechargearound.views.PaymentMethodsView;
import com.beltador.rechargearound.views.RoutesUI;
import com.beltador.rechargearound.views.snappyLayout.SnappyLinearLayoutManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.beltador.rechargearound.gesture.OnSwipeTouchListener;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AppIconPin;
import com.beltador.rechargearound.utils.ApplicationLifecycleHandler;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.DeviceInfoUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.Cluster;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.DeviceUtilsSingleton;
import com.sas.mkt.mobile.sdk.SASCollector;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.beltador.rechargearound.fragments.callers.MainMenu;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.beltador.rechargearound.fragments.popups.recharge.WebViewOneShotFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatus;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.utils.ParsingUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import android.widget.HorizontalScrollView;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterItem;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterManager;
import android.animation.ValueAnimator;
import android.content.IntentSender;
import android.util.TypedValue;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.interfaces.Routes.Route;
import com.beltador.rechargearound.models.DistanceCluster;
import com.beltador.rechargearound.utils.ImageUtils;
import com.beltador.rechargearound.utils.SortDistanceCluster;
import java.util.Collection;
import java.util.Iterator;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.beltador.rechargearound.interfaces.Transactions.FundLockAmountResponse;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.utils.MarkerUtils;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import java.util.concurrent.atomic.AtomicInteger;
import android.os.Looper;
import com.beltador.rechargearound.interfaces.AvailableMethods.AvailableMethodsResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.BillingProfileTypesResponse;
import com.beltador.rechargearound.interfaces.Itinerary.ItineraryResponse;
import com.beltador.rechargearound.interfaces.LocationDetail.LocationDetailResponse;
import com.beltador.rechargearound.interfaces.LocationList.LocationListResponse;
import com.beltador.rechargearound.interfaces.OneShot.OneShotStartResponse;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatusResponse;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatus;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusResponse;
import com.beltador.rechargearound.models.Locations;
import com.beltador.rechargearound.utils.AccountErrorHelper;
import com.beltador.rechargearound.utils.NetworkingUtils;
import java.util.ConcurrentModificationException;
import android.graphics.Bitmap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.beltador.rechargearound.Adapters.NavigationFooterRechargeAdapter;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.interfaces.Routes.Leg;
import com.beltador.rechargearound.interfaces.Routes.RoutesResponse;
import com.beltador.rechargearound.interfaces.Routes.Step;
import com.beltador.rechargearound.models.InfoAccount;
import com.beltador.rechargearound.utils.SettingUtils;
import java.util.logging.LogRecord;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.beltador.rechargearound.interfaces.Promo.PromoResponse;
import com.beltador.rechargearound.interfaces.Reservations.ReservationListResponse;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusParams;
import com.beltador.rechargearound.interfaces.TransactionsActive.TransactionActiveResponse;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import java.util.Collections;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import com.beltador.rechargearound.fragments.popups.SpinnerFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.views.BottomSheetQrCode;
import com.beltador.rechargearound.models.LocationInfo;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.utils.ActiveTransactionUtils;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.InstallReferrerHelper;
import com.beltador.rechargearound.views.CustomBottomSheetBehavior;

/**
 * Serves as the map-ready callback, the map click listener, the receiver of ServiceTask results
 * through processFinish, the Google API client callbacks, the camera animation callback passed to
 * animateCamera (onFinish and onCancel do nothing), and the listener told when a socket lookup
 * finds no palina.
 */
public class MainActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    /**
     * Permission results with this code are forwarded to the fragment tagged "ModalBottomSheet".
     * It shares the value 2 with REQUEST_BARCODE_READER, but permission codes and activity-result
     * codes arrive through different callbacks.
     */
    public static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * Client id given to enableAutoManage when the Google API client is built in
     * initGoogleAPIClient.
     */
    private static final int GOOGLE_API_CLIENT_ID = 123450;
    /**
     * Code of the location request started from the options view; a denial under this code opens
     * the dialog that leads to the app settings page.
     */
    private static final int PERMISSION_REQUEST_CODE_NONE = 10;
    private static final int PERMISSION_CALL_PHONE = 3;
    /**
     * Code of the location request made when the map becomes ready. It has the same value as
     * REQUEST_CHECK_SETTINGS, which is delivered to onActivityResult instead of
     * onRequestPermissionsResult, so the two do not meet in one switch.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_NOTIFICATION_CODE = 4;

    private static final int REQUEST_BARCODE_READER = 2;

    //Static Class variables
    private static final String TAG = MainActivity.class.getCanonicalName();
    private static final int GOOGLE_PLAY_SERVICE_REQUEST_CODE = 9990;

    private static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Permission results under this code reveal the take-photo link inside the report fragment.
     */
    private static final int REPORT_TAKE_PHOTO_REQUEST_CODE = 1111;

    private static final String MAX_ITINERARY_RADIUS = "5000";

    public static String LINK_FAQ;
    public static String LINK_TERMS;

    /**
     * Receives onActivityResult calls for the payment-data request code only; onActivityResult
     * forwards them to the one listener set through setListner.
     */
    public interface PaymentListner {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private PaymentListner listner;

    public static boolean appbarexpanded = false;

    public static boolean isAppbarExpanded () {
        return appbarexpanded;
    }

    /**
     * Provider and location id of the palina whose detail was last requested from the carousel;
     * manageInfoAccount reuses them to refresh that palina when an account refresh cycle ends.
     */
    private int provider_id;
    private String evses_id;

    /**
     * Zoom values in map zoom levels; animationCameraSpeed is the duration in milliseconds passed
     * to the camera animations in this class.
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
    /* variabili statiche */
    public static final LatLng coordinateItalia = new LatLng(41.29246, 12.5736108);
    /*===== LOCATION - POSITIONING =======*/
    public static LatLng actualPosition = null;
    /**
     * Set while a location reload is in flight and cleared by doLocationListResponse or a failed
     * response; the camera-idle handler and setActualPositionAndReloadMap skip reloads while it is
     * set.
     */
    public static boolean isLoadingLocations = false;

    /**
     * When set, the next locationList response replaces collectionPalina instead of merging into
     * it, and it is let through even in focus mode; doLocationListResponse resets it after one
     * use.
     */
    public static boolean shouldClearLocations = false;

    /**
     * While set, location responses are dropped, camera-idle reloads are skipped and reloadMap
     * does nothing; hideFocusMode and dismissFocusMode clear it.
     */
    public static boolean isFocusMode = false;

    /**
     * Marks a reservation focus mode; locationDetail responses then redraw the updated palina's
     * marker icon.
     */
    public static boolean isFocusModeReserved = false;

    /**
     * fromBooking picks the reservation title in setFocusMode(LocationInfo);
     * fromTransactionHistory makes that view show the palina description and owner instead. Both
     * are reset after that method reads them.
     */
    public static boolean fromBooking = false;
    public static boolean fromTransactionHistory = false;

    /**
     * -1 marks the radius as unknown; initializingZoomRadius replaces it with the distance in
     * kilometres from the visible far-left corner to the camera target.
     */
    public static double zoomRadius = -1;

    private static final LatLngBounds BOUNDS_ITALY = new LatLngBounds(new LatLng(36.890824, 6.841969), new LatLng(47.079838, 18.603022));

    /**
     * context holds the application context and activityContext this activity; both are set in
     * onCreate before any request or loader is started, and static methods reach the activity
     * through them.
     */
    private static Context context;
    private static Context activityContext;
    private final int bound = 9;
    private SharedPreferences sharedPref;
    /**
     * One-shot recharge entries persisted as JSON under the ONE_SHOT_CACHE preference; it becomes
     * null when the last entry is removed, and every reader checks for null first.
     */
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    // Holds the one pending re-check of the one-shot sockets' status
    private final Handler oneShotCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only for a logged user; many methods branch on this, taking the anonymousAccount or
     * one-shot cache path when it is null.
     */
    public static Account account;
    private static ContainerOptionView containerOptionView;
    private static ContainerFocusModeView containerFocusModeView;
    public static MenuDrawer drawer;


    /*======== ACTIVITY PARAMETERS ====*/
    protected static GoogleMap mMap;

    /**
     * Set while the initial country-wide location request is pending, so account and promo
     * responses leave the loader visible.
     */
    public static boolean findingPalinas = false;

    /**
     * Auto-managed client used by showLocationDialog to check location settings; its onConnected
     * callback initialises the places service.
     */
    public static GoogleApiClient mGoogleApiLocationClient;

    /**
     * Holds collectionPalina as its items; every change of that list is followed by setItems so
     * markers match the list.
     */
    private CustomClusterManager<Palina> clusterManager;
    /**
     * Recomputed on each camera move: false above zoom 13, true at 13 or below; for example zoom
     * 14.2 gives false.
     */
    public static boolean canCluster = true;

    /**
     * compass is the custom north button; mapStyle cycles the map type and is the only button
     * setUtilityBtnsVisibility touches.
     */
    private static ImageButton compass;
    private static ImageButton mapStyle;
    private ImageButton myPosition;

    /**
     * Builds cluster icons and single-item icons; single items use the palina's selected flag,
     * which setClusterDimen sets.
     */
    private IconGenerator iconGenerator;

    /**
     * nestedScrollView carries the bottom-sheet behaviour and the card pager; containerRecycler is
     * the card container whose visibility tells whether a preview is open.
     */
    private RelativeLayout nestedScrollView;
    private RelativeLayout containerRecycler;
    private RelativeLayout relativeLayout;
    /**
     * Horizontal snapping layout manager created in configureRecyclerView; onPageSelected turns
     * its smooth scrollbar on.
     */
    public static SnappyLinearLayoutManager layoutManager;

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * isCountryLocationRequestInProgress blocks the initial centring and camera-idle reloads until
     * the locationList response clears it; isCountryLocationRequestDone prevents a second country
     * search after a location permission denial.
     */
    public static boolean isCountryLocationRequestDone = false;

    public static boolean isCountryLocationRequestInProgress = false;

    /**
     * Index of the card shown in the pager; onItemClick and the single-card carousel reset it to
     * 0, where the selected palina sits.
     */
    public static int currentRecyclerPosition = 0;

    /**
     * Last BottomSheetBehavior state reported to the sheet callback. Per the library constants 3
     * is expanded, 4 collapsed and 6 half expanded; header taps cycle the sheet based on it.
     */
    public static int scrollViewState = 0;

    /**
     * Handed to the cluster manager; a tapped cluster with at least this many items zooms in two
     * levels, a smaller one fits the camera to its items.
     */
    public static int minClusterSize = 7;

    public static boolean firstAccess = true;

    /**
     * Palina of the active-transaction focus mode; the drawer's setupFocusMode callback
     * repopulates the focus view from it.
     */
    private Palina palinaOnCharge;

    /**
     * Selected palina whose marker is enlarged; null when no card is open. closePreview moves it
     * into toggledFocusedPalina, which refreshStatus falls back on.
     */
    private static Palina currentPalina;

    private Palina toggledFocusedPalina;

    /**
     * Rebuilt by setPalinaModel for every new carousel, so it always wraps the current
     * partialCollectionPalina.
     */
    public CardAdapter cardAdapter;

    public static AnonymousAccount anonymousAccount;
    /**
     * -1 means no account refresh cycle; otherwise manageInfoAccount counts further infoAccount
     * calls, scheduled 30 s apart, while an active transaction exists.
     */
    public static int refreshStatusAccount = -1;
    public static int refreshStatusSocket;
    public static String email;

    /**
     * Replaced together with itemDecoration whenever card margins change, so the pager never
     * stacks old spacing on new.
     */
    private CustomPageTrasformer pageTrasformer;
    private HorizontalItemDecoration itemDecoration;

    //loader
    private LinearLayout loaderAnimationView;

    /**
     * collectionPalina holds every palina on the map; partialCollectionPalina holds the carousel,
     * the selected palina first and then up to nine nearest ones.
     */
    private ArrayList<Palina> collectionPalina;
    private ArrayList<Palina> partialCollectionPalina;

    //ROUTES
    public RoutesUI routesUI;
    /**
     * Route polylines keyed by polyline id; selectedRouteId is the key of the highlighted route.
     */
    private HashMap<String, RoutePolyObject> polyline_overviews;

    public static boolean moreServiceCalled = false;

    /**
     * Last known passive location, possibly null; getMyLocation and the my-position zoom fall back
     * to coordinateItalia without it.
     */
    public static Location selfLocation;

    /**
     * next_context_id of the last location response; a city search, leaving focus mode and a
     * density restart reset it to null.
     */
    public static String prev_context_id;
    /**
     * "it" when the default locale language is Italian, otherwise "en"; sent as culture with
     * locationDetail requests.
     */
    public static String language;

    private CoordinatorLayout coordinator_layout;

    private GestureDetectorCompat gestureDetector;

    public static Timestamp timestampViewAlert;

    /**
     * Ensures the account-error popup is shown at most once per activity instance after an
     * infoAccount success.
     */
    public boolean insolutiInitialized = false;
    private boolean shouldFilter = false;
    private boolean shouldRefreshToken = false;

    /**
     * Last zoom level this class chose for a camera animation.
     */
    private float zoom = 0;

    //controllo sulla presenza del gps se attivo oppure no
    private boolean isGpsEnabled = false;

    /**
     * Read for provider checks and last known locations; it is obtained in onCreate.
     */
    private LocationManager locationManager;

    /**
     * wasMoving is set by camera moves and consumed by the camera-idle callback; firstCameraMove
     * makes the first idle after startup skip the reload.
     */
    private boolean wasMoving = false;
    private boolean firstCameraMove = true;

    /**
     * Set when a marker, cluster or map tap starts a camera animation, so the idle that follows
     * does not reload locations; that idle clears it unless a route is shown.
     */
    public boolean itemClicked = false;

    //Zoom types
    private enum ZOOM_TYPE {
        /**
         * setAnimateMapCamera acts only on BOUND_BY_PALINA, MY_POSITION and BOUND_BY_ROUTE; the
         * other values fall to its empty default.
         */
        ITALY, BOUND_BY_PALINA, SEARCH, BOUND_BY_ROUTE, MY_POSITION, BOUND_BY_CAMERA
    }

    private ZOOM_TYPE actualZoom = ZOOM_TYPE.MY_POSITION;

    private SupportMapFragment mapFragment;

    private ScrollView scrollView;


    /**
     * Set by city searches and directions; the next camera idle clears it instead of reloading,
     * executeSearch shows the full loader, and a failed location response is still processed as an
     * empty one.
     */
    private boolean searchByCity = false;
    /**
     * The first location response triggers loadConnectors on the socket service, then this flag is
     * cleared.
     */
    private boolean firstLoad = true;

    /**
     * Null or empty means no route; isInRouteMode tests it and deleteRoutes resets it.
     */
    private String selectedRouteId = null;

    /**
     * Shows the carousel position; it ignores touches and is driven from page changes.
     */
    private SeekBar seekBarLandscape;

    Marker searchedLocationMarker;


    /**
     * Armed by a back press with nothing else to close; a second press within 1000 ms exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public static float zoomLevelBypassClustering = 17f;

    // viewpager2
    private ViewPager2 viewPager;

    /**
     * Last sheet state other than dragging or settling; page changes derive the card height ratio
     * from it.
     */
    private int currentViewState = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * Delays the inline loader for background reloads; a locationList response invalidates it.
     */
    private Debouncer deboucer = new Debouncer();

    /**
     * Set by startOneShotRecharge and cleared by the oneShotStart response; meanwhile account and
     * promo responses keep the loader and onResume shows it again.
     */
    public boolean oneShotDeepLinkingExecution = false;

    /**
     * Throttle built with 5000 that wraps the active-transaction refresh started when the drawer
     * opens.
     */
    public Throttle retrieveActiveTransactionsListDrawer = new Throttle(5000);

    /**
     * Promo flags consumed by managePromos: isFromPromo opens the promo page, isForPromo with
     * oldPromoStatus opens it only when the status changed.
     */
    private static boolean isFromPromo = false;
    private static boolean isForPromo = false;

    private static String oldPromoStatus = null;

    /**
     * Set when onResume sees a density change; findCity then writes the place name into the search
     * field.
     */
    public static boolean isZoomCase = false;

    //Private class variables
    private View currentView;

    /**
     * Transaction code, palina and connector saved from the oneShotStart response; the
     * locationDetailBySocket response uses them to build the cache entry.
     */
    private Integer cachedTransactionCode = null;

    private Palina cachedTransactionPalina = null;

    private Connectors cachedTransactionConnector = null;

    /**
     * Set on create and resume; startActiveTransactionsPollingIfNeeded clears it, so polling
     * starts at most once per cycle.
     */
    public static boolean needsToCheckForPolling = false;

    /**
     * Call intent held until the CALL_PHONE permission result arrives.
     */
    private static Intent intentPhoneCall = null;

    /**
     * Options reused for the one searched-location marker; only the marker object is removed and
     * recreated.
     */
    MarkerOptions searchedLocationMarkerOptions = new MarkerOptions();

    // Listeners
    private final View.OnClickListener switchCameraClickListener = new View.OnClickListener() {
        // Closes the preview, recentres on the device location and, outside focus mode, starts a
        // search after 750 ms, longer than the 400 ms camera animation.
        @Override
        public void onClick(View view) {
            closePreview();
            actualZoom = ZOOM_TYPE.MY_POSITION;
            safeUpdateSelfLocation();
            setAnimateMapCamera(actualZoom);

            Handler handler = new Handler();

            if (!isFocusMode) {

                handler.postDelayed(() -> {
                    Loader.Show(context);
                    List<Pair> pairList = FilterManagement.returnList(MainActivity.this, false);
                    executeSearch(pairList);

                }, 750);
            }

            removeSearchedLocationMarker();
        }
    };

    /**
     * Cycles the map type normal, satellite, hybrid and back to normal, updating the button icon;
     * other map types leave it unchanged.
     */
    private final View.OnClickListener switchMapStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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

    /**
     * Keeps target, zoom and tilt and sets bearing 0, turning north up over 500 ms.
     */
    private final View.OnClickListener rotateToNorthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CameraPosition cameraPosition = mMap.getCameraPosition();

            CameraPosition cameraPositionBuilder = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, 0f);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder), 500, null);
        }
    };

    /**
     * Registered on the socket service in onCreate; both callbacks do nothing here.
     */
    private final SocketManagerService.SocketManagementListener socketManagementListener = new SocketManagerService.SocketManagementListener() {
        @Override
        public void onRefreshAfterStartAction(int errorCode, SocketTransaction socketTransaction) {
        }

        @Override
        public void onRefreshAfterStopAction(int errorCode, SocketTransaction socketTransaction) {
        }
    };

    /**
     * Callbacks from the search and options panel at the top of the map.
     */
    private final ContainerOptionView.ContainerOptionViewEventListener containerOptionViewListener = new ContainerOptionView.ContainerOptionViewEventListener() {
        @Override
        public void resetToCurrentLocation() {
            // Either location permission is enough; the passive provider's last location becomes
            // selfLocation.
            if (locationManager != null && (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                }

                selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }

        @Override
        public void askLocationPermissions() {
            // Asked under PERMISSION_REQUEST_CODE_NONE; the result branch for that code shows the
            // settings dialog on denial.
            if (!checkForLocationPermission()) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE_NONE);
            }
        }

        @Override
        public void onDoShowFilters() {
            // The current camera target becomes the search centre for the search that follows the
            // filters.
            actualPosition = mMap.getCameraPosition().target;
            showFiltersContainer();
        }

        @Override
        public void onDoClearSearchPlace() {
            containerOptionView.resetHeightContainer();
        }

        @Override
        public void onDoFindCity(Place place) {
            // The camera idle that ends the city animation then clears searchByCity instead of
            // reloading, and zoomRadius is recomputed before the search.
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
            // Only a logged account refreshes its active transactions when the drawer opens.
            if (account != null) {
                reloadActiveTransactionsFromOpeningDrawer();
            }
            drawer.openDrawer(Gravity.START);
            containerOptionView.resetAll();
            hideKeyboard(MainActivity.this);
        }

        @Override
        public void onDoFindDirections(LatLng start, LatLng end) {
            // Builds the directions query: origin and destination as "lat,lng" strings, for
            // example (41.9, 12.5) becomes "41.9,12.5", and alternatives "true". The response
            // comes back to processFinish as googleDirections.
            deleteRoutes();

            List<Pair> paramDirection = new ArrayList<>();

            Pair latLngOrigin = new Pair();
            latLngOrigin.setKey("origin");
            latLngOrigin.setValue(start.latitude + "," + start.longitude);

            paramDirection.add(latLngOrigin);

            Pair latLngDest = new Pair();
            latLngDest.setKey("destination");
            latLngDest.setValue(end.latitude + "," + end.longitude);

            paramDirection.add(latLngDest);

            Pair pairAlternatives = new Pair();
            pairAlternatives.setKey("alternatives");
            pairAlternatives.setValue("true");

            paramDirection.add(pairAlternatives);

            // BOUND_BY_ROUTE is the camera mode used after the route is drawn; searchByCity keeps
            // the following camera idle from reloading.
            searchByCity = true;
            actualZoom = ZOOM_TYPE.BOUND_BY_ROUTE;
            zoomRadius = -1;

            Loader.Show(activityContext);

            new ServiceTask((MainActivity) activityContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activityContext, "googleDirections", paramDirection);

        }

        @Override
        public void onDoDeleteRoutes(boolean findRoutesAfterCancel) {
            resetRouteUI(findRoutesAfterCancel);
        }
    };

    /**
     * Closing the focus-mode panel leaves focus mode and reloads the map around the camera.
     */
    private final ContainerFocusModeView.ContainerFocusModeViewEventListener containerFocusModeViewEventListener = this::hideFocusMode;
    private final MenuDrawer.DrawerLayoutEventListener drawerLayoutEventListener = new MenuDrawer.DrawerLayoutEventListener() {

        @Override
        public void onActiveRechargeClick(LocationDetailData locationDetailData, ActiveTransaction activeTransaction, OneShotCacheData oneShotCacheData) {
            // With both null there is nothing to focus on; otherwise the three-argument
            // setFocusMode picks the source by whether an account exists.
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
            // One reservation focuses on its location; several build a multi focus with all
            // reserved palinas.
            if(reservations.size() == 1) {
                setFocusMode(reservations.get(0).getLocationInfo());
            } else {
                setMultiFocusMode(reservations);
            }
        }
    };

    /**
     * True while the card container is visible, meaning a preview is open.
     */
    public boolean isRecyclerViewVisible() {
        return containerRecycler.getVisibility() == View.VISIBLE;
    }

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

    /**
     * Application context stored in onCreate; null before the first onCreate.
     */
    public static Context getAppContext() {
        return MainActivity.context;
    }

    public RoutesUI getRoutesUI() {
        return routesUI;
    }

    public MenuDrawer getDrawer() {
        return drawer;
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous.
     */
    public void setListner(PaymentListner listner) {
        this.listner = listner;
    }

    /**
     * Order matters: locale, contexts and views are set first, configureRecyclerView precedes
     * instantiateComponents and setupForOrientation because those read relativeLayout and
     * nestedScrollView, and login or account loading starts before the map is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before any string or layout is loaded.
        LangUtils.setInitialLocale(this);
        ApplicationLifecycleHandler applicationLifecycleHandler = new ApplicationLifecycleHandler();

        DisplayUtils.applySystemBarInsets(this, findViewById(android.R.id.content), windowInsets -> drawer.setupMenuForOrientation(getResources().getConfiguration()));

        // Lifecycle callbacks are registered only on Android 10 and above; component callbacks on
        // all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(applicationLifecycleHandler);
        }
        registerComponentCallbacks(applicationLifecycleHandler);

        // Notification payload from the launch intent; it is routed through NavService after the
        // views exist.
        String category = null;
        String title = null;
        String body = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            category = extras.getString("category");
            title = extras.getString("title");
            body = extras.getString("body");
        }

        Log.d(TAG, "ON NEW INTENT: " + category);


        // Maps is initialised before the map fragment and bitmap descriptors are used.
        MapsInitializer.initialize(getApplicationContext());

        DisplayUtils.setSystemUIAppearance(getWindow(), true, false, R.color.transparent);

        // Static contexts are set before SocketManagerService and any Loader call use them.
        MainActivity.context = getApplicationContext();
        activityContext = this;

        SocketManagerService.shared(this).setSocketManagementListener(socketManagementListener);

        // Only Italian keeps its own culture; every other locale falls back to "en".
        String language = "en";
        Locale.getDefault().getLanguage();
        if (Locale.getDefault().getLanguage().equals("it"))
            language = "it";
        MainActivity.language = language;
        setContentView(R.layout.activity_main);

        CoordinatorLayout content = findViewById(R.id.appbarmain);
        drawer = findViewById(R.id.drawer_layout);

        loaderAnimationView = findViewById(R.id.loader_anim_view);

        drawer.setDrawerLayoutEventListener(drawerLayoutEventListener);

        // The "Preferences" file holds the token, login state, one-shot cache and launch flags
        // read throughout this class.
        sharedPref = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        ImageView profile = findViewById(R.id.menu_profile_image);
        // The drawer profile icon depends only on the user_logged flag stored at login.
        if (sharedPref.getBoolean("user_logged", false)) {
            profile.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_icon_menu_default_profilo));
        } else {
            profile.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_menu_profile_anonymous_default));
        }

        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Move the content along with the drawer based on current slide offset
                content.setX(drawerView.getWidth() * slideOffset);
                // Setting the same params back requests a new layout pass for the moved content.
                DrawerLayout.LayoutParams contentLayoutParams = (DrawerLayout.LayoutParams) content.getLayoutParams();
                content.setLayoutParams(contentLayoutParams);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

        });

        // The first active-transaction load after creation may start polling.
        needsToCheckForPolling = true;
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Without Play services a dialog is shown whose confirmation finishes the activity; with
        // them the pin icons are prepared.
        if (isAvailable != ConnectionResult.SUCCESS) {
            int errorStringId;

            if (googleApiAvailability.isUserResolvableError(isAvailable)) {
                Log.e("GOOGLE API", "RISOLVIBILE DALL'UTENTE");
                errorStringId = R.string.google_play_services_not_installed;
            } else {
                Log.e("GOOGLE API", "DEVICE NON SUPPORTATO");
                errorStringId = R.string.google_play_services_device_not_supported;
            }
            AlertUtils.ShowConfirmDialog(this, errorStringId, new OnConfirmDialog() {
                @Override
                public void onConfirmDialog() {
                    finish();
                }
            });
        } else {
            //Initialize pin app project icon (local)
            AppIconPin.setupIcons(getApplicationContext());
        }

        //Force to portrait mode for small ld devices
        setPortraitForSmallDisplay();

        // Menu layout follows the starting orientation; onConfigurationChanged repeats this.
        drawer.setupMenuForOrientation(getResources().getConfiguration());

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //Instantiate the google api client
        initGoogleAPIClient();

        // With no stored token the app logs in anonymously first, and that response calls
        // callInfoAccount. With a token it creates Account or AnonymousAccount according to
        // user_logged and asks for account info.
        if (sharedPref.getString("token", "").equals("")) {
            new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "loginAnonymous", DeviceInfoUtils.getDeviceInfoPairList(this));
        } else {
            if (sharedPref.getBoolean("user_logged", false)) {
                account = new Account();
            } else {
                anonymousAccount = new AnonymousAccount();
                firstAccess = false;
            }
            new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
        }

        // The map arrives later in onMapReady; mMap stays unusable until then.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Sets relativeLayout and the pager, which setupForOrientation moves and resizes.
        configureRecyclerView();

        //Create the cluster icon generator and bind the map control views
        instantiateComponents();

        //Set up the views based on current configuration orientation
        setupForOrientation(getResources().getConfiguration());

        // Push-notification launches navigate to the target only after the views are ready.
        if (category != null) {
            NavService.shared(activityContext).navigateToTarget(category, title, body);
        }

        // The analytics page view is sent only when app_tracking is enabled.
        if (context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false)) {
            SASCollector.getInstance().newPage("ra_homepage_view");
        }

        // Moves the built-in map compass, found by its view tag, to the top end 185 dp down and 20
        // dp from the edge; the custom compass button is hidden.
        View mapView = mapFragment.getView();

        View compass = mapView.findViewWithTag("GoogleMapCompass");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) compass.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        lp.topMargin = (int) MainActivity.dplToPixel(context, 185);
        lp.rightMargin = (int) MainActivity.dplToPixel(context, 20);

        MainActivity.compass.setVisibility(View.GONE);

        // Reading the messaging token; a failure is logged and reported with a dialog.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            try {
                String pushToken = task.getResult();
                Log.d("onComplete: ", pushToken);
            } catch (Exception e) {
                Log.e(TAG, "onCreate: Error initializing FCM Firebase", e);
                handleFirebaseDetachTokenError();
            }
        });


        // Payment methods are loaded at start only for a logged account.
        if(account != null){
            this.getAvailablePaymentMethods();
        }

        // Density is stored once so onResume can detect a change and restart from the splash
        // screen.
        if (DeviceUtilsSingleton.getInstance().density == -1) {
            DeviceUtilsSingleton.getInstance().density = MainActivity.getAccurateDensity(context);
        }

        // Restores the one-shot cache, dropping entries 72 hours old or more, then checks the
        // install referrer on first launch.
        loadOneShotCache();

        checkReferrerCode();

    }

    /**
     * Called with each fresh active-transaction list. The flag is consumed before the list is
     * checked, so an empty list also uses up this cycle. Each transaction's palina is found in
     * collectionPalina or loaded by location id, and polling starts by status.
     */
    private void startActiveTransactionsPollingIfNeeded(List<ActiveTransaction> activeTransactions) {

        if (!needsToCheckForPolling) {
            return;
        }

        needsToCheckForPolling = false;
        if (activeTransactions == null || activeTransactions.isEmpty()) {
            Log.d(TAG, "startPollingIfNeededOnLogin: No active transactions found, skipping polling initialization.");
            return;
        }

        for (ActiveTransaction transaction : activeTransactions) {
            ActiveTransactionStatusEnum activeTransactionStatusEnum = ActiveTransactionStatusEnum.convertStringToEnum(transaction.getStatus());
            LocationsTransaction locationsTransaction = transaction.getLocation();

            // A palina not yet on the map is loaded asynchronously and handled in the loader's
            // callback.
            Palina palina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, locationsTransaction.getLocationId());

            if (palina == null) {
                Log.e(TAG, "startPollingIfNeededOnLogin: Palina not found for location ID: " + locationsTransaction.getLocationId());

                handleStartActiveTransactionPollingPalinaNotLoaded(locationsTransaction, activeTransactionStatusEnum);
                continue;
            }
            Connectors connector = retrieveConnectorFromPalinaWithConnectorId(palina, locationsTransaction.getConnectorId());

            handleStartPollingOnpalina(activeTransactionStatusEnum, palina, connector);

        }

    }

    /**
     * The socket service loads the palina by location id; the callback finds the connector and
     * starts polling as for a loaded palina.
     */
    private void handleStartActiveTransactionPollingPalinaNotLoaded(LocationsTransaction locationsTransaction, ActiveTransactionStatusEnum activeTransactionStatusEnum) {
        SocketManagerService.shared(context).setPalinaByLocationId(locationsTransaction.getLocationId(), loadedPalina -> {

            Connectors connectorFromLoadedPalina = retrieveConnectorFromPalinaWithConnectorId(loadedPalina, locationsTransaction.getConnectorId());
            handleStartPollingOnpalina(activeTransactionStatusEnum, loadedPalina, connectorFromLoadedPalina);
        });
    }

    Connectors retrieveConnectorFromPalinaWithConnectorId(Palina palina, String connectorId) {
        // Every EVSE of the palina is searched. If no connector has the given id, get(0) throws
        // IndexOutOfBoundsException.
        return Arrays.stream(palina.getmEvses()).flatMap(evse -> Arrays.stream(evse.getConnectors())).filter(connector -> connector.getId().equals(connectorId)).collect(Collectors.toList()).get(0);
    }

    /**
     * Only PREPARING starts start polling and only FINISHING starts stop polling; all other
     * statuses do nothing.
     */
    private void handleStartPollingOnpalina(ActiveTransactionStatusEnum activeTransactionStatusEnum, Palina palina, Connectors connectorFromPalina) {
        switch (activeTransactionStatusEnum) {
            case PREPARING:
                Log.d(TAG, "startPollingIfNeededOnLogin: Active transaction in PREPARING found, START polling initialized!");
                RechargeStateManager.InitNow(activityContext, palina, connectorFromPalina, RechargeStateManager.PROCESS.INITIALIZE_START, true);
                SocketManagerService.shared(activityContext).callSocketStatus(true);
                break;
            case FINISHING:
                Log.d(TAG, "startPollingIfNeededOnLogin: Active transaction in FINISHING found, STOP polling initialized!");
                RechargeStateManager.InitNow(activityContext, palina, connectorFromPalina, RechargeStateManager.PROCESS.INITIALIZE_STOP, true);
                SocketManagerService.shared(activityContext).callSocketStatus(false);
                break;
        }
    }

    /**
     * Restores the one-shot cache. On a JSON error the failure is logged and the wrapper keeps its
     * previous value, which may be null.
     */
    private void loadOneShotCache() {
        String oneShotCache = sharedPref.getString("ONE_SHOT_CACHE", null);
        if (oneShotCache == null) {
            return;
        }

        //Parse cache object
        try {
            Gson gson = new Gson();
            oneShotCacheDataListWrapper = gson.fromJson(oneShotCache, OneShotCacheDataListWrapper.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "loadOneShotCache: Error while parsing one shot cache data -> " + oneShotCache, e);
        }

        if (oneShotCacheDataListWrapper == null) {
            return;
        }

        //Handle oneShot cache expiration
        handleOneShotCacheDataExpiration();
    }

    /**
     * Drops cache entries 72 hours old or more.
     */
    private void handleOneShotCacheDataExpiration() {
        Date now = new Date();

        List<OneShotCacheData> oneShotCacheData = oneShotCacheDataListWrapper.getOneShotCacheDataList();

        // Iterate over a copy, since expired entries are removed from the list
        for (OneShotCacheData singleCache : new ArrayList<>(oneShotCacheData)) {
            Date oneShotCacheDataCreationDate = singleCache.getCreationDate();

            // Milliseconds to whole seconds, then truncated to hours: 73 hours old gives 262800 s
            // and 73 hours, so it is removed; 71 h 59 min gives 71 and is kept.
            long diffSeconds = (now.getTime() - oneShotCacheDataCreationDate.getTime()) / 1000;

            // convert secs in hours
            int diffHours = (int) diffSeconds / 3600;

            //if it is 72 hours old or more, remove it
            if (diffHours >= 72) {
                Log.d(TAG, "handleOneShotCacheDataExpiration: OneShotCache data creation date is > 72 hours, clearing it!");
                removeOneShotCacheDataSingle(singleCache);
            }

        }


    }

    /**
     * Removes one entry, rewrites the preference or deletes it when the list becomes empty (the
     * wrapper then becomes null), removes the entry from the drawer and updates the menu icon.
     */
    public void removeOneShotCacheDataSingle(OneShotCacheData singleCache) {
        oneShotCacheDataListWrapper.getOneShotCacheDataList().remove(singleCache);
        if (!oneShotCacheDataListWrapper.getOneShotCacheDataList().isEmpty()) {
            saveOneShotCacheDataListWrapper();
        } else {
            clearOneShotCacheDataListWrapper();
        }
        drawer.removeOneShotTransactionFromMenu(singleCache);
        MainActivity.this.checkDrawerMenuPopulation();

    }

    /**
     * The whole wrapper is serialised with Gson; apply writes the preference asynchronously.
     */
    private void saveOneShotCacheDataListWrapper() {
        Gson gson = new Gson();
        String stringifyOneShotCacheDataListWrapper = gson.toJson(oneShotCacheDataListWrapper);
        sharedPref.edit().putString("ONE_SHOT_CACHE", stringifyOneShotCacheDataListWrapper).apply();
    }

    /**
     * Nulling the wrapper and deleting the key together keep memory and storage in step.
     */
    private void clearOneShotCacheDataListWrapper() {
        oneShotCacheDataListWrapper = null;
        sharedPref.edit().remove("ONE_SHOT_CACHE").apply();
    }

    /**
     * Sends one socket_status request per cache entry; each response is handled separately in
     * processFinish.
     */
    private void handleOneShotSocketCheckStatus() {

        if (oneShotCacheDataListWrapper == null) {
            Log.d(TAG, "handleOneShotRetrieveData: oneShotCacheData is null, aborting!");
            return;
        }

        // Iterate over a copy, since invalid entries are removed from the list
        for (OneShotCacheData oneShotCacheData : new ArrayList<>(oneShotCacheDataListWrapper.getOneShotCacheDataList())) {
            handleOneShotSocketCheckStatusSingle(oneShotCacheData);
        }
    }

    private void handleOneShotSocketCheckStatusSingle(OneShotCacheData oneShotCacheData) {
        if (oneShotCacheDataListWrapper == null) {
            Log.d(TAG, "handleOneShotRetrieveData: oneShotCacheData is null, aborting!");
            return;
        }

        // String.valueOf on a null provider id yields the text "null", which is how a missing
        // provider is detected: an entry with a null provider or socket name is dropped instead of
        // queried.
        String provider = String.valueOf(oneShotCacheData.getProviderId());
        String evse = oneShotCacheData.getSocketName();

        if (Objects.equals(provider, "null") || evse == null) {
            Log.d(TAG, "handleOneShotRetrieveData: OneShotCache data is invalid, clearing it!");
            removeOneShotCacheDataSingle(oneShotCacheData);
            return;
        }

        // Query params provider and evses_id; the reply arrives as socket_status in processFinish.
        List<Pair> socketStatusPairList = new ArrayList<>();
        socketStatusPairList.add(new Pair("provider", provider));
        socketStatusPairList.add(new Pair("evses_id", evse));


        Loader.Show(activityContext);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "socket_status", socketStatusPairList);

    }

    /**
     * Shows the messaging-token error; a failure to show it is only logged.
     */
    private void handleFirebaseDetachTokenError() {
        try {
            AlertUtils.ShowDialog(this, R.string.error_firebase_token_detach);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: Error while showing the alert error of FCM Firebase initialization error", e);
        }
    }

    /**
     * Creates the icon generator, binds the map buttons, the landscape seek bar and the
     * bottom-sheet behaviour.
     */
    private void instantiateComponents() {
        iconGenerator = new IconGenerator() {
            @Override
            public BitmapDescriptor getClusterIcon(Cluster cluster) {
                return AppIconPin.getClusterIcon(cluster, activityContext);
            }

            @Override
            public BitmapDescriptor getClusterItemIcon(Palina palina) {
                return AppIconPin.get(palina, palina.isSelected());
            }
        };

        containerRecycler = findViewById(R.id.container_card_view);
        myPosition = findViewById(R.id.button_myposition);
        myPosition.setOnClickListener(switchCameraClickListener);
        mapStyle = findViewById(R.id.button_mapstyle);
        mapStyle.setOnClickListener(switchMapStyleClickListener);
        compass = findViewById(R.id.button_compass);
        compass.setOnClickListener(rotateToNorthClickListener);
        seekBarLandscape = findViewById(R.id.seek_bar_landscape);
        // Returning true consumes every touch, so the seek bar only displays the carousel position
        // set from page changes.
        seekBarLandscape.setOnTouchListener((v, event) -> true);

        seekBarLandscape.setProgressDrawable(ContextCompat.getDrawable(MainActivity.this,
                R.drawable.seekbar_recycler_landscape_style));

        nestedScrollView = findViewById(R.id.nestedScrollView);
        // The behaviour declared on nestedScrollView; getDetailDragLock and setNestedScrollView
        // need it to be CustomBottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);

        coordinator_layout = findViewById(R.id.coordinator_layout);

        // Gesture detector built with the swipe listener.
        gestureDetector = new GestureDetectorCompat(this, new OnSwipeTouchListener());
    }

    /**
     * Rebuilds the map and card layout; runs from onCreate and onConfigurationChanged. The option
     * and focus views are re-initialised and re-bound to their listeners each time, and the card
     * container and map container are moved to their final parents.
     */
    private void setupForOrientation(Configuration configuration) {

        // Scroll resets keep the sheet content aligned to its top after the move.
        nestedScrollView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        nestedScrollView.scrollTo(0, 0);

        LinearLayout layout_landscape = (LinearLayout) findViewById(R.id.layout_landscape);
        scrollView = (ScrollView) findViewById(R.id.scroll_view_landscape);
        // relativeLayout is the card container found in configureRecyclerView; a view must be
        // removed from its parent before it can be added elsewhere, otherwise adding it throws.
        RelativeLayout relativeLayout = this.relativeLayout;
        RelativeLayout r_l = (RelativeLayout) findViewById(R.id.relative_layout_map_container);
        FitSystemWindowsRelativeLayout optionsView = findViewById(R.id.map_options_container);
        routesUI = (RoutesUI) findViewById(R.id.routesui_container);
        containerOptionView = (ContainerOptionView) findViewById(R.id.container_options);
        containerOptionView.initialize();
        containerOptionView.setMapActivity(MainActivity.this);
        containerFocusModeView = (ContainerFocusModeView) findViewById(R.id.container_focus_mode);
        containerFocusModeView.initialize();
        containerFocusModeView.setVisibility(View.GONE);
        containerOptionView.setContainerOptionViewListener(containerOptionViewListener);
        containerFocusModeView.setContainerFocusModeViewListener(containerFocusModeViewEventListener);

        ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
        ((ViewGroup) r_l.getParent()).removeView(r_l);

        // Display density, converting the 60 dp navigation padding below.
        float logicalDensity = getResources().getDisplayMetrics().density;

        // Landscape layout is shown only while the sheet is collapsed and then hidden again.
        layout_landscape.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        layout_landscape.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.relative_layout_collapse_container)).addView(r_l);

        // top level container layout
        optionsView.bringToFront();
        routesUI.bringToFront();
        containerOptionView.bringToFront();

        // make map wider to stretch over content
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r_l.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        r_l.setLayoutParams(params);

        // Cards go inside the bottom sheet at full width.
        nestedScrollView.addView(relativeLayout);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        relativeLayout.setLayoutParams(params2);

        coordinator_layout.setVisibility(View.VISIBLE);

        // 60 dp to pixels, rounded: at density 2.75, 60 × 2.75 + 0.5 = 165.5, which is cast to 165
        // px.
        drawer.setNavigationViewPadding(0,
                (int) ((60 * logicalDensity) + 0.5f), 0, 0);

        // Resizes the shown card to 85% of the pager width and 270 dp high with 10 dp margins, for
        // example 918 px on a 1080 px pager.
        if (currentView != null) {
            // Resize the current card
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) currentView.getLayoutParams();
            layoutParams.width = (int) (viewPager.getWidth() * 0.85);
            layoutParams.height = (int) dplToPixel(context, 270);

            int margin = (int) dplToPixel(context, 10);
            layoutParams.setMargins(margin, margin, margin, margin);
            currentView.requestLayout();

            if (currentView instanceof CardView) {
                ((CardView) currentView).setRadius(margin);
            }

            View header_fullscreen = findViewById(R.id.header_fullscreen);
            View linear_layout = currentView.findViewById(R.id.linear_layout_header);

            nestedScrollView.scrollTo(0, 0);

            // Tapping the header cycles the bottom sheet between its states
            linear_layout.setOnClickListener(v -> {
                if (scrollViewState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else if (scrollViewState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (scrollViewState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                nestedScrollView.scrollTo(0, 0);
            });

            // The old decoration is removed first because item decorations add their offsets
            // together.
            viewPager.removeItemDecoration(itemDecoration);
            itemDecoration = new HorizontalItemDecoration((int) dplToPixel(context, 28));
            viewPager.addItemDecoration(itemDecoration);


            // 10 dp start and 28 dp spacing match the collapsed-card margins of the slide
            // animation.
            pageTrasformer =
                    new CustomPageTrasformer(
                            (int) dplToPixel(context, 10),
                            (int) dplToPixel(context, 28));
            viewPager.setPageTransformer(pageTrasformer);

            LinearLayout parentHeaderContent = linear_layout.findViewById(R.id.layout_header);

            // The fullscreen header takes the background of the opening info view
            CustomTextView childInformationFullscreen =
                    parentHeaderContent.findViewById(R.id.info_opening_palina);

            header_fullscreen.setBackground(childInformationFullscreen.getBackground());
            header_fullscreen.setVisibility(View.VISIBLE);
        }

        // Rebinds cards after the layout changes.
        if (viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Handles the one-shot payment callback link: it finds the recharge wrapper fragment and its
     * web-view child by tag, then reports success with the paymentId or failure, depending on
     * status.
     */
    private void handleDeepLinkingOneShotSatispay(String data) {

        Uri uri = Uri.parse(data);
        if (uri == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Uri is null, abort handling!");
            return;
        }

        String status = uri.getQueryParameter("status");
        String paymentId = uri.getQueryParameter("paymentId");

        // Only both values missing aborts; a status matching neither string resource does nothing
        // below.
        if (status == null && paymentId == null) {
            Log.i(TAG, "handleDeepLinkingOneShotSatispay: Status AND paymentId is null, abort handling!");
            return;
        }

        // Looks for the recharge wrapper among the fragments currently attached; without it the
        // link cannot be delivered.
        RechargeFragmentWrapper rechargeFragmentWrapper = (RechargeFragmentWrapper)
                getSupportFragmentManager().getFragments().stream().filter(fragment ->
                        fragment instanceof RechargeFragmentWrapper).findFirst().orElse(null);

        if (rechargeFragmentWrapper == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: RechargeFragmentWrapper is null, cannot handle it!");
            return;
        }

        WebViewOneShotFragment webViewOneShotFragment = (WebViewOneShotFragment) rechargeFragmentWrapper.getChildFragmentManager()
                .findFragmentByTag("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG");

        if (webViewOneShotFragment == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: WebViewOneShotFragment is null, cannot handle it!");
            return;
        }

        // Status is compared to string resources; success passes the paymentId and the fragment's
        // cnName.
        if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_success))) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Payment detaching was SUCCESS");
            webViewOneShotFragment.handleInterceptedSuccessUrl(paymentId, webViewOneShotFragment.cnName);
        }

        if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_KO))) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Payment detaching was FAILED");
            webViewOneShotFragment.handleInterceptedFailedUrl();
        }
    }

    /**
     * Handles the retry-to-pay callback link: it opens the charge history when absent and checks
     * the payment status only when status is "ok", ignoring case.
     */
    private void handleDeepLinkingRetryToPaySatispay(String data) {

        // Open the history if it isn't shown yet
        if (getSupportFragmentManager().findFragmentByTag("FRAGMENT_MAIN_CHARGES_HISTORY") == null)
            MainMenu.ShowHistory(context);

        Uri uri = Uri.parse(data);
        if (uri == null) {
            Log.d(TAG, "handleDeepLinkingRetryToPaySatispay: Uri is null, abort handling!");
            return;
        }

        String status = uri.getQueryParameter("status");

        if (status == null) {
            Log.i(TAG, "handleDeepLinkingRetryToPaySatispay: Status is null, abort handling!");
            return;
        }

        if (status.equalsIgnoreCase("ok")) {
            String transactionId = uri.getQueryParameter("transactionId");
            handleSatispayOkFlow(transactionId);
        }
    }

    /**
     * Queries the payment status of one transaction. Loader.forcedLoader is set here and cleared
     * when the paymentTransactionStatus response arrives.
     */
    public void handleSatispayOkFlow(String transactionId) {
        if (transactionId == null) {
            Log.i(TAG, "handleDeepLinkingRetryToPaySatispay: TransactionId is null, abort handling!");
            return;
        }

        List<Pair> querySatispay = new ArrayList<>();
        querySatispay.add(new Pair("transaction_id", transactionId));

        Loader.forcedLoader = true;
        Loader.Show(this);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "paymentTransactionStatus", querySatispay);
    }

    /**
     * A paid retry returns to the history with success, provided the history fragment and its
     * current retry transaction both exist.
     */
    private void handleRetryToPaySatispayPaid(PaymentTransactionStatus paymentStatus) {

        TransactionsFragment transactionsFragment = (TransactionsFragment)
                FragmentManagerService
                        .shared(context).getFragment("FRAGMENT_MAIN_CHARGES_HISTORY");

        if (transactionsFragment == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: TransactionsFragment is null, abort handling!");
            return;
        }

        Transaction currentTransactionRetryToPay = transactionsFragment.getCurrentTransactionRetryToPay();
        if (currentTransactionRetryToPay == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: Current transaction retry to pay is null, abort handling!");
            return;
        }

        transactionsFragment.returnFromRetryToPayWith(true);
    }

    /**
     * An unpaid retry starts the payment again for the same transaction.
     */
    public void handleRetryToPaySatispayUnpaid() {

        TransactionsFragment transactionsFragment = (TransactionsFragment)
                FragmentManagerService
                        .shared(context).getFragment("FRAGMENT_MAIN_CHARGES_HISTORY");

        if (transactionsFragment == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: TransactionsFragment is null, abort handling!");
            return;
        }

        Transaction currentTransactionRetryToPay = transactionsFragment.getCurrentTransactionRetryToPay();
        if (currentTransactionRetryToPay == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: Current transaction retry to pay is null, abort handling!");
            return;
        }

        transactionsFragment.didTapOnPayNow(currentTransactionRetryToPay);
    }

    /**
     * Called from onResume and onNewIntent; every handled link is cleared from the intent so it is
     * not processed again on the next resume.
     */
    private void interceptDeepLinking() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String uriString = intent.getDataString();
        if (uriString == null) {
            return;
        }
        Log.i(TAG, "checkDeepLinking: Data received -> " + uriString);
        // Each prefix routes to its own handler; anything else is parsed as a station link.
        if (uriString.startsWith("rechargearoundicallback://satispay")) {
            Log.i(TAG, "checkDeepLinking: Intercepted satispay callback, redirect to payment methods and starting polling...");
            UserProfile.showCreditCards(context, true);
            getIntent().setData(null);
        } else if (uriString.startsWith("rechargearoundicallback://oneshotsatispay")) {
            handleDeepLinkingOneShotSatispay(uriString);
            getIntent().setData(null);

        } else if (uriString.startsWith("rechargearoundicallback://retrytopaysatispay")) {
            handleDeepLinkingRetryToPaySatispay(uriString);
            getIntent().setData(null);

        } else {
            handleInterceptedLinkParsing(uriString, false, false);
            getIntent().setData(null);
        }
    }

    /**
     * Extracts a socket id (cn_name) or location id (cb) from the link and focuses on that palina;
     * socket links also start the charge flow. Without ids an ft code goes to the convention flow,
     * and anything else opens the browser.
     */
    public void handleInterceptedLinkParsing(
            String uriString,
            boolean isTappedLogin,
            boolean isTappedLogout) {

        try {

            URL url = new URL(uriString);
            Map<String, String> query_pairs = ParsingUtils.splitQuery(url);
            String socket_id = null;
            String location_id = null;

            // Query values are preferred; the path is tried only when both are absent.
            if (query_pairs != null && query_pairs.containsKey("cn_name")) {
                socket_id = query_pairs.get("cn_name");
                Log.i(TAG, "checkDeepLinking: Socket id parsed from first try url schema -> " + socket_id);
            }
            if (query_pairs != null && query_pairs.containsKey("cb")) {
                location_id = query_pairs.get("cb");
                Log.i(TAG, "checkDeepLinking: Location id parsed from first try url schema -> " + location_id);
            }

            if (socket_id == null && location_id == null) {
                Log.i(TAG, "checkDeepLinking: Socket id parsed from first try url schema is null...trying the second method!");

                // Fall back to path segments like ".../socket/<id>" or ".../chargebox/<id>"
                String[] segments = uriString.split("/");

                if (segments.length == 0) {
                    Log.i(TAG, "checkDeepLinking: Socket id parsed from second try url schema is null!");
                    return;
                }

                for (int i = 0; i < segments.length - 1; i++) {
                    if (segments[i].equals("socket")) {
                        socket_id = segments[i + 1];
                        break;
                    } else if (segments[i].equals("chargebox")) {
                        location_id = segments[i + 1];
                        break;
                    }
                }
            }

            // A socket id wins over a location id; the focus callback runs once the palina is
            // loaded.
            if (socket_id != null) {
                SocketManagerService.shared(context)
                        .setPalinaBySocketId(
                                socket_id, (palina -> {
                                    setFocusMode(palina, true, true);
                                }),
                                this);
            } else if (location_id != null) {
                // A location link focuses without starting a charge.
                SocketManagerService.shared(context)
                        .setPalinaByLocationId(
                                location_id,
                                (palina -> {
                                    setFocusMode(palina, false, true);
                                }));
            } else {
                // The ft parameter goes to the convention check and skips the browser fallback.
                if (query_pairs != null && query_pairs.containsKey("ft")) {
                    handleConventionCode(query_pairs.get("ft"));
                    return;
                }

                if (isTappedLogin) {
                    Loader.Hide(context);
                }
                Log.e(TAG, "interceptDeepLinking: Intercepted socket id or chargebox id is null, redirecting to browser...");
                // The main activity for the browser category opens the link in the default browser
                // app.
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(uriString));
                startActivity(intent);
            }

        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // The login flow's loader is hidden on both paths when the link came from a login tap.
            if (isTappedLogin) {
                Loader.Hide(MainActivity.this);
            }

            // Not a URL: treat the whole string as a socket id
            if (isTappedLogout) {
                // After a logout tap a non-URL string is treated as a socket id; otherwise an
                // error dialog is shown.
                SocketManagerService.shared(context)
                        .setPalinaBySocketId(uriString, (palina -> {
                            setFocusMode(palina, true, true);
                        }), this);
            } else {
                AlertUtils.ShowDialog(MainActivity.this, R.string.alert_message_service_comunication_wrong);
            }

            Log.e(TAG, "interceptDeepLinking: ", e);
        }
    }

    /**
     * Called by the socket service when a lookup finds no palina.
     */
    @Override
    public void onPalinaNotFound() {
        showAlertMessage(getString(R.string.alert_title_warning),
                getString(R.string.error_palina_not_found),
                getString(R.string.alert_btn_ok));
    }

    /**
     * Wires the map once it exists: permissions, provider check on load, camera and cluster
     * callbacks, the landscape scroll behaviour and the bottom-sheet callback.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Asks for location permission if missing and hides the my-position button until it is
        // granted.
        requestAndroidPermission();
        zoom = 5.5f;
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.setOnMapClickListener(this);
        // Registered as a no-op; camera moves are tracked by the move listener below.
        mMap.setOnCameraMoveStartedListener(i -> {});
        // After tiles load, an enabled GPS or network provider enables the location layer (only
        // when both permissions are held) and centres the camera unless focus mode is showing or
        // the country request is running. With no provider the settings dialog is shown.
        mMap.setOnMapLoadedCallback(() -> {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                          locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    mMap.setMyLocationEnabled(true);
                showPositionEnabledItems();
                if (!containerFocusModeView.isShown()) {
                    Log.d(TAG, "onMapReady: Focus mode is not showing on opening the app, finding palinas nearby!");
                    if (!isCountryLocationRequestInProgress)
                        centerCameraToPosition();
                    else
                        Log.d(TAG, "onMapReady: Initial locations request has already been done! Not doing another one!");
                } else {
                    Log.d(TAG, "onMapReady: Focus mode is showing on opening the app, this has to be caused by a deep linking! Not calling palina retrival!");
                }
            } else {
                myPosition.setVisibility(View.GONE);
                showLocationDialog();
            }
        });
        // Any camera move marks wasMoving, so the next idle may reload.
        mMap.setOnCameraMoveListener(() -> {
            canCluster = (mMap.getCameraPosition().zoom > 13) ? false : true;
            wasMoving = true;
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap.setMyLocationEnabled(true);

        // Cluster manager receives camera-idle events once set as the idle listener below.
        clusterManager = new CustomClusterManager<>(this, mMap);
        clusterManager.setMinClusterSize(minClusterSize);
        clusterManager.setIconGenerator(iconGenerator);
        // On idle outside focus mode: after a user move, with no city search, card or item tap
        // pending, the search marker is removed, the camera target becomes the search centre and a
        // reload is posted; otherwise the pending flags are cleared.
        clusterManager.setCameraIdleCallback(() -> {
            Log.i(TAG, "CAMERA IDLE");
            showPositionEnabledItems();
            if (!isFocusMode) {
                if (wasMoving && !firstCameraMove) {
                    if (!searchByCity && !isRecyclerViewVisible() && !itemClicked) {
                        removeSearchedLocationMarker();
                        actualPosition = mMap.getCameraPosition().target;
                        wasMoving = false;
                        Handler handler = new Handler();
                        // Posting defers the reload to the next loop pass; a move starting
                        // meanwhile sets wasMoving again and cancels it, as does a load in
                        // progress.
                        handler.post(() -> {
                            if (!wasMoving && !isLoadingLocations && !isCountryLocationRequestInProgress) {
                                reloadMap(false);
                            }
                        });
                    } else{
                        // In route mode the flags stay set so route views do not trigger reloads.
                        if(!isInRouteMode())
                            searchByCity = false;
                        if(itemClicked && !isInRouteMode())
                            itemClicked = false;
                    }
                }
                if (firstCameraMove) {
                    firstCameraMove = false;
                }
            }
        });
        mMap.setOnCameraIdleListener(clusterManager);
        // Cluster taps zoom and item taps open the card carousel; returning true suppresses the
        // default marker behaviour.
        clusterManager.setCallbacks(new ClusterManager.Callbacks() {
            @Override
            public boolean onClusterClick(Cluster cluster) {
                itemClicked = true;
                // Large clusters zoom two whole levels: zoom 11.4 becomes floor(13.4) = 13.
                // Smaller ones fit the camera to their items with 100 px padding.
                if(cluster.getItems().size() >= minClusterSize) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cluster.getLatitude(), cluster.getLongitude()),(float)Math.floor(mMap.getCameraPosition().zoom+2)),300,MainActivity.this);
                }else{
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (Object clusterItem : cluster.getItems()) {
                        if (clusterItem instanceof ClusterItem) {
                            ClusterItem currentClusterItem = (ClusterItem) clusterItem;
                            builder.include(new LatLng(currentClusterItem.getLatitude(), currentClusterItem.getLongitude()));
                        }
                    }
                    LatLngBounds bounds = builder.build();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,100));
                }
                return true;
            }

            @Override
            public boolean onClusterItemClick(Palina palina) {
                onItemClick(palina);
                return true;
            }
        });
        // The built-in location button is hidden; myPosition replaces it.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        ScrollView scrollViewLandscape = findViewById(R.id.scroll_view_landscape);
        // In landscape the scroll view drives the same card updates: the current card is
        // refreshed, and once scrolled the seek bar is hidden and map taps stop closing the
        // preview.
        scrollViewLandscape.setOnScrollChangeListener((View.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The pager's first child is its inner RecyclerView, used here and elsewhere to reach
            // the card views.
            View itemView = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(viewPager.getCurrentItem());
            currentView = itemView;
            setNestedScrollView(currentView);
            if (currentView != null) {
                HorizontalScrollView hsv = currentView.findViewById(R.id.container_button_sockets);
                hsv.setAlpha(1);
            }
            if (scrollY > 0) {
                setSeekBarsVisibility(false);
                mMap.setOnMapClickListener(null);
            } else {
                mMap.setOnMapClickListener(this);
                // The seek bar returns only when the carousel has more than one card.
                if (nestedScrollView.getVisibility() == View.VISIBLE) {
                    if(partialCollectionPalina.size() != 1)
                        setSeekBarsVisibility(true);
                } else
                    setSeekBarsVisibility(false);
            }
        });
        // fitToContents false lets the sheet rest half expanded, here at 80% of the height.
        scrollViewState = bottomSheetBehavior.getState();
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setHalfExpandedRatio(0.8f);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // While the drag lock is on and the sheet was collapsed, any new state is undone
                // back to collapsed and not recorded.
                if(getDetailDragLock() && scrollViewState == 4){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                scrollViewState = newState;
                // Dragging updates nothing; settling updates the card layout but not
                // currentViewState.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    updatePalinaInfo();
                    if (newState != BottomSheetBehavior.STATE_SETTLING)
                        currentViewState = newState;
                }
                // Hiding the sheet closes the preview.
                if(newState == BottomSheetBehavior.STATE_HIDDEN)
                    closePreview();
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Animates the current card with the slide offset: negative offsets fade the
                // sheet, the first phase grows the card, the last phase goes full screen, and the
                // socket rows cross-fade between preview and buttons.
                if (currentView != null) {
                    setNestedScrollView(currentView);
                    RelativeLayout relativeLayout = currentView.findViewById(R.id.relative_layout_socketes);
                    View headerCardView = MainActivity.this.findViewById(R.id.header_fullscreen);
                    ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                    HorizontalScrollView hsv = currentView.findViewById(R.id.container_button_sockets);
                    HorizontalScrollView psv = currentView.findViewById(R.id.container_preview_sockets);
                    LinearLayout previewSocketsContainer = currentView.findViewById(R.id.preview_connector_sockets);
                    LinearLayout socketsContainer = currentView.findViewById(R.id.connector_sockets);
                    CameraPosition cameraPosition = googleMap.getCameraPosition();
                    CardView cv = currentView.findViewById(R.id.card);
                    LinearLayout.LayoutParams cvParams = (LinearLayout.LayoutParams) cv.getLayoutParams();
                    // Between collapsed and hidden the sheet fades: offset -0.4 gives alpha 1 -
                    // 0.6 = 0.4.
                    if (slideOffset < 0)
                        bottomSheet.setAlpha((float) (1 - Math.abs(slideOffset) * 1.5));
                    else {
                        bottomSheet.setAlpha(1);
                        // First phase, progress = offset / 0.6086601: offset 0.3043 gives 0.5, so
                        // the card is 470 dp, the sockets area 160 dp, the right spacing 14 dp and
                        // the start margin 5 dp.
                        if (slideOffset <= 0.6086601f) {
                            // progress of the first expansion phase, from 0 to 1
                            float progress = slideOffset / 0.6086601f;
                            headerCardView.setAlpha(0);
                            View divider = currentView.findViewById(R.id.divider_socket);
                            divider.setAlpha(1 - progress);
                            // The camera latitude is lowered by offset × 0.00043 so the palina
                            // stays visible above the growing sheet.
                            Handler handler = new Handler();
                            handler.post(() -> {
                                if (currentPalina != null) {
                                    double divisioneDistanzaCoordinate45 = 0.00043;
                                    double calculatedLat = currentPalina.getLatitude() - slideOffset * divisioneDistanzaCoordinate45;
                                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                                            CameraPosition.fromLatLngZoom(new LatLng(calculatedLat, cameraPosition.target.longitude),
                                                    cameraPosition.zoom)));
                                }
                            });
                            cvParams.height = (int) dplToPixel(context,270 + (400*progress)); // 270 --> 670
                            int radius = (int) dplToPixel(context,10);
                            if (cv.getRadius() != radius) {
                                cv.setRadius(radius);
                            }
                            cv.requestLayout();
                            params.height = (int) dplToPixel(context,80 + (160*progress)); // 80 --> 240
                            hsv.setScaleY(progress);
                            relativeLayout.setLayoutParams(params);
                            int marginRight = (int) dplToPixel(context,28 - (28*progress));
                            int marginStart = (int) dplToPixel(context,10 - (10*progress));
                            // Decoration and transformer are replaced, not added to, so margins
                            // shrink from 28 and 10 dp to zero as progress reaches 1.
                            viewPager.removeItemDecoration(itemDecoration);
                            itemDecoration = new HorizontalItemDecoration(marginRight);
                            viewPager.addItemDecoration(itemDecoration);
                            pageTrasformer = new CustomPageTrasformer(marginStart,marginRight);
                            viewPager.setPageTransformer(pageTrasformer);
                        } else if (slideOffset > 0.8 && slideOffset < 1) {
                            // Last phase, offsets above 0.8 and below 1: square full-height card,
                            // no margins, fixed camera offset of 0.00024, and header alpha (offset
                            // - 0.8) / 0.2, so 0.9 gives 0.5. Offsets from 0.6086601 to 0.8 change
                            // nothing here.
                            int radius = (int) dplToPixel(context,0);
                            if (cv.getRadius() != radius) {
                                cv.setRadius(radius);
                            }
                            cvParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            cv.requestLayout();
                            viewPager.removeItemDecoration(itemDecoration);
                            itemDecoration = new HorizontalItemDecoration(0);
                            viewPager.addItemDecoration(itemDecoration);
                            pageTrasformer = new CustomPageTrasformer(0,0);
                            viewPager.setPageTransformer(pageTrasformer);
                            Handler handler = new Handler();
                            handler.post(() -> {
                                if (currentPalina != null) {
                                    double divisioneDistanzaCoordinate45 = 0.00024;
                                    double calculatedLat = currentPalina.getLatitude() - divisioneDistanzaCoordinate45;
                                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                                            CameraPosition.fromLatLngZoom(new LatLng(calculatedLat, cameraPosition.target.longitude),
                                                    cameraPosition.zoom)));
                                }
                            });
                            headerCardView.setAlpha((float) ((slideOffset - 0.8) / 0.2));
                            params.height = (int) dplToPixel(context,240);
                            hsv.setScaleY(1);
                            psv.setVisibility(View.GONE);
                            previewSocketsContainer.setVisibility(View.GONE);
                            hsv.setVisibility(View.VISIBLE);
                            socketsContainer.setVisibility(View.VISIBLE);
                            hsv.setAlpha(1);
                            relativeLayout.setLayoutParams(params);
                        }
                    }
                    // Below 0.27 the preview row shows with alpha 1 - (offset / 0.55) × 2, so 0.1
                    // gives about 0.64. From 0.27 to 0.55 the button row shows with alpha ((offset
                    // / 0.55) - 0.5) × 2, so 0.4 gives about 0.45 and 0.55 gives 1.
                    if (slideOffset >= 0 && slideOffset < 0.27) {
                        hsv.setVisibility(View.GONE);
                        socketsContainer.setVisibility(View.GONE);
                        psv.setVisibility(View.VISIBLE);
                        previewSocketsContainer.setVisibility(View.VISIBLE);
                        psv.setAlpha(1 - (float)(slideOffset / 0.55) * 2);
                    } else if (slideOffset >= 0 && slideOffset <= 0.55) {
                        psv.setVisibility(View.GONE);
                        previewSocketsContainer.setVisibility(View.GONE);
                        hsv.setVisibility(View.VISIBLE);
                        socketsContainer.setVisibility(View.VISIBLE);
                        hsv.setAlpha(((float)(slideOffset / 0.55) - 0.5f) * 2);
                    }
                }
                // The other attached cards follow the same offset through setSizeCardPalina.
                refreshCards(slideOffset);
            }
        });
    }

    /**
     * Shows the my-position button and the location layer when either permission is held and a
     * provider was found enabled.
     */
    private void showPositionEnabledItems() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
          ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && isGpsEnabled) {
            if (myPosition != null && myPosition.getVisibility() == View.GONE) {
                myPosition.setVisibility(View.VISIBLE);
            }
            if (mMap != null && !mMap.isMyLocationEnabled()) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Tapping the map with a card open closes it; itemClicked keeps the closing animation from
     * triggering a reload.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("MAP", "CLICK");
        if(containerRecycler.getVisibility() == View.VISIBLE) {
            closePreview();
            itemClicked = true;
        }
    }

    /**
     * Unlike clearOneShotCacheDataListWrapper this leaves an empty wrapper instead of null, then
     * resets the menu.
     */
    public void clearOneShotDataCache(){
        initializeClearOneShotCacheDataListWrapper();
        sharedPref.edit().remove("ONE_SHOT_CACHE").apply();
        setInactiveTransactionOnMenu();
    }

    /**
     * Opens the carousel for a tapped palina: highlight swap, a card list of the palina and its
     * nearest neighbours, camera at zoom 20, detail refresh if needed, and card wiring after
     * layout.
     */
    private void onItemClick(Palina palina) {
        // A half-expanded sheet is collapsed and reopened after 50 ms so the new cards are laid
        // out at the right size.
        if (nestedScrollView.getVisibility() == View.VISIBLE && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            new Handler().postDelayed(() -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }, 50);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        DisplayUtils.setSystemUIAppearance(getWindow(), true, false, R.color.transparent);
        itemClicked = true;
        // The previous marker is shrunk only when a different palina was tapped.
        if (currentPalina != null && !Objects.equals(currentPalina.getmId(), palina.getmId())) {
            setClusterDimen(currentPalina, false);
        }

        currentPalina = palina;
        setClusterDimen(currentPalina, true);
        // Straight-line distances in metres, rounded, from the tapped palina to every other one,
        // sorted nearest first.
        List<DistanceCluster> distanceClusters = new ArrayList<>();
        for (Palina item : collectionPalina) {
            if (!palina.getmId().equals(item.getmId())) {
                float[] dis = new float[1];
                Location.distanceBetween(palina.getmPosition().latitude, palina.getmPosition().longitude, item.getmPosition().latitude, item.getmPosition().longitude, dis);
                DistanceCluster d = new DistanceCluster();
                d.setDistance(Math.round(dis[0]));
                d.setId(item.getmId());
                distanceClusters.add(d);
            }
        }
        distanceClusters.sort(new SortDistanceCluster());
        // At most nine neighbours: with four others the carousel gets five cards and the seek bar
        // maximum becomes 4.
        final int MAX_RECYCLER_ESTENSION = 9;
        partialCollectionPalina = new ArrayList<>();
        int elements_count = MAX_RECYCLER_ESTENSION;
        if (distanceClusters.size() < MAX_RECYCLER_ESTENSION)
            elements_count = distanceClusters.size();
        // The tapped palina comes first, so position 0 is always the selection.
        Palina palinaSelected = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, palina.getmId());
        partialCollectionPalina.add(palinaSelected);
        for (int i = 0; i < elements_count; i++) {
            Palina partialPalina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, distanceClusters.get(i).getId());
            partialCollectionPalina.add(partialPalina);
        }
        // A new adapter is built for each carousel.
        cardAdapter = setPalinaModel(partialCollectionPalina);
        viewPager.setAdapter(cardAdapter);
        viewPager.scrollTo(0, 0);
        cardAdapter.notifyDataSetChanged();
        // Provider and id kept for later detail refreshes.
        provider_id = palina.getmProviderId();
        evses_id = palina.getmId();
        containerOptionView.hide();
        if (isInRouteMode())
            routesUI.hide();
        containerRecycler.setVisibility(View.VISIBLE);
        setMapFloatingButtonsVisibility(View.GONE);

        // The tap is sent to analytics with the location id only when app_tracking is enabled.
        if (context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false)) {
            Map<String, String> eventData = new HashMap<>();
            eventData.put("location_id", currentPalina.getmId());
            SASCollector.getInstance().addAppEvent("ra_colonnina_click", eventData);
        }

        currentRecyclerPosition = 0;
        setCarouselVisibility(true);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        setSeekBarsVisibility(true);
        // The seek bar runs from 0 to the last card index.
        setSeekBarsMax(partialCollectionPalina.size() - 1);
        setSeekBarsProgress(0);
        zoom = mMap.getCameraPosition().zoom;
        // Zoom 20 around the palina; this activity is the animation callback.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(palina.getmPosition(), 20), animationCameraSpeed, this);
        // Detail is fetched only when the palina reports that it needs an update.
        if (currentPalina != null) {
            if (currentPalina.checkUpdateDetail())
                updatePalinaDetail(provider_id, evses_id);
        }

        // After 250 ms the page is laid out: the current card is found, bound to the sheet, given
        // header taps, and asked to compute its distance matrix.
        new Handler().postDelayed(() -> {
            currentView = Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).findViewByPosition(viewPager.getCurrentItem());
            setNestedScrollView(currentView);
            if (currentView != null) {
                RelativeLayout linearLayout = currentView.findViewById(R.id.linear_layout_header);
                linearLayout.setOnTouchListener((v, event) -> {
                    return false;
                });
            }
            setExpandCollapseAppBar(currentView);
            ((CardAdapter.ViewHolder) ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForLayoutPosition(currentRecyclerPosition)).getDistanceMatrix(currentRecyclerPosition);
        }, 250);
        drawer.closeDrawers();
        // Outside focus mode the map-style button is hidden while cards show.
        if (!isFocusMode)
            setUtilityBtnsVisibility(View.GONE);
    }

    /**
     * Moves the camera according to the zoom type; unhandled types do nothing.
     */
    private void setAnimateMapCamera(ZOOM_TYPE zoomType) {
        ArrayList<LatLng> coords = new ArrayList();
        switch (zoomType) {
            case BOUND_BY_PALINA:
                actualZoom = ZOOM_TYPE.BOUND_BY_PALINA;
                // With search text the camera centres on actualPosition at zoom 16; otherwise it
                // fits the palinas.
                if (!containerOptionView.getSearchPlacesEditText().getText().toString().isEmpty())
                    setCameraBounds(actualPosition, 16.0f);
                else {
                    if (collectionPalina != null) {
                        int max = collectionPalina.size();
                        // With a search centre only the first five palinas are added to it: twelve
                        // palinas and a centre give six points, with 80 dp padding. Without a
                        // centre every palina is fitted.
                        if (actualPosition != null) {
                            coords.add(actualPosition);
                            max = Math.min(collectionPalina.size(), 5);
                        }
                        for (int k = 0; k < max; k++)
                            coords.add(new LatLng(collectionPalina.get(k).getLatitude(), collectionPalina.get(k).getLongitude()));
                        setCameraBounds(coords, 80);
                    }
                }
                containerOptionView.getSearchPlacesEditText().resetStatus(true);
                break;

            case MY_POSITION:
                // Own location at zoom 17 needs a location, a permission and a non-zero latitude;
                // otherwise coordinateItalia at zoom 5.5.
                if (selfLocation != null && checkForLocationPermission() && selfLocation.getLatitude() != 0)
                    setCameraBounds(new LatLng(selfLocation.getLatitude(), selfLocation.getLongitude()), 17.0f);
                else {
                    setCameraBounds(coordinateItalia, 5.5f);
                }
                break;
            case BOUND_BY_ROUTE:
                polyline_overviews.get(selectedRouteId).getRoute();
                coords.add(containerOptionView.getOrigin().getCoords());
                coords.add(containerOptionView.getDestination().getCoords());
                // Origin and destination are fitted into the screen area left after the routes
                // footer, the place fields and 70 px margins.
                int BOTTOM_PADDING = containerOptionView.getOrigin().getHeight() + containerOptionView.getDestination().getHeight();
                setCameraBounds(coords, DisplayUtils.GetScreenSize(this).y - routesUI.getFooter().getHeight() - BOTTOM_PADDING - 70, DisplayUtils.GetScreenSize(this).x - 70, 70);
                break;
            default:
        }
        // Any explicit camera move counts as the first one, so later idles can reload.
        if (firstCameraMove)
            firstCameraMove = false;
        coords.clear();
    }

    public static Palina getCurrentPalina() {
        return currentPalina;
    }

    //region Map Z∞∞M Rectangle settings
    @SuppressWarnings("ConstantConditions")
    private void setCameraBounds(ArrayList<LatLng> coords, int padding) {
        // Padding is converted from dp to pixels. An empty list skips the move, since building
        // bounds with no points throws.
        CameraUpdate cameraBounds = null;
        if (coords.size() > 0) {
            LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
            for (LatLng coord : coords) latLngBoundsBuilder.include(coord);
            cameraBounds = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()));
            mMap.animateCamera(cameraBounds);
        }
    }

    /**
     * Explicit-size variant; callers pass at least two points.
     */
    private void setCameraBounds(ArrayList<LatLng> coords, int widthPixels, int hightPixels, int padding) {
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (LatLng coord : coords) latLngBoundsBuilder.include(coord);
        CameraUpdate cameraBounds = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), widthPixels, hightPixels, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()));
        mMap.animateCamera(cameraBounds);
    }

    /**
     * A null coordinate is ignored.
     */
    private void setCameraBounds(LatLng coord, float zoom) {
        if (coord != null) mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coord, zoom), animationCameraSpeed, null);
    }

    /**
     * Fits the route's north-east and south-west corners with 30 dp padding.
     */
    private void setCameraRouteBounds(Route route) {
        getResources();
        LatLng coords = route.getBounds().getNortheast().convertToLatLng();
        LatLng coords1 = route.getBounds().getSouthwest().convertToLatLng();
        ArrayList<LatLng> arrayList = new ArrayList<>();
        arrayList.add(coords);
        arrayList.add(coords1);
        setCameraBounds(arrayList, 30);
    }

    /**
     * Removes route polylines, clears everything drawn on the map, empties collectionPalina and
     * the cluster items, and marks no route selected.
     */
    public void deleteRoutes() {
        if (polyline_overviews != null) {
            Iterator<?> iterator = polyline_overviews.entrySet().iterator();
            while (iterator.hasNext()) {
                HashMap.Entry pair = (HashMap.Entry) iterator.next();
                RoutePolyObject polyobject = (RoutePolyObject) pair.getValue();
                polyobject.getPolyline().remove();
                iterator.remove();
            }
            polyline_overviews.clear();
        }
        // Clearing the map also removes the searched-location marker and palina markers; the
        // cluster manager is then emptied to match.
        mMap.clear();
        if (collectionPalina == null) collectionPalina = new ArrayList<>();
        collectionPalina.clear();
        clusterManager.setItems(collectionPalina);
        selectedRouteId = "";
    }

    /**
     * Hides the routes panel and resets the place fields; drawn routes are deleted only if a route
     * was searched.
     */
    public void resetRouteUI(boolean mapFloatingButtonVisibility) {
        if (routesUI != null) routesUI.hide();
        if (mapFloatingButtonVisibility)
            setMapFloatingButtonsVisibility(View.VISIBLE);
        containerOptionView.resetRoutePlaces(true);
        if (containerOptionView.isRouteSearched()) {
            deleteRoutes();
            itemClicked = false;
            containerOptionView.setRouteSearched(false);
        }
    }

    public void addDestinationMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.createBitmapFromVector(this, R.drawable.ic_map_marker)));
        markerOptions.zIndex(1);
    }

    /**
     * Animates the my-position button's bottom margin over 300 ms. Its target is 16 dp plus the
     * system bottom inset, or 306 dp when a palina is selected and the buttons are being hidden,
     * which keeps the button above the card.
     */
    public void setMapFloatingButtonsVisibility(int visibility) {
        int systemUIBottomPadding = DisplayUtils.getSystemUIPadding(this)[3];
        int defaultBottomMargin = (int) dplToPixel(context, 16);

        if (currentPalina == null || visibility == View.VISIBLE) {
            if (visibility == View.VISIBLE && enableMyPositionButton())
                myPosition.setVisibility(visibility);
            else
                myPosition.setVisibility(visibility);
        } else {
            myPosition.setVisibility(View.VISIBLE);
            defaultBottomMargin = (int) dplToPixel(context, 306);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myPosition.getLayoutParams();
        // Example at density 3 with a 63 px inset: 48 + 63 = 111 px.
        ValueAnimator mapMarginAnimator = ValueAnimator.ofInt(layoutParams.bottomMargin, defaultBottomMargin + systemUIBottomPadding);
        mapMarginAnimator.addUpdateListener(valueAnimator -> {
            layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
            myPosition.requestLayout();
        });
        mapMarginAnimator.setDuration(300);
        mapMarginAnimator.start();
    }

    /**
     * Asks the settings API whether balanced-power location works with 30 s and 5 s intervals;
     * only RESOLUTION_REQUIRED starts the system dialog, whose answer arrives in onActivityResult.
     */
    private void showLocationDialog() {
        LocationRequest mLocRequest = LocationRequest.create();
        mLocRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocRequest.setInterval(30000);
        mLocRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocRequest);
        builder.setAlwaysShow(true); //this is the key ingredient to show dialog always when GPS is off
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiLocationClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });
    }

    public void showFiltersContainer() {
        Common.ShowFilters(activityContext);
    }
    //endregion

    //region Recycler UI Modeling

    public void showAlertMessage(String title, String message, String positiveMessage) {
        // Alert shown through the common helper on the activity context.
        Common.ShowAlert(activityContext, title, message, positiveMessage);
    }

    private CardAdapter setPalinaModel(Collection<Palina> modelPlina) {
        // Callers pass ArrayList values, so the List cast holds.
        cardAdapter = new CardAdapter(this, (List<Palina>) modelPlina);
        return cardAdapter;
    }

    /**
     * Sets up the pager: three offscreen pages so neighbour cards exist for refreshCards, margins
     * and spacing from 16 and 28 dp, and the page callback.
     */
    private void configureRecyclerView() {
        layoutManager = new SnappyLinearLayoutManager(this);
        relativeLayout = findViewById(R.id.container_card_view);

        int CARD_MARGIN_DPl = 16;

        int spaceDp = (int) dplToPixel(context, 28);
        itemDecoration = new HorizontalItemDecoration(spaceDp);

        int cardMargin = (int) dplToPixel(context, CARD_MARGIN_DPl);
        viewPager = findViewById(R.id.recycler_view);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.addItemDecoration(itemDecoration);
        pageTrasformer = new CustomPageTrasformer(cardMargin, spaceDp);
        viewPager.setPageTransformer(pageTrasformer);

        // The inner RecyclerView has nested scrolling and over-scroll turned off so the sheet gets
        // the vertical drags.
        RecyclerView child = (RecyclerView) viewPager.getChildAt(0);
        if (child != null) {
            child.setNestedScrollingEnabled(false);
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // A page change moves the highlight to the new palina, updates the seek bar and card
            // bindings, pans the camera after 400 ms, refreshes detail if needed and resizes the
            // other cards.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentRecyclerPosition = position;
                currentView = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(currentRecyclerPosition);
                setNestedScrollView(currentView);
                if (currentView != null)
                    setExpandCollapseAppBar(currentView);
                Palina selectedPalina = cardAdapter.getItemByPosition(position);
                setSeekBarsProgress(currentRecyclerPosition);
                layoutManager.setSmoothScrollbarEnabled(true);
                // The previous marker is shrunk before currentPalina changes; setClusterDimen logs
                // any failure.
                setClusterDimen(currentPalina, false);
                currentPalina = selectedPalina;
                setClusterDimen(currentPalina, true);
                if (selectedPalina != null) {
                    new Handler().postDelayed(() -> {
                        // Half expanded, the target moves 0.00024 south so the palina sits above
                        // the sheet.
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            LatLng coordinatePosition = new LatLng(selectedPalina.getLatitude() - 0.00024, selectedPalina.getLongitude());
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinatePosition, 20), animationCameraSpeed, MainActivity.this);
                        } else
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedPalina.getmPosition(), 20), animationCameraSpeed, MainActivity.this);
                    }, 400);
                    if (selectedPalina.checkUpdateDetail()) {
                        provider_id = selectedPalina.getmProviderId();
                        evses_id = selectedPalina.getmId();
                        updatePalinaDetail(provider_id, evses_id);
                    }
                }
                // Height ratio 0, 0.608 or 1 by sheet state; half expanded gives 0.608 / 0.6086601
                // ≈ 0.999, a card of about 670 dp in setSizeCardPalina.
                float currentHeightRatio = currentViewState == BottomSheetBehavior.STATE_COLLAPSED ? 0f : currentViewState == BottomSheetBehavior.STATE_HALF_EXPANDED ? 0.608f : 1f;
                refreshCards(currentHeightRatio);
            }

        });
    }

    /**
     * Binds header taps on a card to cycle the sheet: collapsed to half, half to expanded,
     * expanded back to half.
     */
    private void setExpandCollapseAppBar(final View view) {
        if (view != null) {
            // Card layout is synced with the current sheet state before wiring.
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

    /**
     * Result is stored in AvailableMethodsSingleton by processFinish.
     */
    public void getAvailablePaymentMethods() {
        new ServiceTask(this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this,
                        "availablemethods", null);
    }

    /**
     * Without either permission it immediately requests the country-wide list with spinner and
     * loader and shows coordinateItalia at 5.5. With a permission it zooms to the last passive
     * location at 17, treating (0, 0) as unknown.
     */
    private void centerCameraToPosition() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            Object[] objects = {this, "locationList", FilterManagement.returnList(this, false)};
            new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objects);
            FragmentManagerService.shared(activityContext).showSpinner("");
            Loader.Show(context);

            // Keeps account responses from hiding the loader until the list arrives.
            findingPalinas = true;

            zoom = 5.5f;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateItalia, zoom), animationCameraSpeed, this);
        } else {
            selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (selfLocation != null && (selfLocation.getLongitude() != 0 || selfLocation.getLatitude() != 0)) {
                LatLng latLng = new LatLng(selfLocation.getLatitude(), selfLocation.getLongitude());

                zoom = 17.0f;

                showPositionEnabledItems();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), animationCameraSpeed, this);
            } else {
                zoom = 5.5f;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateItalia, zoom), animationCameraSpeed, this);
            }
        }
    }

    /**
     * Radius in km from the visible far-left corner to the centre: 3000 m gives 3.0. A null
     * projection is logged and the radius is left unchanged.
     */
    private void initializingZoomRadius() {
        try {
            final VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
            final double distanceWidth = SphericalUtil.computeDistanceBetween(visibleRegion.farLeft, mMap.getCameraPosition().target);
            zoomRadius = distanceWidth / 1000;
        } catch (NullPointerException exNull) {
            Log.e(TAG, "initializingZoomRadius: ", exNull);
        }
    }

    /**
     * Hides the carousel and resets map padding and container height; a selected palina is zoomed
     * back to 17, shrunk, saved as toggledFocusedPalina and cleared. Route mode refits the route;
     * otherwise the floating buttons return.
     */
    public void closePreview() {
        setCarouselVisibility(false);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.setPadding(0, 0, 0, 0);

        final View relativeLayoutCollapseContainer = findViewById(R.id.relative_layout_collapse_container);
        final ViewGroup.LayoutParams layoutParams = relativeLayoutCollapseContainer.getLayoutParams();

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayoutCollapseContainer.setLayoutParams(layoutParams);

        if (currentPalina != null) {
            zoom = 17f;

            // Marks the closing zoom as a tap so its idle does not reload.
            itemClicked = true;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPalina.getmPosition(), zoom), animationCameraSpeed, this);
            setClusterDimen(currentPalina, false);
            toggledFocusedPalina = currentPalina;
            currentPalina = null;
        }

        setSeekBarsVisibility(false);
        setUtilityBtnsVisibility(View.VISIBLE);
        containerRecycler.setVisibility(View.GONE);
        containerOptionView.show();

        if (isInRouteMode()) {
            setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_ROUTE);
            routesUI.show();
        } else {
            setMapFloatingButtonsVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as centring on the current position, which searches only without a permission.
     */
    private void findPalineByPosition() {
        centerCameraToPosition();
    }
    /**
     * Shows a single-card carousel for one palina, then applies the requested sheet state and zoom
     * 20 once the page exists; callers pass 4, the collapsed state.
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
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(palina.getmPosition(), 20.f), animationCameraSpeed, this);
        }, 100);

        setCarouselVisibility(true);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        currentPalina = palina;
        drawer.closeDrawers();
    }

    /**
     * Portrait sheet and landscape scroll view follow the same visibility.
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

    private void setSeekBarsMax(final int itemCount) {
        seekBarLandscape.setMax(itemCount);
    }

    /**
     * Sets the selected flag, then z-index and icon when a marker exists; exceptions, such as a
     * null palina, are logged.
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

    /**
     * Only the map-style button is affected.
     */
    public static void setUtilityBtnsVisibility(int visibility) {
        mapStyle.setVisibility(visibility);
    }

    public void resetNavigationView() {
        NavService.shared(activityContext).resetNavigation();
    }

    /**
     * Recharge menu icon plus the transaction in the drawer.
     */
    public static void setActiveTransactionOnMenu(final LocationDetailData locationDetailData, final ActiveTransaction activeTransaction) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_recharge);
        drawer.setMenuActiveTransaction(locationDetailData, activeTransaction);
    }

    public static void setOneShotTransactionOnMenu(final OneShotCacheData oneShotCacheData) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_recharge);
        drawer.setOneShotTransactionsOnMenu(oneShotCacheData);
    }

    /**
     * Reservation menu icon plus the reservations in the drawer.
     */
    public static void setActiveReservationOnMenu(final ArrayList<Reservation> reservations) {
        containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_reservation);
        drawer.setActiveReservations(reservations);

    }

    /**
     * Leaves the icon alone while the account has active transactions. Otherwise it resets the
     * icon, marks the focus title ended, clears the anonymous transaction and shows the
     * reservation icon if reservations remain.
     */
    public void setInactiveTransactionOnMenu() {

        if (account != null && !account.getActiveTransactionsList().isEmpty()) {
            Log.d(TAG, "setInactiveTransactionOnMenu: Account has active transactions, not removing the menu icon!");
        } else {
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);

            if (isFocusMode) {
                runOnUiThread(() -> containerFocusModeView.changeTitle(activityContext.getString(R.string.transaction_status_ended))
                );
            }

            if (account == null && anonymousAccount != null) {
                anonymousAccount.setActiveTransaction(null);
            }

            if (SocketManagerService.shared(context).getActiveReservations() != null && SocketManagerService.shared(context).getActiveReservations().size() > 0)
                containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark_reservation);

            drawer.setInactiveTransaction();

        }
    }

    /**
     * The plain icon returns only without active transactions for the current account type; the
     * reservation badge is zeroed.
     */
    public static void setInactiveReservationOnMenu() {
        List<ActiveTransaction> activeTransactions = new ArrayList<>();

        if (account != null) {
            activeTransactions = account.getActiveTransactionsList();
        } else if (anonymousAccount != null) {
            activeTransactions = anonymousAccount.getActiveTransactionsList();
        }
        if (activeTransactions.isEmpty())
            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
        drawer.setInactiveReservation();
        NavService.shared(context).setNavReservationsBadge(0);

    }


    /**
     * Clearing every fund lock forces the next retrieval to request them again.
     */
    public void resetFundLockPaymentMethods() {
        AvailableMethod[] iterableAvailableMethodArray = AvailableMethodsSingleton.getInstance().getAvailableMethods();
        if (iterableAvailableMethodArray == null) return;
        for (AvailableMethod availableMethod : iterableAvailableMethodArray) {
            availableMethod.setFund_lock(null);
        }
    }

    /**
     * Runs the callback once every available method has a fund lock, using the one-shot or regular
     * endpoint. A counter starts at the cached ones; each 200 response stores its lock and counts.
     * Example: three methods, one cached, two requests; the second reply reaches 3 and runs the
     * callback. Any failure hides the loader, shows an error and skips the callback.
     */
    public void retrieveFundLocksForAvailableMethods(RetrieveFundLockForAvailableMethodsInterface finalRetrieveFundLockDataObject,
                                                     boolean isOneShot, final String cnName, final String chargeBodySceme) {

        AvailableMethodsSingleton availableMethodsSingleton = AvailableMethodsSingleton.getInstance();
        if (availableMethodsSingleton.areAllFundLocksLoaded()) {
            Loader.Hide(this);
            finalRetrieveFundLockDataObject.executeAfterRetrieval();
        } else {
            AvailableMethod[] iterableAvailableMethodArray = availableMethodsSingleton.getAvailableMethods();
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

                        // Only response handlers check the total, so completion is detected when
                        // the last request returns.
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
     * Empty wrapper rather than null, ready for new entries.
     */
    public static void initializeClearOneShotCacheDataListWrapper() {
        oneShotCacheDataListWrapper = new OneShotCacheDataListWrapper(new ArrayList<>());
    }

    // Callback executed once the fund lock for the available methods has been retrieved
    public interface RetrieveFundLockForAvailableMethodsInterface {
        void executeAfterRetrieval();
    }

    /**
     * Recharge icon when a logged account has active transactions or an anonymous user has
     * one-shot entries; plain icon otherwise.
     */
    public void checkDrawerMenuPopulation() {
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

    /**
     * Dispatches every ServiceTask result sent to this activity by endpoint name; each branch
     * handles its own loaders and error dialogs.
     */
    @Override
    public void processFinish(Object response, String endpoint, int responseCode) {

        switch (endpoint) {
            case "locationList":
                // Whatever the outcome, the request is over: flags, loaders and the delayed inline
                // loader are reset.
                isCountryLocationRequestInProgress = false;
                findingPalinas = false;
                Loader.hideAllLoaders(activityContext);
                deboucer.invalidate();
                loaderAnimationView.setVisibility(View.GONE);
                if (responseCode == 200) {
                    LocationListResponse locationListResponse = (LocationListResponse) response;
                    if (locationListResponse != null && locationListResponse.getData() != null) {

                        // The next context id is kept only when the response supplies one.
                        if(locationListResponse.getData().getNext_context_id() != null)
                            this.prev_context_id  = locationListResponse.getData().getNext_context_id();
                        // Merging runs here on the UI thread, which reads collectionPalina and
                        // draws its markers.
                        doLocationListResponse(locationListResponse.getData().getLocations(), responseCode, actualZoom);
                    }
                }
                else{
                    // A failed city search is processed as an empty success so focus and camera
                    // logic still run.
                    if(searchByCity){
                        doLocationListResponse(new Locations[0], 200, actualZoom);
                    }else {
                        isLoadingLocations = false;
                    }
                }
                this.firstCameraMove = false;
                // Connectors load once, after the first list response.
                if(firstLoad){
                    SocketManagerService.shared(MainActivity.activityContext).loadConnectors();
                    firstLoad=false;
                }
                break;
            // Updates the matching palina with fresh detail, redraws its marker in reservation
            // focus, re-highlights it if selected and writes it back into both lists for the card.
            case "locationDetail":
                if (responseCode == 200) {
                    LocationDetailResponse ldResponse = (LocationDetailResponse) response;

                    //trovare la palina giusta.
                    Palina pal = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, ldResponse.getData().getId());
                    if( pal != null ){
                        pal.updatePalina(ldResponse.getData(), -1, false);
                        if (MainActivity.isFocusModeReserved) {
                            Marker marker = pal.getMarker();
                            if (marker != null) {
                                marker.setIcon(AppIconPin.get(pal, pal.isSelected()));
                            }
                        }
                        if(this.currentPalina == pal){
                            setClusterDimen(pal, true);
                        }

                        int position = CollectionPalinaManagement.getPositionByPalina(collectionPalina, pal);
                        collectionPalina.set(position, pal);

                        int partialPosition = CollectionPalinaManagement.getPositionByPalina(partialCollectionPalina, pal);
                        if(partialCollectionPalina != null) {
                            try {
                                partialCollectionPalina.set(partialPosition, pal);
                                cardAdapter.updateCurrentPalinaDetail(partialCollectionPalina, partialPosition);
                            } catch (Exception e) {

                                Log.e(TAG, "processFinish: exception", e);
                            }
                        }
                    }
                    firstAccess=false;
                }
                // The detail-update flag is cleared even on failure.
                SocketManagerService.shared(activityContext).updatingDetail(false);

                break;
            case "itinerary":
                Loader.Hide(activityContext);
                if (responseCode == 200) {
                    ItineraryResponse iResponse = (ItineraryResponse) response;
                    // Itinerary palinas are merged like a normal list with the route zoom type.
                    doLocationListResponse(iResponse.getData(), responseCode, ZOOM_TYPE.BOUND_BY_ROUTE);
                    if (this.routesUI != null) {
                        try {
                            // The selected route shows how many palinas lie along it; the menu
                            // button becomes a back arrow.
                            RoutePolyObject ro = this.polyline_overviews.get(selectedRouteId);
                            ro.setNumberOfPalinas(iResponse.getData().length);
                            this.routesUI.setModel(ro);

                            this.routesUI.show();
                            containerOptionView.changeImageButtonOpenMenuDrawable(R.drawable.ic_arrow_left_gray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "refreshToken":
                if (responseCode == 200) {
                    Log.i(TAG, "token refreshed, registration id sent");

                }

                else{
                    // A failed token refresh opens the profile fragment.
                    FragmentManagerService.shared(MainActivity.context).loadProfileFragment(new Bundle());
                }

                break;
            case "loginAnonymous":
                // Account info is requested after the anonymous login whatever its response code.
                MainActivity.this.resetMenuDrawerTimers();
                callInfoAccount(false);
                break;

            case "googleDirections":
                if (responseCode == 200) {
                    try {
                        Gson g = new Gson();
                        Log.d(TAG, "GOOGLE DIRECTIONS OK: " + g.toJson(response));
                        // A new route map is created before reading; the reader fills it.
                        this.polyline_overviews = new HashMap<>();
                        readGoogleDirectionResponse(response);
                    } catch (Exception ex) {
                        errorOnReadingGoogleDirections(R.string.alert_message_service_comunication_wrong);
                    }

                }
                break;
            // Answers the one-shot socket check: finds the cache entry whose location id matches
            // the chargebox, drops it when the socket is AVAILABLE, otherwise shows it on the menu
            // and schedules another check.
            case "socket_status":
                Loader.Hide(activityContext);
                if(!Objects.equals(responseCode, 200)){
                    AlertUtils.ShowDialog(activityContext, R.string.popup_error_connection);
                    return;
                }

                SocketStatusResponse socketStatusResponse = (SocketStatusResponse) response;
                SocketStatus socketStatus = socketStatusResponse.getData();

                if (socketStatus == null){
                    AlertUtils.ShowDialog(activityContext, R.string.popup_error_connection);
                    return;
                }

                OneShotCacheData triggeredOneShotCache = null;

                if(oneShotCacheDataListWrapper != null){
                    for(OneShotCacheData oneShotCacheData: oneShotCacheDataListWrapper.getOneShotCacheDataList()){
                        if(Objects.equals(oneShotCacheData.getLocationDetailData().getId(), socketStatus.getChargebox_id())){
                            triggeredOneShotCache = oneShotCacheData;
                            break;
                        }
                    }
                }
                if(Objects.equals(socketStatus.getStatus(), "AVAILABLE")){
                    Log.d(TAG, "processFinish: OneShotData cache is referring to a socket in an AVAILABLE status, clearing it!");
                    removeOneShotCacheDataSingle(triggeredOneShotCache);
                    return;
                }
                setOneShotTransactionOnMenu(triggeredOneShotCache);

                //re-check the socket status after 30 seconds, replacing a re-check already pending
                oneShotCheckHandler.removeCallbacksAndMessages(null);
                // Only one re-check is ever pending; it runs for anonymous users with a cache.
                oneShotCheckHandler.postDelayed(() -> {
                    if(account == null && oneShotCacheDataListWrapper != null){
                        handleOneShotSocketCheckStatus();
                    }

                },30000);
                break;

            // Starts local tracking of a one-shot recharge: caches code, connector and palina of
            // the current socket, starts the recharge state and asks for location detail by
            // socket.
            case "oneShotStart":
                oneShotDeepLinkingExecution=false;
                Loader.hideAllLoaders(this);
                if(!NetworkingUtils.isHTTPSuccess(responseCode)){
                    AlertUtils.ShowDialog(activityContext,R.string.alert_message_service_comunication_wrong);
                    return;
                }

                OneShotStartResponse oneShotStartResponse = (OneShotStartResponse) response;
                // A missing transaction code is treated as a communication error.
                if(oneShotStartResponse.getData() == null || oneShotStartResponse.getData().getTransaction_code() == null){
                    AlertUtils.ShowDialog(activityContext,R.string.alert_message_service_comunication_wrong);
                    return;
                }

                Integer transaction_code = oneShotStartResponse.getData().getTransaction_code();

                SocketTransaction socketTransaction = SocketManagerService.shared(MainActivity.activityContext).getCurrentSocket();
                Connectors connector = socketTransaction.getConnector();
                Palina palina = socketTransaction.getPalina();

                this.cachedTransactionCode = transaction_code;
                this.cachedTransactionConnector = connector;
                this.cachedTransactionPalina = palina;

                RechargeStateManager.InitNow(MainActivity.activityContext, palina, connector, RechargeStateManager.PROCESS.START, false);
                SocketManagerService.shared(MainActivity.activityContext).refreshAfterStartAction(responseCode);

                List<Pair> evsePairs = new ArrayList<>();
                evsePairs.add(new Pair("provider", String.valueOf(palina.getmProviderId())));
                evsePairs.add(new Pair("evses_id", String.valueOf(connector.getName())));
                Loader.Show(MainActivity.activityContext);
                new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationDetailBySocket", evsePairs);
                break;

            // Builds and persists the new one-shot cache entry from the cached start data and the
            // location detail, then schedules a socket check in 30 s.
            case "locationDetailBySocket":
                Loader.Hide(activityContext);
                if(responseCode != 200){
                    AlertUtils.ShowDialog(activityContext, R.string.error_remote);
                    return;
                }

                LocationDetailResponse locationDetailBySocketResponse = (LocationDetailResponse) response;
                if(locationDetailBySocketResponse == null || locationDetailBySocketResponse.getData() == null){
                    AlertUtils.ShowDialog(activityContext, R.string.error_remote);
                    return;
                }

                LocationDetailData locationDetailData = locationDetailBySocketResponse.getData();
                OneShotCacheData newOneShotCacheData = new OneShotCacheData(this.cachedTransactionCode, this.cachedTransactionConnector.getId(), this.cachedTransactionConnector.getName(), this.cachedTransactionPalina.getmProviderId(), locationDetailData);
                if(oneShotCacheDataListWrapper == null){
                    initializeClearOneShotCacheDataListWrapper();
                }
                oneShotCacheDataListWrapper.getOneShotCacheDataList().add(newOneShotCacheData);
                saveOneShotCacheDataListWrapper();
                setOneShotTransactionOnMenu(newOneShotCacheData);

                //re-check the socket status after 30 seconds, replacing a re-check already pending
                oneShotCheckHandler.removeCallbacksAndMessages(null);
                oneShotCheckHandler.postDelayed(() -> {
                    if(account == null && oneShotCacheDataListWrapper != null){
                        handleOneShotSocketCheckStatus();
                    }

                },30000);
                break;

            // Handles account info for both account types; the loader stays while a search or
            // one-shot start is pending.
            case "infoAccountPlus":
            case "infoAccount":
                if(!findingPalinas && !MainActivity.this.oneShotDeepLinkingExecution)
                    Loader.Hide(activityContext);
                Log.i(TAG, "FINITO INFO ACCOUNT");
                String registration_id = this.sharedPref.getString("registration_id",null);
                String refreshed_registration_id = this.sharedPref.getString("refreshed_registration_id",null);
                boolean logged = this.sharedPref.getBoolean("user_logged",false);
                if(logged){
                    SocketManagerService.shared(activityContext).checkForActiveReservations(new SocketManagerService.ActiveReservationsCallback() {
                        @Override
                        public void onActiveReservationsLoaded(boolean hasActiveReservations) {
                        }
                    });
                    // Example: stored id "A", refreshed "B": "B" is stored and refreshToken sent;
                    // equal ids send nothing.
                    if(refreshed_registration_id != null && !refreshed_registration_id.equals(registration_id)){
                        this.sharedPref.edit().putString("registration_id",refreshed_registration_id).apply();
                        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this,"refreshToken", DeviceInfoUtils.getDeviceInfoPairList(this));
                    }
                }
                // On success the account is updated, badges and sections refreshed and the
                // account-error popup shown once; anonymous users also reload the one-shot cache.
                if (responseCode == 200) {
                    this.manageInfoAccount(response);
                    FragmentManagerService fragmentManagerService = FragmentManagerService.shared(MainActivity.context);
                    if(fragmentManagerService != null){
                        fragmentManagerService.showInsolutiBadge();
                        fragmentManagerService.showUnpaidTransactionsBadge();
                        fragmentManagerService.checkCommunicationsSection();
                        fragmentManagerService.checkCardsSection();
                    }
                    boolean hasAccountNoTransactionsLimitations = AccountErrorHelper.hasAccountNoTransactionsLimitations(MainActivity.context, MainActivity.account);
                    if(!this.insolutiInitialized && hasAccountNoTransactionsLimitations){
                        this.insolutiInitialized = true;
                        AccountErrorHelper.checkAndShowAccountErrorPopup(MainActivity.context, MainActivity.account);
                    }
                    if(MainActivity.account == null){
                        MainActivity.this.loadOneShotCache();
                    }

                }
                break;
            case "availablemethods":
                if (responseCode == 200) {
                    AvailableMethodsSingleton.getInstance().setAvailableMethods(((AvailableMethodsResponse) response).getData());
                }
                break;
            case "GetBillingProfileTypes":
                if (responseCode == 200) {
                    BillingProfileTypesResponse response1 = (BillingProfileTypesResponse) response;
                    // Requested only in manageInfoAccount's logged branch, so account is set when
                    // this arrives.
                    account.setBillingProfileTypes(response1.getData());
                }
                break;
            case "listActiveReservations":
                if (responseCode == 200) {
                    manageActiveReservations(response);
                }
                break;
            case "getPromo":
                if(!findingPalinas && !MainActivity.this.oneShotDeepLinkingExecution)
                    Loader.Hide(MainActivity.context);
                if (responseCode == 200) {
                    managePromos(response);
                }
                break;
            // Clears the forced loader. "paid", ignoring case, returns to the history with
            // success; any other status starts payment again.
            case "paymentTransactionStatus":
                Loader.forcedLoader = false;
                Loader.hideAllLoaders(this);
                if(responseCode != 200) {
                    AlertUtils.ShowDialog(this, R.string.popup_error_connection);
                    return;
                }
                PaymentTransactionStatusResponse paymentTransactionStatusResponse = (PaymentTransactionStatusResponse) response;
                PaymentTransactionStatus paymentTransactionStatus = paymentTransactionStatusResponse.getData();
                if(paymentTransactionStatus == null) {
                    AlertUtils.ShowDialog(activityContext, R.string.popup_error_connection);
                    return;
                }

                String status = paymentTransactionStatus.getPayment_status();
                if(status == null) {
                    AlertUtils.ShowDialog(activityContext, R.string.popup_error_connection);
                    return;
                }

                if(Objects.equals("paid",status.toLowerCase())){
                    handleRetryToPaySatispayPaid(paymentTransactionStatus);
                }else{
                    handleRetryToPaySatispayUnpaid();
                }
                break;
        }
    }

    /**
     * Its response requests account info next.
     */
    public void loginAnonymous() {
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "loginAnonymous", DeviceInfoUtils.getDeviceInfoPairList(MainActivity.this));
    }

    /**
     * Merges or replaces collectionPalina with incoming locations, refreshes clusters and the
     * selection, and ends the loading state. Merging removes any existing palina with the same id
     * before appending, so updated ones move to the end: [A, B, C] with [B, D] gives [A, C, B, D].
     */
    private void doLocationListResponse(Locations[] locations, int responseCode, ZOOM_TYPE zoom_type) {
        // While focus mode is on, incoming locations are dropped and the shown set stays as it is,
        // except the one search that a focus mode asking to clear the map sent (a voucher's stations).
        // The loading flag is still released so a later request can start.
        if(MainActivity.isFocusMode && !MainActivity.shouldClearLocations){
            MainActivity.isLoadingLocations = false;
            return;
        }

        if (responseCode == 200) {
            if(MainActivity.shouldClearLocations){
                MainActivity.shouldClearLocations = false;
                this.collectionPalina =  new ArrayList<>();
                for (Locations loc : locations) {
                    Palina pal = new Palina(loc, null);
                    this.collectionPalina.add(pal);
                }
            }else{
                if(this.collectionPalina == null){
                    this.collectionPalina = new ArrayList<>();
                }
                for (Locations loc : locations) {
                    try{
                        ArrayList<Palina> palinas = new ArrayList<>();
                        for(Palina palina:this.collectionPalina){
                            if(!palina.getmId().equals(loc.getId()))
                                palinas.add(palina);
                        }
                        this.collectionPalina = palinas;
                    }catch (ConcurrentModificationException e){
                        Log.i(TAG,"doLocationListResponse: CONCURRENT_MODIFICATION_EXCEPTION OCCURRED");
                    }
                    Palina pal = new Palina(loc,null);
                    this.collectionPalina.add(pal);
                }
            }

            // The clusters redraw from the new list; active transactions are rechecked on the UI
            // thread.
            clusterManager.setItems(this.collectionPalina);
            runOnUiThread(MainActivity.this::checkActiveTransaction);
            // The selection is rebound to the fresh object with the same id so later updates reach
            // the drawn marker.
            if (MainActivity.currentPalina != null) {
                for (Palina f : this.collectionPalina) {
                    if (f.getmId().equals(MainActivity.currentPalina.getmId())) {
                        MainActivity.currentPalina = f;
                    }
                }
                setClusterDimen(currentPalina, true);
            }




            // The centre is consumed, so reloadMap waits for a new one.
            MainActivity.actualPosition = null;
            MainActivity.isLoadingLocations = false;
        } else {
            MainActivity.isLoadingLocations = false;
        }
        checkFocusModeItems(null);
    }

    /**
     * In focus mode: after the camera fits the palinas, the given index is opened like a tap, or a
     * lone palina gets the collapsed single-card carousel.
     */
    private void checkFocusModeItems(Integer index) {
        if(isFocusMode){
            // Posted to the main looper, so it runs after the caller has finished.
            new Handler(Looper.getMainLooper()).post(() -> {
                setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_PALINA);
                if(index != null){
                    MainActivity.this.onItemClick(MainActivity.this.collectionPalina.get(index));
                }else if(this.collectionPalina.size() == 1){
                    createCarouselWithChargePalina(this.collectionPalina.get(0), 4);
                }
            });

        }
    }

    /**
     * Moves one note between read and unread: read 2 and unread 5 become 3 and 4 when adding, 1
     * and 6 when subtracting.
     */
    public void updateUnReadCommunicationsBadgeCounter(boolean shouldSum) {
        if(account == null) {
            Log.d(TAG, "updateCommunicationsBadgeCounter: Account is null, aborting the update!");
            return;
        }

        int newValue = account.getReadNotes() +(shouldSum ? 1 : -1);
        account.setReadNotes(newValue);
        account.setUnreadNotes(shouldSum ? account.getUnreadNotes() - 1 : account.getUnreadNotes() + 1);

        FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
        if(fragmentManagerService != null) fragmentManagerService.checkCommunicationsSection();
    }

    /**
     * Rebuilds the active-transaction list without that connector name; null transactions and
     * entries without a location are dropped too.
     */
    public void removeActiveTransactionByConnectorName(String connector_name) {
        if(account == null) {
            Log.d(TAG, "removeActiveTransactionByConnectorName: Account is null, aborting the removal!");
            return;
        }

        List<ActiveTransaction> activeTransactions = account.getActiveTransactionsList();
        ArrayList<ActiveTransaction> newTransactions = new ArrayList<>();

        for(ActiveTransaction activeTransaction : activeTransactions) {
            if(activeTransaction == null) {
                Log.d(TAG, "removeActiveTransactionByConnectorName: looped active transaction is null...skipping it!");
                continue;
            }

            LocationsTransaction activeTransactionLocation = activeTransaction.getLocation();

            if(activeTransactionLocation == null) {
                Log.d(TAG, "removeActiveTransactionByConnectorName: looped active transaction location is null...skipping it!");
                continue;
            }

            if (!Objects.equals(connector_name, activeTransactionLocation.getConnector_name()))
                newTransactions.add(activeTransaction);
        }

        MainActivity.account.setActiveTransactionsList(newTransactions);
    }

    /**
     * Checks each non-null active transaction against the map and refreshes the drawer footer
     * list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void checkActiveTransaction() {
        if(account == null) {
            Log.d(TAG, "checkActiveTransaction: Account is null, aborting the check!");
            return;
        }

        List<ActiveTransaction> activeTransactionList = account.getActiveTransactionsList();

        for (ActiveTransaction activeTransaction : activeTransactionList) {
            if(activeTransaction != null) checkActiveTransactionSingle(activeTransaction);
        }

        NavigationFooterRechargeAdapter footerRechargeAdapter = (NavigationFooterRechargeAdapter) drawer.container_active_recharge.getAdapter();
        if (footerRechargeAdapter != null) {
            footerRechargeAdapter.setActiveTransactionList(activeTransactionList);
            footerRechargeAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeActiveTransactionFromMenuDrawer(String connector_name) {
        NavigationFooterRechargeAdapter footerRechargeAdapter = (NavigationFooterRechargeAdapter) drawer.container_active_recharge.getAdapter();

        if (footerRechargeAdapter != null) {
            footerRechargeAdapter.removeItemFromConnectorName(connector_name);
            footerRechargeAdapter.notifyDataSetChanged();
            // A new adapter built from the old one replaces it so the footer rebinds.
            footerRechargeAdapter = new NavigationFooterRechargeAdapter(footerRechargeAdapter);
            drawer.container_active_recharge.setAdapter(footerRechargeAdapter);
        }
    }

    /**
     * Links one active transaction to the map: skips it when another connector is the current
     * socket, requests detail, sets the menu, and for PREPARING registers the socket and marks the
     * cable connected.
     */
    private void checkActiveTransactionSingle(ActiveTransaction activeTransaction) {
        LocationsTransaction activeTransactionLocation = activeTransaction.getLocation();

        if(activeTransactionLocation == null) {
            Log.d(TAG, "checkActiveTransaction: Location of the looped active transaction is null, aborting the check!");
            return;
        }

        SocketManagerService socketManagerService = SocketManagerService.shared(context);
        SocketTransaction socketTransaction = socketManagerService.getCurrentSocket();

        if (socketTransaction != null) {
            Connectors connector = socketTransaction.getConnector();
            if (connector != null && !Objects.equals(connector.getId(), activeTransactionLocation.getConnectorId())) {
                Log.d(TAG, "checkActiveTransaction: The active transaction connector ID is different from the current socket transaction connector ID, aborting the check!");
                return;
            }
        }

        updatePalinaDetail(activeTransactionLocation.getProviderId(), activeTransactionLocation.getLocationId());

        // A palina not loaded yet still sets the menu, with null values.
        Palina newPalina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, activeTransactionLocation.getLocationId());

        if(newPalina == null) {
            Log.d(TAG, "checkActiveTransaction: retrieved Palina is null, aborting the check!");
            setActiveTransactionOnMenu(null, null);
            return;
        }

        setActiveTransactionOnMenu(new LocationDetailData(newPalina.getmOwner(), newPalina.getmStreet(), newPalina.getmCity()), activeTransaction);

        String status = activeTransaction.getStatus();
        // Status is converted to the enum; only PREPARING needs the connector.
        boolean isPreparing = Objects.equals(ActiveTransactionStatusEnum.convertStringToEnum(activeTransaction.getStatus()), ActiveTransactionStatusEnum.PREPARING);

        if(status != null && isPreparing) {
            // Every EVSE of the Palina is searched for the matching connector.
            List<Connectors> connectors = Arrays.stream(newPalina.getmEvses()).flatMap(evse -> Arrays.stream(evse.getConnectors()))
                    .filter(connector -> connector.getId().equals(activeTransactionLocation.getConnectorId()))
                    .collect(Collectors.toList());

            Connectors connector = connectors.isEmpty() ? null : connectors.get(0);

            if(connector == null) {
                Log.d(TAG, "checkActiveTransaction: The connectors value is null, aborting!");
                return;
            }

            // An existing current socket is kept; a new one is added only if none exists.
            if(socketManagerService.getCurrentSocket() == null) socketManagerService.addCurrentSocket(newPalina, connector, null);

            socketManagerService.connectedCable();
        }

        populateFocusModeFields(newPalina);
    }

    /**
     * Searches around a chosen place: the camera moves first, and 600 ms later, after the 400 ms
     * animation, radius and lists are reset, the search runs and the place marker is added.
     */
    public void findCity(Place place) {
        currentPalina = null;
        actualPosition = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
        actualZoom = ZOOM_TYPE.BOUND_BY_PALINA;
        zoomRadius = -1;

        if (isZoomCase && !isInRouteMode()) containerOptionView.getSearchPlacesEditText().setText(place.getName());

        setAnimateMapCamera(actualZoom);

        new Handler().postDelayed(() -> {
            initializingZoomRadius();
            // Null collection makes the response build a fresh list.
            collectionPalina = null;
            prev_context_id = null;
            executeSearch(FilterManagement.returnList(this, false));
            addSearchedLocationMarker(place, null);

        }, 600);
    }

    /**
     * Replaces the searched-location marker; a place gives its position and name, otherwise the
     * given point with an empty title. z-index 2000 keeps it above other markers.
     */
    private void addSearchedLocationMarker(Place place, LatLng latLng) {
        removeSearchedLocationMarker();
        searchedLocationMarkerOptions.position(place != null ? Objects.requireNonNull(place.getLatLng()) : latLng);
        searchedLocationMarkerOptions.zIndex(2000);
        searchedLocationMarkerOptions.title(place != null ? place.getName() : "");
        searchedLocationMarkerOptions.anchor(0.5f, 0.7f);
        Bitmap destinationMarkerBitmap = ImageUtils.createBitmapFromVector(this, R.drawable.ic_icon_destination);
        searchedLocationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(destinationMarkerBitmap));
        searchedLocationMarker = mMap.addMarker(searchedLocationMarkerOptions);
    }

    private void removeSearchedLocationMarker() {
        if (searchedLocationMarker != null)
            searchedLocationMarker.remove();
    }

    /**
     * Requests location detail with provider, id and culture; the updating flag stays set until
     * the locationDetail response.
     */
    public void updatePalinaDetail(int provider, String location_id) {
        java.util.List<Pair> list = new ArrayList<Pair>();
        Pair p = new Pair();
        p.setKey("provider");
        p.setValue(String.valueOf(provider));
        list.add(p);

        Pair p0 = new Pair();
        p0.setKey("evses_id");
        p0.setValue(location_id);
        list.add(p0);

        Pair p1 = new Pair();
        p1.setKey("culture");
        p1.setValue(language);
        list.add(p1);

        SocketManagerService.shared(activityContext).updatingDetail(true);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationDetail", list);
    }

    /**
     * Sends the location query. Forced or first searches show the full loader; background ones arm
     * the debouncer, whose flush shows the inline loader on the main thread. The response
     * invalidates the debouncer and hides the inline loader.
     */
    public void executeSearch(List<Pair> list) {
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationList", list);

        if (shouldClearLocations || searchByCity || firstLoad) {
            Loader.Show(activityContext);
        } else {
            deboucer.renewInterval();
            // The debouncer calls flush() when the interval elapses; the loader is then shown on the main thread
            deboucer.handler = new java.util.logging.Handler() {
                public void publish(LogRecord record) {
                }

                public void flush() {
                    new Handler(context.getMainLooper()).post(() -> loaderAnimationView.setVisibility(View.VISIBLE));
                }

                public void close() throws SecurityException {
                }
            };
        }
    }

    /**
     * Searches along a route: lat and lng are removed from the filters, the encoded overview
     * polyline and the configured radius are added, and a null argument falls back to the selected
     * route.
     */
    public void executeSearchForRoute(RoutePolyObject routePolyObject) {
        List<Pair> list = FilterManagement.returnList(this, true);
        List<Pair> newList = new ArrayList<>();

        for (Pair p : list) {
            if (!p.getKey().equals("lat") && !p.getKey().equals("lng")) {
                newList.add(p);
            }
        }

        Pair polylinePoints = new Pair();
        polylinePoints.setKey("coordinates");

        if (routePolyObject == null)
            routePolyObject = polyline_overviews.get(selectedRouteId);

        polylinePoints.setValue(routePolyObject.getRoute().getOverviewPolyline().getPoints());
        newList.add(polylinePoints);

        Pair radius = new Pair();
        radius.setKey("radius");
        radius.setValue(SettingUtils.GetItineraryRadius(context));
        newList.add(radius);

        Loader.Show(activityContext);

        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "itinerary", newList);
    }

    /**
     * Draws each returned route from its decoded step polylines and fits the camera to the first.
     * The first route is primary-coloured, selected and searched; the others are grey. z-indices
     * count down, so three routes get 3, 2, 1. Error responses and empty results show their
     * dialogs.
     */
    private void readGoogleDirectionResponse(Object outPut) {
        RoutesResponse routesResponse = (RoutesResponse) outPut;

        if (routesResponse.isOk()) {
            if (routesResponse.getRoutes().size() > 0) {
                deleteRoutes();
                Route route;
                Leg leg;
                Step step;
                Polyline polyline;
                int zIndex = routesResponse.getRoutes().size();

                try {
                    setCameraRouteBounds(routesResponse.getRoutes().get(0));

                    int cont = 0;

                    for (Route r : routesResponse.getRoutes()) {
                        route = r;
                        LatLng last = null;

                        PolylineOptions options = new PolylineOptions();
                        options.width(4);

                        Log.d(TAG, "READ ROUTES: " + route.getOverviewPolyline().getPoints());

                        // Distance adds up leg values; duration is kept as an int.
                        int legDuration = 0;
                        double legDistance = 0;

                        for (Leg l : route.getLegs()) {
                            leg = l;
                            legDistance = legDistance + leg.getDistance().getValue();
                            legDuration = (int) (legDuration + leg.getDuration().getValue());

                            for (Step s : leg.getSteps()) {
                                step = s;

                                List<LatLng> listLatLng = PolyUtil.decode(step.getPolyline().getPoints());

                                for (LatLng latLng : listLatLng) {
                                    last = latLng;

                                    options.add(new LatLng(latLng.latitude, latLng.longitude));
                                }
                            }
                        }

                        if (cont == 0) {
                            //Colore primo percorso
                            options.color(getColor(R.color.colorPrimary));
                        } else {
                            //Colore percorsi alternativi
                            options.color(getColor(R.color.colorGray));
                        }

                        options.width(10);
                        options.clickable(true);
                        options.zIndex(zIndex--);

                        polyline = mMap.addPolyline(options);
                        RoutePolyObject routePolyObject = new RoutePolyObject(route, polyline, legDistance, legDuration);
                        polyline_overviews.put(polyline.getId(), routePolyObject);

                        // On a route tap all routes turn grey with decreasing z-index, the tapped
                        // one turns blue and goes on top, and palinas along it are searched. Each
                        // loop sets the same listener again.
                        mMap.setOnPolylineClickListener(polyline1 -> {
                            Iterator<Map.Entry<String, RoutePolyObject>> iterator = polyline_overviews.entrySet().iterator();
                            int zIndx = polyline_overviews.size();

                            while (iterator.hasNext()) {
                                Map.Entry<String, RoutePolyObject> entry = iterator.next();

                                Log.d(TAG, "POLYLINE ID " + entry.getKey());

                                Polyline poly = polyline_overviews.get(entry.getKey()).getPolyline();
                                poly.setZIndex(--zIndx);
                                poly.setColor(getColor(R.color.colorGray));
                            }

                            Log.d(TAG, "SELECTED POLYLINE ID " + polyline1.getId());
                            Route selectedRoute = polyline_overviews.get(polyline1.getId()).getRoute();
                            selectedRouteId = polyline1.getId();

                            polyline1.setColor(getColor(R.color.colorBlu));
                            polyline1.setZIndex(polyline_overviews.size());

                            if (selectedRoute != null) {
                                executeSearchForRoute(polyline_overviews.get(polyline1.getId()));
                            }
                        });

                        // The first route's destination marker uses its last decoded point, or the
                        // destination field when it has none.
                        if (cont == 0) {
                            if (last == null) last = containerOptionView.getDestination().getCoords();

                            addDestinationMarker(last);
                            addSearchedLocationMarker(null, last);

                            selectedRouteId = polyline.getId();
                            executeSearchForRoute(routePolyObject);
                        }

                        cont++;
                    }
                } catch (Exception e) {
                    Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                    errorOnReadingGoogleDirections(R.string.alert_message_service_comunication_wrong);
                }
            } else {
                errorOnReadingGoogleDirections(R.string.no_routes_found);
            }
        } else {
            errorOnReadingGoogleDirections(R.string.alert_message_service_comunication_wrong);
        }
    }

    /**
     * Cancels the drawer's active-transaction timer and allows it to run again.
     */
    public static void resetMenuDrawerTimers() {
        if (MenuDrawer.activeTransactionTimer != null) {
            MenuDrawer.activeTransactionTimer.cancel();
            MenuDrawer.activeTransactionTimer = null;
        }

        MenuDrawer.activeTransactionTimerExecuted = false;
    }

    private void errorOnReadingGoogleDirections(int alertMessageResource) {
        Loader.Hide(activityContext);
        AlertUtils.ShowDialog(this, alertMessageResource);
    }

    /**
     * isFromPromo is read by managePromos after this account refresh.
     */
    public void callInfoAccount(boolean isFromPromo) {
        MainActivity.isFromPromo = isFromPromo;
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
    }

    /**
     * Uses its own callback, so processFinish is bypassed and only the RFID card counts and cards
     * section change.
     */
    public void callInfoAccountForReloadRfIdCardsBadge() {

        new ServiceTask((output, service, responseCode) -> {
            if (responseCode == 200) {
                Gson gson = new Gson();
                Log.d(TAG, gson.toJson(output));
                InfoAccountResponse infoAccountResponse = (InfoAccountResponse) output;
                InfoAccount infoAccount = infoAccountResponse.getData();

                if(account != null) {

                    account.setActive_rfid_cards(infoAccount.getActive_rfid_cards());
                    account.setNot_active_rfid_cards(infoAccount.getNot_active_rfid_cards());

                    FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
                    if(fragmentManagerService != null) fragmentManagerService.checkCardsSection();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
    }

    /**
     * The promo page is reopened only if the refreshed promo status differs from the one given
     * here.
     */
    public void updateAccountForPromo(String oldPromoStatus) {
        MainActivity.isForPromo = true;
        MainActivity.oldPromoStatus = oldPromoStatus;
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
    }

    private void reloadActiveTransactionsFromOpeningDrawer() {
        retrieveActiveTransactionsListDrawer.throttle(() -> retrieveActiveTransactionsList(false));
    }

    /**
     * Fetches active transactions, updates the account, drawer and menu icon, and may start
     * polling. Requires a logged account; the loader shows only during recovery.
     */
    private void retrieveActiveTransactionsList(boolean isTransactionRecoveryFase) {
        if (isTransactionRecoveryFase) {
            Loader.Show(MainActivity.this);
        }
        new ServiceTask((Object callbackObject, String message, int responseCode) -> {
            if (isTransactionRecoveryFase) {
                Loader.Hide(MainActivity.this);
            }
            if (!Objects.equals(responseCode, 200)) {
                AlertUtils.ShowDialog(activityContext, R.string.popup_error_connection);
                return;
            }
            TransactionActiveResponse transactionActiveResponse = (TransactionActiveResponse) callbackObject;
            List<ActiveTransaction> activeTransactionsList = transactionActiveResponse.getData();
            account.setActiveTransactionsList(activeTransactionsList);
            drawer.initializeActiveTransactionsOnMenu();
            checkDrawerMenuPopulation();
            startActiveTransactionsPollingIfNeeded(activeTransactionsList);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "transactionsActiveList", null);

    }

    /**
     * Copies account info into Account or AnonymousAccount, starts the follow-up requests, handles
     * promos and active transactions, and continues any refresh cycle.
     */
    private void manageInfoAccount(Object response) {
        Log.d(TAG, new Gson().toJson(response));
        InfoAccountResponse infoAccountResponse = (InfoAccountResponse) response;
        InfoAccount info = infoAccountResponse.getData();
        ActiveTransaction activeTransaction = info.getActiveTransaction();

        // Logged users also load reservations, billing profile types once, places and active
        // transactions.
        if (account != null) {
            account.setFavs(info.getFavs());

            account.setEmail(info.getEmail());
            account.setFirst_name(info.getFirst_name());
            account.setLast_name(info.getLast_name());
            account.setPersonalData(info.getPersonalData());
            account.setBillingProfiles(info.getBillingProfiles());
            account.setVehicles(info.getVehicles());
            account.setPromos(info.getPromos());
            account.setTotal_feedback(info.getTotal_feedback());
            account.setLimitations(info.getLimitations());
            account.setUnpaid_transactions(info.getUnpaid_transactions());
            account.setReadNotes(info.getReadNotes());
            account.setUnreadNotes(info.getUnreadNotes());
            account.setActive_rfid_cards(info.getActive_rfid_cards());
            account.setNot_active_rfid_cards(info.getNot_active_rfid_cards());
            account.setFeatures(info.getFeatures());

            new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "listActiveReservations", null);
            if (account.getBillingProfileTypes() == null)
                new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "GetBillingProfileTypes", null);
            if(containerOptionView!=null)
                containerOptionView.initializePlaces();

            retrieveActiveTransactionsList(true);
        } else {
            // Anonymous users check pending one-shot sockets and store the single active
            // transaction.
            if (oneShotCacheDataListWrapper != null) {
                handleOneShotSocketCheckStatus();
            }
            drawer.initializeActiveTransactionsOnMenu();
            anonymousAccount.setActiveTransaction(activeTransaction);
            anonymousAccount.setFavs(info.getFavs());
            anonymousAccount.setEmail(info.getEmail());
            anonymousAccount.setPromos(info.getPromos());
            anonymousAccount.setFeatures(info.getFeatures());
        }
        // Only the first promo's status is checked; an inactive one hides the menu item, otherwise
        // promo details are requested.
        if ((info.getPromos() != null) && (info.getPromos().length > 0)) {
            if (info.getPromos()[0].getPromoStatus().equals(Promo.PromoStatus.INACTIVATED)) {
                drawer.hidePromoMenuItem();
            } else {
                if(!MainActivity.isForPromo)
                    Loader.Show(context);
                new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "getPromo", null);
            }
        } else {
            isForPromo = false;
            isFromPromo = false;
            drawer.hidePromoMenuItem();
        }
        // With an active transaction the map links it; otherwise an ongoing cycle ends, resetting
        // the menu and refreshing the last requested palina.
        if (activeTransaction != null) {
            checkActiveTransaction();
        } else {
            if (refreshStatusAccount != -1) {
                refreshStatusAccount = -1;
                setInactiveTransactionOnMenu();
                updatePalinaDetail(provider_id, evses_id);
            } else if (account != null)
                drawer.setInactiveTransaction();
        }
        // With a cycle still running at 0, 1 or 2, the counter rises and account info is requested
        // again in 30 s, so at most three more calls.
        if((refreshStatusAccount!=-1)&&(refreshStatusAccount<3)) {
            refreshStatusAccount++;
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> MainActivity.this.callInfoAccount(false), 30000);
        }
        checkDrawerMenuPopulation();
    }

    /**
     * Starts a one-shot recharge with cn_name plus payment_id and voucher_code when not empty; the
     * reply arrives as oneShotStart.
     */
    public void startOneShotRecharge(String connector_id, String cn_name, String voucherCode) {
        Param paramProviderId = new Param();
        paramProviderId.setKey("cn_name");
        paramProviderId.setValue(cn_name);
        List<Param> elements = new ArrayList<>(Collections.singletonList(paramProviderId));
        if (connector_id != null && !connector_id.isEmpty()) {
            Param paramPaymentId = new Param();
            paramPaymentId.setKey("payment_id");
            paramPaymentId.setValue(connector_id);
            elements.add(paramPaymentId);
        }
        if (voucherCode != null && !voucherCode.isEmpty()) {
            Param paramVoucherCode = new Param();
            paramVoucherCode.setKey("voucher_code");
            paramVoucherCode.setValue(voucherCode);
            elements.add(paramVoucherCode);
        }

        oneShotDeepLinkingExecution = true;
        Loader.Show(context);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "oneShotStart", elements);
    }

    /**
     * Resets counters and socket status, then updates the finished palina: with changePage its
     * detail is reloaded; otherwise the connector is marked available on it and on the selected or
     * last toggled palina. Both lists and the card are then updated.
     */
    public void refreshStatus(ActiveTransaction activeTransaction, SocketStatusParams socketStatusParams, String connectorStatus, boolean changePage) {
        refreshStatusSocket = 0;
        refreshStatusAccount = -1;
        SocketManagerService.shared(context).resetCurrentSocketStatus();
        if (socketStatusParams == null) {
            Log.d(TAG, "refreshStatus: socketStatusParams is NULL, aborting!");
            return;
        }
        Palina executedPalina = socketStatusParams.getPalina();
        if (account != null)
            checkActiveTransaction();
        if (changePage) {
            updatePalinaDetail(socketStatusParams.getProviderId(), socketStatusParams.getPalina().getmId());
        } else {
            if (currentPalina != null) {
                executedPalina.setMarker(currentPalina.getMarker());
                currentPalina.updateConnector(socketStatusParams.getConnectorId(), "AVAILABLE", connectorStatus);
                executedPalina.updateConnector(socketStatusParams.getConnectorId(), "AVAILABLE", connectorStatus);
                setClusterDimen(currentPalina, Objects.equals(executedPalina.getmId(), currentPalina.getmId()));
            } else {
                executedPalina.setMarker(toggledFocusedPalina.getMarker());
                toggledFocusedPalina.updateConnector(socketStatusParams.getConnectorId(), "AVAILABLE", connectorStatus);
                executedPalina.updateConnector(socketStatusParams.getConnectorId(), "AVAILABLE", connectorStatus);
                setClusterDimen(executedPalina, false);
            }
            setInactiveTransactionOnMenu();
        }
        int positionCollection = CollectionPalinaManagement.getPositionByPalina(collectionPalina, executedPalina);
        collectionPalina.set(positionCollection, executedPalina);
        int positionPartialCollection = CollectionPalinaManagement.getPositionByPalina(partialCollectionPalina, executedPalina);
        if (partialCollectionPalina == null) {
            partialCollectionPalina = new ArrayList<>();
        }
        partialCollectionPalina.set(positionPartialCollection, executedPalina);
        cardAdapter.updatePalinaDetail(partialCollectionPalina);
    }

    /**
     * Any reservation shows them on the menu; none resets the reservation menu.
     */
    public static void manageActiveReservations(Object response) {
        ReservationListResponse reservationListResponse = (ReservationListResponse) response;
        ArrayList<Reservation> reservations = reservationListResponse.getData();
        if (reservations.size() > 0) {
            setActiveReservationOnMenu(reservations);
            return;
        }
        setInactiveReservationOnMenu();
    }

    /**
     * Copies name, description and end from promo details into matching promos by id, labels the
     * first promo by status, and opens the promo page when requested. Both flags are reset at the
     * end.
     */
    public static void managePromos(Object response) {
        PromoResponse promoResponse = (PromoResponse) response;
        Promo[] promoDetails = promoResponse.getData();
        if (promoDetails.length > 0) {
            Promo[] promos;
            if (account != null)
                promos = account.getPromos();
            else
                promos = anonymousAccount.getPromos();
            // copy the details of each known promo from the response
            for (Promo promo : promos) {
                for (Promo promoDetail : promoDetails) {
                    if (promo.getId().equals(promoDetail.getId())) {
                        promo.setDescription(promoDetail.getDescription());
                        promo.setName(promoDetail.getName());
                        promo.setEnd(promoDetail.getEnd());
                        break;
                    }
                }
            }
            if (account != null)
                account.setPromos(promos);
            else
                anonymousAccount.setPromos(promos);
            if (promos[0].getName() != null) {
                String promoLabel;
                switch (promos[0].getPromoStatus()) {
                    case UNKNOWN:
                    case ELIGIBLE:
                    case SUBSCRIBABLE:
                        promoLabel = activityContext.getString(R.string.promo_gratis);
                        break;
                    case ACTIVATING:
                        promoLabel = activityContext.getString(R.string.promo_activating);
                        break;
                    default:
                        promoLabel = null;
                        break;
                }
                drawer.setPromoMenuItem(promos[0].getName(), promoLabel);
                if (isFromPromo)
                    NavService.shared(context).navigateTo(R.id.menu_promo);
                if (isForPromo && oldPromoStatus != null && !oldPromoStatus.equals(promos[0].getStatus())) {
                    FragmentManagerService.shared(context).removeFragments();
                    NavService.shared(context).navigateTo(R.id.menu_promo);
                }
                oldPromoStatus = null;
            } else {
                drawer.hidePromoMenuItem();
            }
        } else {
            drawer.hidePromoMenuItem();
        }
        isForPromo = false;
        isFromPromo = false;
    }

    /**
     * Needs a search centre outside focus mode; marks loading and recomputes the radius first.
     */
    private void reloadMap(boolean filterOption) {
        if (actualPosition != null && !isFocusMode) {
            isLoadingLocations = true;
            initializingZoomRadius();
            executeSearch(FilterManagement.returnList(this, filterOption));
        }
    }

    /**
     * Either location permission counts.
     */
    public boolean checkForLocationPermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Also requires the GPS provider; the network provider alone is not enough.
     */
    private boolean enableMyPositionButton() {
        return (checkForLocationPermission() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Half expanded or expanded gets the expanded card layout, collapsed the preview layout; other
     * states leave it.
     */
    private void updatePalinaInfo() {
        if (currentView != null){
            findViewById(R.id.header_fullscreen).setVisibility(View.VISIBLE);
            if (scrollViewState == 6 || scrollViewState == 3)
                setPalinaExpandedNHalf(currentView);
            else if (scrollViewState == 4)
                setPalinaCollapsed(currentView);
        }
    }

    private void safeUpdateSelfLocation() {
        if (locationManager != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            if (mMap != null)
                mMap.setMyLocationEnabled(true);
            selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
    }

    /**
     * enableAutoManage connects and disconnects with the activity lifecycle and reports failures
     * to onConnectionFailed.
     */
    private void initGoogleAPIClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        mGoogleApiLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

    }

    /**
     * Both permissions held only refreshes the provider flag; otherwise both are requested and the
     * my-position button is hidden.
     */
    private void requestAndroidPermission() {
        actualZoom = ZOOM_TYPE.MY_POSITION;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        myPosition.setVisibility(View.GONE);
    }

    /**
     * Locks portrait on screens under 4.7 inches: 720×1280 px at 320 dpi gives 2.25 × 4.0 in, a
     * diagonal of about 4.59, so it is locked; 1080×1920 at 420 dpi gives about 5.24 and is not.
     */
    private void setPortraitForSmallDisplay() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Compute screen size
        float screenWidth = metrics.widthPixels / metrics.xdpi;
        float screenHeight = metrics.heightPixels / metrics.ydpi;
        double screenInches = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

        if (screenInches < 4.7) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The places service is initialised once the client connects.
        GooglePlaceService.getInstance(MainActivity.activityContext).init(this.getApplicationContext());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "GOOGLE API CLIENT CONNECTION SUSPENDED");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "\"GOOGLE API  " + connectionResult.getErrorMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentReceived) {
        super.onActivityResult(requestCode, resultCode, intentReceived);
        Log.d(TAG, "MAIN ACTIVITY ON ACTIVITY RESULT");

        // Every result also goes to the profile and report fragments before the switch.
        FragmentManagerService.shared(activityContext).sendOnActivityResult("FRAGMENT_MAIN_USER_PROFILE_TAG", requestCode, resultCode, intentReceived);
        FragmentManagerService.shared(activityContext).sendOnActivityResult("FRAGMENT_MAIN_REPORT_TAG", requestCode, resultCode, intentReceived);
        switch (requestCode) {
            // location request
            case REQUEST_CHECK_SETTINGS:
                // Location turned on: one fresh location is requested, then the search around it
                // runs. Declined: a search runs only if nothing has loaded yet.
                if (resultCode == RESULT_OK) {
                    Loader.Show(activityContext);
                    SingleLocationProvider.requestSingleUpdate(context, location ->
                            findPalineByPosition());
                } else {
                    if (collectionPalina == null)
                        findPalineByPosition();
                }
                break;
            // payment request
            case PaymentMethodsView.LOAD_PAYMENT_DATA_REQUEST_CODE:
                // Payment data goes to the listener set with setListner.
                if (listner != null)
                    listner.onActivityResult(requestCode, resultCode, intentReceived);
                break;
            default:
                break;
        }
    }

    //Static methods
    /**
     * @return {@link LatLng} user current location instance
     */
    public static LatLng getMyLocation() {
        // Falls back to coordinateItalia when no location is known.
        double lat = coordinateItalia.latitude;
        double lng = coordinateItalia.longitude;

        if (selfLocation != null) {
            lat = selfLocation.getLatitude();
            lng = selfLocation.getLongitude();
        }

        return new LatLng(lat, lng);
    }

    //Dimension utility methods
    /**
     * Transform Dp value to pixel with current Context {@link Resources#getDisplayMetrics()}
     * @param context Active context instance
     * @param dp Dp to be transformed
     * @return Transformed value
     */
    public static float dplToPixel(Context context, float dp) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Transform px to dp value with current Context {@link Resources#getDisplayMetrics()}
     * @param context Active context instance
     * @param pixels Dimension value to be transformed
     * @return Transformed dp value
     */
    public static float pixelsToDp(Context context, float pixels) {
        // densityDpi / 160: 440 dpi gives 2.75, so 110 px is 40 dp.
        float dp = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return pixels / dp;
    }

    /**
     * @param context Active context instance
     * @return Actual density value
     */
    public static float getAccurateDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param context Active context instance
     * @return Actual density value
     */
    public static int getDensity(Context context) {
        // Truncated: density 2.75 gives 2.
        return (int) context.getResources().getDisplayMetrics().density;
    }

    /* Custom Methods */

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            Log.e(TAG, "hideKeyboard: Activity is null, cannot hide keyboard.");
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View focusedView = activity.getCurrentFocus();

        // A new View is created when nothing has focus, so hideSoftInputFromWindow still gets a
        // window token call.
        if (focusedView == null) {
            focusedView = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Card layout for half expanded (full 240 dp socket buttons, rounded corners, hidden header)
     * or expanded (square corners, opaque header).
     */
    private void setPalinaExpandedNHalf(View view) {
        View header_fullscreen = findViewById(R.id.header_fullscreen);

        CardView card = view.findViewById(R.id.card);

        RelativeLayout relative_layout_socketes = view.findViewById(R.id.relative_layout_socketes);
        ViewGroup.LayoutParams params = relative_layout_socketes.getLayoutParams();

        HorizontalScrollView container_button_sockets = view.findViewById(R.id.container_button_sockets);
        HorizontalScrollView container_preview_sockets = view.findViewById(R.id.container_preview_sockets);

        LinearLayout preview_connector_sockets = view.findViewById(R.id.preview_connector_sockets);
        LinearLayout connector_sockets = view.findViewById(R.id.connector_sockets);

        if(MainActivity.scrollViewState == 6) {
            params.height = (int)(MainActivity.dplToPixel(MainActivity.context, 240));

            container_button_sockets.setScaleY(1f);

            container_preview_sockets.setVisibility(View.GONE);
            preview_connector_sockets.setVisibility(View.GONE);

            container_button_sockets.setVisibility(View.VISIBLE);
            connector_sockets.setVisibility(View.VISIBLE);

            container_button_sockets.setAlpha(1f);

            relative_layout_socketes.setLayoutParams(params);

            header_fullscreen.setAlpha(0f);

            card.setRadius((int) (MainActivity.dplToPixel(MainActivity.context, 10)));

        } else if(MainActivity.scrollViewState == 3) {
            card.setRadius((int) (MainActivity.dplToPixel(MainActivity.context, 0)));

            header_fullscreen.setAlpha(1f);
        }

        // Only the current card passes its opening-info colour to the full-screen header, and only
        // if that background is a ColorDrawable.
        if(view == this.currentView) {
            RelativeLayout layout_header = view
                    .findViewById(R.id.linear_layout_header);

            LinearLayout info_opening_layout_header = layout_header
                    .findViewById(R.id.layout_header);

            CustomTextView opening_info_layout_header = info_opening_layout_header
                    .findViewById(R.id.info_opening_palina);
            Drawable opening_info_background = opening_info_layout_header.getBackground();

            if (opening_info_background instanceof ColorDrawable) {
                int color_background = ((ColorDrawable) opening_info_background).getColor();
                header_fullscreen.setBackgroundColor(color_background);
            }

        }
    }

    /**
     * Collapsed card: rounded corners, preview socket row shown and the button row hidden; the
     * local names are swapped relative to the views.
     */
    private void setPalinaCollapsed(View view) {
        int marginRadius = (int) (MainActivity.dplToPixel(MainActivity.context, 10));

        CardView card = view.findViewById(R.id.card);
        card.setRadius(marginRadius);

        HorizontalScrollView collapsed_sockets = view.findViewById(R.id.container_button_sockets);
        HorizontalScrollView expanded_sockets = view.findViewById(R.id.container_preview_sockets);

        LinearLayout connector_collapsed_container =  view.findViewById(R.id.preview_connector_sockets);
        LinearLayout connector_expanded_container =  view.findViewById(R.id.connector_sockets);

        collapsed_sockets.setVisibility(View.GONE);
        connector_expanded_container.setVisibility(View.GONE);
        expanded_sockets.setVisibility(View.VISIBLE);
        connector_collapsed_container.setVisibility(View.VISIBLE);
        expanded_sockets.setAlpha(1f);
    }

    /**
     * Same sizing as the sheet slide for cards other than the current one, without camera or pager
     * margin changes; offsets of 0 or below change nothing.
     */
    private void setSizeCardPalina(View view, float offset) {
        RelativeLayout relative_layout_socketes = view.findViewById(R.id.relative_layout_socketes);
        View header_fullscreen = findViewById(R.id.header_fullscreen);

        ViewGroup.LayoutParams params = relative_layout_socketes.getLayoutParams();

        HorizontalScrollView container_button_sockets = view.findViewById(R.id.container_button_sockets);
        HorizontalScrollView container_preview_sockets = view.findViewById(R.id.container_preview_sockets);

        LinearLayout preview_connector_sockets = view.findViewById(R.id.preview_connector_sockets);
        LinearLayout connector_sockets = view.findViewById(R.id.connector_sockets);

        CardView card = view.findViewById(R.id.card);

        LinearLayout.LayoutParams cardWithProps = (LinearLayout.LayoutParams) card.getLayoutParams();

        if(offset > 0.0f) {
            if(offset <= 0.6086601f) {
                float newOffset = offset / 0.6086601f;

                header_fullscreen.setAlpha(0f);

                cardWithProps.height = (int) (MainActivity.dplToPixel(MainActivity.context, 270 + (newOffset * 400)));
                card.requestLayout();

                card.setRadius((int) (MainActivity.dplToPixel(MainActivity.context, 10)));
                card.requestLayout();

                params.height = (int) (MainActivity.dplToPixel(MainActivity.context, 80 + (newOffset * 160)));

                container_button_sockets.setScaleY(newOffset);
                relative_layout_socketes.setLayoutParams(params);

            } else if(offset > 0.8 && offset < 1.0f) {
                cardWithProps.height = ViewGroup.LayoutParams.MATCH_PARENT;

                card.setRadius((int) (MainActivity.dplToPixel(MainActivity.context, 0)));
                card.requestLayout();

                header_fullscreen.setAlpha((float) ((offset - 0.8) / 0.2));

                params.height = (int) (MainActivity.dplToPixel(MainActivity.context, 240));

                container_button_sockets.setScaleY(1f);

                container_preview_sockets.setVisibility(View.GONE);
                preview_connector_sockets.setVisibility(View.GONE);

                container_button_sockets.setVisibility(View.VISIBLE);
                connector_sockets.setVisibility(View.VISIBLE);

                container_button_sockets.setAlpha(1f);

                relative_layout_socketes.setLayoutParams(params);
            }

            if(offset < 0.27) {
                container_button_sockets.setVisibility(View.GONE);
                connector_sockets.setVisibility(View.GONE);

                container_preview_sockets.setVisibility(View.VISIBLE);
                preview_connector_sockets.setVisibility(View.VISIBLE);

                container_preview_sockets.setAlpha(1.0f - (float) ((offset/0.55) * 2));
            } else if(offset <= 0.55) {
                container_preview_sockets.setVisibility(View.GONE);
                preview_connector_sockets.setVisibility(View.GONE);

                container_button_sockets.setVisibility(View.VISIBLE);
                connector_sockets.setVisibility(View.VISIBLE);

                container_button_sockets.setAlpha((float) ((((offset/0.55) - 0.5) * 2)));
            }
        }
    }

    /**
     * Posted to run after the current layout pass; every attached card except the current one is
     * resized.
     */
    private void refreshCards(float offset) {
        Handler handler = new Handler();

        handler.post(() -> {
            RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);

            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder viewHolder = rv
                        .findContainingViewHolder(rv.getChildAt(i));

                if (viewHolder != null) {
                    View childView = viewHolder.itemView;
                    if (currentView != childView) {
                        setSizeCardPalina(childView, offset);
                    }
                }
            }
        });
    }

    /**
     * Opens this package's app-details settings in a new task, without history or a recents entry.
     */
    private void openPermissionAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    private void showCannotAskAgainLocationPermissionDialog() {

        // Not cancelable: the user must dismiss or go to settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(context.getResources().getString(R.string.alert_title))
                .setMessage(context.getResources().getString(R.string.error_location_permission_must_be_approved_dialog_body))
                .setCancelable(false)
                .setNegativeButton(
                        context.getResources().getString(R.string.error_location_permission_must_be_approved_dialog_undo_button),
                        (dialog, which) -> dialog.dismiss()
                )
                .setPositiveButton(
                context.getResources().getString(R.string.error_location_permission_must_be_approved_dialog_settings_button), (dialog, which) -> {
                    openPermissionAppSettings();
                });

        builder.create().show();
    }

    //Activity methods override
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        Log.d(TAG, "REQUESTED PERMISSION " + requestCode);

        // Branches on the request code for location, camera, phone, settings-dialog location and
        // photo results.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request arrives with empty results and is ignored.
                if (grantResults.length == 0) {
                    return;
                }

                // During a deep-link focus the result is left unhandled so no search disturbs the
                // focused palina.
                if (MainActivity.containerFocusModeView.isShown()) {
                    Log.d(TAG, "onRequestPermissionsResult: Container focus mode is shown, aborting handling!");
                    return;
                }

                // Both grants: the notification request follows, and the position search runs if a
                // provider is on, otherwise the settings dialog opens. A denial runs the country
                // search unless already done.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    requestNotificationPermission();
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        actualZoom = ZOOM_TYPE.MY_POSITION;
                        findPalineByPosition();
                        myPosition.setVisibility(View.VISIBLE);
                    } else {
                        showLocationDialog();
                    }
                } else {
                    if(!isCountryLocationRequestDone) {
                        findPalineByPosition();
                    }
                }
                break;
            // The QR bottom sheet handles camera results.
            case RC_HANDLE_CAMERA_PERM:
                BottomSheetQrCode modalBottomSheet =
                        (BottomSheetQrCode) FragmentManagerService.shared(activityContext).getFragment("ModalBottomSheet");
                if(modalBottomSheet != null) modalBottomSheet.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            // The stored call intent is started and cleared.
            case PERMISSION_CALL_PHONE:
                if(intentPhoneCall != null) {
                    startActivity(intentPhoneCall);
                    intentPhoneCall = null;
                }
                break;
            case PERMISSION_REQUEST_CODE_NONE:
                // An interrupted request delivers empty results
                if (grantResults.length == 0) {
                    return;
                }
                // A denial shows the dialog pointing to app settings.
                if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showCannotAskAgainLocationPermissionDialog();
                    return;
                }
                if (locationManager != null &&
                        (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ) {
                    if (mMap != null) {
                        mMap.setMyLocationEnabled(true);
                    }
                    selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
                break;
            // A granted photo permission shows the take-photo link in the report fragment.
            case REPORT_TAKE_PHOTO_REQUEST_CODE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Fragment fragment =
                            FragmentManagerService.shared(activityContext).
                                    getFragment("FRAGMENT_MAIN_REPORT_TAG");
                    if(fragment != null) {
                        TextView layout = fragment.getActivity().findViewById(R.id.link_take_photo);
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Notification permission exists only from Android 13; earlier versions return at once.
     */
    private void requestNotificationPermission() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            return;
        }
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},PERMISSION_REQUEST_NOTIFICATION_CODE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Layout and menu follow the new orientation.
        setupForOrientation(newConfig);
        drawer.setupMenuForOrientation(newConfig);
    }

    @Override
    public void onBackPressed() {
        // On a second press within 1000 ms the activity exits. Otherwise fragments handle back
        // first; then route mode is left, fragments removed, and an open card closed, or the exit
        // toast is armed and the drawer closed.
        getWindow().setStatusBarColor(ContextCompat.getColor(context,R.color.transparent));

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            System.exit(1);
        }

        BadgesUtils.refreshBadgesCallback(context);

        if(!MasterFragmentWrapper.onBackPressed(activityContext)) {
            if (isInRouteMode()
                    && nestedScrollView.getVisibility() != View.VISIBLE
            ) {
                if (routesUI != null) {
                    routesUI.hide();
                }

                containerOptionView.showPlacesUI();
                setMapFloatingButtonsVisibility(View.VISIBLE);
                containerOptionView.resetRoutePlaces(true);

                if (containerOptionView.isRouteSearched()) {
                    deleteRoutes();
                    containerOptionView.setRouteSearched(false);
                    refreshMap();
                }
            }

            FragmentManagerService.shared(activityContext).removeFragments();

            if (nestedScrollView.getVisibility() == View.VISIBLE) {
                closePreview();
            } else {
                this.doubleBackToExitPressedOnce = true;

                Toast.makeText(
                        this,
                        getResources().getString(R.string.toast_exit_app),
                        Toast.LENGTH_SHORT
                ).show();

                // The exit window lasts 1000 ms.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 1000);

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume: timers reset, a density change restarts from the splash screen, the fragment
        // manager rebinds, stale loaders hide, links are handled, one-shot sockets are checked, a
        // pending login is shown and polling may start again.
        MainActivity.resetMenuDrawerTimers();

        //Display density changed: restart from the splash screen
        float actualDensity = DeviceUtilsSingleton.getInstance().density;
        float newDensity = getAccurateDensity(context);

        // -1 means no stored density yet, so only a real change restarts.
        if(actualDensity != -1f &&
                actualDensity != newDensity
        ) {
            DeviceUtilsSingleton.getInstance().density = newDensity;

            isZoomCase = true;

            MainActivity.prev_context_id = null;
            MainActivity.actualPosition = null;

            Intent mStartActivity = new Intent(
                    this,
                    SplashActivity.class
            );

            finish();
            startActivity(mStartActivity);
        }
        FragmentManagerService.shared(activityContext)
                .setFragmentManager(getSupportFragmentManager());

        // A spinner already done loading is hidden unless a one-shot start is pending.
        SpinnerFragment spinner =  (SpinnerFragment)
                FragmentManagerService
                        .shared(activityContext)
                            .getFragment("FRAGMENT_SPINNER_TAG");

        if(spinner != null &&
                spinner.isDoneLoading() &&
                spinner.isVisible() &&
                oneShotDeepLinkingExecution == false) {
            Loader.Hide(activityContext);
        }


        interceptDeepLinking();

        // Anonymous users recheck pending one-shot sockets.
        if(account == null && oneShotCacheDataListWrapper != null) {
            handleOneShotSocketCheckStatus();
        }

        if(oneShotDeepLinkingExecution)
            Loader.Show(activityContext);
        checkRedirectToLogin();
        needsToCheckForPolling = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fragment manager service's state with the activity.
        FragmentManagerService.shared(context)
                .destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG,"INSTANCE STATE SAVED");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // The new intent is set first so interceptDeepLinking reads its data.
        setIntent(newIntent);
        super.onNewIntent(newIntent);
        interceptDeepLinking();
        Bundle bundle = newIntent.getExtras();
        if (bundle != null) {
            try {
                String payloadCategory = bundle.getString("category");
                String payloadTitle = bundle.getString("title");
                String payloadBody = bundle.getString("body");
                if (payloadCategory != null) {
                    NavService.shared(this)
                            .navigateToTarget(
                                    payloadCategory,
                                    payloadTitle,
                                    payloadBody);
                    Log.d(TAG, "ON NEW INTENT: " + payloadCategory);
                }
            } catch (Exception e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            }
            // Notification extras are removed so they are not handled again.
            newIntent.removeExtra("category");
            newIntent.removeExtra("title");
            newIntent.removeExtra("body");
        }
    }

    /**
     * Without the permission, the call waits for the permission result.
     */
    public void checkPermissionCall(Intent intentPhoneCall) {
        MainActivity.intentPhoneCall = intentPhoneCall;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL_PHONE);
            return;
        }
        startActivity(intentPhoneCall);
    }

    /**
     * Marks loading and searches with the current filters.
     */
    public void refreshMap() {
        isLoadingLocations = true;
        executeSearch(FilterManagement.returnList(this, false));
    }

    public interface CameraIdleCallback {
        void fireOnCameraIdle();
    }

    /**
     * Updates the first palina with the id and redraws its marker.
     */
    public void setFavoriteStatus(String id, boolean isFavorite) {
        for (Palina palina : collectionPalina) {
            if (palina.getmId().equals(id)) {
                setFavoritePalina(palina, isFavorite);
                return;
            }
        }
    }

    private void setFavoritePalina(Palina palina, boolean isFavorite) {
        try {
            palina.setFavorite(isFavorite);
            Marker marker = palina.getMarker();
            if (marker != null) {
                BitmapDescriptor icon = AppIconPin.get(palina, palina.isSelected());
                marker.setIcon(icon);
            }
        } catch (Exception ex) {
            Log.e("Map", Objects.requireNonNull(ex.getMessage()));
        }

    }

    /**
     * Only carousel palinas are updated; the matching card is refreshed.
     */
    public void setRatingPalina(String id, double rating) {
        for (Palina palina : partialCollectionPalina) {
            if (palina.getmId().equals(id)) {
                palina.setAvarage_rating(rating);
                if (cardAdapter != null) {
                    int idx = CollectionPalinaManagement.getPositionByPalina(partialCollectionPalina, palina); // Get index of palina in arrayList
                    partialCollectionPalina.set(idx, palina); // Set the new update of the current palina in the list
                    cardAdapter.updateCurrentPalinaDetail(partialCollectionPalina, idx); // Update the single card
                }
                break;
            }
        }
    }

    /**
     * Voucher focus title: alias plus code in brackets when they differ, so "Office" with code
     * "X1" gives "Office (X1)"; without an alias the code.
     */
    public void setFocusMode(Voucher voucher) {
        String alias = voucher.getAlias();
        if (alias != null) {
            if (!alias.equals(voucher.getCode())) {
                alias += (" (" + voucher.getCode() + ")");
            }
        } else {
            alias = voucher.getCode();
        }

        containerFocusModeView.setup(getString(R.string.profile_wallet), alias);
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * A null palina is ignored.
     */
    private void prepareFocusMode(Palina palinaOnCharge) {
        if (palinaOnCharge == null) return;
        populateFocusModeFields(palinaOnCharge);
    }

    /**
     * Fills the focus view: description, or owner when it is missing, plus a status subtitle from
     * the logged user's matching active transaction or the anonymous user's cache entry.
     */
    public void populateFocusModeFields(Palina palinaOnCharge) {

        if (palinaOnCharge == null) {
            Log.d(TAG, "populateFocusModeFields: palinaOnCharge is null, aborting!");
            return;
        }

        String description = palinaOnCharge.getmDescription() != null ? palinaOnCharge.getmDescription() : palinaOnCharge.getmOwner();

        OneShotCacheData oneShotCacheDataForFocusMode = null;

        ActiveTransaction activeTransactionForFocusMode = null;

        if (account != null) {

            for (ActiveTransaction loopedActiveTransaction : account.getActiveTransactionsList()) {
                if (loopedActiveTransaction == null) {
                    Log.d(TAG, "populateFocusModeFields: loopedActiveTransaction is null, skipping...");
                    continue;
                }
                LocationsTransaction activeTransactionLocation = loopedActiveTransaction.getLocation();
                if (activeTransactionLocation == null) {
                    Log.d(TAG, "populateFocusModeFields: activeTransactionLocation is null, skipping...");
                    continue;
                }
                if (Objects.equals(palinaOnCharge.getmId(), activeTransactionLocation.getLocationId())) {
                    activeTransactionForFocusMode = loopedActiveTransaction;
                    break;
                }
            }

        }

        if (account == null && oneShotCacheDataListWrapper != null) {

            for (OneShotCacheData loopedOneShotCacheData : oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
                if (loopedOneShotCacheData == null) {
                    Log.d(TAG, "populateFocusModeFields: loopedOneShotCacheData is null, skipping...");
                    continue;
                }
                LocationDetailData locationDetailData = loopedOneShotCacheData.getLocationDetailData();
                if (locationDetailData == null) {
                    Log.d(TAG, "populateFocusModeFields: locationDetailData is null, skipping...");
                    continue;
                }
                if (Objects.equals(locationDetailData.getId(), palinaOnCharge.getmId())) {
                    oneShotCacheDataForFocusMode = loopedOneShotCacheData;
                    break;
                }
            }

        }

        String subtitle = ActiveTransactionUtils.getActiveTransactionSocketDetailStatus(
                activityContext,
                account,
                account == null ? null : activeTransactionForFocusMode,
                null,
                account == null ? oneShotCacheDataForFocusMode : null
        );

        containerFocusModeView.setup(subtitle, description);

    }

    /**
     * Focuses on a charging location taken from the active transaction (logged) or the cache entry
     * (anonymous). A palina not on the map is loaded by socket name and handed to the Palina
     * overload; otherwise it becomes the only palina, with a collapsed card.
     */
    public void setFocusMode(LocationDetailData locationDetailData, ActiveTransaction activeTransaction, OneShotCacheData oneShotCacheData) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);

        String locationId;
        Integer providerId;

        if (account != null) {
            locationId = activeTransaction.getLocation().getLocationId();
            providerId = activeTransaction.getLocation().getProviderId();
        } else if (oneShotCacheData != null) {
            locationId = oneShotCacheData.getLocationDetailData().getId();
            providerId = oneShotCacheData.getProviderId();
        } else {
            locationId = null;
            providerId = null;
        }

        if (locationId == null || providerId == null) {
            Log.d(TAG, "setFocusMode: locationId (" + locationId + ") or providerId (" + providerId + ") is null");
            return;
        }

        Palina mPalina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, locationId);
        // Palina not in the loaded collection: retrieve it through its socket
        if (mPalina == null) {
            String connector_name = account != null ? activeTransaction.getLocation().getConnector_name() : oneShotCacheData.getSocketName();
            drawer.closeDrawers();
            Loader.Show(context);
            SocketManagerService
                    .shared(context)
                    .setPalinaBySocketId(
                        connector_name,
                        palina -> {
                            palinaOnCharge = palina;
                            isFocusMode = true;
                            isFocusModeReserved = false;
                            fromBooking = false;
                            // update the fields of the focus mode view
                            prepareFocusMode(palinaOnCharge);
                            setFocusMode(palinaOnCharge, false, false);
                        },
                        this
                    );
            return;
        }
        collectionPalina = new ArrayList<>();
        collectionPalina.add(mPalina);
        clusterManager.setItems(collectionPalina);
        new Handler(Looper.getMainLooper())
                .post(() -> {
                    setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_PALINA);
                    if (collectionPalina.size() == 1) {
                        createCarouselWithChargePalina(collectionPalina.get(0), 4);
                    }
                });
        isFocusMode = true;
        isFocusModeReserved = false;
        fromBooking = false;
        palinaOnCharge = mPalina;
        // update the fields of the focus mode view
        prepareFocusMode(palinaOnCharge);
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * Reservation focus: the palina comes from the map or is built from the location info;
     * fromBooking picks the title before it is reset, and fromTransactionHistory shows the
     * palina's own description.
     */
    public void setFocusMode(LocationInfo locationInfo) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);
        Palina palina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, locationInfo.getLocationId());
        if (palina == null) {
            palina = new Palina();
            palina.updatePalina(locationInfo);
        }
        collectionPalina = new ArrayList<>();
        collectionPalina.add(palina);
        clusterManager.setItems(collectionPalina);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_PALINA);
                if (collectionPalina.size() == 1) {
                    createCarouselWithChargePalina(collectionPalina.get(0), 4);
                }
            }
        });
        String description = getString(fromBooking ? R.string.reservation : R.string.menu_reservated_active);
        isFocusMode = true;
        isFocusModeReserved = true;
        fromBooking = false;
        if (fromTransactionHistory) {
            containerFocusModeView.setup(palina.getmDescription(), palina.getmOwner());
        } else {
            containerFocusModeView.setup(description, null);
        }
        fromTransactionHistory = false;
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * Multi-reservation focus: each reservation's palina from the map or built anew; the first one
     * is opened.
     */
    public void setMultiFocusMode(ArrayList<Reservation> reservations) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);

        ArrayList<Palina> collectionReservedPalina = new ArrayList<>();
        for (Reservation reservation : reservations) {
            Palina palina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, reservation.getLocationInfo().getLocationId());
            if (palina == null) {
                palina = new Palina();
                palina.updatePalina(reservation.getLocationInfo());
                collectionReservedPalina.add(palina);
            } else {
                collectionReservedPalina.add(palina);
            }
        }
        collectionPalina = new ArrayList<>();
        collectionPalina.addAll(collectionReservedPalina);
        clusterManager.setItems(collectionPalina);
        isFocusMode = true;
        isFocusModeReserved = true;
        checkFocusModeItems(0);
        containerFocusModeView.setup(getString(R.string.menu_reservated_active), null);
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * Shows the favourite palinas and opens the one at the given position through
     * checkFocusModeItems.
     */
    public void setFocusModeFav(Palina[] fav, Integer position) {

        collectionPalina = new ArrayList<>();
        collectionPalina.addAll(Arrays.asList(fav));

        clusterManager.setItems(collectionPalina);
        checkFocusModeItems(position);
        containerFocusModeView.setup(getString(R.string.page_favorites_title), null);
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * Focuses on one palina: a null palina leaves focus and shows the not-found alert. Otherwise
     * it is highlighted, shown as the only palina with a collapsed card, and the charge flow
     * starts if requested.
     */
    public void setFocusMode(Palina palina, boolean shouldStartCharge, boolean isProviderConnector) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);
        if (palina == null) {
            hideFocusMode();
            showAlertMessage(getString(R.string.alert_title_warning), getString(R.string.error_palina_not_found), getString(R.string.alert_btn_ok));
            return;
        }
        setClusterDimen(palina, true);
        collectionPalina = new ArrayList<>();
        collectionPalina.add(palina);
        clusterManager.setItems(collectionPalina);

        new Handler(Looper.getMainLooper()).post(() -> {
            setAnimateMapCamera(ZOOM_TYPE.BOUND_BY_PALINA);
            createCarouselWithChargePalina(collectionPalina.get(0), 4);
            if (shouldStartCharge) {
                SocketManagerService.shared(context).startChargeFlow();
            }
        });

        if (isProviderConnector) {
            containerFocusModeView.setup(palina.getmDescription(), palina.getmOwner());
        }
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    /**
     * Map-style button margin: 100 dp plus the status bar in focus mode, else 120 dp; at density 3
     * with a 72 px bar, 372 px versus 360 px.
     */
    public void setMarginMapStyle(boolean top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapStyle.getLayoutParams();
        params.topMargin = top ? (int) dplToPixel(this, 100) + DisplayUtils.getStatusBarHeight(this) : (int) dplToPixel(this, 120);
        mapStyle.setLayoutParams(params);
    }

    /**
     * Leaves focus mode, closes any preview and reloads around the camera; dismissFocusMode does
     * the same without closing the preview or reloading directly.
     */
    public void hideFocusMode() {
        isFocusMode = false;
        isFocusModeReserved = false;
        prev_context_id = null;
        closePreview();
        containerFocusModeView.hide();
        setMarginMapStyle(false);
        setActualPositionAndReloadMap();
        reloadMap(false);
    }

    public void dismissFocusMode() {
        isFocusMode = false;
        isFocusModeReserved = false;
        prev_context_id = null;
        containerFocusModeView.hide();
        setMarginMapStyle(false);
        setActualPositionAndReloadMap();
    }

    /**
     * The camera target becomes the centre; a reload is posted only when exactly one palina is
     * shown and nothing is loading.
     */
    private void setActualPositionAndReloadMap() {
        if (mMap != null) {
            actualPosition = mMap.getCameraPosition().target;
            if (collectionPalina != null && collectionPalina.size() == 1) {
                wasMoving = true;
                removeSearchedLocationMarker();
                actualPosition = mMap.getCameraPosition().target;
                wasMoving = false;
                new Handler().post(() -> {
                    if (!wasMoving && !isLoadingLocations)
                        reloadMap(false);
                });
                if (firstCameraMove) {
                    firstCameraMove = false;
                }
            }
        }
    }


    /**
     * Only the custom behaviour supports a drag lock; any other behaviour reads as unlocked.
     */
    private boolean getDetailDragLock() {
        boolean result = false;
        if (bottomSheetBehavior instanceof CustomBottomSheetBehavior) {
            result = ((CustomBottomSheetBehavior) bottomSheetBehavior).getLocked();
        }
        return result;
    }

    /**
     * The custom behaviour receives the card so the sheet can follow its scrolling.
     */
    private void setNestedScrollView(View view) {
        if (view != null) {
            if (bottomSheetBehavior instanceof CustomBottomSheetBehavior) {
                ((CustomBottomSheetBehavior) bottomSheetBehavior).setNestedScrollView(view);
            }
        }
    }

    public void setCurrentPalina(Palina palina) {
        currentPalina = palina;
    }

    private void redirectToLoginSessionExpired() {
        Loader.hideAllLoaders(context);
        Bundle bundle = new Bundle();
        // Login opens with no follow-up operation.
        bundle.putString("afterLoginOperation", AfterLoginOperation.none.getValue());
        FragmentManagerService
                .shared(context)
                .loadProfileFragment(bundle);
    }

    /**
     * In the background the redirect is stored in preferences and performed by onResume.
     */
    public void redirectToLoginForSessionExpired() {
        RPApplication app = (RPApplication) getApplication();
        if (app.getAppLifecycleObserver().isAppInForeground()) {
            redirectToLoginSessionExpired();
        } else {
            sharedPref.edit().putBoolean("shouldShowLoginOnForeground", true).apply();
        }
    }

    private void checkRedirectToLogin() {
        if (sharedPref.getBoolean("shouldShowLoginOnForeground", false)) {
            redirectToLoginSessionExpired();
            sharedPref.edit().putBoolean("shouldShowLoginOnForeground", false).apply();
        }
    }

    private void checkReferrerCode() {
        // Controlla se è il primo avvio dell'app
        if (sharedPref.getBoolean("isFirstLaunch", true)) {
            // On first launch the install referrer is read; an ft code starts the convention flow,
            // and isFirstLaunch is cleared on success or error.
            new InstallReferrerHelper().getReferrer(this, new InstallReferrerHelper.ReferrerCallback() {
                @Override
                public void onReferrerRetrieved(String referrer) {
                    String code = extractCodeFromReferrer(referrer);
                    if (code != null) {
                        handleConventionCode(code);
                    }

                    // Segna che il referrer è stato controllato
                    sharedPref.edit().putBoolean("isFirstLaunch", false).apply();
                }

                @Override
                public void onReferrerError() {
                    // Segna che il referrer è stato controllato
                    sharedPref.edit().putBoolean("isFirstLaunch", false).apply();
                }
            });
        }
    }

    /**
     * Returns the ft value: "a=1&ft=ABC" gives "ABC". If "ft=" occurs only inside another
     * parameter, such as "xft=1", the result is null.
     */
    private String extractCodeFromReferrer(String referrer) {
        if (referrer != null && referrer.contains("ft=")) {
            String[] params = referrer.split("&");
            for (String param : params) {
                if (param.startsWith("ft=")) {
                    return param.substring("ft=".length());
                }
            }
        }
        return null;
    }

    /**
     * Checks the code with checkFleetToken; only a 200 response opens the redeem flow.
     */
    private void handleConventionCode(String code) {

        List<Param> params = new ArrayList<>();
        params.add(new Param("tokenOrCode", code));

        new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String service, int statusCode) {
                if (statusCode == 200) {
                    FragmentManagerService.shared(context).loadConventionCodeRedeemFlowFragment(code);
                }
            }
        }).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                MainActivity.this,
                "checkFleetToken", params);

    }

    /**
     * Always reports the app bar as open.
     */
    public boolean isAppBarClosed() {
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
