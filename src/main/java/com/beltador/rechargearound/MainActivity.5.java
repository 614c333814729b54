package com.beltador.rechargearound;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.CardAdapter;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.interfaces.Routes.Route;
import com.beltador.rechargearound.interfaces.Routes.RoutePolyObject;
import com.beltador.rechargearound.models.DistanceCluster;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.CollectionPalinaManagement;
import com.beltador.rechargearound.utils.CustomPageTrasformer;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.HorizontalItemDecoration;
import com.beltador.rechargearound.utils.ImageUtils;
import com.beltador.rechargearound.utils.SortDistanceCluster;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.CustomClusterManager;
import com.beltador.rechargearound.views.MenuDrawer;
import com.beltador.rechargearound.views.RoutesUI;
import com.beltador.rechargearound.views.snappyLayout.SnappyLinearLayoutManager;
import com.sas.mkt.mobile.sdk.SASCollector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends FragmentActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {


    /* variabili statiche */
    public static final LatLng coordinateItalia;
    public static SnappyLinearLayoutManager layoutManager;
    protected static GoogleMap mMap;
    public static LatLng actualPosition;
    public static boolean isFocusMode = false;
    private static Context context;
    private static Context activityContext;
    private static Palina currentPalina = null;
    public static MenuDrawer drawer;
    public static GoogleApiClient mGoogleApiLocationClient;
    private static ContainerOptionView containerOptionView;
    public boolean itemClicked;
    public static int currentRecyclerPosition = 0;
    public static Location selfLocation = null;
    public RoutesUI routesUI;
    public CardAdapter cardAdapter;
    private int provider_id;
    private String evses_id;
    private ArrayList<Palina> collectionPalina;
    private ArrayList<Palina> partialCollectionPalina;
    private ViewPager2 viewPager;
    private RelativeLayout containerRecycler;
    private RelativeLayout nestedScrollView;
    private View currentView;
    private CustomClusterManager<Palina> clusterManager;
    private RelativeLayout relativeLayout;
    private ImageButton myPosition;
    private BottomSheetBehavior bottomSheetBehavior;
    private CustomPageTrasformer pageTrasformer;
    private HorizontalItemDecoration itemDecoration;
    private boolean firstCameraMove;
    private String selectedRouteId;
    private float zoom;
    private HashMap<String, RoutePolyObject> polyline_overviews;
    private ZOOM_TYPE actualZoom;
    private int currentViewState;

    /**
     * Selects a station: highlights its marker, fills the carousel with it plus up to nine of the
     * nearest other stations, moves the camera to it, and loads its details when checkUpdateDetail
     * asks for it.
     */
    private void onItemClick(Palina palina) {
        // With the sheet visible and half-expanded, it is collapsed and then set back to
        // half-expanded 50 ms later, which runs the state change again for the new card. Otherwise
        // it just collapses.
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
        // The old marker is unhighlighted only when it belongs to a different station. Tapping the
        // same station again simply highlights it again.
        if (currentPalina != null && !Objects.equals(currentPalina.getmId(), palina.getmId())) {
            setClusterDimen(currentPalina, false);
        }

        currentPalina = palina;
        setClusterDimen(currentPalina, true);
        List<DistanceCluster> distanceClusters = new ArrayList<>();
        for (Palina item : collectionPalina) {
            // The tapped station is skipped by id here and added on its own at index 0, so it
            // never appears twice.
            if (!palina.getmId().equals(item.getmId())) {
                float[] dis = new float[1];
                Location.distanceBetween(palina.getmPosition().latitude, palina.getmPosition().longitude, item.getmPosition().latitude, item.getmPosition().longitude, dis);
                DistanceCluster d = new DistanceCluster();
                // Location.distanceBetween gives metres as a float; 1234.6 m is stored as 1235.
                d.setDistance(Math.round(dis[0]));
                d.setId(item.getmId());
                distanceClusters.add(d);
            }
        }
        distanceClusters.sort(new SortDistanceCluster());
        final int MAX_RECYCLER_ESTENSION = 9;
        partialCollectionPalina = new ArrayList<>();
        // Caps the extra cards at nine. With 4 other stations the carousel holds 5 cards; with 20
        // it holds 10.
        int elements_count = MAX_RECYCLER_ESTENSION;
        if (distanceClusters.size() < MAX_RECYCLER_ESTENSION)
            elements_count = distanceClusters.size();
        Palina palinaSelected = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, palina.getmId());
        // The tapped station goes first, so page 0, currentRecyclerPosition 0 and seek bar
        // progress 0 all point at it.
        partialCollectionPalina.add(palinaSelected);
        for (int i = 0; i < elements_count; i++) {
            Palina partialPalina = CollectionPalinaManagement.getPalinaByLocation(collectionPalina, distanceClusters.get(i).getId());
            partialCollectionPalina.add(partialPalina);
        }
        cardAdapter = setPalinaModel(partialCollectionPalina);
        viewPager.setAdapter(cardAdapter);
        viewPager.scrollTo(0, 0);
        cardAdapter.notifyDataSetChanged();
        provider_id = palina.getmProviderId();
        evses_id = palina.getmId();
        containerOptionView.hide();
        if (isInRouteMode())
            routesUI.hide();
        containerRecycler.setVisibility(View.VISIBLE);
        setMapFloatingButtonsVisibility(View.GONE);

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
        // The seek bar maximum is the last card index: 10 cards give a range of 0..9.
        setSeekBarsMax(partialCollectionPalina.size() - 1);
        setSeekBarsProgress(0);
        // Keeps the zoom from before the jump to zoom 20. This activity is the CancelableCallback
        // for that 400 ms animation.
        zoom = mMap.getCameraPosition().zoom;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(palina.getmPosition(), 20), 400, this);
        if (currentPalina != null) {
            if (currentPalina.checkUpdateDetail())
                updatePalinaDetail(provider_id, evses_id);
        }

        // Waits 250 ms so ViewPager2 can lay out the new adapter's pages first; before that,
        // findViewByPosition can return null. requireNonNull throws if the inner RecyclerView has
        // no layout manager.
        new Handler().postDelayed(() -> {
            currentView = Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).findViewByPosition(viewPager.getCurrentItem());
            setNestedScrollView(currentView);
            if (currentView != null) {
                RelativeLayout linearLayout = currentView.findViewById(R.id.linear_layout_header);
                // Returning false leaves the header's touches unconsumed, so they still reach the
                // views that handle them.
                linearLayout.setOnTouchListener((v, event) -> {
                    return false;
                });
            }
            setExpandCollapseAppBar(currentView);
            ((CardAdapter.ViewHolder) ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForLayoutPosition(currentRecyclerPosition)).getDistanceMatrix(currentRecyclerPosition);
        }, 250);
        drawer.closeDrawers();
        // In focus mode the utility buttons keep their current visibility.
        if (!isFocusMode)
            setUtilityBtnsVisibility(View.GONE);
    }

    private void setAnimateMapCamera(ZOOM_TYPE zoomType) {
        ArrayList<LatLng> coords = new ArrayList();
        switch (zoomType) {
            case BOUND_BY_PALINA:
                actualZoom = ZOOM_TYPE.BOUND_BY_PALINA;
                if (!containerOptionView.getSearchPlacesEditText().getText().toString().isEmpty())
                    setCameraBounds(actualPosition, 16.0f);
                else {
                    if (collectionPalina != null) {
                        int max = collectionPalina.size();
                        // With a known position the bounds cover that point plus the first 5
                        // stations in list order, e.g. 6 points out of 12 stations. Without one,
                        // every station is included.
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
                // A latitude of exactly 0 counts as no fix. In that case, or without a location or
                // permission, the camera falls back to coordinateItalia at zoom 5.5.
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
                int BOTTOM_PADDING = containerOptionView.getOrigin().getHeight() + containerOptionView.getDestination().getHeight();
                // Both box sizes are screen pixels, reduced by the route footer, the origin and
                // destination views, and 70 px. The trailing 70 is in dp and is converted by the
                // overload.
                setCameraBounds(coords, DisplayUtils.GetScreenSize(this).y - routesUI.getFooter().getHeight() - BOTTOM_PADDING - 70, DisplayUtils.GetScreenSize(this).x - 70, 70);
                break;
            default:
        }
        // Any call here ends the first-move state, even for a zoom type that matches no case.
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
        CameraUpdate cameraBounds = null;
        if (coords.size() > 0) {
            LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
            for (LatLng coord : coords) latLngBoundsBuilder.include(coord);
            // Padding is given in dp. 80 dp at density 2.0 becomes 160 px.
            cameraBounds = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()));
            mMap.animateCamera(cameraBounds);
        }
    }

    private void setCameraBounds(ArrayList<LatLng> coords, int widthPixels, int hightPixels, int padding) {
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (LatLng coord : coords) latLngBoundsBuilder.include(coord);
        // Expects at least one point in coords, because build throws on an empty builder. The
        // route case always passes two.
        CameraUpdate cameraBounds = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), widthPixels, hightPixels, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()));
        mMap.animateCamera(cameraBounds);
    }

    private void setCameraBounds(LatLng coord, float zoom) {
        // A null coordinate is ignored. The 400 ms animation runs without a callback.
        if (coord != null) mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coord, zoom), 400, null);
    }

    /**
     * Fits the camera to the route's northeast and southwest corners with 30 dp padding.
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

    public void deleteRoutes() {
        if (polyline_overviews != null) {
            Iterator<?> iterator = polyline_overviews.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each polyline is taken off the map before its entry is dropped. Removing through
                // the iterator avoids a ConcurrentModificationException.
                HashMap.Entry pair = (HashMap.Entry) iterator.next();
                RoutePolyObject polyobject = (RoutePolyObject) pair.getValue();
                polyobject.getPolyline().remove();
                iterator.remove();
            }
            polyline_overviews.clear();
        }
        // Clears every remaining overlay. The cluster manager then gets the emptied list so that
        // old stations are not drawn again.
        mMap.clear();
        collectionPalina.clear();
        clusterManager.setItems(collectionPalina);
        selectedRouteId = "";
    }

    public void resetRouteUI(boolean mapFloatingButtonVisibility) {
        if (routesUI != null) routesUI.hide();
        if (mapFloatingButtonVisibility)
            setMapFloatingButtonsVisibility(View.VISIBLE);
        containerOptionView.resetRoutePlaces(true);
        // Routes are deleted only if a route search took place.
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
     * Animates the my-position button's bottom margin to 16 dp plus the fourth entry of
     * getSystemUIPadding. While a station is selected and hiding is requested, the button stays
     * visible and is lifted to 306 dp instead.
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
        // The animation starts from the current margin, so the button slides rather than jumps.
        // For example it moves from 306 dp back to 16 dp plus the inset over 300 ms.
        ValueAnimator mapMarginAnimator = ValueAnimator.ofInt(layoutParams.bottomMargin, defaultBottomMargin + systemUIBottomPadding);
        mapMarginAnimator.addUpdateListener(valueAnimator -> {
            layoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
            myPosition.requestLayout();
        });
        mapMarginAnimator.setDuration(300);
        mapMarginAnimator.start();
    }

    private void showLocationDialog() {
        LocationRequest mLocRequest = LocationRequest.create();
        // Uses balanced power, with updates every 30 s and no faster than every 5 s.
        mLocRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocRequest.setInterval(30000);
        mLocRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocRequest);
        builder.setAlwaysShow(true); //this is the key ingredient to show dialog always when GPS is off
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiLocationClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                // Only RESOLUTION_REQUIRED is handled: the system settings dialog opens with
                // request code 1. Every other status is ignored.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(MainActivity.this, 1);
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
        Common.ShowAlert(activityContext, title, message, positiveMessage);
    }

    private CardAdapter setPalinaModel(Collection<Palina> modelPlina) {
        cardAdapter = new CardAdapter(this, (List<Palina>) modelPlina);
        return cardAdapter;
    }

    private void configureRecyclerView() {
        layoutManager = new SnappyLinearLayoutManager(this);
        relativeLayout = findViewById(R.id.container_card_view);

        int CARD_MARGIN_DPl = 16;

        int spaceDp = (int) dplToPixel(context, 28);
        itemDecoration = new HorizontalItemDecoration(spaceDp);

        int cardMargin = (int) dplToPixel(context, CARD_MARGIN_DPl);
        viewPager = findViewById(R.id.recycler_view);
        // Turning off clipping lets the neighbouring cards be drawn in the padding beside the
        // current page, and the offscreen limit keeps three pages on each side built.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.addItemDecoration(itemDecoration);
        pageTrasformer = new CustomPageTrasformer(cardMargin, spaceDp);
        viewPager.setPageTransformer(pageTrasformer);

        // Child 0 of ViewPager2 is its inner RecyclerView. Nested scrolling and overscroll are
        // turned off there, because ViewPager2 offers no such setting itself.
        RecyclerView child = (RecyclerView) viewPager.getChildAt(0);
        if (child != null) {
            child.setNestedScrollingEnabled(false);
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the selected page, the seek bar, the marker highlight and currentPalina in
                // step with the swiped card.
                currentRecyclerPosition = position;
                currentView = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(currentRecyclerPosition);
                setNestedScrollView(currentView);
                if (currentView != null)
                    setExpandCollapseAppBar(currentView);
                Palina selectedPalina = cardAdapter.getItemByPosition(position);
                setSeekBarsProgress(currentRecyclerPosition);
                layoutManager.setSmoothScrollbarEnabled(true);
                setClusterDimen(currentPalina, false);
                currentPalina = selectedPalina;
                setClusterDimen(currentPalina, true);
                if (selectedPalina != null) {
                    // The camera follows 400 ms after the swipe, again at zoom 20 and with this
                    // activity as the callback.
                    new Handler().postDelayed(() -> {
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            // Moving the centre 0.00024° (about 27 m) south places the station
                            // above the middle of the screen while the sheet is half-expanded.
                            LatLng coordinatePosition = new LatLng(selectedPalina.getLatitude() - 0.00024, selectedPalina.getLongitude());
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinatePosition, 20), 400, MainActivity.this);
                        } else
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedPalina.getmPosition(), 20), 400, MainActivity.this);
                    }, 400);
                    if (selectedPalina.checkUpdateDetail()) {
                        provider_id = selectedPalina.getmProviderId();
                        evses_id = selectedPalina.getmId();
                        updatePalinaDetail(provider_id, evses_id);
                    }
                }
                // Card height ratio: 0 when collapsed, 0.608 when half-expanded, and 1 for every
                // other state.
                float currentHeightRatio = currentViewState == BottomSheetBehavior.STATE_COLLAPSED ? 0f : currentViewState == BottomSheetBehavior.STATE_HALF_EXPANDED ? 0.608f : 1f;
                refreshCards(currentHeightRatio);
            }

        });
    }

    /**
     * setAnimateMapCamera handles only BOUND_BY_PALINA, MY_POSITION and BOUND_BY_ROUTE. Any other
     * value only clears firstCameraMove.
     */
    private enum ZOOM_TYPE {
        ITALY, BOUND_BY_PALINA, SEARCH, BOUND_BY_ROUTE, MY_POSITION, BOUND_BY_CAMERA
    }
}
