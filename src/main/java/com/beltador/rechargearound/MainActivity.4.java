package com.beltador.rechargearound;
import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.CustomPageTrasformer;
import com.beltador.rechargearound.utils.HorizontalItemDecoration;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.Cluster;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterItem;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterManager;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.IconGenerator;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.CustomClusterManager;
import java.util.ArrayList;

/**
 * Map screen that shows palinas as clustered markers and a bottom-sheet card pager. Several flags
 * are static, so they are shared by every instance of this activity.
 */
public class MainActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback, SocketManagerService.PalinaNotFoundListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    public static int minClusterSize;

    /*======== ACTIVITY PARAMETERS ====*/
    protected static GoogleMap mMap;
    private static Context context;

    /*===== LOCATION - POSITIONING =======*/
    public static LatLng actualPosition;

    private boolean firstCameraMove;
    private boolean wasMoving;
    public static boolean isLoadingLocations;
    public static boolean isFocusMode;

    public static boolean isCountryLocationRequestInProgress;
    private boolean isGpsEnabled;

    private ArrayList<Palina> partialCollectionPalina;

    private static Palina currentPalina;

    public static boolean canCluster;

    private LocationManager locationManager;

    private static ContainerFocusModeView containerFocusModeView;
    private ImageButton myPosition;

    private CustomClusterManager<Palina> clusterManager;
    private IconGenerator iconGenerator;

    public static int scrollViewState;
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout containerRecycler;
    private View currentView;
    private HorizontalItemDecoration itemDecoration;
    private RelativeLayout nestedScrollView;
    private CustomPageTrasformer pageTrasformer;
    private SharedPreferences sharedPref;
    private ViewPager2 viewPager;
    private float zoom;
    public boolean itemClicked;
    private boolean searchByCity;
    private int currentViewState;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        requestAndroidPermission();
        zoom = 5.5f;
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.setOnMapClickListener(this);
        mMap.setOnCameraMoveStartedListener(i -> {});
        mMap.setOnMapLoadedCallback(() -> {
            // Location counts as available when either the GPS or the network provider is on.
            // Having only one of them is enough.
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                          locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    mMap.setMyLocationEnabled(true);
                showPositionEnabledItems();
                // If focus mode is already visible when the map loads, no nearby search is
                // started. A search also never starts while a country request is in progress.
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
        mMap.setOnCameraMoveListener(() -> {
            // Clustering is allowed only at zoom 13 or below. For example, zoom 13.0 gives true
            // and 13.5 gives false.
            canCluster = (mMap.getCameraPosition().zoom > 13) ? false : true;
            wasMoving = true;
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap.setMyLocationEnabled(true);

        clusterManager = new CustomClusterManager<>(this, mMap);
        clusterManager.setMinClusterSize(minClusterSize);
        clusterManager.setIconGenerator(iconGenerator);
        // A reload needs all of these: not focus mode, a real camera move, not the first idle, and
        // no city search, visible recycler or item click.
        clusterManager.setCameraIdleCallback(() -> {
            Log.i(TAG, "CAMERA IDLE");
            showPositionEnabledItems();
            if (!isFocusMode) {
                if (wasMoving && !firstCameraMove) {
                    if (!searchByCity && !isRecyclerViewVisible() && !itemClicked) {
                        removeSearchedLocationMarker();
                        actualPosition = mMap.getCameraPosition().target;
                        // wasMoving is cleared before the post. A new move in the meantime sets it
                        // again, and the posted check then skips the reload.
                        wasMoving = false;
                        Handler handler = new Handler();
                        // Posted so the reload runs after this callback returns. The flags are
                        // re-checked at that point, so an ongoing move or an in-flight load
                        // suppresses it.
                        handler.post(() -> {
                            if (!wasMoving && !isLoadingLocations && !isCountryLocationRequestInProgress) {
                                reloadMap(false);
                            }
                        });
                    } else{
                        if(!isInRouteMode())
                            searchByCity = false;
                        if(itemClicked && !isInRouteMode())
                            itemClicked = false;
                    }
                }
                // The first idle only clears the flag. It never reloads, because the check above
                // requires firstCameraMove to be false.
                if (firstCameraMove) {
                    firstCameraMove = false;
                }
            }
        });
        mMap.setOnCameraIdleListener(clusterManager);
        clusterManager.setCallbacks(new ClusterManager.Callbacks() {
            @Override
            public boolean onClusterClick(Cluster cluster) {
                // Set so the camera idle after this animation does not reload the map.
                itemClicked = true;
                if(cluster.getItems().size() >= minClusterSize) {
                    // Clusters at or above minClusterSize zoom in two levels, floored. For
                    // example, zoom 11.4 becomes 13.0. The animation takes 300 ms and reports to
                    // this activity.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cluster.getLatitude(), cluster.getLongitude()),(float)Math.floor(mMap.getCameraPosition().zoom+2)),300,MainActivity.this);
                }else{
                    // Smaller clusters are framed instead, fitting every item with 100 px padding.
                    // build() throws if no item was included, so the cluster must hold at least
                    // one ClusterItem.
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
        // The built-in button is hidden. myPosition is shown or hidden by showPositionEnabledItems
        // instead.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        ScrollView scrollViewLandscape = findViewById(R.id.scroll_view_landscape);
        scrollViewLandscape.setOnScrollChangeListener((View.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The page view is looked up through the ViewPager2's internal RecyclerView. It is
            // null when the current page is not laid out.
            View itemView = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(viewPager.getCurrentItem());
            currentView = itemView;
            setNestedScrollView(currentView);
            if (currentView != null) {
                HorizontalScrollView hsv = currentView.findViewById(R.id.container_button_sockets);
                hsv.setAlpha(1);
            }
            // While the content is scrolled down, map taps are ignored so they cannot close the
            // preview. Seek bars are shown only at the top, and only when there is not exactly one
            // palina.
            if (scrollY > 0) {
                setSeekBarsVisibility(false);
                mMap.setOnMapClickListener(null);
            } else {
                mMap.setOnMapClickListener(this);
                if (nestedScrollView.getVisibility() == View.VISIBLE) {
                    if(partialCollectionPalina.size() != 1)
                        setSeekBarsVisibility(true);
                } else
                    setSeekBarsVisibility(false);
            }
        });
        scrollViewState = bottomSheetBehavior.getState();
        // fitToContents is turned off so a separate half-expanded state exists, at 80% of the
        // parent height.
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setHalfExpandedRatio(0.8f);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 4 is BottomSheetBehavior.STATE_COLLAPSED. With the drag lock on, any change from
                // collapsed is forced back. scrollViewState stays collapsed.
                if(getDetailDragLock() && scrollViewState == 4){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                scrollViewState = newState;
                // currentViewState records only resting states. Dragging and settling never
                // overwrite it.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    updatePalinaInfo();
                    if (newState != BottomSheetBehavior.STATE_SETTLING)
                        currentViewState = newState;
                }
                if(newState == BottomSheetBehavior.STATE_HIDDEN)
                    closePreview();
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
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
                    // Below collapsed, the sheet fades 1.5 times faster than it moves. Offset -0.4
                    // gives alpha 0.4, and it reaches 0 at about -0.667.
                    if (slideOffset < 0)
                        bottomSheet.setAlpha((float) (1 - Math.abs(slideOffset) * 1.5));
                    else {
                        bottomSheet.setAlpha(1);
                        // First phase. Example: offset 0.3043 gives progress 0.5, a 470 dp card, a
                        // 160 dp socket area, a 14 dp right margin and a 5 dp start margin.
                        if (slideOffset <= 0.6086601f) {
                            // progress of the first expansion phase, from 0 to 1
                            float progress = slideOffset / 0.6086601f;
                            headerCardView.setAlpha(0);
                            View divider = currentView.findViewById(R.id.divider_socket);
                            divider.setAlpha(1 - progress);
                            Handler handler = new Handler();
                            handler.post(() -> {
                                if (currentPalina != null) {
                                    // The camera moves south of the palina by offset × 0.00043
                                    // degrees, keeping longitude and zoom from the start of this
                                    // callback. At the phase end this is about 0.000262 degrees.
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
                            // The old decoration is removed first. Otherwise each slide step would
                            // add another one and the margins would stack.
                            viewPager.removeItemDecoration(itemDecoration);
                            itemDecoration = new HorizontalItemDecoration(marginRight);
                            viewPager.addItemDecoration(itemDecoration);
                            pageTrasformer = new CustomPageTrasformer(marginStart,marginRight);
                            viewPager.setPageTransformer(pageTrasformer);
                        } else if (slideOffset > 0.8 && slideOffset < 1) {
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
                                double divisioneDistanzaCoordinate45 = 0.00024;
                                // Fixed shift for the full-screen phase. It does not depend on the
                                // offset.
                                double calculatedLat = currentPalina.getLatitude() - divisioneDistanzaCoordinate45;
                                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                                        CameraPosition.fromLatLngZoom(new LatLng(calculatedLat, cameraPosition.target.longitude),
                                                cameraPosition.zoom)));
                            });
                            // The header fades in over the last fifth of the slide. For example,
                            // offset 0.9 gives alpha 0.5.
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
                    // Cross-fade of the socket rows. The preview row alpha goes from 1 at 0 to
                    // about 0 at 0.27 (0.1375 gives 0.5). The full row then rises from 0 near
                    // 0.275 to 1 at 0.55. Above 0.55 the rows keep their last state.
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
                // Runs for every offset, even when no page view is available.
                refreshCards(slideOffset);
            }
        });
    }

    private void showPositionEnabledItems() {
        // Either location permission is enough here, together with an enabled provider. Enabling
        // the location layer in onMapReady needs both permissions.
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

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("MAP", "CLICK");
        // Taps only act while the preview is shown. itemClicked stops the following camera idle
        // from reloading the map.
        if(containerRecycler.getVisibility() == View.VISIBLE) {
            closePreview();
            itemClicked = true;
        }
    }

    public void clearOneShotDataCache(){
        initializeClearOneShotCacheDataListWrapper();
        // apply() writes asynchronously. The key is gone from sharedPref at once but may not be on
        // disk yet.
        sharedPref.edit().remove("ONE_SHOT_CACHE").apply();
        setInactiveTransactionOnMenu();
    }

}
