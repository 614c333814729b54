/*
 * Turns a text field into a place search box whose suggestions appear in a list panel that it
 * inserts into an ancestor view. Typing posts a delayed prediction request to the shared place
 * service. Results fill one list that the adapter, the swipe buttons and the focus logic all
 * share. When focused with empty text, the same list instead shows server-side favorites followed
 * by a per-account search history, kept as JSON in shared preferences. Selections go through the
 * place service to the callback registered under this view's tag, and the view's tag string
 * (ORIGIN, SEARCH_CITY, SEARCH_PRINCIPALE) switches icons, hints and whether history is used.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltador.rechargearound.Adapters.PlaceArrayAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.Places.PlacesResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.utils.GooglePlaces.GooglePlaceCallback;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.GooglePlacesSingleton;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as its own editor action listener, adapter row listener and network task receiver, so
 * every callback below reads and mutates the same fields.
 */
public class GooglePlaceEditText extends AppCompatEditText implements TextWatcher, TextView.OnEditorActionListener, PlaceArrayAdapter.OnItemSelectListener, ServiceTask.AsyncResponse {
    private static final String TAG = "GOOGLE PLACE EDITTEXT";
    /**
     * Debounce delay in milliseconds between the last text change and the prediction request.
     */
    private static final int DELAY_CALL_GOOGLE_SERVICE = 800;
    public static final int DARK = 0;
    public static final int LIGHT = 1;
    public static final int FILTER_NONE = 0;
    public static final int FILTER_CITIES = 1;
    private Context context;
    /**
     * Ancestor found by PARENT_ID that hosts the result panel; it is widened on focus and restored
     * from wrapperParams afterwards.
     */
    private View wrapper;
    /**
     * Layout params the wrapper had when attached; focus loss and resetStatus rebuild its original
     * width, height and weight from these values.
     */
    private LinearLayout.LayoutParams wrapperParams;
    private RecyclerView placesRecyclerView;
    private RecyclerView.LayoutManager placesLayoutManager;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    /**
     * True while the end drawable is the close icon; only in this state does the touch listener
     * treat end-side taps as clear requests.
     */
    private boolean closeIconVisible = false;
    /**
     * The single list instance backing the adapter. It holds predictions while typing, and headers
     * plus favorites and history otherwise. It is cleared in place rather than replaced, and every
     * change is followed by an adapter notification.
     */
    private ArrayList<PlaceAutocomplete> placeItems = new ArrayList<>();
    /**
     * Favorites loaded from the server; consulted so that favorites are never written into the
     * history.
     */
    private ArrayList<PlaceAutocomplete> placeFavItems = new ArrayList<>();
    /**
     * Id of the ancestor that hosts the results; read from the placeParent attribute, falling back
     * to DEFAULT_PARENT_ID when the attribute is absent.
     */
    private int PARENT_ID = R.id.google_places_parent;
    private int DEFAULT_PARENT_ID = R.id.google_places_parent;
    /**
     * Handler and queued runnable for the debounced search, kept so that the next keystroke or an
     * emptied field can cancel the pending request.
     */
    private Handler handler;
    private Runnable runnable;
    private ViewGroup google_places_result_container;
    /**
     * Set after an editor action. The next prediction callback that arrives is then discarded once
     * and the flag is cleared, so a late typing result does not refill the list after the search
     * key. Gaining focus resets it.
     */
    private boolean onActionDone = false;
    private int ACTUAL_THEME = LIGHT;
    private int ACTUAL_FILTER = FILTER_NONE;
    /**
     * Coordinates of the last place picked through the listener callback; resetStatus does not
     * clear them.
     */
    private LatLng coords;
    /**
     * Tag override given by the billing variant; it is used instead of the view tag for the next
     * auto-selection and then set back to null.
     */
    private String tag;

    /**
     * No attributes are read here, so theme, filter and parent id keep their defaults, no editor
     * action listener is registered, and the font uses index 1, the same value as the attribute
     * default.
     */
    public GooglePlaceEditText(Context context){
        super(context);

        this.context = context;

        resetTouchListener();
        initPlacesContainer();
        setTypeface(TypefaceUtils.shared(context).loadFont(1));
    }

    public GooglePlaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Attributes must be read before initPlacesContainer, because the theme decides which
        // panel layout is inflated and which theme the adapter gets.
        setCustomAttrs(attrs);

        resetTouchListener();
        initPlacesContainer();
        setTypeFace(attrs, 0);
    }

    public GooglePlaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        setCustomAttrs(attrs);

        resetTouchListener();
        initPlacesContainer();
        setTypeFace(attrs, defStyle);
    }

    public LatLng getCoords() {
        return coords;
    }

    public void setCoords(LatLng coords) {
        this.coords = coords;
    }

    public boolean isCloseIconVisible() {
        return closeIconVisible;
    }

    /**
     * Registers this view as its own editor action listener, then reads parent id, theme and
     * filter. getResourceId returns -1 when placeParent is missing, and the check below maps that
     * to the default parent.
     */
    protected void setCustomAttrs(AttributeSet attrs){
        this.setOnEditorActionListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GooglePlaceEditText);

        PARENT_ID = a.getResourceId(R.styleable.GooglePlaceEditText_placeParent, -1);
        ACTUAL_THEME = a.getInteger(R.styleable.GooglePlaceEditText_placeTheme, LIGHT);
        ACTUAL_FILTER = a.getInteger(R.styleable.GooglePlaceEditText_placeFilter, FILTER_NONE);
        a.recycle();

        if(PARENT_ID == -1){
            PARENT_ID = DEFAULT_PARENT_ID;
        }
    }

    /**
     * Reads fontType (default 1) with defStyle applied and loads that font; any failure is only
     * printed, and the current typeface is kept.
     */
    private void setTypeFace(AttributeSet set, int defStyle) {
        try{
            TypedArray a = context.obtainStyledAttributes(set, R.styleable.GooglePlaceEditText, defStyle, 0);
            int style = a.getInt(R.styleable.GooglePlaceEditText_fontType, 1);

            this.setTypeface(TypefaceUtils.shared(context).loadFont(style));
            a.recycle();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the detached result panel, binds the adapter to placeItems, and installs swipe and
     * back-key handling. The panel is inflated without a parent and only enters the view tree in
     * onAttachedToWindow. A view tag (or the tag field) must already be set, because getTag() is
     * read here.
     */
    public void initPlacesContainer(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any theme value other than LIGHT selects the dark layout.
        if(ACTUAL_THEME == LIGHT){
            google_places_result_container = (ViewGroup)inflater.inflate(R.layout.google_place_result_container, null);
        } else {
            google_places_result_container = (ViewGroup)inflater.inflate(R.layout.google_place_result_container_dark, null);
        }

        placesRecyclerView = (RecyclerView)google_places_result_container.findViewById(R.id.recycler_view_place);
        placesLayoutManager = new LinearLayoutManager(context);
        placesRecyclerView.setLayoutManager(placesLayoutManager);

        mPlaceArrayAdapter = new PlaceArrayAdapter(context, placeItems, this);
        mPlaceArrayAdapter.setTheme(ACTUAL_THEME);
        mPlaceArrayAdapter.setIdTag(tag != null ? tag : getTag().toString());
        placesRecyclerView.setAdapter(mPlaceArrayAdapter);

        // Swipe buttons are built per row when it is swiped. Only rows whose item is saved in
        // history get a delete button. That button looks up the item by the position it receives,
        // removes the item from stored history, and rebuilds the list with setPlaces.
        SwipeHelper swipeHelper = new SwipeHelper(MainActivity.getAppContext(), placesRecyclerView, 0, 4) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int adapterPos) {
                int pos = viewHolder.getAdapterPosition();
                PlaceAutocomplete item = placeItems.get(pos);

                if(item.getSaved()) {
                    Context context = GooglePlaceEditText.this.getContext();
                    underlayButtons.add(UnderlayButtonBuilder.buildDelete(pos1 -> {
                        PlaceAutocomplete autocomplete = placeItems.get(pos1);
                        removePlaceHistory(autocomplete);
                        setPlaces();
                    }, context, 4));
                }
            }
        };

        // The back key, on release, collapses the panel but keeps the text; returning true
        // consumes that release.
        this.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_UP)
                return false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                resetStatus(false);
                return true;
            }
            return false;
        });

        Log.d(TAG, getTag().toString());
        // Do oncreate tasks for ORIGIN
        if(getTag().toString().equals("ORIGIN")) {
            initOriginSearch();
        }
    }

    public interface OnGooglePlaceEditTextEventListener{
        void onSelectItemGooglePlaceEditText(View view, Place place, String address);
        void onFocusGooglePlaceEditText(boolean hasFocus);
        void onEditorActionListener(boolean actionId);
        void onClearGooglePlaceEditTextCitySelection(View view);
        void onGooglePlaceEditTextResultPredictions(ArrayList<PlaceAutocomplete> predictions);
        void onCancelGooglePlaceEditTextPredictions();
    }

    private OnGooglePlaceEditTextEventListener eventListener;
    /**
     * Stores the listener and registers a selection callback with the shared place service, keyed
     * by this view's tag. The callback saves the coordinates, writes a non-empty address into the
     * field, and adds an app event when the app_tracking preference is on. Only when a listener is
     * set does it show the close icon, notify the listener and collapse the panel.
     */
    public void setOnGooglePaceEditTextEventListener(OnGooglePlaceEditTextEventListener eventListener) {
        this.eventListener = eventListener;
        final OnGooglePlaceEditTextEventListener listener = this.eventListener;


        GooglePlaceService gpService = GooglePlaceService.getInstance(context);
        gpService.setOnGooglePlaceSelectItem((place, address) -> {
            coords = place.getLatLng();

            // A null or empty address leaves the text as it is, while coords are still updated
            // above.
            if(address != null && !address.equals("")) {
                setText(address);

                SharedPreferences sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                if(sharedPref.getBoolean("app_tracking", false )){
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("indirizzo", address);
                    SASCollector.getInstance().addAppEvent("ra_search_form", params);
                }

            }

            if (listener != null) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_place, 0);
                closeIconVisible = true;
                listener.onSelectItemGooglePlaceEditText(GooglePlaceEditText.this, place, address);
                resetStatus(false);
                Log.d(TAG, "ITEM SELECTED");
            }
        }, getTag().toString());
    }

    /**
     * Registers under the caller's idTag instead of the view tag and also passes idTag and idView
     * to the adapter. Its callback only forwards the selection and collapses the panel, without
     * writing text, coordinates or the close icon. Keeping idTag in tag makes the next keyboard
     * auto-selection use it once.
     */
    public void setOnGooglePlaceBillingInfoEditTextEventListener(OnGooglePlaceEditTextEventListener eventListener, Context context, String idTag, String idView) {
        this.tag = idTag;
        this.mPlaceArrayAdapter.setIdTag(idTag);
        this.mPlaceArrayAdapter.setIdView(idView);

        GooglePlaceService.getInstance(context).setOnGooglePlaceSelectItem(new GooglePlaceService.OnGooglePlaceSingletonEvent() {
            @Override
            public void onGooglePlaceSelectItem(Place place, String address) {
                if (eventListener != null) {
                    eventListener.onSelectItemGooglePlaceEditText(GooglePlaceEditText.this, place, address);
                    resetStatus(false);
                    Log.d(TAG, "ITEM SELECTED");
                }
            }
        }, idTag);
    }

    public void setTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    /**
     * While the close icon shows, a release inside the end strip clears the field and tells the
     * listener; any other touch focuses the field and opens the keyboard. The strip starts at
     * width minus drawable width, right padding and right margin. For example, width 1000, icon
     * 48, padding 16 and margin 0 give x from 936 to 1000. Returning false lets the field still
     * handle the touch.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int actionX;

            int drawableWidth = getCompoundDrawables()[2] != null ? getCompoundDrawables()[2].getBounds().width() : 0;
            int paddingRight = v.getPaddingRight();
            int marginRight = ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin;


            if (closeIconVisible) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    actionX = v.getWidth();
                    float x = event.getX();

                    // Touch on the right side of the field clears the selection
                    if (x >= (actionX - drawableWidth - paddingRight - marginRight) && x <= actionX) {
                        resetStatus(true);

                        if (eventListener != null)
                            eventListener.onClearGooglePlaceEditTextCitySelection(v);
                        clearFocus();
                        closeKeyboard();
                    } else {
                        setFocused();
                    }
                }
            } else {
                setFocused();
            }

            return false;
        }
    };

    /**
     * Requests focus and asks the input method to show the keyboard implicitly.
     */
    private void setFocused(){
        requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts back the built-in touch listener after setTouchListener has replaced it.
     */
    public void resetTouchListener() {
        setOnTouchListener(this.touchListener);
    }

    /**
     * With txtReset true, this drops the close icon and restores the tag's end drawable (animated
     * icon for SEARCH_PRINCIPALE, location state for ORIGIN, none otherwise). Focus is cleared
     * before setText(""), so the empty-text branch of onTextChanged cancels any queued search and
     * hides the panel instead of loading favorites. In every case the wrapper regains its attached
     * size, the list empties, and the panel and keyboard hide.
     */
    public void resetStatus(boolean txtReset) {
        if(txtReset) {
            closeIconVisible = false;
            if(getTag().toString().equals("SEARCH_PRINCIPALE")){
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.avd_anim, 0);
            } else if(getTag().toString().equals("ORIGIN")) {
                initOriginSearch();
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            clearFocus();

            setText("");
        }

        if (wrapper != null) {
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(wrapperParams.width, wrapperParams.height, wrapperParams.weight));
        }
        placeItems.clear();
        mPlaceArrayAdapter.notifyDataSetChanged();

        clearFocus();
        closeKeyboard();
        setGooglePlacesResultContainerVisibility(View.GONE);
    }

    /**
     * Skipped when isInEditMode is true, as in layout editor previews.
     */
    private void closeKeyboard(){
        if(!this.isInEditMode()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    /**
     * Walks up from the given parent until it finds a view whose id is PARENT_ID; returns null
     * when no ancestor matches.
     */
    public View getWrapper(ViewParent parent) {
        View plusView = (View) parent;
        while (plusView != null && plusView.getId() != PARENT_ID) {
            plusView = (View) plusView.getParent();
        }
        return plusView;
    }

    /**
     * Same walk, looking for the ancestor with id container, whose end margin changes on focus.
     */
    public View getContainer(ViewParent parent) {
        View container = (View) parent;
        while (container != null && container.getId() != R.id.container) {
            container = (View) container.getParent();
        }
        return container;
    }

    /**
     * Bringing the panel to the front when shown keeps it drawn above its siblings inside the
     * wrapper.
     */
    private void setGooglePlacesResultContainerVisibility(int visibility) {
        if (google_places_result_container != null) {
            google_places_result_container.setVisibility(visibility);
            if (visibility == View.VISIBLE)
                google_places_result_container.bringToFront();
        }
    }

    /**
     * Bias point for predictions: the device location when it is known and its latitude is
     * non-zero, otherwise the fixed fallback coordinate. A location exactly on latitude 0 counts
     * as unknown.
     */
    private LatLng getOriginPosition(){
        return MainActivity.selfLocation != null && MainActivity.selfLocation.getLatitude() != 0 ? new LatLng(MainActivity.selfLocation.getLatitude(), MainActivity.selfLocation.getLongitude()) : MainActivity.coordinateItalia;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Once attached, finds the wrapper and saves its params; this assumes an ancestor with
     * PARENT_ID whose params are LinearLayout params. The panel is removed before it is added, so
     * a re-attach does not add it twice, and it starts hidden.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Hook container to me
        wrapper = getWrapper(getParent());
        wrapperParams = ((LinearLayout.LayoutParams) wrapper.getLayoutParams());


        if (google_places_result_container != null) {
            setGooglePlacesResultContainerVisibility(View.GONE);
            ((ViewGroup) wrapper).removeView(google_places_result_container);
            // ADD PREDICTIONS
            ((ViewGroup) wrapper).addView(google_places_result_container);
        }
    }

    /**
     * On focus gain, ORIGIN switches to the search hint, non-city fields load favorites and
     * history, and the panel shows. The wrapper takes full width with weight 0 and keeps its
     * height, the container gets a 10 dp end margin, and onActionDone resets. On focus loss all of
     * this reverses. The listener hears both cases, even when no wrapper was found.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        boolean isOrigin = getTag().toString().equals("ORIGIN");
        boolean isCitySearch = getTag().toString().equals("SEARCH_CITY");

        if (wrapper != null) {
            if (focused) {
                if (isOrigin) {
                    setHintTextColor(getResources().getColor(R.color.colorLighterGray));
                    setHint(R.string.search_origin_placeholder);
                }
                if(!isCitySearch)
                    updateFavoritePlaces();
                setGooglePlacesResultContainerVisibility(View.VISIBLE);
                wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wrapperParams.height, 0));
                View container = getContainer(getParent());
                // OVERRIDE PARAMS
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                containerParams.setMarginEnd((int)MainActivity.dplToPixel(context, 10f));
                container.setLayoutParams(containerParams);
                onActionDone = false;
            } else {
                if (isOrigin) {
                    setHintTextColor(getResources().getColor(R.color.colorGray));
                    setHint(R.string.myposition);
                }
                placeItems.clear();
                mPlaceArrayAdapter.notifyDataSetChanged();
                setGooglePlacesResultContainerVisibility(View.GONE);
                wrapper.setLayoutParams(new LinearLayout.LayoutParams(wrapperParams.width, wrapperParams.height, wrapperParams.weight));
                View container = getContainer(getParent());
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams)getContainer(getParent()).getLayoutParams();
                containerParams.setMarginEnd(0);
                container.setLayoutParams(containerParams);
            }
        }
        if (eventListener != null)
            eventListener.onFocusGooglePlaceEditText(focused);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * TextView calls this on every text change, since it overrides TextView's protected
     * onTextChanged. Non-empty text schedules a debounced prediction request unless the service's
     * fill flag is set; the flag is cleared here, so only that one change skips the search. Empty
     * text cancels the pending request and shows favorites and history when the field is focused,
     * except for SEARCH_CITY.
     */
    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        if(text.length() > 0) {
            if (getTag().equals("ORIGIN")) { // Nascondo MyPOSITION
                setCompoundDrawables(null, null, null, null);
            }

            GooglePlaceService gpService = GooglePlaceService.getInstance(this.context);
            boolean isFillEditText = gpService.isFillEditText();
            if (!isFillEditText) {
                // Each change cancels the previous runnable and posts a new one, so only the text
                // present 800 ms after the last change is searched. For example, three quick
                // letters send one request.
                if(handler != null)
                    handler.removeCallbacks(runnable);
                handler = new Handler();

                // The callback replaces the list contents with the predictions one by one and
                // shows the panel only when at least one exists. An empty result leaves the list
                // empty but still notifies the listener.
                runnable = () -> gpService.getPredictions(text, ACTUAL_FILTER, getOriginPosition(), predictions -> {
                    if(!onActionDone){
                        placesRecyclerView.removeAllViews();
                        if (placeItems.size() > 0) {
                            placeItems.removeAll(placeItems);
                            mPlaceArrayAdapter.notifyDataSetChanged();
                        }

                        if (predictions.size() > 0) {
                            for(PlaceAutocomplete place: predictions) {
                                placeItems.add(place);
                                mPlaceArrayAdapter.notifyItemInserted(placeItems.size() - 1);
                            }
                            setGooglePlacesResultContainerVisibility(View.VISIBLE);
                        }

                        if (eventListener != null)
                            eventListener.onGooglePlaceEditTextResultPredictions(predictions);
                    } else {
                        onActionDone = false;
                    }
                }, this.mPlaceArrayAdapter.getIdView());
                handler.postDelayed(runnable, DELAY_CALL_GOOGLE_SERVICE);
            } else {
                gpService.setFillEditText(false);
            }
        } else {
            if(handler != null)
                handler.removeCallbacks(runnable);

            // An emptied ORIGIN field gets its my-position hint and icon back.
            if(context != null && getTag().equals("ORIGIN")) {
                initOriginSearch();
            }

            if(this.isFocused() && !getTag().toString().equals("SEARCH_CITY")) {
                updateFavoritePlaces();
            } else {
                setGooglePlacesResultContainerVisibility(View.GONE);
            }

            if (eventListener != null)
                eventListener.onCancelGooglePlaceEditTextPredictions();
        }
    }

    /**
     * Rebuilds the list as a favorites header and the favorites, then a recent header carrying the
     * delete-all label and the history. For example, 2 favorites and 3 history entries give 7
     * rows: header, 2 favorites, header, 3 entries. The panel shows even when both parts are
     * empty.
     */
    private void setPlaces() {
        if(!placeItems.isEmpty()){
            placeItems.removeAll(placeItems);
            mPlaceArrayAdapter.notifyDataSetChanged();
        }

        ArrayList<PlaceAutocomplete> places = getArrayList();

        if(placeFavItems != null && !placeFavItems.isEmpty()) {
            // Add Fav headers
            placeItems.add(new PlaceAutocomplete(context.getString(R.string.favoritePlaces), null, true));
            mPlaceArrayAdapter.notifyItemInserted(placeItems.size()-1);
            // Add Fav Places
            for(PlaceAutocomplete place: placeFavItems) {
                placeItems.add(place);
                mPlaceArrayAdapter.notifyItemInserted(placeItems.size()-1);
            }
        }

        if(places != null && !places.isEmpty()) {

            placeItems.add(new PlaceAutocomplete(context.getString(R.string.lastSearchPlaces), context.getString(R.string.deleteAllPlaces), true));
            mPlaceArrayAdapter.notifyItemInserted(placeItems.size()-1);
            for(PlaceAutocomplete place: places) {
                placeItems.add(place);
                mPlaceArrayAdapter.notifyItemInserted(placeItems.size()-1);
            }
        }

        setGooglePlacesResultContainerVisibility(View.VISIBLE);
    }

    /**
     * Requires the context to be MainActivity. With location permission the field shows the
     * my-position hint and a location icon; otherwise it shows the search placeholder and no icon.
     */
    private void initOriginSearch() {
        MainActivity mainActivity = (MainActivity) context;

        if(mainActivity.checkForLocationPermission()) {
            setHint(context.getString(R.string.myposition));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_location_lightgray, 0);
        } else {
            setHint(context.getString(R.string.search_origin_placeholder));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Acts on a key-down event or the search IME action, and always returns true, so every action
     * is consumed. When the list holds predictions, search selects the first row at once (except
     * for ORIGIN). Otherwise non-empty text fires an immediate request and selects its first
     * result, while empty text clears the field like the close icon. onActionDone is then set so
     * that a pending debounced result is dropped.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "ACTION ID: " + actionId);
        if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A header in row 0 means the list shows favorites or history rather than predictions,
            // so the fresh-request branch runs instead.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && placeItems.size() > 0 && !getTag().toString().equals("ORIGIN") && !placeItems.get(0).getHeader()) {
                Log.d(TAG, "AUTO SELECT ITEM");
                PlaceAutocomplete place = placeItems.get(0);
                Log.d(TAG, new Gson().toJson(place));

                savePlaceHistory(place);
                // Setting the fill flag before the selection makes the next non-empty text change,
                // such as the address written by the selection callback, skip the search.
                GooglePlaceService.getInstance(context).setFillEditText(true);
                GooglePlaceService.getInstance(context).setSelectedItem(place, place.getRow1() + ", " + place.getRow2(), tag != null ? tag : getTag().toString());
                // The override tag serves a single selection.
                tag = null;
                placeItems.clear();
                mPlaceArrayAdapter.notifyDataSetChanged();
            } else {
                if(v.getText().toString().length() > 0) {
                    GooglePlaceService.getInstance(context).getPredictions(v.getText(), this.ACTUAL_FILTER, getOriginPosition(), new GooglePlaceCallback() {
                        @Override
                        public void onGooglePlaceResult(ArrayList<PlaceAutocomplete> predictionList) {
                            if (predictionList.size() > 0) {
                                Log.d(TAG, "AUTO SELECT ITEM");
                                PlaceAutocomplete place = predictionList.get(0);
                                Log.d(TAG, new Gson().toJson(place));
                                savePlaceHistory(place);
                                GooglePlaceService.getInstance(context).setFillEditText(true);
                                GooglePlaceService.getInstance(context).setSelectedItem(place, place.getRow1() + ", " + place.getRow2(), tag != null ? tag : getTag().toString());
                                tag = null;
                                placeItems.clear();
                                mPlaceArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }, mPlaceArrayAdapter.getIdView());
                }else {
                    resetStatus(true);
                    if(eventListener != null)
                        eventListener.onClearGooglePlaceEditTextCitySelection(v);

                    clearFocus();
                    closeKeyboard();
                }
            }
            onActionDone = true;
        }
        return true;
    }

    /**
     * A row tap from the adapter: the place is saved to history except in SEARCH_CITY, then routed
     * through the service with the fill flag set.
     */
    @Override
    public void didSelectItem(PlaceAutocomplete place, String address) {
        if(!getTag().toString().equals("SEARCH_CITY"))
            savePlaceHistory(place);

        GooglePlaceService.getInstance(context).setFillEditText(true);
        GooglePlaceService.getInstance(context).setSelectedItem(place, place.getRow1() + ", " + place.getRow2(), address);
    }

    /**
     * The header's delete-all button wipes this account's stored history and rebuilds the list.
     */
    @Override
    public void didSelectHeaderBtn() {
        removeAllPlacesHistory();
    }

    /**
     * Deletes a favorite on the server; processFinish refreshes the favorites when the response
     * arrives.
     */
    @Override
    public void didSelectDelete(PlaceAutocomplete autocomplete) {
        deletePlace(autocomplete.getPlaceId());
    }

    /**
     * If the place is already a favorite, it is only removed from stored history and the list is
     * rebuilt, with no server call. Otherwise its id is posted behind the loader and removed from
     * history right away. Favorites reload once processFinish sees a 200 for postGooglePlace.
     */
    @Override
    public void didSelectSetFavorite(PlaceAutocomplete place) {

        // check no double favorite
        for(PlaceAutocomplete favPlace: placeFavItems) {
            if(favPlace.getPlaceId().equals(place.getPlaceId())){
                removePlaceHistory(place);
                setPlaces();
                return;
            }
        }

        List<Pair> params = new ArrayList<>();

        Pair placeId = new Pair();
        placeId.setKey("googlePlaceId");
        placeId.setValue(place.getPlaceId());

        params.add(placeId);

        Loader.Show(context);
        new ServiceTask(this).execute(context, "postGooglePlace", params);

        removePlaceHistory(place);
    }

    /**
     * Sends deleteGooglePlace with the id under googlePlaceId and shows the loader; processFinish
     * handles the reply.
     */
    private void deletePlace(String googlePlaceId) {
        List<Pair> params = new ArrayList<>();

        Pair placeId = new Pair();
        placeId.setKey("googlePlaceId");
        placeId.setValue(googlePlaceId);

        params.add(placeId);

        Loader.Show(context);
        new ServiceTask(this).execute(context, "deleteGooglePlace", params);
    }

    /**
     * Puts the place at the front of this account's history, capped at 10 entries, and skips
     * favorites. A stored entry with the same id is removed first, so it moves forward without
     * growing the list. A new id with 10 stored drops the last one: 10 becomes 9, then 10 again
     * after insertion. The item is flagged saved and not favorite.
     */
    public void savePlaceHistory(PlaceAutocomplete place) {
        // favorite places are not stored in the history
        for(PlaceAutocomplete favPlace: placeFavItems) {
            if(favPlace.getPlaceId().equals(place.getPlaceId())){
                return;
            }
        }

        ArrayList<PlaceAutocomplete> placesHistory = getArrayList();
        if (placesHistory != null) {
            boolean found = false;
            for (PlaceAutocomplete up : placesHistory) {
                if (up.getPlaceId().equals(place.getPlaceId())) {
                    // Removing inside the for-each is immediately followed by break, so the
                    // iterator is never advanced after the change.
                    placesHistory.remove(up);
                    found = true;
                    break;
                }
            }
            // To prevent too many stored places using shared prefs
            if (!found && placesHistory.size() > 9) {
                placesHistory.remove(placesHistory.size() - 1);
            }
            place.setSaved(true);
            place.setFavorite(false);

            placesHistory.add(0, place);

            SaveArrayList(placesHistory);
        } else {
            // Create a new array to store pick up places;
            placesHistory = new ArrayList<>();
            place.setSaved(true);
            place.setFavorite(false);
            placesHistory.add(place);
            SaveArrayList(placesHistory);
        }
    }

    /**
     * Removes the first history entry with a matching id and rewrites the list; with no stored
     * history it writes an empty list.
     */
    public void removePlaceHistory(PlaceAutocomplete place) {
        ArrayList<PlaceAutocomplete> placesHistory = getArrayList();
        if (placesHistory != null) {
            for (int i = 0; placesHistory.size() > i; i++) {
                if (placesHistory.get(i).getPlaceId().equals(place.getPlaceId())) {
                    placesHistory.remove(i);
                    break;
                }
            }

            SaveArrayList(placesHistory);
        } else {
            placesHistory = new ArrayList<>();
            SaveArrayList(placesHistory);
        }
    }

    /**
     * The stored empty list reads back as no history, so getArrayList then checks the old key,
     * which has already been removed after its first read.
     */
    public void removeAllPlacesHistory() {
        SaveArrayList(new ArrayList<>());
        setPlaces();
    }

    /**
     * History lives under historyPlaces- plus the account email, or plus anonymous when signed
     * out, as Gson JSON; apply writes it asynchronously.
     */
    public void SaveArrayList(ArrayList<PlaceAutocomplete> list) {
        String emailId = "anonymous";
        if (MainActivity.account != null)
            emailId = MainActivity.account.getEmail();

        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("historyPlaces-" + emailId, json);
        editor.apply();
    }

    /**
     * Reads and parses the JSON history for the current account key with Gson.
     */
    public ArrayList<PlaceAutocomplete> getArrayList() {
        String emailId = "anonymous";
        if (MainActivity.account != null)
            emailId = MainActivity.account.getEmail();

        SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("historyPlaces-" + emailId, null);

        // A stored "[]" counts as no history, so the old key is consulted too. Returns null when
        // neither key holds a value, and callers must handle null. The old key is removed on read
        // and its content is written under the account key.
        if((json == null || json.equals("[]"))) {
            // Fall back to the history stored under the old key and drop it
            json = prefs.getString("historyPlaces", null);

            if(json == null)
                return null;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("historyPlaces-" + emailId, json);
            editor.remove("historyPlaces");
            editor.apply();
        } else {
            // A found value is written back unchanged under the same key.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("historyPlaces-" + emailId, json);
            editor.apply();
        }
        Type type = new TypeToken<ArrayList<PlaceAutocomplete>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * When signed in, clears favorites and requests them from the server; processFinish and
     * handlePlaces then refill them and rebuild the list. When signed out, favorites are emptied
     * and the list shows history only.
     */
    public void updateFavoritePlaces(){
        if(MainActivity.account != null) {
            placeFavItems.removeAll(placeFavItems);
            ServiceTask serviceTask = new ServiceTask(this);
            serviceTask.execute(context, "getGooglePlaces", null);
        } else {
            placeFavItems = new ArrayList<>();
            setPlaces();
        }
    }

    /**
     * Each added favorite rebuilds the whole list, so n favorites arriving one by one cause n
     * rebuilds.
     */
    public void addFavPlace(PlaceAutocomplete place) {
        placeFavItems.add(place);
        setPlaces();
    }

    /**
     * On code 200, getGooglePlaces hides the loader unless MainActivity.findingPalinas is set,
     * then resolves the ids, while postGooglePlace and deleteGooglePlace reload the favorites. Any
     * other code hides the loader and shows the list with the current favorites and history.
     */
    @Override
    public void processFinish(Object output, String identifier, int code) {
        if(code == 200) {
            switch (identifier) {
                case "getGooglePlaces":
                    if(!MainActivity.findingPalinas)
                        Loader.Hide(context);

                    PlacesResponse placesResponse = (PlacesResponse)output;
                    handlePlaces(placesResponse);
                    break;
                case "postGooglePlace":
                case "deleteGooglePlace":
                    // update places
                    updateFavoritePlaces();
                    break;
            }
        } else {
            Loader.Hide(context);
            setPlaces();
        }
    }

    /**
     * Turns favorite ids into list rows. Ids already in the singleton cache are reused directly;
     * the others are fetched with name and address through the Places client and cached on
     * success. Fetches finish asynchronously, so rows can appear in a different order than the
     * ids. Failed fetches are only logged, and with no ids the list is built from history alone.
     */
    private void handlePlaces(PlacesResponse placesResponse) {
        // API json response
        String[] places = placesResponse.getData();
        if(places != null && places.length > 0) {
            // Get a PlacesClient
            PlacesClient placesClient = Places.createClient(getContext());

            for(String googlePlaceId:places) {
                boolean found = false;
                for(PlaceAutocomplete python:GooglePlacesSingleton.getInstance().favoritePlaces) {
                    if(Objects.equals(googlePlaceId, python.getPlaceId())) {
                        addFavPlace(python);
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    FetchPlaceRequest request = FetchPlaceRequest.newInstance(googlePlaceId, Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS));
                    placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                        Place place = response.getPlace();
                        Log.i(TAG, "Place found: " + place.getName());
                        PlaceAutocomplete fav = new PlaceAutocomplete(googlePlaceId,
                                place.getName(),
                                place.getAddress(),
                                null,
                                true,
                                false);
                        addFavPlace(fav);
                        // add to singleton for next use
                        GooglePlacesSingleton.getInstance().addFavoritePlaceSafe(fav);
                    }).addOnFailureListener((exception) -> {
                        if (exception instanceof ApiException) {
                            ApiException apiException = (ApiException) exception;
                            Log.e(TAG, "Place not found: " + exception.getMessage());
                            int statusCode = apiException.getStatusCode();
                        }
                    });
                }
            }
        } else {
            setPlaces();
        }
    }
}
