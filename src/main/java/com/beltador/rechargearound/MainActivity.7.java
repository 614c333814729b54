package com.beltador.rechargearound;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.AvailableMethods.AvailableMethodsResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.BillingProfileTypesResponse;
import com.beltador.rechargearound.interfaces.Itinerary.ItineraryResponse;
import com.beltador.rechargearound.interfaces.LocationDetail.LocationDetailResponse;
import com.beltador.rechargearound.interfaces.LocationList.LocationListResponse;
import com.beltador.rechargearound.interfaces.OneShot.OneShotStartResponse;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatus;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatusResponse;
import com.beltador.rechargearound.interfaces.Routes.RoutePolyObject;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatus;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusResponse;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.Locations;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.utils.AccountErrorHelper;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AppIconPin;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.Debouncer;
import com.beltador.rechargearound.utils.DeviceInfoUtils;
import com.beltador.rechargearound.utils.NetworkingUtils;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.CustomClusterManager;
import com.beltador.rechargearound.views.RoutesUI;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Map screen that owns the loaded charging locations and dispatches every ServiceTask response by
 * endpoint name. Many flags are static, so they are shared across instances of this activity.
 */
public class MainActivity extends FragmentActivity implements OnMapReadyCallback
        , GoogleMap.OnMapClickListener
        , ServiceTask.AsyncResponse
        , GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener
        , GoogleMap.CancelableCallback
        , SocketManagerService.PalinaNotFoundListener {

    private static final String TAG;
    private static Palina currentPalina;
    private ArrayList<Palina> collectionPalina;
    private ArrayList<Palina> partialCollectionPalina;
    private SharedPreferences sharedPref;
    public static LatLng actualPosition;
    public static boolean isLoadingLocations;
    public static boolean shouldClearLocations;
    private boolean firstCameraMove;
    private ZOOM_TYPE actualZoom;
    private static ContainerOptionView containerOptionView;
    public static String prev_context_id;
    private static Context context,activityContext;
    public static Account account;
    public static boolean firstAccess;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    private boolean searchByCity;
    private boolean firstLoad;
    public CardAdapter cardAdapter;
    private HashMap<String, RoutePolyObject> polyline_overviews;
    private String selectedRouteId;
    public RoutesUI routesUI;
    private Debouncer deboucer;
    //loader
    private LinearLayout loaderAnimationView;
    private CustomClusterManager<Palina> clusterManager;
    public static boolean isFocusMode;
    public boolean insolutiInitialized=false;
    public static boolean isFocusModeReserved;
    public static boolean findingPalinas;
    public static boolean isCountryLocationRequestInProgress;
    public boolean oneShotDeepLinkingExecution;
    /**
     * Tells doLocationListResponse and the camera helpers how the map should be framed after a
     * load.
     */
    private enum ZOOM_TYPE{
        ITALY,
        BOUND_BY_PALINA,
        SEARCH,
        BOUND_BY_ROUTE,
        MY_POSITION,
        BOUND_BY_CAMERA
    }

    /**
     * Held between the oneShotStart and locationDetailBySocket responses.
     */
    private Integer cachedTransactionCode;
    private Connectors cachedTransactionConnector;
    private Palina cachedTransactionPalina;

    @Override
    public void processFinish(Object response, String endpoint, int responseCode) {

        switch (endpoint) {
            case "locationList":
                isCountryLocationRequestInProgress = false;
                findingPalinas = false;
                Loader.hideAllLoaders(activityContext);
                deboucer.invalidate();
                loaderAnimationView.setVisibility(View.GONE);
                if (responseCode == 200) {
                    LocationListResponse locationListResponse = (LocationListResponse) response;
                    if (locationListResponse != null && locationListResponse.getData() != null) {

                        // The paging cursor only advances when the server sends a next id. A
                        // response without one keeps the previous cursor.
                        if(locationListResponse.getData().getNext_context_id() != null)
                            this.prev_context_id  = locationListResponse.getData().getNext_context_id();
                        // Parsing and merging run on a separate thread, so doLocationListResponse
                        // must hand any view work to the UI thread itself. Any UI step added there
                        // needs runOnUiThread or a main-looper Handler.
                        new Thread(new ThreadGroup("locationList"),() -> {doLocationListResponse(locationListResponse.getData().getLocations(), responseCode, actualZoom); }).start();
                    }
                }
                else{
                    // In city search a failed request is turned into an empty success. With
                    // shouldClearLocations set, this empties the map instead of leaving stale
                    // results.
                    if(searchByCity){
                        doLocationListResponse(new Locations[0], 200, actualZoom);
                    }else {
                        isLoadingLocations = false;
                    }
                }
                this.firstCameraMove = false;
                // Connectors are loaded once, after the first location list response, whether it
                // succeeded or failed.
                if(firstLoad){
                    SocketManagerService.shared(MainActivity.activityContext).loadConnectors();
                    firstLoad=false;
                }
                break;
            case "locationDetail":
                if (responseCode == 200) {
                    LocationDetailResponse ldResponse = (LocationDetailResponse) response;

                    //trovare la palina giusta.
                    Palina pal = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, ldResponse.getData().getId());
                    if( pal != null ){
                        pal.updatePalina(ldResponse.getData(), -1, false);
                        // Marker icons are redrawn here only in reserved focus mode. Elsewhere the
                        // detail update does not touch the icon.
                        if (MainActivity.isFocusModeReserved) {
                            Marker marker = pal.getMarker();
                            if (marker != null) {
                                marker.setIcon(AppIconPin.get(pal, pal.isSelected()));
                            }
                        }
                        // Identity check: the cluster size of the selected pin is refreshed only
                        // when the updated object is the selected one.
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
                // Runs for every response code, so the detail-updating state is always released.
                SocketManagerService.shared(activityContext).updatingDetail(false);

                break;
            case "itinerary":
                Loader.Hide(activityContext);
                if (responseCode == 200) {
                    ItineraryResponse iResponse = (ItineraryResponse) response;
                    doLocationListResponse(iResponse.getData(), responseCode, ZOOM_TYPE.BOUND_BY_ROUTE);
                    if (this.routesUI != null) {
                        try {
                            // Looks up the route picked by the user among the polylines stored by
                            // the last googleDirections response.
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
                    // A failed token refresh sends the user to the profile screen.
                    FragmentManagerService.shared(MainActivity.context).loadProfileFragment(new Bundle());
                }

                break;
            case "loginAnonymous":
                // After an anonymous login the menu timers start over and the account info is
                // loaded again.
                MainActivity.this.resetMenuDrawerTimers();
                callInfoAccount(false);
                break;

            case "googleDirections":
                if (responseCode == 200) {
                    try {
                        Gson g = new Gson();
                        Log.d(TAG, "GOOGLE DIRECTIONS OK: " + g.toJson(response));
                        // A new map per directions response drops polylines from earlier searches
                        // before the new routes are read.
                        this.polyline_overviews = new HashMap<>();
                        readGoogleDirectionResponse(response);
                    } catch (Exception ex) {
                        errorOnReadingGoogleDirections(R.string.alert_message_service_comunication_wrong);
                    }

                }
                break;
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
                    // Entries are matched by chargebox id against the location id stored in each
                    // cache entry. The first match wins.
                    for(OneShotCacheData oneShotCacheData: oneShotCacheDataListWrapper.getOneShotCacheDataList()){
                        if(Objects.equals(oneShotCacheData.getLocationDetailData().getId(), socketStatus.getChargebox_id())){
                            triggeredOneShotCache = oneShotCacheData;
                            break;
                        }
                    }
                }
                // An AVAILABLE socket means the one-shot charge is over. Its cache entry is
                // removed and no further re-check is scheduled.
                if(Objects.equals(socketStatus.getStatus(), "AVAILABLE")){
                    Log.d(TAG, "processFinish: OneShotData cache is referring to a socket in an AVAILABLE status, clearing it!");
                    removeOneShotCacheDataSingle(triggeredOneShotCache);
                    return;
                }
                setOneShotTransactionOnMenu(triggeredOneShotCache);

                //re-check the socket status after 30 seconds
                new Handler().postDelayed(() -> {
                    if(account == null && oneShotCacheDataListWrapper != null){
                        handleOneShotSocketCheckStatus();
                    }

                },30000);
                break;

            case "oneShotStart":
                oneShotDeepLinkingExecution=false;
                Loader.hideAllLoaders(this);
                if(!NetworkingUtils.isHTTPSuccess(responseCode)){
                    AlertUtils.ShowDialog(activityContext,R.string.alert_message_service_comunication_wrong);
                    return;
                }

                OneShotStartResponse oneShotStartResponse = (OneShotStartResponse) response;
                if(oneShotStartResponse.getData() == null || oneShotStartResponse.getData().getTransaction_code() == null){
                    AlertUtils.ShowDialog(activityContext,R.string.alert_message_service_comunication_wrong);
                    return;
                }

                Integer transaction_code = oneShotStartResponse.getData().getTransaction_code();

                SocketTransaction socketTransaction = SocketManagerService.shared(MainActivity.activityContext).getCurrentSocket();
                Connectors connector = socketTransaction.getConnector();
                Palina palina = socketTransaction.getPalina();

                // These three fields carry the started transaction over to the
                // locationDetailBySocket response, which builds the cache entry from them. They
                // are overwritten by every oneShotStart.
                this.cachedTransactionCode = transaction_code;
                this.cachedTransactionConnector = connector;
                this.cachedTransactionPalina = palina;

                RechargeStateManager.InitNow(MainActivity.activityContext, palina, connector, RechargeStateManager.PROCESS.START, false);
                SocketManagerService.shared(MainActivity.activityContext).refreshAfterStartAction(responseCode);

                List<Pair> evsePairs = new ArrayList<>();
                evsePairs.add(new Pair("provider", String.valueOf(palina.getmProviderId())));
                evsePairs.add(new Pair("evses_id", String.valueOf(connector.getName())));
                Loader.Show(MainActivity.activityContext);
                // The location detail for the started socket is asked for by provider id and
                // connector name, sent as evses_id.
                new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationDetailBySocket", evsePairs);
                break;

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
                // Depends on the fields cached by the preceding oneShotStart. A
                // locationDetailBySocket response without one before it has nothing to build on.
                OneShotCacheData newOneShotCacheData = new OneShotCacheData(this.cachedTransactionCode, this.cachedTransactionConnector.getId(), this.cachedTransactionConnector.getName(), this.cachedTransactionPalina.getmProviderId(), locationDetailData);
                if(oneShotCacheDataListWrapper == null){
                    initializeClearOneShotCacheDataListWrapper();
                }
                oneShotCacheDataListWrapper.getOneShotCacheDataList().add(newOneShotCacheData);
                // Persisted right after the add, so the entry survives the activity and is found
                // again when a one-shot cache is loaded for an anonymous account.
                saveOneShotCacheDataListWrapper();
                setOneShotTransactionOnMenu(newOneShotCacheData);

                //re-check the socket status after 30 seconds
                new Handler().postDelayed(() -> {
                    if(account == null && oneShotCacheDataListWrapper != null){
                        handleOneShotSocketCheckStatus();
                    }

                },30000);
                break;

            case "infoAccountPlus":
            case "infoAccount":
                // The loader is left visible while a location search or a one-shot deep link is
                // running, because those flows hide it themselves.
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
                    // The token is re-sent only when a newer registration id differs from the
                    // stored one. It is stored before the request, so a failed refreshToken is not
                    // retried here.
                    if(refreshed_registration_id != null && !refreshed_registration_id.equals(registration_id)){
                        this.sharedPref.edit().putString("registration_id",refreshed_registration_id).apply();
                        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this,"refreshToken", DeviceInfoUtils.getDeviceInfoPairList(this));
                    }
                }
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
                    // The account error popup is shown at most once per activity instance, the
                    // first time the account has no transaction limitations.
                    if(!this.insolutiInitialized && hasAccountNoTransactionsLimitations){
                        this.insolutiInitialized = true;
                        AccountErrorHelper.checkAndShowAccountErrorPopup(MainActivity.context, MainActivity.account);
                    }
                    // A null account after manageInfoAccount means anonymous use, which is where
                    // one-shot cache entries apply.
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
                    // Requires account to be already set by an earlier infoAccount response.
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
            case "paymentTransactionStatus":
                // The forced flag is reset before hiding, so every loader is taken down whatever
                // the outcome below.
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

                // Compared case-insensitively. Any status other than paid, including unknown
                // values, goes the unpaid way.
                if(Objects.equals("paid",status.toLowerCase())){
                    handleRetryToPaySatispayPaid(paymentTransactionStatus);
                }else{
                    handleRetryToPaySatispayUnpaid();
                }
                break;
        }
    }

    public void loginAnonymous() {
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "loginAnonymous", DeviceInfoUtils.getDeviceInfoPairList(MainActivity.this));
    }

    private void doLocationListResponse(Locations[] locations, int responseCode, ZOOM_TYPE zoom_type) {
        // While focus mode is on, incoming locations are dropped and the shown set stays as it is.
        // The loading flag is still released so a later request can start.
        if(MainActivity.isFocusMode){
            MainActivity.isLoadingLocations = false;
            return;
        }

        if (responseCode == 200) {
            if(MainActivity.shouldClearLocations){
                this.collectionPalina =  new ArrayList<>();
                for (Locations loc : locations) {
                    Palina pal = new Palina(loc, null);
                    this.collectionPalina.add(pal);
                }
            }else{
                if(this.collectionPalina == null){
                    this.collectionPalina = new ArrayList<>();
                }
                // Merge rule: every existing entry whose id equals the incoming one is dropped and
                // the new Palina is appended. A location already shown is replaced and moves to
                // the end. If one response repeats an id, only its last copy stays. The cost is
                // one full copy of the list per incoming location.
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

            clusterManager.setItems(this.collectionPalina);
            runOnUiThread(MainActivity.this::checkActiveTransaction);
            if (MainActivity.currentPalina != null) {
                // Rebinds the selection to the freshly built object with the same id, so later
                // identity checks such as currentPalina == pal match the instance held by the
                // cluster manager.
                for (Palina f : this.collectionPalina) {
                    if (f.getmId().equals(MainActivity.currentPalina.getmId())) {
                        MainActivity.currentPalina = f;
                    }
                }
                setClusterDimen(currentPalina, true);
            }




            // Cleared after each successful load, so the next request does not reuse the old
            // position.
            MainActivity.actualPosition = null;
            MainActivity.isLoadingLocations = false;
        } else {
            MainActivity.isLoadingLocations = false;
        }
        // Runs after success and failure alike, so focus mode is re-applied to whatever collection
        // is current.
        checkFocusModeItems(null);
    }

    private void checkFocusModeItems(Integer index) {
        if(isFocusMode){
            // Posted to the main looper because this can be reached from the location list thread.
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
}
