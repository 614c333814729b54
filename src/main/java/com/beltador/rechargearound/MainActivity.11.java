package com.beltador.rechargearound;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.models.LocationInfo;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.utils.ActiveTransactionUtils;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.AppIconPin;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.InstallReferrerHelper;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.CustomBottomSheetBehavior;
import com.beltador.rechargearound.views.CustomClusterManager;
import com.beltador.rechargearound.views.MenuDrawer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MainActivity extends FragmentActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    private static final String TAG;

    public static MenuDrawer drawer;
    public static boolean fromTransactionHistory = false;
    public static boolean isFocusModeReserved = false;
    public static boolean fromBooking = false;
    public static boolean isLoadingLocations = false;
    private static ImageButton mapStyle;
    public static boolean isFocusMode = false;
    public static String prev_context_id = null;
    private static Palina currentPalina;
    private static ContainerFocusModeView containerFocusModeView;
    public CardAdapter cardAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    private ArrayList<Palina> collectionPalina, partialCollectionPalina;
    private CustomClusterManager<Palina> clusterManager;
    private Palina palinaOnCharge;
    private boolean firstCameraMove, wasMoving;
    public static Account account = null;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper = null;
    private SharedPreferences sharedPref;
    protected static GoogleMap mMap;
    public static LatLng actualPosition;
    private static Context activityContext;
    private static Context context;

    private enum ZOOM_TYPE {
        ITALY,
        BOUND_BY_PALINA,
        SEARCH,
        BOUND_BY_ROUTE,
        MY_POSITION,
        BOUND_BY_CAMERA
    }

    public interface PaymentListner {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface CameraIdleCallback {
        void fireOnCameraIdle();
    }

    public void setFavoriteStatus(String id, boolean isFavorite) {
        // Only the first palina with this ID in the loaded collection is updated. An unknown ID
        // does nothing.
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
                // The icon is rebuilt from the favourite flag and the current selection, so a
                // selected pin stays selected.
                BitmapDescriptor icon = AppIconPin.get(palina, palina.isSelected());
                marker.setIcon(icon);
            }
        } catch (Exception ex) {
            Log.e("Map", Objects.requireNonNull(ex.getMessage()));
        }

    }

    public void setRatingPalina(String id, double rating) {
        // Works on the partial collection, the one behind the cards. The rating is stored even
        // without an adapter; the card is redrawn only when one exists.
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
     * Builds the title from alias and code. Alias "Work" with code "X1" gives "Work (X1)". An
     * alias equal to the code is shown once, and a null alias shows just the code.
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
     * Ignores null so callers can pass the callback result directly.
     */
    private void prepareFocusMode(Palina palinaOnCharge) {
        if (palinaOnCharge == null) return;
        populateFocusModeFields(palinaOnCharge);
    }

    public void populateFocusModeFields(Palina palinaOnCharge) {

        if (palinaOnCharge == null) {
            Log.d(TAG, "populateFocusModeFields: palinaOnCharge is null, aborting!");
            return;
        }

        // Falls back to the owner when there is no description.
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

        // The guest cache is searched only when there is no account, even if the wrapper is still
        // set.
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

        // Exactly one source reaches the helper. A logged-in user gets only the active transaction
        // and a guest only the one-shot cache entry. If no entry matched, null is passed.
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
     * Focuses the map on the location of an active charge. With an account the IDs come from
     * activeTransaction, which must then be non-null and carry a location; without one they come
     * from the cached one-shot data. If either ID is missing, it logs and returns without touching
     * the map.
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
            String connector_name = activeTransaction.getLocation().getConnector_name();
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
        // The single palina replaces the whole collection, so the map and carousel show only it.
        // The size check guards against the collection being swapped before the runnable runs.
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
        // The text is picked before fromBooking is reset below, so it still reflects the caller's
        // setting; moving the reset above this would always pick menu_reservated_active.
        String description = getString(fromBooking ? R.string.reservation : R.string.menu_reservated_active);
        isFocusMode = true;
        isFocusModeReserved = true;
        fromBooking = false;
        if (fromTransactionHistory) {
            containerFocusModeView.setup(palina.getmDescription(), palina.getmOwner());
        } else {
            containerFocusModeView.setup(description, null);
        }
        // fromTransactionHistory holds for one call only: it is cleared here so the next focus
        // does not reuse the owner/description layout.
        fromTransactionHistory = false;
        containerFocusModeView.show();
        setMarginMapStyle(true);
    }

    public void setMultiFocusMode(ArrayList<Reservation> reservations) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);

        ArrayList<Palina> collectionReservedPalina = new ArrayList<>();
        // One entry per reservation, in reservation order. A palina already loaded is reused,
        // otherwise one is built from the reservation's location info. Two reservations on the
        // same location give two entries.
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
     * Shows the favourites in place of the loaded collection, with position as the initially
     * focused item. addAll copies the elements, so later list changes do not write into fav.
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

    public void setFocusMode(Palina palina, boolean shouldStartCharge, boolean isProviderConnector) {
        NavService.shared(activityContext).navigateTo(R.id.menu_search);
        // A null palina leaves focus mode and warns instead of showing an empty map.
        if (palina == null) {
            hideFocusMode();
            showAlertMessage(getString(R.string.alert_title_warning), getString(R.string.error_palina_not_found), getString(R.string.alert_btn_ok));
            return;
        }
        setClusterDimen(palina, true);
        collectionPalina = new ArrayList<>();
        collectionPalina.add(palina);
        clusterManager.setItems(collectionPalina);

        // Posted so the camera animation and carousel run after the cluster items above are set.
        // startChargeFlow is only requested after the carousel exists.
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

    public void setMarginMapStyle(boolean top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapStyle.getLayoutParams();
        // With the focus bar shown, the button sits 100 dp plus the status bar height from the
        // top; otherwise 120 dp.
        params.topMargin = top ? (int) dplToPixel(this, 100) + DisplayUtils.getStatusBarHeight(this) : (int) dplToPixel(this, 120);
        mapStyle.setLayoutParams(params);
    }

    /**
     * Unlike dismissFocusMode, this also closes the preview and always reloads the map.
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

    /**
     * Leaves focus mode without closing the preview or forcing a reload, except the single-palina
     * reload inside setActualPositionAndReloadMap.
     */
    public void dismissFocusMode() {
        isFocusMode = false;
        isFocusModeReserved = false;
        prev_context_id = null;
        containerFocusModeView.hide();
        setMarginMapStyle(false);
        setActualPositionAndReloadMap();
    }

    /**
     * Runs only when exactly one palina is shown, i.e. after a single-location focus. wasMoving is
     * raised and dropped synchronously, so the posted check sees false unless something sets it
     * again before the runnable runs. isLoadingLocations keeps a second load from starting while
     * one is in progress.
     */
    private void setActualPositionAndReloadMap() {
        if (mMap != null) {
            actualPosition = mMap.getCameraPosition().target;
            if (collectionPalina != null && collectionPalina.size() == 1) {
                wasMoving = true;
                removeSearchedLocationMarker();
                actualPosition = mMap.getCameraPosition().target;
                wasMoving = false;
                // Handler() binds to the calling thread's Looper, so this must be called from a
                // thread that has one, such as the main thread.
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
     * False whenever the behavior is not the custom subclass, since only that one supports
     * locking.
     */
    private boolean getDetailDragLock() {
        boolean result = false;
        if (bottomSheetBehavior instanceof CustomBottomSheetBehavior) {
            result = ((CustomBottomSheetBehavior) bottomSheetBehavior).getLocked();
        }
        return result;
    }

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
        bundle.putString("afterLoginOperation", AfterLoginOperation.none.getValue());
        FragmentManagerService
                .shared(context)
                .loadProfileFragment(bundle);
    }

    /**
     * In the background the redirect is deferred through a stored flag, which checkRedirectToLogin
     * consumes once the app is visible again.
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
        // The flag is cleared after redirecting, so the login screen appears once per expiry.
        if (sharedPref.getBoolean("shouldShowLoginOnForeground", false)) {
            redirectToLoginSessionExpired();
            sharedPref.edit().putBoolean("shouldShowLoginOnForeground", false).apply();
        }
    }

    private void checkReferrerCode() {
        // Controlla se è il primo avvio dell'app
        if (sharedPref.getBoolean("isFirstLaunch", true)) {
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
     * Returns the value of the first "ft=" parameter. "utm_source=x&ft=ABC" gives "ABC". A
     * parameter such as "xft=1" does not match, and no URL-decoding is done.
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

    private void handleConventionCode(String code) {

        List<Param> params = new ArrayList<>();
        params.add(new Param("tokenOrCode", code));

        // Only status 200 opens the redeem flow; any other status is ignored without a message.
        new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String message, int statusCode) {
                if (statusCode == 200) {
                    FragmentManagerService.shared(context).loadConventionCodeRedeemFlowFragment(code);
                }
            }
        }).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                MainActivity.this,
                "checkFleetToken", params);

    }

    public boolean isAppBarClosed() {
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    // Callback executed once the fund lock for the available methods has been retrieved
    public interface RetrieveFundLockForAvailableMethodsInterface {

        void executeAfterRetrieval();

    }

}
