/*
 * Drives the search bar laid over the map in MainActivity. It switches between a single
 * place-search field and an origin/destination pair for routes. onFinishInflate finds the child
 * views and tags each GooglePlaceEditText as ORIGIN, DESTINATION or SEARCH_PRINCIPALE, then
 * attaches one shared listener that tells the fields apart by those tags. Choosing a destination
 * asks the host for directions, using MainActivity.selfLocation when no origin is set; choosing in
 * the search field asks for a city. Focus changes turn a backdrop on or off and hide or show the
 * activity's floating buttons. resetHeightContainer collapses the bar to 60dp and shows the places
 * UI again. The Context must be a MainActivity, and setContainerOptionViewListener must be called
 * before any field or button event fires.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.config.Config;

import java.util.ArrayList;
import java.util.Objects;

public class ContainerOptionView extends RelativeLayout {
    private static final String TAG = "CONTAINER OPTIONS";
    private static final String ORIGIN_TAG = "ORIGIN";
    private static final String DESTINATION_TAG = "DESTINATION";
    private static final String SEARCH_PLACES_TAG = "SEARCH_PRINCIPALE";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Assigned in onFinishInflate; they stay null in the layout preview and before inflation
     * finishes.
     */
    private GooglePlaceEditText destinationEditText, originEditText, searchPlacesEditText;

    private View backdrop, searchRoutesContainer, searchPlacesContainer;
    /**
     * Built in init and attached to the search field in onFinishInflate. It is attached again each
     * time that field loses focus, because resetTouchListener may replace it.
     */
    private View.OnTouchListener routeTouchListener;
    private ImageButton hideRoutePlaces, imageButtonOpenMenu, imageButtonOpenFilter;
    private Context context;
    /**
     * Shared by all three fields. Each callback branches on the view's tag string, so every field
     * must be tagged before it can raise an event.
     */
    private final GooglePlaceEditText.OnGooglePlaceEditTextEventListener googlePlaceEventListener = new GooglePlaceEditText.OnGooglePlaceEditTextEventListener() {
        @Override
        public void onSelectItemGooglePlaceEditText(View v, Place p, String url) {
            // do something after item in listview has been selected
            if (!destinationEditText.getText().toString().equals("")) {
                // A non-empty destination takes the routing path whichever field fired. A
                // search-field pick is therefore ignored while destination text exists. Nothing is
                // requested until the destination has resolved coordinates.
                if (destinationEditText.getCoords() != null) {
                    // An empty or unresolved origin falls back to the device's current location.
                    if (originEditText.getText().toString().equals("") || originEditText.getCoords() == null) {
                        // MainActivity.selfLocation can be null before a location fix. The
                        // resulting NullPointerException becomes a permission request, and neither
                        // routeSearched nor the directions call happens in that case.
                        try {
                            eventListener.resetToCurrentLocation();
                            LatLng selfLocationCoords = new LatLng(MainActivity.selfLocation.getLatitude(), MainActivity.selfLocation.getLongitude());
                            originEditText.setCoords(selfLocationCoords);
                            routeSearched = true;
                            eventListener.onDoFindDirections(originEditText.getCoords(), destinationEditText.getCoords());

                        } catch (NullPointerException npe) {
                            eventListener.askLocationPermissions();
                        }
                    } else {
                        // The typed origin already has coordinates, so it is used as given.
                        LatLng selfLocationCoords = originEditText.getCoords();
                        originEditText.setCoords(selfLocationCoords);
                        routeSearched = true;
                        eventListener.onDoFindDirections(originEditText.getCoords(), destinationEditText.getCoords());
                    }
                }

            } else if (v.getTag().toString().equals(SEARCH_PLACES_TAG)) {
                eventListener.onDoFindCity(p);
            }


            // A pick in the search or destination field collapses the layout after 150 ms. A pick
            // in the origin field moves focus to the destination, so the route can be finished
            // without another tap.
            if (!v.getTag().toString().equals(ORIGIN_TAG)) {

                // The no-argument Handler binds to the calling thread's Looper, so this callback
                // must run on a looper thread such as the UI thread.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    public void run() {
                        // update the interface
                        resetHeightContainer();
                    }
                }, 150);
            } else {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    public void run() {
                        // update the interface
                        destinationEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(destinationEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 150);
            }

        }

        @Override
        public void onEditorActionListener(boolean d) {

        }

        @Override
        public void onClearGooglePlaceEditTextCitySelection(View v) {


            // Clearing the search field tells the host to drop the searched place.
            if (v.getTag().toString().equals(SEARCH_PLACES_TAG)) {
                eventListener.onDoClearSearchPlace();
            }

            // Reset the map only when is not in routing mode
            if (!((MainActivity) context).isInRouteMode() && (v.getTag().toString().equals(ORIGIN_TAG) || v.getTag().equals(DESTINATION_TAG))) {
                ((MainActivity) context).onBackPressed();
                // After the back action, the menu icon goes back to the hamburger and the layout
                // collapses. The tag "nav" makes the next menu tap open the menu instead of going
                // back.
                changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
                resetHeightContainer();
                imageButtonOpenMenu.setTag("nav");
            }
        }

        @Override
        public void onFocusGooglePlaceEditText(boolean hasFocus) {
            // On focus, the static utility buttons and the activity's floating buttons are hidden.
            // The backdrop becomes a clickable sky-coloured layer whose click runs resetAll.
            if (hasFocus) {
                MainActivity.setUtilityBtnsVisibility(View.GONE);
                if (mapActivity != null)
                    mapActivity.setMapFloatingButtonsVisibility(View.GONE);

                backdrop.setClickable(true); //allows to reset the layout to its initial state
                backdrop.setBackgroundColor(context.getColor(R.color.colorSky));
            } else {

                // On focus loss the visibility and backdrop changes are reversed, and the search
                // field's state is settled.
                MainActivity.setUtilityBtnsVisibility(View.VISIBLE);
                if (mapActivity != null)
                    mapActivity.setMapFloatingButtonsVisibility(View.VISIBLE);

                backdrop.setClickable(false);
                backdrop.setBackgroundColor(context.getColor(R.color.transparent));

                // Cambia il tasto solo se il testo nella search place è uguale a niente
                Editable editable = searchPlacesEditText.getText();
                // A null Editable counts as empty text.
                String textSearchPlace = editable != null ? editable.toString() : "";
                if (Objects.equals(textSearchPlace, "")) {
                    // With no query, the animated end icon is restored. routeTouchListener
                    // measures that icon to find its tap strip.
                    searchPlacesEditText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.avd_anim, 0);
                } else {
                    // Resetto l'edit text place e il touch listener
                    searchPlacesEditText.setText("");
                    searchPlacesEditText.resetTouchListener();

                    // The hamburger icon is restored only when there is nothing cached. For a
                    // signed-in account that means no active transactions. Without an account it
                    // means no one-shot cache entries, or no cache wrapper at all: with account
                    // and wrapper both null, both flags are false and the icon changes.
                    boolean existCachedTranscations = MainActivity.account != null && !MainActivity.account.getActiveTransactionsList().isEmpty();
                    boolean existsOneShotCachedListTransactions = MainActivity.account == null && MainActivity.oneShotCacheDataListWrapper != null && !MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList().isEmpty();
                    if (!existCachedTranscations && !existsOneShotCachedListTransactions) {
                        changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
                    }

                    resetHeightContainer();
                    imageButtonOpenMenu.setTag("nav");
                }

                // Runs in both branches, after any resetTouchListener call, so the end-icon tap
                // handling is back in place.
                searchPlacesEditText.setTouchListener(routeTouchListener);
            }
        }

        @Override
        public void onCancelGooglePlaceEditTextPredictions() {

        }

        @Override
        public void onGooglePlaceEditTextResultPredictions(ArrayList<PlaceAutocomplete> list) {
        }
    };

    public GooglePlaceEditText getOrigin() {
        return originEditText;
    }

    public GooglePlaceEditText getDestination() {
        return destinationEditText;
    }

    public GooglePlaceEditText getSearchPlacesEditText() {
        return searchPlacesEditText;
    }

    public static String getDestinationTag() {
        return DESTINATION_TAG;
    }

    /**
     * Optional host reference. Every use checks for null, so until setMapActivity is called the
     * floating buttons are left alone.
     */
    private MainActivity mapActivity;

    public ImageButton getImageOpenFilter() {
        return imageButtonOpenFilter;
    }

    public LinearLayout getOpenFilterWrapper() {
        return openFilterWrapper;
    }

    private LinearLayout openFilterWrapper;
    private LinearLayout googlePlacesParent;
    private ContainerOptionViewEventListener eventListener;
    /**
     * Set to true just before each directions request from this view. Only setRouteSearched clears
     * it.
     */
    private boolean routeSearched = false;

    public boolean isRouteSearched() {
        return routeSearched;
    }

    public void setRouteSearched(boolean routeSearched) {
        this.routeSearched = routeSearched;
    }

    /**
     * Every constructor stores the context before init, because init reads it.
     */
    public ContainerOptionView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ContainerOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ContainerOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // The layout preview skips inflation. Otherwise container_option_view is inflated with
        // this view as its root and attached to it.
        if (!isInEditMode()) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                layoutInflater.inflate(R.layout.container_option_view, this);
            }
        }
        // Created before onFinishInflate has found any children. The fields it reads are resolved
        // each time a touch arrives.
        routeTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int cw = 0, ch = 0;
                // Takes the size of the first non-null compound drawable. If there is none, cw and
                // ch stay 0 and the strip is only padding plus margin.
                for (int i = 0; i < searchPlacesEditText.getCompoundDrawables().length; i++) {
                    Drawable d = searchPlacesEditText.getCompoundDrawables()[i];
                    if (d != null) {
                        cw = d.getIntrinsicWidth();
                        ch = d.getIntrinsicHeight();
                        break;
                    }
                }

                // Expects the search field's parent to be a LinearLayout inside another
                // LinearLayout. Otherwise the casts throw ClassCastException.
                LinearLayout linLayouLayoutParams = (LinearLayout) searchPlacesEditText.getParent();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linLayouLayoutParams.getLayoutParams();
                int paddingMarginRight = searchPlacesEditText.getPaddingRight() + params.rightMargin;

                // Only a release is tested for a tap. Down and move events still run the layout
                // reset below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int[] screenLocation = new int[2];
                    searchPlacesEditText.getLocationOnScreen(screenLocation);
                    int pos_from_right = screenLocation[0] + searchPlacesEditText.getWidth();
                    float finalTouchX = event.getRawX();
                    float finalTouchY = event.getRawY();
                    // A release counts as a tap on the end icon when it lands within the
                    // right-hand strip of icon width plus right padding and margin. For example,
                    // with the field at screen x 0, width 1000, icon 48 and padding plus margin 32,
                    // any raw X of 920 or more triggers the location check.
                    if (finalTouchX >= pos_from_right - cw - paddingMarginRight) {
                        // The hit was within the Drawable bounds

                        eventListener.onDoCheckLocationPermission();
                    } else {

                        // A tap on the text area leaves route mode when the menu button shows the
                        // back arrow. It then restores the icon when nothing is cached, re-tags
                        // the button and opens the keyboard on the search field.
                        if (imageButtonOpenMenu.getTag() == "back_arrow")
                            ((MainActivity) context).resetRouteUI(false);
                        boolean existCachedTranscations = MainActivity.account != null && !MainActivity.account.getActiveTransactionsList().isEmpty();
                        boolean existsOneShotCachedListTransactions = MainActivity.account == null && MainActivity.oneShotCacheDataListWrapper != null && !MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList().isEmpty();
                        if (!existCachedTranscations && !existsOneShotCachedListTransactions) {
                            changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
                        }

                        imageButtonOpenMenu.setTag("nav");
                        searchPlacesEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchPlacesEditText, InputMethodManager.SHOW_IMPLICIT);

                    }
                }

                // reset layout
                ViewGroup.LayoutParams gpParams = googlePlacesParent.getLayoutParams();
                // Every touch event lets the places parent wrap its content, undoing the fixed
                // 60dp height from resetHeightParent so the field's content can expand.
                gpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                googlePlacesParent.setLayoutParams(gpParams);

                MainActivity.setUtilityBtnsVisibility(View.GONE);
                if (mapActivity != null)
                    mapActivity.setMapFloatingButtonsVisibility(View.GONE);

                // Returns false so this listener does not report the event as consumed.
                return false;
            }
        };
    }

    /**
     * Call after inflation: it makes the backdrop non-clickable and shows the single search field.
     */
    public void initialize() {
        backdrop.setClickable(false);
        showPlacesUI();
    }

    public void initializePlaces() {

        // Does nothing until onFinishInflate has found the search field.
        if (searchPlacesEditText == null) return;

        searchPlacesEditText.updateFavoritePlaces();
    }

    public void setMapActivity(MainActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout preview inflated nothing, so there are no children to look up.
        if (isInEditMode()) {
            return;
        }


        backdrop = findViewById(R.id.backdrop);
        backdrop.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll();
            }
        });

        googlePlacesParent = (LinearLayout) findViewById(R.id.google_places_parent);

        searchPlacesContainer = findViewById(R.id.search_places);
        searchPlacesEditText = (GooglePlaceEditText) searchPlacesContainer.findViewById(R.id.editTextFindPlace);

        searchRoutesContainer = findViewById(R.id.search_places_itinerari);
        originEditText = (GooglePlaceEditText) searchRoutesContainer.findViewById(R.id.itinerari_origin);

        destinationEditText = (GooglePlaceEditText) searchRoutesContainer.findViewById(R.id.itinerari_destination);

        // The search field is reset with true and the route fields with false, the same values
        // resetAll and hideRoutePlaces use.
        searchPlacesEditText.resetStatus(true);
        resetRoutePlaces(false);


        openFilterWrapper = (LinearLayout) findViewById(R.id.open_filter_wrapper);
        imageButtonOpenFilter = (ImageButton) findViewById(R.id.open_filter);

        hideRoutePlaces = (ImageButton) findViewById(R.id.hideRoutePlaces);

        imageButtonOpenFilter.setOnClickListener(v -> eventListener.onDoShowFilters());

        // The filter flag is read once, when the view is inflated. Only an active filter changes
        // the button style here; later changes must be applied through getOpenFilterWrapper and
        // getImageOpenFilter.
        sharedPref = getContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
        if (sharedPref.getBoolean((Config.FILTER_ACTIVE), false)){
            openFilterWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.map_bar_red_style));
            imageButtonOpenFilter.setImageResource(R.drawable.ic_filter_active);
        }

        // Closing the route bar returns to the places UI and resets both route fields. It then
        // asks the host to delete drawn routes, collapses the layout and shows the floating
        // buttons again.
        hideRoutePlaces.setOnClickListener(v -> {

            // reset ui

            showPlacesUI(); // show places ui


            resetRoutePlaces(true);
            eventListener.onDoDeleteRoutes(true);


            // reset layout
            resetHeightContainer();

            MainActivity.setUtilityBtnsVisibility(View.VISIBLE);
            if (mapActivity != null)
                mapActivity.setMapFloatingButtonsVisibility(View.VISIBLE);

        });

        // Tags are set before the listeners are attached. Every callback calls
        // getTag().toString(), which would throw on an untagged field.
        originEditText.setTag(ORIGIN_TAG);
        destinationEditText.setTag(DESTINATION_TAG);
        searchPlacesEditText.setTag(SEARCH_PLACES_TAG);

        searchPlacesEditText.setOnGooglePaceEditTextEventListener(googlePlaceEventListener);

        originEditText.setOnGooglePaceEditTextEventListener(googlePlaceEventListener);
        destinationEditText.setOnGooglePaceEditTextEventListener(googlePlaceEventListener);

        searchPlacesEditText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.avd_anim, 0);
        searchPlacesEditText.setTouchListener(routeTouchListener);

        imageButtonOpenMenu = (ImageButton) findViewById(R.id.open_menu);
        // The tag "back_arrow" puts the menu button in back mode. Any other tag forwards the click
        // to the host's menu handler.
        imageButtonOpenMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageButtonOpenMenu.getTag() == "back_arrow") {
                    ((MainActivity) context).onBackPressed();
                    changeImageButtonOpenMenuDrawable(R.drawable.ic_hamburgermenu_dark);
                    resetHeightContainer();
                    imageButtonOpenMenu.setTag("nav");
                } else {
                    eventListener.onDoClickOnMenuButton();
                }
            }
        });

    }

    public void resetAll() {

        // In route mode only the origin and destination fields are reset, and the layout is left
        // as it is. Otherwise focus is cleared, the search field is reset and the layout
        // collapses. The backdrop is switched off in both cases.
        if (((MainActivity) context).isInRouteMode()) {
            resetRoutePlaces(false);
        } else {

            originEditText.clearFocus();
            destinationEditText.clearFocus();

            searchPlacesEditText.resetStatus(true);


            resetHeightContainer();
        }

        backdrop.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        backdrop.setClickable(false);


    }


    public void setContainerOptionViewListener(ContainerOptionViewEventListener listener) {
        this.eventListener = listener;
    }


    /**
     * Passing ic_arrow_left_gray sets the "back_arrow" tag at once on the calling thread. Other
     * drawables leave the tag unchanged, so callers set "nav" themselves. The image change is
     * posted through runOnUiThread, which runs it at once when already on the UI thread.
     */
    public void changeImageButtonOpenMenuDrawable(int drawable) {
        if (R.drawable.ic_arrow_left_gray == drawable)
            imageButtonOpenMenu.setTag("back_arrow");
        ((MainActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageButtonOpenMenu.setImageDrawable(ContextCompat.getDrawable(context, drawable));
            }
        });
    }

    /**
     * 0 means no cutout has been applied yet. On a device without a cutout it stays 0, so the
     * lookup is repeated on each attach.
     */
    private int topMarginCutout = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (topMarginCutout == 0) {

            if (!isInEditMode()) {
                // Half the cutout height is added to the backdrop's top padding. For example, a
                // cutout of 80 px adds 40 px. Once the value is positive, later attaches skip this
                // block, so the padding is added only once.
                topMarginCutout = DisplayUtils.getDisplayCutout(((MainActivity) context).getWindow());
            }

            if (topMarginCutout > 0) {
                int widthPadding = topMarginCutout / 2;
                int newPaddingTop = backdrop.getPaddingTop() + widthPadding;
                backdrop.setPadding(backdrop.getPaddingLeft(), newPaddingTop, backdrop.getPaddingRight(), backdrop.getPaddingBottom());
            }
        }
    }

    /**
     * Callbacks the host implements. This view never checks the listener for null before calling
     * it.
     */
    public interface ContainerOptionViewEventListener {

        void onDoClickOnMenuButton();

        void onDoFindCity(Place place);

        void onDoClearSearchPlace();

        void onDoFindDirections(LatLng origin, LatLng destination);

        void onDoCheckLocationPermission();

        void onDoDeleteRoutes(boolean state);

        void onDoShowFilters();

        void askLocationPermissions();

        public void resetToCurrentLocation();

    }


    /**
     * Switches to the route pair with the places parent set to wrap its content. Focus is cleared
     * on all three fields first, then given to the destination with the keyboard shown.
     */
    public void showRoutesOption() {
        // reset layout
        ViewGroup.LayoutParams gpParams = googlePlacesParent.getLayoutParams();
        gpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        googlePlacesParent.setLayoutParams(gpParams);

        searchRoutesContainer.setVisibility(View.VISIBLE);
        searchPlacesContainer.setVisibility(View.GONE);

        searchPlacesEditText.setVisibility(View.GONE);

        searchPlacesEditText.clearFocus();
        originEditText.clearFocus();
        destinationEditText.clearFocus();

        destinationEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(destinationEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showPlacesUI() {
        searchRoutesContainer.setVisibility(View.GONE);
        searchPlacesContainer.setVisibility(View.VISIBLE);
        searchPlacesEditText.setVisibility(View.VISIBLE);

        searchPlacesEditText.clearFocus();
        originEditText.clearFocus();
        destinationEditText.clearFocus();
    }

    /**
     * The flag is passed unchanged to resetStatus on both route fields.
     */
    public void resetRoutePlaces(boolean routePlacesVisiblity) {
        originEditText.resetStatus(routePlacesVisiblity);
        destinationEditText.resetStatus(routePlacesVisiblity);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private SharedPreferences sharedPref;

    /**
     * Converts 60dp to pixels, rounding to the nearest pixel. At density 2.75, 60 × 2.75 + 0.5 =
     * 165.5, which truncates to 165 px.
     */
    public void resetHeightParent() {
        ViewGroup.LayoutParams gpParams = googlePlacesParent.getLayoutParams();
        float dpHeight = 60;
        float scale = getContext().getResources().getDisplayMetrics().density;
        int pixHeight = (int) (dpHeight * scale + 0.5f);
        gpParams.height = pixHeight;
        googlePlacesParent.setLayoutParams(gpParams);
    }

    /**
     * Collapses the parent to 60dp and then shows the places UI, which also clears focus from all
     * three fields.
     */
    public void resetHeightContainer() {
        resetHeightParent();
        showPlacesUI();
    }

}
