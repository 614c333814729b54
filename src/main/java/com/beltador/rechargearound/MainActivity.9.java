package com.beltador.rechargearound;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.interfaces.Promo.PromoResponse;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.interfaces.Reservations.ReservationListResponse;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusParams;
import com.beltador.rechargearound.interfaces.TransactionsActive.TransactionActiveResponse;
import com.beltador.rechargearound.models.InfoAccount;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.AnonymousAccount;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.MenuDrawer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainActivity extends FragmentActivity
        implements OnMapReadyCallback, GoogleMap.OnMapClickListener, ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService
                .PalinaNotFoundListener {

    public interface PaymentListner {
        void onActivityResult(int requestCode, int resultCode, Intent intentReceived);
    }
    private static final String TAG = MainActivity.class.getSimpleName();

    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    public static AnonymousAccount anonymousAccount;
    public static Account account;
    private PaymentListner listner;

    public static MenuDrawer drawer;
    /**
     * -1 means account polling is off, and 0 to 3 counts the calls made during a refresh.
     */
    public static int refreshStatusAccount = -1;
    public static int refreshStatusSocket = -1;
    private static boolean isFromPromo;
    private static boolean isForPromo;
    private static String oldPromoStatus;
    public static Location selfLocation;
    private static Context context;
    private static Context activityContext;
    protected static GoogleMap mMap;
    private static Palina currentPalina;
    public static LatLng actualPosition;
    private static ContainerOptionView containerOptionView;
    private ImageButton myPosition;
    private LocationManager locationManager;
    public static GoogleApiClient mGoogleApiLocationClient;
    private boolean isGpsEnabled;
    private ZOOM_TYPE actualZoom;
    public static boolean isLoadingLocations = true;
    public static boolean isFocusMode = false;

    /**
     * 6 and 3 select the expanded/half layout, 4 the collapsed one, and any other value leaves the
     * panel as it is.
     */
    public static int scrollViewState;
    private View currentView;

    private Palina toggledFocusedPalina;

    public CardAdapter cardAdapter;

    private ArrayList<Palina> collectionPalina;
    private ArrayList<Palina> partialCollectionPalina;
    private int provider_id;
    private String evses_id;
    public boolean oneShotDeepLinkingExecution = false;

    /**
     * The same flag guards Loader.Show here and Loader.Hide in the callback, so the two calls stay
     * paired.
     */
    private void retrieveActiveTransactionsList(boolean isTransactionRecoveryFase) {
        if (isTransactionRecoveryFase) {
            Loader.Show(MainActivity.this);
        }
        new ServiceTask((Object callbackObject, String message, int responseCode) -> {
            if (isTransactionRecoveryFase) {
                Loader.Hide(MainActivity.this);
            }
            // On any non-200 response, the stored active transactions, the menu and the polling
            // are left unchanged.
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

    private void manageInfoAccount(Object response) {
        Log.d(TAG, new Gson().toJson(response));
        InfoAccountResponse infoAccountResponse = (InfoAccountResponse) response;
        InfoAccount info = infoAccountResponse.getData();
        ActiveTransaction activeTransaction = info.getActiveTransaction();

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

            // Billing profile types are requested only while they are still unset, so they are
            // fetched once per account.
            new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "listActiveReservations", null);
            if (account.getBillingProfileTypes() == null)
                new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "GetBillingProfileTypes", null);
            if(containerOptionView!=null)
                containerOptionView.initializePlaces();

            retrieveActiveTransactionsList(true);
        } else {
            // Only anonymous sessions check the one-shot cache here.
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
        // Only the first promo's status decides. INACTIVATED hides the menu item, and any other
        // status fetches the promo details. The loader is skipped when the fetch is for promo.
        if ((info.getPromos() != null) && (info.getPromos().length > 0)) {
            if (info.getPromos()[0].getPromoStatus().equals(Promo.PromoStatus.INACTIVATED)) {
                drawer.hidePromoMenuItem();
            } else {
                if(!MainActivity.isForPromo)
                    Loader.Show(context);
                new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "getPromo", null);
            }
        } else {
            // With no promos, both flags are cleared so a later promo response cannot navigate.
            isForPromo = false;
            isFromPromo = false;
            drawer.hidePromoMenuItem();
        }
        if (activeTransaction != null) {
            checkActiveTransaction();
        } else {
            // A running refresh that finds no active transaction resets the counter to -1 before
            // the retry check below, so polling ends as soon as the transaction is gone.
            if (refreshStatusAccount != -1) {
                refreshStatusAccount = -1;
                setInactiveTransactionOnMenu();
                updatePalinaDetail(provider_id, evses_id);
            } else if (account != null)
                drawer.setInactiveTransaction();
        }
        // refreshStatusAccount doubles as a retry counter, and -1 means polling is off. Starting
        // from 0, each response bumps it and schedules another account call 30 s later, so 0→1→2→3
        // gives three extra calls over about 90 s and then stops at 3.
        if((refreshStatusAccount!=-1)&&(refreshStatusAccount<3)) {
            refreshStatusAccount++;
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> MainActivity.this.callInfoAccount(false), 30000);
        }
        checkDrawerMenuPopulation();
    }

    /**
     * cn_name is always sent. payment_id carries connector_id, and it and voucher_code are added
     * only when non-null and non-empty.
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

        // The flag is set before the request starts, so the response handler can tell this start
        // came from a one-shot request.
        oneShotDeepLinkingExecution = true;
        Loader.Show(context);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "oneShotStart", elements);
    }

    /**
     * Resetting both counters first stops any account polling in progress. The reset still takes
     * effect when the method aborts on null params.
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
        // The executed station replaces its entry in both the full and the partial list, so the
        // card adapter shows the updated connector status.
        int positionCollection = CollectionPalinaManagement.getPositionByPalina(collectionPalina, executedPalina);
        collectionPalina.set(positionCollection, executedPalina);
        int positionPartialCollection = CollectionPalinaManagement.getPositionByPalina(partialCollectionPalina, executedPalina);
        if (partialCollectionPalina == null) {
            partialCollectionPalina = new ArrayList<>();
        }
        partialCollectionPalina.set(positionPartialCollection, executedPalina);
        cardAdapter.updatePalinaDetail(partialCollectionPalina);
    }

    public static void manageActiveReservations(Object response) {
        ReservationListResponse reservationListResponse = (ReservationListResponse) response;
        ArrayList<Reservation> reservations = reservationListResponse.getData();
        // An empty reservation list marks the menu as having no reservation.
        if (reservations.size() > 0) {
            setActiveReservationOnMenu(reservations);
            return;
        }
        setInactiveReservationOnMenu();
    }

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
            // Only the first promo drives the menu item, and a promo without a name hides it.
            if (promos[0].getName() != null) {
                String promoLabel;
                // UNKNOWN, ELIGIBLE and SUBSCRIBABLE share the free label, ACTIVATING has its own,
                // and every other status shows the name with no label.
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
                // The app navigates again only when the promo status differs from the one recorded
                // before the fetch. Fragments are removed first so the promo screen is rebuilt,
                // and oldPromoStatus is cleared so the comparison happens only once.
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
        // Both flags are cleared after every promo response, so each one affects a single fetch.
        isForPromo = false;
        isFromPromo = false;
    }

    private enum ZOOM_TYPE {
        ITALY, BOUND_BY_PALINA, SEARCH, BOUND_BY_ROUTE, MY_POSITION, BOUND_BY_CAMERA

    }

    /**
     * Nothing reloads until a position is known, or while focus mode pins the map.
     */
    private void reloadMap(boolean filterOption) {
        if (actualPosition != null && !isFocusMode) {
            isLoadingLocations = true;
            initializingZoomRadius();
            executeSearch(FilterManagement.returnList(this, filterOption));
        }
    }

    /**
     * Either fine or coarse permission is enough.
     */
    public boolean checkForLocationPermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The GPS provider has to be on. Network location alone leaves the button disabled.
     */
    private boolean enableMyPositionButton() {
        return (checkForLocationPermission() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    private void updatePalinaInfo() {
        if (currentView != null){
            findViewById(R.id.header_fullscreen).setVisibility(View.VISIBLE);
            if (scrollViewState == 6 || scrollViewState == 3)
                setPalinaExpandedNHalf(currentView);
            else if (scrollViewState == 4)
                setPalinaCollapsed(currentView);
        }
    }

    /**
     * Permission is checked again because setMyLocationEnabled and getLastKnownLocation throw
     * SecurityException without it. The passive provider returns the last fix from any provider
     * without starting one, and that fix can be null.
     */
    private void safeUpdateSelfLocation() {
        if (locationManager != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            if (mMap != null)
                mMap.setMyLocationEnabled(true);
            selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
    }

    private void initGoogleAPIClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        // Auto-manage ties connect and disconnect to this activity's lifecycle. The id 123450 must
        // be unique among auto-managed clients of this activity, and unresolved failures reach
        // onConnectionFailed.
        mGoogleApiLocationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .enableAutoManage(this, 123450, this)
                .addConnectionCallbacks(this)
                .build();

    }

    /**
     * Unlike checkForLocationPermission, this requires both fine and coarse. If either is missing,
     * it requests both with code 1 and hides the position button. Either the GPS or the network
     * provider counts as enabled.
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
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        myPosition.setVisibility(View.GONE);
    }

    /**
     * The diagonal is computed from physical densities. For example, 1080×1920 px at 480 dpi gives
     * 2.25 × 4.0 in, which is a diagonal of about 4.59 in. That is under 4.7, so orientation is
     * locked to portrait.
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
        // The places service is initialised only once the client has connected.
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

        // Every result is forwarded to both fragments by tag before the switch, whatever its
        // request code.
        FragmentManagerService.shared(activityContext).sendOnActivityResult("FRAGMENT_MAIN_USER_PROFILE_TAG", requestCode, resultCode, intentReceived);
        FragmentManagerService.shared(activityContext).sendOnActivityResult("FRAGMENT_MAIN_REPORT_TAG", requestCode, resultCode, intentReceived);
        switch (requestCode) {
            // location request
            case 1:
                // After code 1 returns OK, the loader is shown and a single location fix triggers
                // the station search.
                if (resultCode == RESULT_OK) {
                    Loader.Show(activityContext);
                    SingleLocationProvider.requestSingleUpdate(context, location ->
                            findPalineByPosition());
                } else {
                    // Without OK, a search runs only if no stations are loaded yet, so an existing
                    // list is kept.
                    if (collectionPalina == null)
                        findPalineByPosition();
                }
                break;
            // payment request
            case 911:
                if (listner != null)
                    listner.onActivityResult(requestCode, resultCode, intentReceived);
                break;
            default:
                break;
        }
    }

}
