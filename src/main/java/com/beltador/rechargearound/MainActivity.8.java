package com.beltador.rechargearound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.beltador.rechargearound.Adapters.NavigationFooterRechargeAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.Routes.Leg;
import com.beltador.rechargearound.interfaces.Routes.Route;
import com.beltador.rechargearound.interfaces.Routes.RoutePolyObject;
import com.beltador.rechargearound.interfaces.Routes.RoutesResponse;
import com.beltador.rechargearound.interfaces.Routes.Step;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.InfoAccount;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.Debouncer;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.ImageUtils;
import com.beltador.rechargearound.utils.SettingUtils;
import com.beltador.rechargearound.utils.Throttle;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.MenuDrawer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

/**
 * Map screen that loads charging locations, draws route alternatives and searches stations along
 * the selected route. It also keeps the drawer's active-transaction list in step with the account
 * and the current socket transaction.
 */
public class MainActivity extends FragmentActivity
        implements OnMapReadyCallback, GoogleMap.OnMapClickListener, ServiceTask.AsyncResponse, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback, SocketManagerService.PalinaNotFoundListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    protected static GoogleMap mMap;
    public static LatLng actualPosition;
    public static Account account;
    static public MenuDrawer drawer;
    static public String prev_context_id;
    static public String language;
    private static Context context, activityContext;
    private static Palina currentPalina;
    private static ContainerOptionView containerOptionView;
    public static boolean shouldClearLocations;
    static public double zoomRadius;
    private static boolean isFromPromo,isForPromo;

    private static String oldPromoStatus;

    public static boolean isZoomCase = false;
    Marker searchedLocationMarker;
    MarkerOptions searchedLocationMarkerOptions;
    private ArrayList<Palina> collectionPalina;
    private LinearLayout loaderAnimationView;
    private Debouncer deboucer;
    private ZOOM_TYPE actualZoom;
    private boolean searchByCity;
    private boolean firstLoad;
    private HashMap<String, RoutePolyObject> polyline_overviews;
    private String selectedRouteId;

    public Throttle retrieveActiveTransactionsListDrawer;

    public void updateUnReadCommunicationsBadgeCounter(boolean shouldSum) {
        if(account == null) {
            Log.d(TAG, "updateCommunicationsBadgeCounter: Account is null, aborting the update!");
            return;
        }

        // With shouldSum true the read count goes up by one and the unread count down by one;
        // false does the reverse. For example, read 3 and unread 5 become 4 and 4. Neither counter
        // is clamped at zero.
        int newValue = account.getReadNotes() +(shouldSum ? 1 : -1);
        account.setReadNotes(newValue);
        account.setUnreadNotes(shouldSum ? account.getUnreadNotes() - 1 : account.getUnreadNotes() + 1);

        FragmentManagerService fragmentManagerService = FragmentManagerService.shared(context);
        if(fragmentManagerService != null) fragmentManagerService.checkCommunicationsSection();
    }

    public void removeActiveTransactionByConnectorName(String connector_name) {
        if(account == null) {
            Log.d(TAG, "removeActiveTransactionByConnectorName: Account is null, aborting the removal!");
            return;
        }

        List<ActiveTransaction> activeTransactions = account.getActiveTransactionsList();
        ArrayList<ActiveTransaction> newTransactions = new ArrayList<>();

        // This builds a new list instead of removing in place. Transactions with a different
        // connector name are kept, while null transactions and transactions without a location are
        // dropped. A null connector_name matches locations whose connector name is null.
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

    @SuppressLint("NotifyDataSetChanged")
    public void checkActiveTransaction() {
        if(account == null) {
            Log.d(TAG, "checkActiveTransaction: Account is null, aborting the check!");
            return;
        }

        List<ActiveTransaction> activeTransactionList = account.getActiveTransactionsList();

        // Null entries are skipped here, but the adapter still receives the full list.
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
            // After the item is removed, the adapter is rebuilt from the old one and set on the
            // drawer list again.
            footerRechargeAdapter = new NavigationFooterRechargeAdapter(footerRechargeAdapter);
            drawer.container_active_recharge.setAdapter(footerRechargeAdapter);
        }
    }

    private void checkActiveTransactionSingle(ActiveTransaction activeTransaction) {
        LocationsTransaction activeTransactionLocation = activeTransaction.getLocation();

        if(activeTransactionLocation == null) {
            Log.d(TAG, "checkActiveTransaction: Location of the looped active transaction is null, aborting the check!");
            return;
        }

        SocketManagerService socketManagerService = SocketManagerService.shared(context);
        SocketTransaction socketTransaction = socketManagerService.getCurrentSocket();

        // The check goes on when there is no current socket transaction or it has no connector. It
        // stops only when the connector ids differ.
        if (socketTransaction != null) {
            Connectors connector = socketTransaction.getConnector();
            if (connector != null && !Objects.equals(connector.getId(), activeTransactionLocation.getConnectorId())) {
                Log.d(TAG, "checkActiveTransaction: The active transaction connector ID is different from the current socket transaction connector ID, aborting the check!");
                return;
            }
        }

        // The detail refresh is asynchronous; the lookup below reads the current collectionPalina,
        // not the refreshed data.
        updatePalinaDetail(activeTransactionLocation.getProviderId(), activeTransactionLocation.getLocationId());

        Palina newPalina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, activeTransactionLocation.getLocationId());

        // When the location is not in the loaded collection, the menu entry is cleared with nulls.
        if(newPalina == null) {
            Log.d(TAG, "checkActiveTransaction: retrieved Palina is null, aborting the check!");
            setActiveTransactionOnMenu(null, null);
            return;
        }

        setActiveTransactionOnMenu(new LocationDetailData(newPalina.getmOwner(), newPalina.getmStreet(), newPalina.getmCity()), activeTransaction);

        String status = activeTransaction.getStatus();
        // The status is compared through the enum conversion, and the raw string is also checked
        // for null below.
        boolean isPreparing = Objects.equals(ActiveTransactionStatusEnum.convertStringToEnum(activeTransaction.getStatus()), ActiveTransactionStatusEnum.PREPARING);

        if(status != null && isPreparing) {
            // Only the first EVSE of the Palina is searched for the matching connector.
            List<Connectors> connectors = Arrays.stream(newPalina.getmEvses()[0].getConnectors())
                    .filter(connector -> connector.getId().equals(activeTransactionLocation.getConnectorId()))
                    .collect(Collectors.toList());

            Connectors connector = connectors.get(0);

            if(connector == null) {
                Log.d(TAG, "checkActiveTransaction: The connectors value is null, aborting!");
                return;
            }

            // A socket is added only when none is current; connectedCable is called either way.
            if(socketManagerService.getCurrentSocket() == null) socketManagerService.addCurrentSocket(newPalina, connector, null);

            socketManagerService.connectedCable();
        }

        populateFocusModeFields(newPalina);
    }

    public void findCity(Place place) {
        currentPalina = null;
        // The search centres on the chosen place; zoomRadius is reset to -1 before the delayed
        // initializingZoomRadius call.
        actualPosition = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
        actualZoom = ZOOM_TYPE.BOUND_BY_PALINA;
        zoomRadius = -1;

        if (isZoomCase && !isInRouteMode()) containerOptionView.getSearchPlacesEditText().setText(place.getName());

        setAnimateMapCamera(actualZoom);

        // This runs 600 ms after the camera animation starts. The cached stations and
        // prev_context_id are cleared first, so the search starts from an empty collection.
        new Handler().postDelayed(() -> {
            initializingZoomRadius();
            collectionPalina = null;
            prev_context_id = null;
            executeSearch(FilterManagement.returnList(this, false));
            addSearchedLocationMarker(place, null);

        }, 600);
    }

    private void addSearchedLocationMarker(Place place, LatLng latLng) {
        // Removing first keeps at most one searched-location marker on the map.
        removeSearchedLocationMarker();
        // A place takes priority over latLng; requireNonNull throws if the place has no
        // coordinates.
        searchedLocationMarkerOptions.position(place != null ? Objects.requireNonNull(place.getLatLng()) : latLng);
        searchedLocationMarkerOptions.zIndex(2000);
        searchedLocationMarkerOptions.title(place != null ? place.getName() : "");
        // The icon is centred horizontally and anchored 70% down its height.
        searchedLocationMarkerOptions.anchor(0.5f, 0.7f);
        Bitmap destinationMarkerBitmap = ImageUtils.createBitmapFromVector(this, R.drawable.ic_icon_destination);
        searchedLocationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(destinationMarkerBitmap));
        searchedLocationMarker = mMap.addMarker(searchedLocationMarkerOptions);
    }

    private void removeSearchedLocationMarker() {
        if (searchedLocationMarker != null)
            searchedLocationMarker.remove();
    }

    public void updatePalinaDetail(int provider, String location_id) {
        // The request sends provider, evses_id carrying the location id, and culture.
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

        // The detail-updating flag is set before the asynchronous request starts.
        SocketManagerService.shared(activityContext).updatingDetail(true);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationDetail", list);
    }

    public void executeSearch(List<Pair> list) {
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "locationList", list);

        // A clear, a city search or the first load show the blocking loader at once. Other
        // searches only show the inline loader once the debounce interval elapses.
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

    public void executeSearchForRoute(RoutePolyObject routePolyObject) {
        List<Pair> list = FilterManagement.returnList(this, true);
        List<Pair> newList = new ArrayList<>();

        for (Pair p : list) {
            // Lat and lng are dropped because the itinerary search is driven by the route
            // coordinates and radius added below.
            if (!p.getKey().equals("lat") && !p.getKey().equals("lng")) {
                newList.add(p);
            }
        }

        Pair polylinePoints = new Pair();
        polylinePoints.setKey("coordinates");

        // A null argument means searching again along the currently selected route.
        if (routePolyObject == null)
            routePolyObject = polyline_overviews.get(selectedRouteId);

        // The encoded overview polyline string is sent as is, without decoding.
        polylinePoints.setValue(routePolyObject.getRoute().getOverviewPolyline().getPoints());
        newList.add(polylinePoints);

        Pair radius = new Pair();
        radius.setKey("radius");
        radius.setValue(SettingUtils.GetItineraryRadius(context));
        newList.add(radius);

        Loader.Show(activityContext);

        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "itinerary", newList);
    }

    private void readGoogleDirectionResponse(Object outPut) {
        RoutesResponse routesResponse = (RoutesResponse) outPut;

        if (routesResponse.isOk()) {
            if (routesResponse.getRoutes().size() > 0) {
                // Old routes are cleared before drawing, and only when the response has at least
                // one route.
                deleteRoutes();
                Route route;
                Leg leg;
                Step step;
                Polyline polyline;
                // Z-index starts at the route count and drops by one per route, so with 3 routes
                // the first is drawn at 3, above the others at 2 and 1.
                int zIndex = routesResponse.getRoutes().size();

                try {
                    // The camera is fitted to the first route only, which is also the one selected
                    // by default below.
                    setCameraRouteBounds(routesResponse.getRoutes().get(0));

                    int cont = 0;

                    for (Route r : routesResponse.getRoutes()) {
                        route = r;
                        LatLng last = null;

                        PolylineOptions options = new PolylineOptions();
                        options.width(4);

                        Log.d(TAG, "READ ROUTES: " + route.getOverviewPolyline().getPoints());

                        int legDuration = 0;
                        double legDistance = 0;

                        for (Leg l : route.getLegs()) {
                            leg = l;
                            // Distance is summed as a double and duration truncated to int, over
                            // all legs of this route.
                            legDistance = legDistance + leg.getDistance().getValue();
                            legDuration = (int) ((int) legDuration + leg.getDuration().getValue());

                            for (Step s : leg.getSteps()) {
                                step = s;

                                List<LatLng> listLatLng = PolyUtil.decode(step.getPolyline().getPoints());

                                for (LatLng latLng : listLatLng) {
                                    // After the loops, last holds the final decoded point of the
                                    // last step, used below as the destination.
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

                        // The map keeps one polyline click listener, so each loop pass replaces
                        // it. The handler looks up the clicked polyline by id in
                        // polyline_overviews, so it serves every route drawn here. A click greys
                        // all routes and gives them z-indices size-1 down to 0. It then puts the
                        // clicked one on top in blue and searches along it.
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

                        // Only the first route places the destination markers and triggers the
                        // station search. When no point was decoded, the destination coordinates
                        // are used instead.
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

    public static void resetMenuDrawerTimers() {
        // The timer is cancelled and nulled, and the executed flag is reset, so a later drawer
        // opening can start a fresh timer.
        if (MenuDrawer.activeTransactionTimer != null) {
            MenuDrawer.activeTransactionTimer.cancel();
            MenuDrawer.activeTransactionTimer = null;
        }

        MenuDrawer.activeTransactionTimerExecuted = false;
    }

    private void errorOnReadingGoogleDirections(int alertMessageResource) {
        // The loader is hidden before the error dialog is shown.
        Loader.Hide(activityContext);
        AlertUtils.ShowDialog(this, alertMessageResource);
    }

    /**
     * The flag is kept in a static field so the shared response handler can read it when
     * infoAccountPlus returns.
     */
    public void callInfoAccount(boolean isFromPromo) {
        MainActivity.isFromPromo = isFromPromo;
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
    }

    public void callInfoAccountForReloadRfIdCardsBadge() {

        // This uses its own callback instead of the activity's handler. It acts only on HTTP 200
        // and updates only the RFID card counts.
        new ServiceTask((output, requestCode, responseCode) -> {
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

    public void updateAccountForPromo(String oldPromoStatus) {
        // Both promo fields are set before the request so the response handler sees them.
        MainActivity.isForPromo = true;
        MainActivity.oldPromoStatus = oldPromoStatus;
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "infoAccountPlus", null);
    }

    private void reloadActiveTransactionsFromOpeningDrawer() {
        // Throttled so repeated drawer openings do not each reload the active transactions list.
        retrieveActiveTransactionsListDrawer.throttle(() -> retrieveActiveTransactionsList(false));
    }

    private enum ZOOM_TYPE {ITALY, BOUND_BY_PALINA, SEARCH, BOUND_BY_ROUTE, MY_POSITION, BOUND_BY_CAMERA}
}
