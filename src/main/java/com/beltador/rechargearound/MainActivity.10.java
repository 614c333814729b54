package com.beltador.rechargearound;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.SpinnerFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.OneShotCacheDataListWrapper;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.utils.singletons.DeviceUtilsSingleton;
import com.beltador.rechargearound.views.BottomSheetQrCode;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.MenuDrawer;
import com.beltador.rechargearound.views.RoutesUI;
import java.util.Objects;

/**
 * Main screen hosting the map and the station preview pager. Much of its state is kept in static
 * fields that other classes read through MainActivity.
 */
public class MainActivity extends FragmentActivity
        implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    //Static Class variables
    private static final String TAG;
    private static Context context;
    private static Context activityContext;
    protected static GoogleMap mMap;
    private static Intent intentPhoneCall;
    private static ContainerOptionView containerOptionView;
    private static ContainerFocusModeView containerFocusModeView;
    public static Account account;
    public static Location selfLocation;
    public static String prev_context_id;
    public static LatLng actualPosition;
    public static OneShotCacheDataListWrapper oneShotCacheDataListWrapper;
    public static final LatLng coordinateItalia;
    public static MenuDrawer drawer;
    public static boolean isLoadingLocations;
    public static int scrollViewState;
    public static boolean isCountryLocationRequestDone;
    public static boolean isZoomCase = false;
    public static boolean needsToCheckForPolling;

    //Static methods
    /**
     * @return {@link LatLng} user current location instance
     */
    public static LatLng getMyLocation() {
        // Falls back to coordinateItalia when no fix is known, so callers always get a non-null
        // LatLng.
        double lat = coordinateItalia.latitude;
        double log = coordinateItalia.longitude;

        if (selfLocation != null) {
            lat = selfLocation.getLatitude();
            log = selfLocation.getLongitude();
        }

        return new LatLng(lat, log);
    }

    //Dimension utility methods
    /**
     * Transform Dp value to pixel with current Context {@link Resources#getDisplayMetrics()}
     * @param context Active context instance
     * @param dp Dp to be transformed
     * @return Transformed value
     */
    public static float dplToPixel(Context context, float dp) {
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
        // Divides by densityDpi / 160: at 480 dpi the divisor is 3, so 300 px becomes 100 dp.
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
        // The cast truncates, so a density of 2.625 returns 2. Use getAccurateDensity where the
        // fraction matters.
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

        // With nothing focused, a new unattached View is used so that a view is always available
        // to read a window token from.
        if (focusedView == null) {
            focusedView = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    //Zoom types
    private enum ZOOM_TYPE {
        ITALY,
        BOUND_BY_PALINA,
        SEARCH,
        BOUND_BY_ROUTE,
        MY_POSITION,
        BOUND_BY_CAMERA
    }

    //Private class variables
    private View currentView;
    private LocationManager locationManager;
    private boolean doubleBackToExitPressedOnce;
    private ImageButton myPosition;
    private RelativeLayout nestedScrollView;
    private ZOOM_TYPE actualZoom;
    private ViewPager2 viewPager;
    public RoutesUI routesUI;
    public boolean oneShotDeepLinkingExecution;

    private void setPalinaExpandedNHalf(View view) {
        View header_fullscreen = findViewById(R.id.header_fullscreen);

        CardView card = view.findViewById(R.id.card);

        RelativeLayout relative_layout_socketes = view.findViewById(R.id.relative_layout_socketes);
        ViewGroup.LayoutParams params = relative_layout_socketes.getLayoutParams();

        HorizontalScrollView container_button_sockets = view.findViewById(R.id.container_button_sockets);
        HorizontalScrollView container_preview_sockets = view.findViewById(R.id.container_preview_sockets);

        LinearLayout preview_connector_sockets = view.findViewById(R.id.preview_connector_sockets);
        LinearLayout connector_sockets = view.findViewById(R.id.connector_sockets);

        // State 6 applies the half-height layout with the full socket buttons shown. State 3 only
        // squares the card corners and shows the full-screen header. Any other value leaves the
        // layout as it is.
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

        // Only the current page copies the opening-info badge color into the full-screen header. A
        // background that is not a plain ColorDrawable leaves the header color unchanged.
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
     * Returns a card to its collapsed look: 10 dp corners, the container_button_sockets row and
     * connector_sockets hidden, and the preview row and its connectors shown.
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
     * Drives the card from the sheet offset; an offset of zero or below changes nothing. Up to
     * 0.6086601 the offset is rescaled to 0..1 and sizes grow linearly: at offset 0.3043 newOffset
     * is 0.5, so the card is 270 + 200 = 470 dp, the socket area 80 + 80 = 160 dp, and the button
     * row is scaled to 0.5. Between 0.6086601 and 0.8 inclusive, and at exactly 1.0, this first
     * block leaves sizes untouched.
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

                // The full-screen header fades in over the last fifth of the range: offset 0.9
                // gives (0.9 - 0.8) / 0.2 = 0.5 alpha.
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

            // This visibility block runs on its own, after the size block above. Below 0.27 the
            // preview row fades as 1 - offset / 0.275, so offset 0.2 leaves about 0.27 alpha. From
            // 0.27 to 0.55 the button row fades in as (offset / 0.55 - 0.5) * 2, reaching 0.5 at
            // 0.4125 and 1 at 0.55. Above 0.55 this block changes no visibility.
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

    private void refreshCards(float offset) {
        // The resize is posted to this thread's looper to run later, not inline with the caller.
        Handler handler = new Handler();

        handler.post(() -> {
            // The first child of a ViewPager2 is its internal RecyclerView. Only attached children
            // are visited, and the current page is left out.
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

    private void openPermissionAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK lets the start
        // go through the static context even when it is not an Activity.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    private void showCannotAskAgainLocationPermissionDialog() {

        // The dialog is not cancelable, so the user has to choose a button. The settings button
        // only navigates; the permission is not checked again here.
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

        switch (requestCode) {
            // Both of the first two results must be granted, so the request sent with code 1 has
            // to carry at least two permissions in that order.
            case 1:
                if (grantResults.length == 0) {
                    return;
                }

                // While focus mode is shown, the whole result is dropped, including the
                // notification request that would follow a grant.
                if (MainActivity.containerFocusModeView.isShown()) {
                    Log.d(TAG, "onRequestPermissionsResult: Container focus mode is shown, aborting handling!");
                    return;
                }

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
                    // On denial, a position search still runs once, unless the country lookup has
                    // already been done.
                    if(!isCountryLocationRequestDone) {
                        findPalineByPosition();
                    }
                }
                break;
            case 2:
                // Code 2 results are forwarded to the QR bottom sheet that asked for them. If that
                // sheet is no longer registered, the result is dropped.
                BottomSheetQrCode modalBottomSheet =
                        (BottomSheetQrCode) FragmentManagerService.shared(activityContext).getFragment("ModalBottomSheet");
                if(modalBottomSheet != null) modalBottomSheet.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 3:
                // The saved call intent is started once and then cleared, so a later result cannot
                // start it again.
                if(intentPhoneCall != null) {
                    startActivity(intentPhoneCall);
                    intentPhoneCall = null;
                }
                break;
            case 10:
                // An interrupted request delivers empty results
                if (grantResults.length == 0) {
                    return;
                }
                // Only the first result decides; a denial there shows the settings dialog and
                // stops.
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
                    // The passive provider only returns a cached fix and may give null. In that
                    // case getMyLocation falls back to coordinateItalia.
                    selfLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
                break;
            // This case falls through into default, which only breaks.
            case 1111:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Fragment fragment =
                            FragmentManagerService.shared(activityContext).
                                    getFragment("FRAGMENT_MAIN_REPORT_TAG");
                    if(fragment != null) {
                        // The photo link is looked up through the fragment's activity, so it needs
                        // the fragment to still be attached.
                        TextView layout = fragment.getActivity().findViewById(R.id.link_take_photo);
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            default:
                break;
        }
    }

    private void requestNotificationPermission() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            return;
        }
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED){
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are
            // never asked. Request code 4 has no case in onRequestPermissionsResult, so its result
            // is ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},4);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setupForOrientation(newConfig);
        drawer.setupMenuForOrientation(newConfig);
    }

    @Override
    public void onBackPressed() {
        getWindow().setStatusBarColor(ContextCompat.getColor(context,R.color.transparent));

        // A second press within the armed window runs the normal back handling and then ends the
        // process.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            System.exit(1);
        }

        BadgesUtils.refreshBadgesCallback(context);

        // MasterFragmentWrapper gets the first chance to handle back. If it consumes the press,
        // nothing else here runs.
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

            // An open preview is closed first, instead of arming the exit.
            if (nestedScrollView.getVisibility() == View.VISIBLE) {
                closePreview();
            } else {
                this.doubleBackToExitPressedOnce = true;

                Toast.makeText(
                        this,
                        getResources().getString(R.string.toast_exit_app),
                        Toast.LENGTH_SHORT
                ).show();

                // The exit window lasts 1000 ms after the first press.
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
        MainActivity.resetMenuDrawerTimers();

        //Display density changed: restart from the splash screen
        float actualDensity = DeviceUtilsSingleton.getInstance().density;
        float newDensity = getAccurateDensity(context);

        // A value of -1 means no density has been recorded yet, so only a real change sends the
        // app back through SplashActivity.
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

            // finish() does not return early, so the rest of this onResume still runs on the
            // finishing instance.
            finish();
            startActivity(mStartActivity);
        }
        // The fragment manager is registered again on every resume, so the shared service works
        // with this instance's manager.
        FragmentManagerService.shared(activityContext)
                .setFragmentManager(getSupportFragmentManager());

        SpinnerFragment spinner =  (SpinnerFragment)
                FragmentManagerService
                        .shared(activityContext)
                            .getFragment("FRAGMENT_SPINNER_TAG");

        // The loader is hidden only when the spinner is done and visible and no deep link is
        // pending. When a deep link is pending, it is shown again below.
        if(spinner != null &&
                spinner.isDoneLoading() &&
                spinner.isVisible() &&
                oneShotDeepLinkingExecution == false) {
            Loader.Hide(activityContext);
        }


        interceptDeepLinking();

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
        // setIntent comes first so that later getIntent() calls return this intent rather than the
        // one that started the activity.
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
            // The payload extras are removed so that handling this same intent again does not
            // navigate a second time.
            newIntent.removeExtra("category");
            newIntent.removeExtra("title");
            newIntent.removeExtra("body");
        }
    }

    public void checkPermissionCall(Intent intentPhoneCall) {
        // The intent is kept in a static field so the result for request code 3 can start it after
        // the permission dialog.
        MainActivity.intentPhoneCall = intentPhoneCall;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 3);
            return;
        }
        startActivity(intentPhoneCall);
    }

    public void refreshMap() {
        // The loading flag is raised before the search starts.
        isLoadingLocations = true;
        executeSearch(FilterManagement.returnList(this, false));
    }

}
