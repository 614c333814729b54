package com.beltador.rechargearound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.gesture.OnSwipeTouchListener;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.AnonymousAccount;
import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AppIconPin;
import com.beltador.rechargearound.utils.ApplicationLifecycleHandler;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.DeviceInfoUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.Cluster;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.IconGenerator;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.DeviceUtilsSingleton;
import com.beltador.rechargearound.views.MenuDrawer;
import com.sas.mkt.mobile.sdk.SASCollector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class MainActivity extends FragmentActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    private static final String TAG;

    private static ImageButton compass;
    private static ImageButton mapStyle;
    private ImageButton myPosition;
    public static boolean needsToCheckForPolling = false;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    public static Account account;
    public static AnonymousAccount anonymousAccount;
    public static boolean firstAccess;
    public static String language;
    public static MenuDrawer drawer;
    private RelativeLayout nestedScrollView;
    private CoordinatorLayout coordinator_layout;
    private BottomSheetBehavior bottomSheetBehavior;
    private ArrayList<Palina> collectionPalina;
    private RelativeLayout containerRecycler;
    private GestureDetectorCompat gestureDetector;
    private IconGenerator iconGenerator;
    private LinearLayout loaderAnimationView;
    private LocationManager locationManager;
    private SupportMapFragment mapFragment;
    private SeekBar seekBarLandscape;

    @SuppressLint("StaticFieldLeak")
    private static Context context;  //TODO DON'T LEAK THE CONTEXT
    private static Context activityContext;

    private SharedPreferences sharedPref;

    private final View.OnClickListener switchCameraClickListener;

    private final View.OnClickListener switchMapStyleClickListener;

    private final View.OnClickListener rotateToNorthClickListener;

    private final SocketManagerService.SocketManagementListener socketManagementListener;

    private final MenuDrawer.DrawerLayoutEventListener drawerLayoutEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LangUtils.setInitialLocale(this);
        ApplicationLifecycleHandler applicationLifecycleHandler = new ApplicationLifecycleHandler();

        DisplayUtils.applySystemBarInsets(this, findViewById(android.R.id.content), windowInsets -> drawer.setupMenuForOrientation(getResources().getConfiguration()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(applicationLifecycleHandler);
        }
        registerComponentCallbacks(applicationLifecycleHandler);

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


        MapsInitializer.initialize(getApplicationContext());

        DisplayUtils.setSystemUIAppearance(getWindow(), true, false, R.color.transparent);

        // The application context is kept statically next to the activity itself. Later code uses
        // the activity context for dialogs, loaders and navigation.
        MainActivity.context = getApplicationContext();
        activityContext = this;

        SocketManagerService.shared(this).setSocketManagementListener(socketManagementListener);

        // Any default language other than Italian falls back to English.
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

        sharedPref = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        ImageView profile = findViewById(R.id.menu_profile_image);
        // The drawer profile picture reflects the stored login flag at creation time only.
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
                // Setting the same params again makes the content request a new layout after it is
                // shifted.
                DrawerLayout.LayoutParams contentLayoutParams = (DrawerLayout.LayoutParams) content.getLayoutParams();
                content.setLayoutParams(contentLayoutParams);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

        });

        // This is armed before the account request is sent, so the active transactions in the
        // first reply can start polling.
        needsToCheckForPolling = true;
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Without Play services the dialog closes the activity on confirm, and the pin icons are
        // never set up.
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

        drawer.setupMenuForOrientation(getResources().getConfiguration());

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //Instantiate the google api client
        initGoogleAPIClient();

        // With no stored token, the app logs in anonymously with the device info pairs. Otherwise
        // the account object is chosen by the user_logged flag and the account info is requested.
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

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called on this activity once the map is ready.
        mapFragment.getMapAsync(this);

        configureRecyclerView();

        //Create the cluster icon generator and bind the map control views
        instantiateComponents();

        //Set up the views based on current configuration orientation
        setupForOrientation(getResources().getConfiguration());

        // A notification category in the launch extras opens its target after the views are set
        // up.
        if (category != null) {
            NavService.shared(activityContext).navigateToTarget(category, title, body);
        }

        if (context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false)) {
            SASCollector.getInstance().newPage("ra_homepage_view");
        }

        View mapView = mapFragment.getView();

        // This moves the map's own compass, found by its view tag, to the top end corner, 185 dp
        // from the top and 20 dp from the right. Setting ALIGN_PARENT_START to 0 removes that rule
        // so it cannot conflict with END.
        View compass = mapView.findViewWithTag("GoogleMapCompass");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) compass.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        lp.topMargin = (int) MainActivity.dplToPixel(context, 185);
        lp.rightMargin = (int) MainActivity.dplToPixel(context, 20);

        // The static compass button is assigned in instantiateComponents, so this line must stay
        // after that call.
        MainActivity.compass.setVisibility(View.GONE);

        // getResult throws when the token task failed. Any such failure is logged and reported to
        // the user instead of crashing.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            try {
                String pushToken = task.getResult();
                Log.d("onComplete: ", pushToken);
            } catch (Exception e) {
                Log.e(TAG, "onCreate: Error initializing FCM Firebase", e);
                handleFirebaseDetachTokenError();
            }
        });


        // Payment methods are requested only when an Account object exists, that is for a
        // logged-in user.
        if(account != null){
            this.getAvailablePaymentMethods();
        }

        // A density of -1 marks a value not yet computed, so it is measured once per process.
        if (DeviceUtilsSingleton.getInstance().density == -1) {
            DeviceUtilsSingleton.getInstance().density = MainActivity.getAccurateDensity(context);
        }

        loadOneShotCache();

        checkReferrerCode();

    }

    private void startActiveTransactionsPollingIfNeeded(List<ActiveTransaction> activeTransactions) {

        // This is a one-shot gate set in onCreate. It is cleared before the list is checked, so a
        // null or empty list also uses it up until the flag is set again.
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

            // A transaction whose location is not in the loaded collection is fetched by location
            // id. Polling then starts in the callback with the same status.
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

    private void handleStartActiveTransactionPollingPalinaNotLoaded(LocationsTransaction locationsTransaction, ActiveTransactionStatusEnum activeTransactionStatusEnum) {
        SocketManagerService.shared(context).setPalinaByLocationId(locationsTransaction.getLocationId(), loadedPalina -> {

            Connectors connectorFromLoadedPalina = retrieveConnectorFromPalinaWithConnectorId(loadedPalina, locationsTransaction.getConnectorId());
            handleStartPollingOnpalina(activeTransactionStatusEnum, loadedPalina, connectorFromLoadedPalina);
        });
    }

    Connectors retrieveConnectorFromPalinaWithConnectorId(Palina palina, String connectorId) {
        // Only the first EVSE of the palina is searched. If no connector there has the given id,
        // get(0) throws IndexOutOfBoundsException.
        return Arrays.stream(palina.getmEvses()[0].getConnectors()).filter(connector -> connector.getId().equals(connectorId)).collect(Collectors.toList()).get(0);
    }

    private void handleStartPollingOnpalina(ActiveTransactionStatusEnum activeTransactionStatusEnum, Palina palina, Connectors connectorFromPalina) {
        // Only PREPARING and FINISHING start anything. Every other status leaves the transaction
        // without polling. The boolean given to callSocketStatus is true for a start and false for
        // a stop.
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

    private void loadOneShotCache() {
        // With no stored cache the static wrapper is left untouched.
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
     * Deletes expired entries from the live list and updates storage and the drawer menu for each
     * one.
     */
    private void handleOneShotCacheDataExpiration() {
        Date now = new Date();

        List<OneShotCacheData> oneShotCacheData = oneShotCacheDataListWrapper.getOneShotCacheDataList();

        // Iterate over a copy, since expired entries are removed from the list
        for (OneShotCacheData singleCache : new ArrayList<>(oneShotCacheData)) {
            Date oneShotCacheDataCreationDate = singleCache.getCreationDate();

            // Expired entries are dropped once at least 72 whole hours have passed since creation.
            // The cast to int applies to diffSeconds before dividing by 3600, and integer division
            // truncates: 259199 s gives 71 h and the entry stays, 259200 s gives 72 h and it is
            // removed.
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
     * Removing the last entry deletes the stored key and sets the static wrapper to null. Code
     * that loops over the entries must re-check the wrapper after each removal.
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
     * Persists the whole wrapper as JSON under the same key that loadOneShotCache reads.
     */
    private void saveOneShotCacheDataListWrapper() {
        Gson gson = new Gson();
        String stringifyOneShotCacheDataListWrapper = gson.toJson(oneShotCacheDataListWrapper);
        sharedPref.edit().putString("ONE_SHOT_CACHE", stringifyOneShotCacheDataListWrapper).apply();
    }

    private void clearOneShotCacheDataListWrapper() {
        oneShotCacheDataListWrapper = null;
        sharedPref.edit().remove("ONE_SHOT_CACHE").apply();
    }

    private void handleOneShotSocketCheckStatus() {

        if (oneShotCacheDataListWrapper == null) {
            Log.d(TAG, "handleOneShotRetrieveData: oneShotCacheData is null, aborting!");
            return;
        }

        for (OneShotCacheData oneShotCacheData : oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
            handleOneShotSocketCheckStatusSingle(oneShotCacheData);
        }
    }

    private void handleOneShotSocketCheckStatusSingle(OneShotCacheData oneShotCacheData) {
        // An earlier entry in the same pass may have emptied the list and cleared the wrapper, so
        // this is checked again per entry.
        if (oneShotCacheDataListWrapper == null) {
            Log.d(TAG, "handleOneShotRetrieveData: oneShotCacheData is null, aborting!");
            return;
        }

        String provider = String.valueOf(oneShotCacheData.getProviderId());
        String evse = oneShotCacheData.getSocketName();

        // String.valueOf turns a null provider id into the text "null". Entries without a provider
        // or socket name are removed, not queried.
        if (Objects.equals(provider, "null") || evse == null) {
            Log.d(TAG, "handleOneShotRetrieveData: OneShotCache data is invalid, clearing it!");
            removeOneShotCacheDataSingle(oneShotCacheData);
            return;
        }

        List<Pair> socketStatusPairList = new ArrayList<>();
        socketStatusPairList.add(new Pair("provider", provider));
        socketStatusPairList.add(new Pair("evses_id", evse));


        // The loader is shown before the request. The socket status reply comes back through this
        // activity as the ServiceTask response listener.
        Loader.Show(activityContext);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "socket_status", socketStatusPairList);

    }

    private void handleFirebaseDetachTokenError() {
        // Showing the dialog may fail if the activity is no longer in a state to show it, so the
        // failure is only logged.
        try {
            AlertUtils.ShowDialog(this, R.string.error_firebase_token_detach);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: Error while showing the alert error of FCM Firebase initialization error", e);
        }
    }

    private void instantiateComponents() {
        // Clusters get a generated group icon. A single palina gets its pin, which changes with
        // its selected state.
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
        // Returning true consumes every touch, so this bar only shows progress and cannot be
        // dragged.
        seekBarLandscape.setOnTouchListener((v, event) -> true);

        seekBarLandscape.setProgressDrawable(ContextCompat.getDrawable(MainActivity.this,
                R.drawable.seekbar_recycler_landscape_style));

        nestedScrollView = findViewById(R.id.nestedScrollView);
        // BottomSheetBehavior.from requires the view to be a direct child of a CoordinatorLayout.
        // Otherwise it throws IllegalArgumentException.
        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);

        coordinator_layout = findViewById(R.id.coordinator_layout);

        gestureDetector = new GestureDetectorCompat(this, new OnSwipeTouchListener());
    }

}
