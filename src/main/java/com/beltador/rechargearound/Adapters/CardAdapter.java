package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PreviewPalinaBinding;
import com.beltador.rechargearound.interfaces.DistanceMatrix.Distance;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.Favorites;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.LocationDetail.RegularHours;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.ContactInfo;
import com.beltador.rechargearound.models.CustomerInfo;
import com.beltador.rechargearound.models.Evses;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.ProductType;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.ComposeViewManager;
import com.beltador.rechargearound.utils.ConnectionTypeList;
import com.beltador.rechargearound.utils.FavoriteManagement;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.OpeningDaysProvider;
import com.beltador.rechargearound.utils.Sockets;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomTextView;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Adapter-wide fields are written by whichever holder was bound last. current and rvNetworkAdapter
 * follow the most recent onBindViewHolder, which need not be the card the user is looking at. Code
 * that reads them outside a bind sees the last bound station and its chip adapter.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    private static final String TAG = "CARD ADAPTER";
    private final Context context;
    /**
     * Backing list. The two update methods replace it as a whole, and onBindViewHolder,
     * getItemCount and getItemByPosition read it by position.
     */
    private List<Palina> objectList;
    /**
     * Network chip adapter of the last bound holder. setCardView creates a new one on every bind,
     * and the update methods push refreshed networks into it.
     */
    private RVNetworkAdapter rvNetworkAdapter;
    /**
     * Station passed to the latest onBindViewHolder. setCardView and getDistanceMatrix read it
     * through getCurrentItem, so it must be assigned before setCardView runs.
     */
    private Palina current;
    private SharedPreferences sharedPref;
    /**
     * One detector serves every holder's image slider. Its SingleTapConfirm listener makes
     * onTouchEvent return true for a single tap, and the slider listener opens the full-screen
     * viewer when that happens.
     */
    private final GestureDetector gestureDetector;

    private float startX = 0;
    /**
     * startY holds the y of the last ACTION_DOWN seen by any holder's pager touch interceptor.
     * Because all holders share it, it is only meaningful within a single gesture.
     */
    private float startY = 0;

    public CardAdapter(Context context, List<Palina> freeStations) {
        this.objectList = freeStations;
        this.context = context;
        setHasStableIds(true);
        // This is the same "Preferences" file that the tracking checks in the click listeners and
        // the photo token lookup read.
        sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Built with the adapter context and one listener instance; all holders feed events into
        // it.
        gestureDetector = new GestureDetector(context, new SingleTapConfirm());
    }

    /**
     * Replaces the list and schedules a full rebind, then refreshes two outside references that
     * would otherwise keep pointing at old station objects. If SocketManagerService has a current
     * socket whose station id matches an entry, the socket takes that fresh entry as its station
     * and the fresh connector with the same id as its connector. If the entry matches the
     * adapter's current station and has networks, those networks go into the shared chip adapter.
     * notifyDataSetChanged rebinds later, on layout, so getCurrentItem still returns the station
     * bound before this call.
     */
    public void updatePalinaDetail(List<Palina> list) {
        this.objectList = list;
        notifyDataSetChanged();
        SocketTransaction currentSocket =  SocketManagerService.shared(context).getCurrentSocket();

        for (Palina p : objectList) {
            // Stations are matched by getmId. Once matched, the socket's station reference becomes
            // this fresh object, and the connector search below runs over its Evses.
            if (SocketManagerService.shared(context).getCurrentSocket() != null && p.getmId().equals(currentSocket.getPalina().getmId())) {
                SocketManagerService.shared(context).getCurrentSocket().setPalina(p);
                for (Evses e : p.getmEvses()) {
                    for (Connectors c : e.getConnectors()) {
                        if (c.getId().equals(currentSocket.getConnector().getId())) {
                            currentSocket.setConnector(c);
                            // break leaves only the connector loop of the current Evses; later
                            // Evses are still scanned. If a connector id repeats across Evses, the
                            // last match becomes the socket's connector.
                            break;
                        }
                    }
                }
            }
            // Only the entry that is also the adapter's current station refreshes the chips,
            // because rvNetworkAdapter belongs to the last bound holder. A station with null
            // networks leaves the chips as they were.
            if (getCurrentItem() != null && getCurrentItem().getmId().equals(p.getmId()) && p.getNetworks() != null) {
                // setNetworks receives a new ArrayList built from the station's networks array.
                ArrayList networkArrayList = new ArrayList<>(Arrays.asList(p.getNetworks()));
                rvNetworkAdapter.setNetworks(networkArrayList);
            }
        }
    }

    /**
     * Same refresh as updatePalinaDetail, but only the item at position is notified, so other
     * cards are not rebound. position should index the changed station in the new list.
     */
    public void updateCurrentPalinaDetail(List<Palina> list, int position) {
        this.objectList = list;
        notifyItemChanged(position);
        SocketTransaction currentSocket =  SocketManagerService.shared(context).getCurrentSocket();

        for (Palina p : objectList) {
            if (SocketManagerService.shared(context).getCurrentSocket() != null && p.getmId().equals(currentSocket.getPalina().getmId())) {
                SocketManagerService.shared(context).getCurrentSocket().setPalina(p);
                for (Evses e : p.getmEvses()) {
                    for (Connectors c : e.getConnectors()) {
                        if (c.getId().equals(currentSocket.getConnector().getId())) {
                            currentSocket.setConnector(c);
                            break;
                        }
                    }
                }
            }
            if (getCurrentItem() != null && getCurrentItem().getmId().equals(p.getmId()) && p.getNetworks() != null) {
                ArrayList networkArrayList = new ArrayList<>(Arrays.asList(p.getNetworks()));
                rvNetworkAdapter.setNetworks(networkArrayList);
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToParent false, because RecyclerView attaches item views itself.
        PreviewPalinaBinding previewPalinaBinding = PreviewPalinaBinding.inflate(layoutInflater, parent, false);

        return new ViewHolder(previewPalinaBinding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Assign values to the views here

        holder.setIsRecyclable(true);

        // position indexes objectList directly, so the list must not change without a matching
        // notify call.
        Palina palina = objectList.get(position);
        // Must be assigned before setCardView. setCardView and getDistanceMatrix read the station
        // through getCurrentItem, not from their parameter.
        current = palina;
        holder.setCardView(palina, position);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Returns null for any position of 10 or more, whatever the list size, and, through the catch,
     * for positions the list rejects. Example: with 20 stations, pos 9 gives the tenth station and
     * pos 12 gives null. processFinish uses this to map a distance reply back to its station.
     */
    public Palina getItemByPosition(int pos) {
        Palina palina = null;
        try {
            if(pos < 10)
                palina = objectList.get(pos);
        } catch (Exception ex) {
            Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
        }
        return palina;
    }

    /**
     * Station of the most recent bind; null until the first bind.
     */
    public Palina getCurrentItem() {
        return current;
    }

    /**
     * One card. It implements ServiceTask.AsyncResponse, so a distance request started in
     * getDistanceMatrix reports back to processFinish on this same holder, even if the holder has
     * been bound to another station in between.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ServiceTask.AsyncResponse {
        /**
         * Left, top, right and bottom padding of goLocationContainer as inflated, recorded in the
         * constructor.
         */
        int[] container_distance_paddings = {0, 0, 0, 0};
        PreviewPalinaBinding binding;
        /**
         * Identifier of the station whose distance was last requested, or null while the bound
         * station uses its cached distance; responses for any other station are not shown.
         */
        private String idCurrentItemDistanceSearch;
        /**
         * Holder field, reset on each bind that shows pictures and loaded again only when needed.
         * It is passed to both the slider and the full-screen viewer.
         */
        private String tokenShared = null;
        /**
         * Station of the latest setCardView on this holder. getDrawableInt reads it, so the report
         * and review actions use this holder's own station rather than the adapter-wide current
         * one.
         */
        private Palina boundPalina;
        /**
         * True from the moment a distance request is sent until any ServiceTask reply arrives,
         * whatever its tag or status.
         */
        private boolean is_loading_distance = false;

        ViewHolder(PreviewPalinaBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            // Setting a listener replaces the view's own onApplyWindowInsets handling. Returning
            // the insets untouched means the root applies none itself and passes them on
            // unchanged.
            binding.getRoot().setOnApplyWindowInsetsListener((v, insets) -> {
                return insets;
            });
            // Recorded in the order left, top, right, bottom.
            container_distance_paddings[0] = binding.goLocationContainer.getPaddingLeft();
            container_distance_paddings[1] = binding.goLocationContainer.getPaddingTop();
            container_distance_paddings[2] = binding.goLocationContainer.getPaddingRight();
            container_distance_paddings[3] = binding.goLocationContainer.getPaddingBottom();

            // A new holder starts with no distance text and no website links; setCardView fills
            // both.
            binding.distanceKmHour.setText("");
            binding.containerLinks.removeAllViews();
        }

        public boolean isLoadingDistance() {
            return is_loading_distance;
        }

        /**
         * Acts only on "distanceMatrix" replies with status 200 and at least one row. It reads the
         * distance and duration text from the first element of the first row, each defaulting to
         * an empty string. It finds the station again from the adapterItemPosition parameter
         * echoed in getUrlParams, using 0 when that parameter is absent. It shows and caches the
         * text only when both parts are non-empty and the station's identifier still equals
         * idCurrentItemDistanceSearch.
         */
        @Override
        public void processFinish(Object result, String tag, int status) {
            // Cleared before the tag and status checks, so a failed or unrelated reply also ends
            // the loading state and lets getDistanceMatrix send again.
            is_loading_distance = false;
            if(tag.equals("distanceMatrix")) {
                if (status == 200) {
                    DistanceMatrixResponse distanceMatrixResponse = (DistanceMatrixResponse) result;
                    if (distanceMatrixResponse.getRows() != null && distanceMatrixResponse.getRows().length > 0) {
                        String distance = "";
                        // Only the first element of the first row is read, since the request
                        // carries one origin and one destination.
                        Distance distanceText = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance();
                        if (distanceText != null)
                            distance = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance().getText();
                        String duration = "";
                        if (distanceMatrixResponse.getRows()[0].getElements()[0].getDuration() != null)
                            duration = distanceMatrixResponse.getRows()[0].getElements()[0].getDuration().getText();
                        int adapterItemPos = 0;
                        // The position is the one getDistanceMatrix put into the request.
                        // Integer.parseInt throws on a non-numeric value.
                        for (Pair pair : distanceMatrixResponse.getUrlParams()) {
                            if (pair.getKey().equals("adapterItemPosition"))
                                adapterItemPos = Integer.parseInt(pair.getValue());
                        }

                        // Example: a request for station A at position 3 sets
                        // idCurrentItemDistanceSearch to A. If the holder is rebound to B before
                        // the reply arrives, the id becomes B, or null when B has a cached
                        // distance. A's reply then neither shows nor caches anything.
                        Palina palina = getItemByPosition(adapterItemPos);

                        if (!distance.isEmpty() && !duration.isEmpty() && palina.getIdentifier().equals(idCurrentItemDistanceSearch)) {
                            // Caching on the station means its next bind takes the cached branch
                            // of setCardView and sends no new request.
                            palina.updateMatrixPalina(distance, duration);
                            binding.distanceKmHour.setVisibility(View.VISIBLE);
                            String dist = distance + " - " + duration;
                            // Shown as "distance - duration", the same format setCardView uses for
                            // cached values.
                            binding.distanceKmHour.setText(dist);
                        }

                        // The navigate listener is replaced only when the reply is for the station
                        // this holder asked about.
                        if (palina.getIdentifier().equals(idCurrentItemDistanceSearch))
                            setNavigateListener(palina);
                    }
                }
            }
        }

        /**
         * Replaces the navigate tap handler with one for the given station. When the
         * "app_tracking" preference is true, it first logs a "ra_colonnina_naviga" event with the
         * station id through SASCollector. It then builds a google.navigation intent for the
         * station's coordinates, lets ChooseNavigator wrap it in a chooser, and starts the result
         * from the adapter context.
         */
        private void setNavigateListener(Palina palina) {
            binding.goLocationContainer.setOnClickListener(v -> {
                // Preferences are read at tap time, so a change to the tracking flag also applies
                // to listeners set earlier.
                SharedPreferences settings = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                boolean app_tracking_enabled = settings.getBoolean("app_tracking", false);
                // tracciamento SAS
                if (app_tracking_enabled) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("palina_id", palina.getmId());
                    SASCollector.getInstance().addAppEvent("ra_colonnina_naviga", map);
                }

                // The query is "latitude,longitude" in the default string form of each double, for
                // example q=45.1,9.2.
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + palina.getmPosition().latitude + "," + palina.getmPosition().longitude));
                // ChooseNavigator gets the application context from MainActivity; the chosen
                // intent is then started from the adapter context.
                Intent choosenIntent = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(), navigationIntent, palina.getmPosition());
                context.startActivity(choosenIntent);
            });
        }

        /**
         * Sends a distance request from the user to the adapter's current station, which
         * onBindViewHolder has just set to the station being bound. It returns early only when a
         * request is already in flight for that same station id, so rebinding the same station
         * sends no duplicate. Rebinding to another station sends a new request, while the old one
         * may still be running.
         */
        public void getDistanceMatrix(int position) {
            if (isLoadingDistance() && idCurrentItemDistanceSearch != null && idCurrentItemDistanceSearch.equals(getCurrentItem().getIdentifier()))
                return;
            List<Pair> pairList = new ArrayList<>();

            String lat, lng;
            // Without a known location, the origin falls back to the fixed
            // MainActivity.coordinateRoma point, so a distance is still shown, measured from
            // there.
            if (MainActivity.selfLocation != null) {
                lat = String.valueOf(MainActivity.selfLocation.getLatitude());
                lng = String.valueOf(MainActivity.selfLocation.getLongitude());
            } else {
                lat = String.valueOf(MainActivity.coordinateRoma.latitude);
                lng = String.valueOf(MainActivity.coordinateRoma.longitude);
            }

            Pair origins = new Pair();
            origins.setKey("origins");
            origins.setValue(lat + "," + lng);
            pairList.add(origins);

            Pair destinations = new Pair();
            destinations.setKey("destinations");
            // The destination uses the same "latitude,longitude" text form as the origin.
            destinations.setValue(getCurrentItem().getmPosition().latitude + "," + getCurrentItem().getmPosition().longitude);
            pairList.add(destinations);

            Pair language = new Pair();
            language.setKey("language");
            // Response text such as the distance and duration strings follows
            // MainActivity.language.
            language.setValue(MainActivity.language);
            pairList.add(language);

            // The position travels with the request and comes back in the response's url params,
            // so processFinish can look the station up again through getItemByPosition.
            Pair positionInItem = new Pair();
            positionInItem.setKey("adapterItemPosition");
            positionInItem.setValue(Integer.toString(position));
            pairList.add(positionInItem);

            // Both values are set before execution, so a second bind of the same station before
            // the reply hits the early return above.
            is_loading_distance = true;
            idCurrentItemDistanceSearch = getCurrentItem().getIdentifier();
            ServiceTask serviceTask = new ServiceTask(this);

            // THREAD_POOL_EXECUTOR runs tasks in parallel, so requests from several holders do not
            // queue behind one another.
            serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "distanceMatrix", pairList);
        }

        /**
         * Height in dp of the sockets area. It stays between 80, the compact chip row, and 240,
         * the full connector cards. The scroll listener changes it and dplToPixel converts it.
         */
        private int heightSockets = 240;
        /**
         * Scroll offset in pixels seen by the previous scroll event on this holder. It is not
         * reset on rebind.
         */
        private int scrollY = 0;
        /**
         * Fills the card for one station. Order matters in three places: the distance request
         * reads getCurrentItem; setSocketColor can set a connector to OCCUPIED before
         * setSocketClick reads its status; and the opening banner text must be final before the
         * reservable suffix is added. Many sections set both the shown and the hidden state,
         * because the holder may have shown another station just before.
         */
        public void setCardView(Palina palina, int position) {
            boundPalina = palina;
            // Each scroll event moves heightSockets 4 dp toward 80 when scrolling down and toward
            // 240 when scrolling up, snapping to the limit within one step. Example going down: 96
            // becomes 92, then 92 is not above 92, so it snaps to 80. Going up: 224 becomes 228,
            // then 228 snaps to 240.
            binding.nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View nestedScrollView, int i, int i1, int i2, int i3) {
                    // The same LayoutParams object is changed in place and applied by
                    // requestLayout at the end of the event.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.relativeLayoutSocketes.getLayoutParams();
                    // Direction comes from comparing the stored offset with the current one. An
                    // equal offset counts as scrolling up.
                    if (scrollY < binding.nestedScrollView.getScrollY()) {
                        if (heightSockets > 92) heightSockets -= 4;
                        else heightSockets = 80;
                    } else {
                        if (heightSockets < 228) heightSockets += 4;
                        else heightSockets = 240;
                    }
                    scrollY = binding.nestedScrollView.getScrollY();
                    // At the top of the scroll the full cards return at full size and opacity.
                    // Past 240 pixels of scroll, only the compact chip row shows.
                    if (scrollY == 0) {

                        binding.containerPreviewSockets.setVisibility(View.GONE);
                        binding.previewConnectorSockets.setVisibility(View.GONE);
                        binding.containerButtonSockets.setVisibility(View.VISIBLE);
                        binding.connectorSockets.setVisibility(View.VISIBLE);
                        binding.containerButtonSockets.setScaleY(1f);
                        binding.containerButtonSockets.setAlpha(1f);
                        heightSockets = 240;

                    } else if (scrollY > 240) {

                        binding.containerButtonSockets.setVisibility(View.GONE);
                        binding.connectorSockets.setVisibility(View.GONE);
                        binding.containerPreviewSockets.setVisibility(View.VISIBLE);
                        binding.previewConnectorSockets.setVisibility(View.VISIBLE);
                        binding.containerPreviewSockets.setAlpha(1f);
                        heightSockets = 80;

                    } else {
                        // Between those two cases the height picks the view. Below 120 the chips
                        // fade in with alpha 1 - (h - 80) / 40, so 100 gives 0.5 and 80 gives 1.
                        if (heightSockets < 120 && heightSockets >= 80) {

                            binding.containerButtonSockets.setVisibility(View.GONE);
                            binding.connectorSockets.setVisibility(View.GONE);
                            binding.containerPreviewSockets.setVisibility(View.VISIBLE);
                            binding.previewConnectorSockets.setVisibility(View.VISIBLE);
                            binding.containerPreviewSockets.setAlpha(1f - (heightSockets - 80f) / 40f);

                        } else if (heightSockets <= 240) {

                            // From 120 to 240 the full cards show, squashed vertically and faded
                            // by (h - 120) / 120, so 180 gives 0.5 and 240 gives 1.
                            float scaleFactor = (heightSockets - 120f) / 120f;
                            binding.containerPreviewSockets.setVisibility(View.GONE);
                            binding.previewConnectorSockets.setVisibility(View.GONE);
                            binding.containerButtonSockets.setVisibility(View.VISIBLE);
                            binding.connectorSockets.setVisibility(View.VISIBLE);
                            binding.containerButtonSockets.setScaleY(scaleFactor);
                            binding.containerButtonSockets.setAlpha(scaleFactor);

                        }
                    }
                    // Converts the dp height to pixels for the sockets container and requests a
                    // new layout so the change takes effect.
                    lp.height = (int) dplToPixel(context, heightSockets);
                    binding.relativeLayoutSocketes.requestLayout();
                }
            });

            // Touch interceptor over the photo pager. ACTION_DOWN stops the nested scroll view
            // from taking the gesture and forwards the event to the slider. A move of more than 50
            // pixels vertically from the down point hands the gesture back to the scroll view and
            // is not forwarded. Smaller moves keep the block and reach the slider. Up and cancel
            // release the block.
            binding.viewpagerTouchInterceptor.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to
                        // this listener.
                        binding.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        binding.imageSlider.onTouchEvent(event);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float distY = Math.abs(event.getY() - startY);
                        // Example: after a down at y 300, a move to y 360 is 60 pixels away, so
                        // vertical scrolling takes over; a move to y 330 keeps the swipe in the
                        // slider.
                        if (distY > 50) {
                            binding.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                        binding.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Reached by move events within the threshold and by up and cancel. They are
                // forwarded to the slider and reported unconsumed.
                binding.imageSlider.onTouchEvent(event);
                return false;
            });
            // Network chips sit in a FlexboxLayoutManager row starting from the start edge. A
            // station without networks gets an empty list. The new RVNetworkAdapter becomes the
            // adapter-wide one that the update methods write to.
            ArrayList networkArrayList = new ArrayList<>();
            if (palina != null && palina.getNetworks() != null) {
                networkArrayList.addAll(Arrays.asList(palina.getNetworks()));
            }
            rvNetworkAdapter = new RVNetworkAdapter(context, networkArrayList);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            binding.recyclerViewNetworks.setLayoutManager(flexboxLayoutManager);
            binding.recyclerViewNetworks.setAdapter(rvNetworkAdapter);

            // The distance label stays hidden until a distance is known. With no cached distance
            // on the current station, the label is cleared and a distance is requested. Otherwise
            // the label is shown and idCurrentItemDistanceSearch is cleared, so a reply still
            // pending for an earlier station is ignored. The cached text itself is set further
            // down.
            binding.distanceKmHour.setVisibility(View.GONE);
            if (getCurrentItem() != null && getCurrentItem().getMatrixDistance() == null) {
                binding.distanceKmHour.setText("");
                getDistanceMatrix(position);
            } else {
                binding.distanceKmHour.setVisibility(View.VISIBLE);
                idCurrentItemDistanceSearch = null;
            }
            // Set now so the button works before any distance reply; processFinish sets it again
            // for the same station.
            setNavigateListener(palina);
            // A null marker status counts as "AVAILABLE", and any status Sockets.isAvailable
            // accepts is turned into that same string, so the switch below needs only one
            // available case.
            String marker_status;
            if (palina.getMarkerStatus() != null)
                marker_status = palina.getMarkerStatus();
            else
                marker_status = "AVAILABLE";

            // Kept raw: the string "false" selects the closed colour below, whatever the marker
            // status.
            String palina_open_status = palina.getmOpenNow();

            if (Sockets.isAvailable(marker_status)) {
                marker_status = "AVAILABLE";
            }

            // The opening-hours composable is set only when the station has schedules, using both
            // the schedules and the open-now flag.
            if (palina.getOpeningSchedules() != null)
                ComposeViewManager.INSTANCE.setComposableContent(binding.composeViewHours, new OpeningDaysProvider(palina.getOpeningSchedules(), palina.getmOpenNow()));
            // A 24/7 schedule takes priority over mOpenNow. Otherwise "true" gives the open text
            // and any other non-null value gives the closed text.
            if (palina.getOpeningTimes() != null && palina.getOpeningTimes().isTwentyFourSeven()) {
                binding.infoOpeningPalina.setText(context.getResources().getString(R.string.palina_now_open_24));
            } else if (palina.getmOpenNow() != null) {
                if (palina.getmOpenNow().equals("true")) {
                    binding.infoOpeningPalina.setText(context.getResources().getString(R.string.palina_now_open));
                } else {
                    binding.infoOpeningPalina.setText(context.getResources().getString(R.string.palina_now_closed));
                }
            }

            // An explicit "false" open flag always shows the closed colour; otherwise the
            // normalised marker status picks the colour. UNAVAILABLE and unrecognised statuses
            // also blank the text, which later stops the reservable suffix from being added.
            if (Objects.equals(palina_open_status, "false")) {
                binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorClosedNow));
            } else {
                switch (marker_status) {
                    case "AVAILABLE":
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
                        break;
                    case "OCCUPIED":
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlu));
                        break;
                    case "UNAVAILABLE":
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorStatusUnavailable));
                        binding.infoOpeningPalina.setText("");
                        break;
                    case "FAULTED":
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                        break;
                    case "RESERVED":
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorYellow));
                        break;
                    default:
                        binding.infoOpeningPalina.setBackgroundColor(ContextCompat.getColor(context, R.color.colorStatusInoperable));
                        binding.infoOpeningPalina.setText("");
                        break;
                }
            }
            // Icon Palina
            setIconPalina(palina.getProductType(), palina.isBeltador());

            // Favorite Palina
            setFavIconPalina(palina.getmId(), palina.getmProviderId());

            // When absent, the availability description is cleared and hidden, so the
            // CUSTOMER_ONLY check below finds empty text only when there is no description.
            if(palina.getmAvailabilityDescription() != null) {
                binding.infoUtilizationPalina.setText(palina.getmAvailabilityDescription());
                binding.infoUtilizationPalina.setVisibility(View.VISIBLE);
            } else {
                binding.infoUtilizationPalina.setText("");
                binding.infoUtilizationPalina.setVisibility(View.GONE);
            }

            // Enabler Reservation
            if(palina.getmAvailability() != null) {
                // "CUSTOMER_ONLY" shows the reservation image and, if no availability description
                // was set above, the reserved text. Any other non-null availability hides the
                // image and sets the available title. A null availability leaves these views
                // untouched.
                if (palina.getmAvailability().equals("CUSTOMER_ONLY")) {

                    binding.availabilityPalina.setVisibility(View.VISIBLE);
                    binding.reservationImage.setVisibility(View.VISIBLE);
                    if (binding.infoUtilizationPalina.getText().toString().equals("")) {
                        binding.infoUtilizationPalina.setText(context.getResources().getString(R.string.palina_reserved));
                        binding.infoUtilizationPalina.setVisibility(View.VISIBLE);
                    }

                } else {

                    binding.reservationImage.setVisibility(View.GONE);
                    binding.availabilityPalina.setVisibility(View.VISIBLE);
                    binding.infoUtilizationTitle.setText(context.getResources().getString(R.string.palina_available));

                }
            }

            // Only a non-empty description is set here. Further down, the trimmed description
            // replaces it whenever it is non-null.
            if (palina.getmDescription() != null && !palina.getmDescription().equals("")) {
                binding.description.setText(palina.getmDescription());
            }

            // Connector views are built fresh on each bind, so both rows are emptied first to
            // avoid stacking cards from the previous station.
            binding.previewConnectorSockets.removeAllViews();
            binding.connectorSockets.removeAllViews();

            Evses[] mEvses = palina.getmEvses();
            // Counts connectors across all Evses, skipping null or empty connector arrays, to size
            // the cards below.
            int connectors_number = 0;
            if (mEvses != null) {
                for (Evses e : mEvses) {
                    Connectors[] connectors = e.getConnectors();
                    if (e.getConnectors() != null && e.getConnectors().length > 0)
                        connectors_number += connectors.length;
                }
            }
            // Card width depends on the connector count. More than two gives widthDisplay / 2.5;
            // one fills the width less two margins; two take half the width less 1.7 margins; none
            // uses the full width. Example with a 1080 pixel display and a 40 pixel margin: three
            // connectors give 432, one gives 1000, two give 472.
            int widthDisplay = context.getResources().getDisplayMetrics().widthPixels;
            int widthCard = 0;
            if(connectors_number > 2)
                widthCard = (int) (widthDisplay / 2.5);
            else if (connectors_number == 1)
                widthCard = (int) (widthDisplay - context.getResources().getDimension(R.dimen.activity_horizontal_margin) * 2);
            else if (connectors_number > 0)
                widthCard = (int) ((widthDisplay / 2) - context.getResources().getDimension(R.dimen.activity_horizontal_margin) * 1.7);
            else widthCard = widthDisplay;

            // Chips share the display width less 5.7 margins: half each, or that width / 2.3 with
            // more than two connectors. Example with 1080 and 40: the container is 852, so two
            // connectors get 426 each and three get 370.
            int widthContainerSockets = (int) (widthDisplay - context.getResources().getDimension(R.dimen.activity_horizontal_margin) * 5.7);
            int widthSocket = widthContainerSockets / 2;
            if(connectors_number > 2)
                widthSocket = (int) (widthContainerSockets / 2.3);


            // Turns true at the first connector with a non-empty label and stays true, so the
            // padding set after each card reflects whether any connector so far has a label.
            boolean addPadding = false;
            // Builds two views per connector. The full card is a label above a button holding the
            // status text, loader, socket image, standard, power and free label; it goes into
            // connectorSockets. The compact chip holds the image, loader, status text and free
            // label; it goes into previewConnectorSockets.
            for (Evses e : mEvses != null ? mEvses : new Evses[0]) {
                Connectors[] connectors = e.getConnectors();
                for (Connectors c : connectors) {
                    // verticalLayoutCard stacks the connector label above the card button.
                    LinearLayout verticalLayoutCard = new LinearLayout(context);
                    LinearLayout buttonDetailSocket = new LinearLayout(context);

                    buttonDetailSocket.setBackground(ContextCompat.getDrawable(context, R.drawable.choose_button_filter));
                    buttonDetailSocket.setElevation(5);

                    // The card button takes widthCard and the full row height, centred.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            widthCard,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Both margins come from dimension resources in pixels; the card gets
                    // horizontal margins on both sides and a bottom margin.
                    int margin = (int) context.getResources().getDimension(R.dimen.connector_card_margin);
                    int margin_horizontal = (int) context.getResources().getDimension(R.dimen.connector_card_margin_horizontal);
                    layoutParams.gravity = Gravity.CENTER;
                    // layoutParams2 wraps the label-and-button column and later gets a bottom
                    // margin of twice margin2.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    layoutParams2.gravity = Gravity.CENTER;
                    // Set Margin
                    layoutParams.setMargins(margin_horizontal, 0, margin_horizontal, margin);

                    int margin2 = (int) context.getResources().getDimension(R.dimen.connector_card_margin);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                            widthSocket,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    layoutParams3.gravity = Gravity.START;
                    // Chip margins match the card margin on left, right and bottom.
                    layoutParams3.setMargins(margin2, 0, margin2, margin2);
                    buttonDetailSocket.setOrientation(LinearLayout.VERTICAL);
                    buttonDetailSocket.setLayoutParams(layoutParams);
                    verticalLayoutCard.setOrientation(LinearLayout.VERTICAL);

                    // The chip row is horizontal: icon or loader on the left, then the status and
                    // free label stacked in verticalLayoutSecondCard.
                    LinearLayout horizontalLayout = new LinearLayout(context);
                    horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    horizontalLayout.setLayoutParams(layoutParams3);
                    int socket_right_margin = (int) MainActivity.getAppContext().getResources().getDimension(R.dimen.socket_image_margin_right);
                    horizontalLayout.setPadding(socket_right_margin,0,0,0);
                    // The chip padding and background come from resources through the application
                    // context returned by MainActivity.getAppContext.
                    horizontalLayout.setBackground(ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.full_white_radius));
                    horizontalLayout.setElevation(5);

                    LinearLayout verticalLayoutSecondCard = new LinearLayout(context);
                    LinearLayout.LayoutParams verticalSecondLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    verticalSecondLayoutParams.setMargins(margin2, 0, margin2, 0);
                    verticalSecondLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    verticalLayoutSecondCard.setOrientation(LinearLayout.VERTICAL);
                    verticalLayoutSecondCard.setLayoutParams(verticalSecondLayoutParams);

                    // View MAIN
                    layoutParams2.setMargins(0, 0, 0, margin2*2);

                    verticalLayoutCard.setPadding(0, 0, 0, 0);

                    verticalLayoutCard.setLayoutParams(layoutParams2);
                    // itemTitle is the card's status text and itemLabel the connector label above
                    // the card; setSocketColor fills the status text.
                    CustomTextView itemLabel = new CustomTextView(context);
                    CustomTextView itemTitle = new CustomTextView(context);
                    LinearLayout.LayoutParams layoutParams2b = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Status text at 14 dp, centred, with small pixel margins above and below.
                    layoutParams2b.setMargins(0, 5, 0, 1);
                    layoutParams2b.gravity = Gravity.CENTER_HORIZONTAL;
                    itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemTitle.setLayoutParams(layoutParams2b);


                    LinearLayout.LayoutParams layoutParams1a = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    layoutParams1a.setMargins(0, 5, 0, 3);
                    layoutParams1a.gravity = Gravity.CENTER_HORIZONTAL;

                    // These dp margins (24, 10, 24, 0) replace the pixel margins set on the same
                    // params a few lines above, so they are the ones applied.
                    layoutParams1a.setMargins((int)dplToPixel(context, 24), (int)dplToPixel(context, 10), (int)dplToPixel(context, 24), 0);
                    itemLabel.setLayoutParams(layoutParams1a);
                    itemLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    itemLabel.setSingleLine(true);
                    // A long label stays on one line, cut in the middle with an ellipsis.
                    itemLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    itemLabel.setPadding(15, 8, 15, 8);
                    itemLabel.setText(c.getLabel());
                    itemLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                    // A non-empty label gets the socket_label background and turns on addPadding;
                    // an empty one gets a plain white background.
                    if (c.getLabel() != null && !c.getLabel().equals("")) {
                        itemLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.socket_label));
                        addPadding = true;
                    } else {
                        itemLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
                    }

                    itemLabel.setTextColor(ContextCompat.getColor(context, R.color.colorGray));

                    // Card icon, centred without scaling; setSocketImage and setSocketColor set
                    // its drawable and tint.
                    ImageView imageSocket = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT

                    );
                    imageSocket.setLayoutParams(layoutParams1);
                    imageSocket.setScaleType(ImageView.ScaleType.CENTER);

                    // Stop loader for the card. It stays hidden until setOwnerOccupied shows it
                    // for a charge on the logged account or in the one-shot cache.
                    LottieAnimationView loaderSocketView = new LottieAnimationView(context);
                    LinearLayout.LayoutParams loaderSocketLayout = new LinearLayout.LayoutParams(
                            (int)context.getResources().getDimension(R.dimen.loader_stop_width),
                            (int)context.getResources().getDimension(R.dimen.loader_stop_width)
                    );
                    loaderSocketLayout.gravity = Gravity.CENTER;
                    loaderSocketView.setLayoutParams(loaderSocketLayout);
                    loaderSocketView.setAnimation("loader_stop.json");
                    loaderSocketView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.loaderAnimationColor), PorterDuff.Mode.SRC_ATOP));
                    // The animation starts while the view is still GONE; setOwnerOccupied later
                    // shows it and sets it to repeat indefinitely.
                    loaderSocketView.playAnimation();
                    loaderSocketView.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_stop));
                    loaderSocketView.setForegroundGravity(Gravity.CENTER);
                    loaderSocketView.setVisibility(View.GONE);

                    CustomTextView itemLabelb = new CustomTextView(context);
                    LinearLayout.LayoutParams layoutParams1b = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams1b.setMargins(0, 5, 0, 3);
                    layoutParams1b.gravity = Gravity.CENTER_HORIZONTAL;

                    itemLabelb.setLayoutParams(layoutParams1b);
                    // ConnectionTypeList turns the connector standard into display text, shown in
                    // black at 18 dp.
                    itemLabelb.setText(ConnectionTypeList.findConnectionTypeDescription(c.getStandard()));
                    itemLabelb.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    itemLabelb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                    CustomTextView itemLabelc = new CustomTextView(context);
                    LinearLayout.LayoutParams layoutParams1c = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams1c.setMargins(0, 3, 0, 3);
                    layoutParams1c.gravity = Gravity.CENTER_HORIZONTAL;
                    itemLabelc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    itemLabelc.setTextColor(ContextCompat.getColor(context, R.color.colorLighterGray));
                    // The power label reuses layoutParams1b, the same params object as the
                    // standard text.
                    itemLabelc.setLayoutParams(layoutParams1b);
                    float power = c.getPower();
                    // The cast truncates, so 22.8 kW becomes 22 and 7.0 becomes 7.
                    int powerInt = (int) power;
                    // The int fills the %s slot after the localised "up to" text, giving for
                    // example "<up to> 22 kW".
                    String powerString = String.format(context.getResources().getString(R.string.palina_power_up_to) +  " %s kW", powerInt);
                    itemLabelc.setText(powerString);

                    // Two rounded containers hold the free/paid label: one for the card and a
                    // smaller one for the chip.
                    RelativeLayout freeLabelContainer = new RelativeLayout(context);
                    RelativeLayout freeLabelContainerb = new RelativeLayout(context);

                    RelativeLayout.LayoutParams layoutParamsRl = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    freeLabelContainer.setLayoutParams(layoutParamsRl);
                    freeLabelContainerb.setLayoutParams(layoutParamsRl);
                    freeLabelContainer.setGravity(Gravity.CENTER);
                    freeLabelContainerb.setGravity(Gravity.CENTER);
                    freeLabelContainer.setPadding(30, 5, 30, 5);
                    freeLabelContainerb.setPadding(30, 2, 30, 2);
                    freeLabelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_border_full_radius));
                    freeLabelContainerb.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_border_full_radius));
                    CustomTextView freeLabel = new CustomTextView(context);
                    CustomTextView freeLabelb = new CustomTextView(context);
                    // Both labels show the same free or paid text; only the free text is
                    // upper-cased.
                    if (palina.ismFreeCharge()) {
                        freeLabel.setText(context.getString(R.string.palina_free));
                        freeLabel.setAllCaps(true);
                        freeLabelb.setText(context.getString(R.string.palina_free));
                        freeLabelb.setAllCaps(true);
                    } else {
                        freeLabel.setText(context.getString(R.string.palina_not_free));
                        freeLabelb.setText(context.getString(R.string.palina_not_free));
                    }

                    RelativeLayout.LayoutParams layoutParamsText = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // -1 is RelativeLayout.TRUE, so each label is centred in its rounded
                    // container.
                    layoutParamsText.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    freeLabel.setLayoutParams(layoutParamsText);
                    freeLabelb.setLayoutParams(layoutParamsText);
                    // The single-argument setTextSize uses sp units, unlike the explicit dp sizes
                    // used elsewhere in this loop.
                    freeLabel.setTextSize(13);
                    freeLabelb.setTextSize(10);

                    freeLabelb.setTypeface(TypefaceUtils.shared(context).loadFont(4));

                    freeLabelContainer.addView(freeLabel);
                    freeLabelContainerb.addView(freeLabelb);

                    buttonDetailSocket.setGravity(Gravity.CENTER);

                    // Child order in the button sets the vertical stack: status text, loader,
                    // icon, standard, power, free label.
                    verticalLayoutCard.addView(itemLabel);
                    buttonDetailSocket.addView(itemTitle);
                    buttonDetailSocket.addView(loaderSocketView);
                    buttonDetailSocket.addView(imageSocket);
                    buttonDetailSocket.addView(itemLabelb);
                    buttonDetailSocket.addView(itemLabelc);
                    buttonDetailSocket.addView(freeLabelContainer);
                    buttonDetailSocket.setBackground(ContextCompat.getDrawable(context, R.drawable.choose_button_filter));
                    verticalLayoutCard.addView(buttonDetailSocket);

                    // The label-and-button column joins the horizontal row of full cards.
                    binding.connectorSockets.addView(verticalLayoutCard);

                    // Set on every iteration, so the value after the last connector is the one
                    // that stays.
                    if (addPadding) binding.connectorSockets.setPadding(0, 20, 0, 0);
                    else binding.connectorSockets.setPadding(0, 0, 0, 10);

                    // Chip loader, the same size as the chip icon and hidden until
                    // setOwnerOccupied shows it.
                    LottieAnimationView loaderSocketViewb = new LottieAnimationView(context);
                    LinearLayout.LayoutParams loaderSocketLayoutb = new LinearLayout.LayoutParams(
                            (int)context.getResources().getDimension(R.dimen.socket_image_height),
                            (int)context.getResources().getDimension(R.dimen.socket_image_height)
                    );
                    loaderSocketLayoutb.gravity = Gravity.CENTER_VERTICAL;
                    loaderSocketLayoutb.setMarginEnd((int) context.getResources().getDimension(R.dimen.socket_image_margin_right_small));
                    loaderSocketViewb.setLayoutParams(loaderSocketLayoutb);
                    loaderSocketViewb.setAnimation("loader_stop.json");
                    loaderSocketViewb.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.loaderAnimationColor), PorterDuff.Mode.SRC_ATOP));
                    loaderSocketViewb.playAnimation();
                    loaderSocketViewb.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_stop_preview));
                    loaderSocketViewb.setForegroundGravity(Gravity.CENTER);
                    loaderSocketViewb.setVisibility(View.GONE);

                    // Chip icon, square at socket_image_height with a small end margin like the
                    // loader.
                    ImageView imageSocketb = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams1b1 = new LinearLayout.LayoutParams(
                            (int)context.getResources().getDimension(R.dimen.socket_image_height),
                            (int)context.getResources().getDimension(R.dimen.socket_image_height)
                    );
                    layoutParams1b1.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams1b1.rightMargin = (int) context.getResources().getDimension(R.dimen.socket_image_margin_right_small);
                    imageSocketb.setLayoutParams(layoutParams1b1);

                    // Chip status text at 11 dp in dark grey; setSocketColor sets its text and
                    // colour.
                    CustomTextView itemTitleb = new CustomTextView(context);
                    LinearLayout.LayoutParams layoutParams1c1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams1c1.gravity = Gravity.CENTER_VERTICAL;
                    itemTitleb.setLayoutParams(layoutParams1c1);
                    itemTitleb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    itemTitleb.setTypeface(TypefaceUtils.shared(context).loadFont(4));
                    itemTitleb.setTextColor(ContextCompat.getColor(context, R.color.colorBlack40));

                    // The same connector drawable from Sockets.GetSocketDrawable goes into both
                    // the chip and the card.
                    setSocketImage(imageSocketb, imageSocket, c.getStandard());
                    // Must run before setSocketClick, because for a connector in an active
                    // transaction it sets the model status to OCCUPIED, which setSocketClick then
                    // reads. setSocketColor receives, in order: chip icon, chip status text, card
                    // status text, card icon. The status is upper-cased first.
                    setSocketColor(palina, c, imageSocketb, itemTitleb, itemTitle, imageSocket, loaderSocketView, loaderSocketViewb, horizontalLayout, itemLabelb, buttonDetailSocket, freeLabel, freeLabelb, itemLabelc, c.getStatus().toUpperCase());

                    // Tap handlers for both the card button and the chip are chosen from the
                    // status that setSocketColor may just have changed.
                    setSocketClick(palina, buttonDetailSocket, horizontalLayout, c);

                    horizontalLayout.addView(imageSocketb);
                    horizontalLayout.addView(loaderSocketViewb);

                    verticalLayoutSecondCard.addView(itemTitleb);
                    verticalLayoutSecondCard.addView(freeLabelContainerb);

                    horizontalLayout.addView(verticalLayoutSecondCard);

                    // The chip is added only after its children, so it enters the row complete.
                    binding.previewConnectorSockets.addView(horizontalLayout);

                    // MainActivity.scrollViewState picks the row to show: a collapsed bottom sheet
                    // shows the compact chips, any other state the full cards. It is set inside
                    // the connector loop, so a station with no connectors leaves both rows as they
                    // were.
                    if (MainActivity.scrollViewState == BottomSheetBehavior.STATE_COLLAPSED) {
                        binding.previewConnectorSockets.setVisibility(View.VISIBLE);
                        binding.containerPreviewSockets.setVisibility(View.VISIBLE);
                        binding.connectorSockets.setVisibility(View.GONE);
                        binding.containerButtonSockets.setVisibility(View.GONE);
                    } else {
                        binding.previewConnectorSockets.setVisibility(View.GONE);
                        binding.containerPreviewSockets.setVisibility(View.GONE);
                        binding.connectorSockets.setVisibility(View.VISIBLE);
                        binding.containerButtonSockets.setVisibility(View.VISIBLE);
                    }

                }
            }

            // The address reads "street - city (region)", with the region part only when
            // non-empty.
            StringBuilder addressString = new StringBuilder();
            addressString.append(palina.getmCity());
            if(palina.getmRegion() != null && !palina.getmRegion().equals("")) addressString.append(" (").append(palina.getmRegion()).append(")");
            String address = palina.getmStreet() + " - " + addressString;

            binding.address.setText(address);

            // The cached distance shows as "distance - duration" only when both values are
            // non-empty; otherwise the label is blanked.
            if (palina.getMatrixDistance() == null || Objects.equals(palina.getMatrixDistance(), "") || palina.getMatrixTime() == null || Objects.equals(palina.getMatrixTime(), "")) {
                binding.distanceKmHour.setText("");
            } else {
                String distance_matrix = palina.getMatrixDistance() + " - " + palina.getMatrixTime();
                binding.distanceKmHour.setText(distance_matrix);
            }
            if (palina.getmDescription() != null) {
                // Replaces the description set earlier with its trimmed form.
                binding.description.setText(palina.getmDescription().trim());
            }

            // set photos viewpager if the palina has photos
            if (palina.getPictures() != null) {
                // The pager is shown only when the first picture is non-null; otherwise it is
                // hidden as when there are no pictures.
                if (palina.getPictureAtPosition(0) != null) {
                    // The pager container is found inside containerDetail, and the title row is
                    // shown with it.
                    binding.containerDetail.findViewById(R.id.viewpager_container).setVisibility(View.VISIBLE);
                    binding.containerTitle.setVisibility(View.VISIBLE);
                    // Only operator "REV", in any letter case, fills the token, taken from the
                    // "token" preference with an empty string as default.
                    tokenShared = null;
                    String operator = palina.getmOperator();
                    if (operator != null) {
                        if (operator.equalsIgnoreCase("REV")) {
                            sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            tokenShared = sharedPref.getString("token", "");
                        }
                    }
                    // The slider adapter gets the pictures, the token, and containerDetail's width
                    // in pixels at bind time.
                    ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(context, palina.getPictures(), tokenShared, binding.containerDetail.getWidth());
                    binding.imageSlider.setAdapter(imageSliderAdapter);
                    // A single tap opens the full-screen viewer and re-enables
                    // MainActivity.layoutManager scrolling. Otherwise that scrolling is turned off
                    // on down and move and back on at up or cancel, while the slider still handles
                    // the swipe.
                    binding.imageSlider.setOnTouchListener((v, event) -> {
                        if (gestureDetector.onTouchEvent(event)) {
                            // Gesto di tap rilevato, apri l'immagine a schermo intero
                            showImageViewerFragment(palina.getPictures());
                            MainActivity.layoutManager.setScrollEnabled(true);
                        } else {
                            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                MainActivity.layoutManager.setScrollEnabled(true);
                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                MainActivity.layoutManager.setScrollEnabled(false);
                            }
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                MainActivity.layoutManager.setScrollEnabled(false);
                            }
                        }
                        // Restituisci false per consentire ad altri listener di gestire l'evento
                        return false;
                    });

                    // The dot indicator follows the pager's pages.
                    binding.tabDots.setupWithViewPager(binding.imageSlider, true);

                } else {
                    // No usable first picture hides the pager and its title, as does a null
                    // picture array below.
                    binding.containerDetail.findViewById(R.id.viewpager_container).setVisibility(View.GONE);
                    binding.containerTitle.setVisibility(View.GONE);
                }
            } else {
                binding.containerDetail.findViewById(R.id.viewpager_container).setVisibility(View.GONE);
                binding.containerTitle.setVisibility(View.GONE);
            }

            // All owner and contact views are cleared first, so nothing carries over from the
            // station this holder showed before. Each filled field below also makes
            // containerDetail visible.
            CustomerInfo customerInfo = palina.getCustomerInfo();
            binding.owner.setText("");
            binding.ownerInfo.setText("");
            binding.profileInfo.setText("");
            binding.contactEmail.setVisibility(View.GONE);
            binding.contactPhone.setVisibility(View.GONE);
            binding.containerLinks.removeAllViews();
            binding.containerLinks.setVisibility(View.GONE);
            // owner
            if (palina.getmOwner() != null && !palina.getmOwner().trim().isEmpty()) {
                // The owner is shown only when non-blank after trimming.
                binding.owner.setText(palina.getmOwner());
                binding.owner.setVisibility(View.VISIBLE);
                binding.containerDetail.setVisibility(View.VISIBLE);
            }
            // customer info
            if (customerInfo != null) {
                // owner info
                if (customerInfo.getOwnerInfo() != null && !customerInfo.getOwnerInfo().trim().isEmpty()) {
                    binding.ownerInfo.setText(customerInfo.getOwnerInfo());
                    binding.ownerInfo.setVisibility(View.VISIBLE);
                    binding.containerDetail.setVisibility(View.VISIBLE);
                }
                // profile info
                if (customerInfo.getProfileInfo() != null && !customerInfo.getProfileInfo().trim().isEmpty()) {
                    binding.profileInfo.setText(customerInfo.getProfileInfo());
                    binding.profileInfo.setVisibility(View.VISIBLE);
                    binding.containerDetail.setVisibility(View.VISIBLE);
                }
                // websites links
                if (customerInfo.getWebsites() != null && customerInfo.getWebsites().length > 0) {
                    binding.containerLinks.setVisibility(View.VISIBLE);
                    binding.containerLinks.removeAllViews();
                    binding.containerDetail.setVisibility(View.VISIBLE);

                    for (String link : customerInfo.getWebsites()) {
                        CustomTextView linkTextView = new CustomTextView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(0, (int)context.getResources().getDimension(R.dimen.website_link_margin_top), 0, 0);
                        linkTextView.setLayoutParams(params);
                        // Parse the link to extract the domain name
                        String[] splitLink = link.split("://");
                        String domain = splitLink.length > 1 ? splitLink[1] : splitLink[0];
                        int end = domain.indexOf('/');
                        if (end != -1) {
                            domain = domain.substring(0, end);
                        }

                        linkTextView.setText(domain);
                        linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        linkTextView.setTextColor(ContextCompat.getColor(context, R.color.colorLink));
                        linkTextView.setTypeface(TypefaceUtils.shared(context).loadFont(4));

                        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        // A tap opens the full link, not the displayed host, in a Custom Tab.
                        linkTextView.setOnClickListener(v -> openLinkInApp(link));

                        // Add the TextView to the desired container
                        binding.containerLinks.addView(linkTextView);
                    }
                }
                // contacts
                if (customerInfo.getContact() != null) {

                    String email = customerInfo.getContact().getEmail();
                    // Email and phone each show only when non-empty; either one also shows
                    // containerDetail.
                    if (email != null && !email.isEmpty()) {
                        binding.contactEmail.setText(email);
                        binding.contactEmail.setVisibility(View.VISIBLE);
                        binding.containerDetail.setVisibility(View.VISIBLE);
                    }

                    String phone = customerInfo.getContact().getPhone();
                    if (phone != null && !phone.isEmpty()) {
                        binding.contactPhone.setText(phone);
                        binding.contactPhone.setVisibility(View.VISIBLE);
                        binding.containerDetail.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The reservable suffix is added only to a non-empty banner, so a blanked UNAVAILABLE
            // or unknown-status banner stays empty. Example: an open, reservable station shows the
            // open text, then " | ", then the reservable text.
            String openingNow = binding.infoOpeningPalina.getText().toString();
            if (!openingNow.equals("") && palina.isReservable()) {
                openingNow += " | ";
                openingNow += context.getResources().getString(R.string.palina_reservable);
            }
            binding.infoOpeningPalina.setText(openingNow);

            // The assistance section and report button start hidden. Each contact value below, or
            // a "LocationIssue" report type further down, shows the section again.
            binding.containerAssistance.setVisibility(View.GONE);
            binding.reportProblem.setVisibility(View.GONE);
            binding.textAssistance.setVisibility(View.VISIBLE);

            ContactInfo contactInfo = palina.getContactInfo();
            if (contactInfo != null) {
                if (contactInfo.getPhone() != null && !contactInfo.getPhone().equals("")) {
                    binding.assistanceNumber.setText(contactInfo.getPhone());
                    binding.assistanceNumber.setVisibility(View.VISIBLE);
                    // On tap, when tracking is on, it logs "ra_colonnina_assistenza_tel" with the
                    // station id and phone. It then hands an ACTION_CALL intent to
                    // MainActivity.checkPermissionCall, so the adapter context must be a
                    // MainActivity.
                    binding.assistanceNumber.setOnClickListener(v -> {
                        SharedPreferences settings = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                        boolean app_tracking_enabled = settings.getBoolean("app_tracking", false);
                        // tracciamento SAS
                        if (app_tracking_enabled) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("palina_id", palina.getmId());
                            map.put("tel", contactInfo.getPhone());
                            SASCollector.getInstance().addAppEvent("ra_colonnina_assistenza_tel", map);
                        }

                        //call to phone number
                        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactInfo.getPhone()));
                        ((MainActivity) context).checkPermissionCall(intentPhone);
                    });
                    binding.containerAssistance.setVisibility(View.VISIBLE);
                }

                if (contactInfo.getEmail() != null && !contactInfo.getEmail().equals("")) {
                    binding.assistanceMail.setText(contactInfo.getEmail());
                    binding.assistanceMail.setVisibility(View.VISIBLE);
                    // The mailto address and the tracked "mail" value come from the tapped view's
                    // text, which was set to the contact email just above.
                    binding.assistanceMail.setOnClickListener(v -> {
                        SharedPreferences settings = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                        boolean app_tracking_enabled = settings.getBoolean("app_tracking", false);
                        // tracciamento SAS
                        if (app_tracking_enabled) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("palina_id", palina.getmId());
                            map.put("mail", ((TextView) v).getText().toString());
                            SASCollector.getInstance().addAppEvent("ra_colonnina_assistenza_email", map);
                        }

                        //call to email
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ((TextView) v).getText().toString()));
                        // Started from the adapter context as an ACTION_SENDTO mailto intent.
                        context.startActivity(email);
                    });
                    binding.containerAssistance.setVisibility(View.VISIBLE);
                }

                if (contactInfo.getWebsite() != null && !contactInfo.getWebsite().equals("")) {
                    // Parse the link to extract the domain name
                    String[] splitLink = contactInfo.getWebsite().split("://");
                    // Same host extraction as the website links above; a tap opens the full
                    // website in a Custom Tab.
                    String domain = splitLink.length > 1 ? splitLink[1] : splitLink[0];
                    int end = domain.indexOf('/');
                    if (end != -1) {
                        domain = domain.substring(0, end);
                    }

                    binding.assistanceWebsite.setText(domain);
                    binding.assistanceWebsite.setOnClickListener(v -> {
                        openLinkInApp(contactInfo.getWebsite());
                    });
                    binding.assistanceWebsite.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.assistanceWebsite.setVisibility(View.VISIBLE);
                    binding.containerAssistance.setVisibility(View.VISIBLE);
                }
            }

            // With a logged account, the report fragment opens directly. Otherwise the same
            // station data goes into a Bundle, plus the reportProblemPalina after-login operation,
            // and showUserLogin opens the profile fragment with it. The address is "street city
            // (region)", built at tap time.
            binding.reportProblem.setOnClickListener(v -> {
                String addressC = palina.getmStreet() + " " + palina.getmCity() + " (" + palina.getmRegion() + ")";
                // Position is passed as a two-element array: latitude, then longitude.
                double[] palinaPosition = new double[] {palina.getLatitude(), palina.getLongitude()};
                if(MainActivity.account != null) {
                    FragmentManagerService.shared(context).loadReportFragmentFromDetail(palina.getmId(), palina.getmProviderId(), palina.getmDescription(), addressC, palinaPosition, getDrawableInt());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", palina.getmId());
                    bundle.putInt("providerID", palina.getmProviderId());
                    bundle.putString("description", palina.getmDescription());
                    bundle.putString("address", addressC);
                    bundle.putDoubleArray("palina_position", palinaPosition);
                    bundle.putInt("drawableInt", getDrawableInt());
                    bundle.putString("afterLoginOperation", AfterLoginOperation.reportProblemPalina.getValue());
                    showUserLogin(bundle);
                }
            });

            String signature = palina.getSignature();
            if (signature != null) {
                // The first two signature values share one footer image and the third has another.
                // Any other value, or null, hides the footer.
                switch (signature) {
                    case "BELTADOR":
                    case "UNKNOWN_SIGNATURE":
                        binding.footerBeltador.setVisibility(View.VISIBLE);
                        binding.footerBeltador.setImageResource(R.drawable.ic_card_signature_1);
                        break;

                    case "CHARGINGNET":
                        binding.footerBeltador.setVisibility(View.VISIBLE);
                        binding.footerBeltador.setImageResource(R.drawable.ic_card_signature_2);
                        break;

                    default:
                        binding.footerBeltador.setVisibility(View.GONE);
                        break;
                }
            }
            else {
                binding.footerBeltador.setVisibility(View.GONE);
            }

            //rating

            binding.ratingDesc.setText(palina.getRatingString());
            // Rating, photo and report views start hidden. Each report type the station lists
            // turns on its own part: "LocationFeedback" the rating, "LocationMediaFeedback" the
            // photo button, "LocationIssue" the report button and assistance section. Unknown
            // types are ignored.
            binding.containerRating.setVisibility(View.GONE);
            binding.dividerPhoto.setVisibility(View.GONE);
            binding.btnPhoto.setVisibility(View.GONE);

            if (palina.getEnabled_report_types() != null) {
                for (String reportTypeSupported : palina.getEnabled_report_types()) {
                    switch (reportTypeSupported) {
                        case "LocationFeedback":
                            binding.containerRating.setVisibility(View.VISIBLE);
                            binding.ratingView.setOnClickListener(v-> openReviewFragment(palina, false));
                            break;

                        case "LocationMediaFeedback":
                            binding.dividerPhoto.setVisibility(View.VISIBLE);
                            binding.btnPhoto.setVisibility(View.VISIBLE);
                            binding.btnPhoto.setOnClickListener(v-> openReviewFragment(palina, true));
                            break;

                        case "LocationIssue":
                            binding.containerAssistance.setVisibility(View.VISIBLE);
                            binding.reportProblem.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }

            // setSpacer reads laid-out heights. On a bind before layout those are 0, and the
            // spacer is left unchanged.
            setSpacer();
        }

        /**
         * Sizes the spacer so short content still reaches near the bottom of the screen. bottom is
         * the screen height minus the header height minus 90 scaled pixels; the spacer takes
         * bottom minus the content height, or 0 when the content is taller. Example: screen 2000,
         * header 300 and scaledDensity 3 give bottom 1430, so content of 1000 gives a 430 pixel
         * spacer.
         */
        private void setSpacer() {
            ViewGroup.LayoutParams layoutParams = binding.spacer.getLayoutParams();

            DisplayMetrics myMetrics = context.getResources().getDisplayMetrics();
            int screenHeight = myMetrics.heightPixels;
            int headerHeight = binding.linearLayoutHeader.getHeight();
            int contentHeight = binding.linearLayoutContent.getHeight();

            int bottom = screenHeight - headerHeight - (int)( 90 * myMetrics.scaledDensity);

            // A content height of 0 means no layout yet, so the spacer keeps its current height.
            if(contentHeight > 0) {
                if(contentHeight < bottom)
                    layoutParams.height = bottom - contentHeight;
                else
                    layoutParams.height = 0;
                binding.spacer.requestLayout();
            }
        }

        /**
         * Parses "HH:mm" start and end times onto today's date and tests whether now lies strictly
         * between them. Both strings need a colon-separated hour and minute, or parsing throws.
         * Example: a period from "08:00" to "00:00" contains 22:15.
         */
        private boolean isBetweenHours(String hourInit, String hourEnd) {

            String[] splittedTime = hourInit.split(":");

            Calendar timeFrom = Calendar.getInstance();
            timeFrom.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splittedTime[0]));
            timeFrom.set(Calendar.MINUTE, Integer.parseInt(splittedTime[1]));

            splittedTime = hourEnd.split(":");

            Calendar timeTo = Calendar.getInstance();
            // An end of "00:00" becomes 23:59 today. Midnight at the start of today would come
            // before every time, so no moment would match.
            timeTo.set(Calendar.HOUR_OF_DAY, hourEnd.equals("00:00") ? 23 : Integer.parseInt(splittedTime[0]));
            timeTo.set(Calendar.MINUTE, hourEnd.equals("00:00") ? 59 : Integer.parseInt(splittedTime[1]));


            Calendar timeCurrent = Calendar.getInstance();

            // Strict before and after, so a moment equal to either bound counts as outside.
            return timeCurrent.after(timeFrom) && timeCurrent.before(timeTo);
        }

        /**
         * Highlights the hour row that contains the current time. Any earlier highlight tagged
         * "lineHour" is removed first, so repeated calls leave one at most. After 100 ms, if now
         * falls in the period, it inserts a coloured line at index 0 of containerHours, 10 dp
         * below the top of hourDescription, and recolours both descriptions.
         */
        private void selectHour(RegularHours regularHour, CustomTextView hourDescription, CustomTextView hourDescriptionE, RelativeLayout containerHours) {
            String periodBegin = regularHour.getPeriodBegin();
            String periodEnd = regularHour.getPeriodEnd();

            LinearLayout findHorizColor = containerHours.findViewWithTag("lineHour");
            if (findHorizColor != null) {
                containerHours.removeView(findHorizColor);
            }

            // The Handler posts to the calling thread's looper. hourDescription.getTop is read
            // when the delayed code runs, not at call time.
            new Handler().postDelayed(() -> {

                if (isBetweenHours(periodBegin, periodEnd)) {

                    LinearLayout lineHour = new LinearLayout(context);
                    lineHour.setTag("lineHour");
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) dplToPixel(context, 10)
                    );

                    // getTop is relative to hourDescription's parent, so the line sits 10 dp below
                    // where that text starts.
                    lineParams.setMargins(0, (int) dplToPixel(context, 10) + hourDescription.getTop(), 0, 0);

                    lineHour.setLayoutParams(lineParams);
                    lineHour.setBackground(ContextCompat.getDrawable(context, R.drawable.line_time_match));

                    hourDescription.setBackground(ContextCompat.getDrawable(context, R.color.colorSky));
                    hourDescriptionE.setBackground(ContextCompat.getDrawable(context, R.color.colorSky));

                    hourDescriptionE.setTypeface(TypefaceUtils.shared(context).loadFont(4));
                    hourDescription.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark));
                    hourDescriptionE.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark));

                    // Index 0 puts the line behind the later children of containerHours.
                    containerHours.addView(lineHour, 0);
                }
            }, 100);
        }

        /**
         * Styles one connector in both its card and chip according to status. It first resets
         * parts that setOwnerOccupied may have changed: the card status text and icon become
         * visible, the standard text turns black, both loaders hide and the button gets its
         * default background. It then colours by the normalised status; unknown statuses keep the
         * reset look. Finally, an active transaction of the logged account on this connector
         * forces the occupied style, whatever status was reported.
         */
        private void setSocketColor(Palina palina, Connectors connectors, ImageView imageSocket, TextView itemTitle, TextView itemTitleb, ImageView imageSocketCardView, LottieAnimationView loaderSocketView, LottieAnimationView loaderSocketViewb, LinearLayout horizontalLayout, TextView itemLabelb, LinearLayout buttonDetailSocket, TextView freeLabel, TextView freeLabelb, TextView powerItem, String status) {
            buttonDetailSocket.setBackground(ContextCompat.getDrawable(context, R.drawable.choose_button_filter));

            // Both the card row and each card button turn off MainActivity.layoutManager scrolling
            // while touched, through allowHorizontalScrollListener.
            binding.containerButtonSockets.setOnTouchListener(allowHorizontalScrollListener);
            buttonDetailSocket.setOnTouchListener(allowHorizontalScrollListener);

            itemTitleb.setVisibility(View.VISIBLE);
            imageSocketCardView.setVisibility(View.VISIBLE);
            itemLabelb.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            loaderSocketView.setVisibility(View.GONE);
            loaderSocketViewb.setVisibility(View.GONE);
            // Same normalisation as the station banner: any status Sockets.isAvailable accepts
            // becomes "AVAILABLE".
            if (Sockets.isAvailable(status)) {
                status = "AVAILABLE";
            }
            switch (status) {
                case "AVAILABLE":
                    setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorGreen));
                    itemTitle.setText(context.getResources().getString(R.string.palina_status_available));
                    itemTitleb.setText(context.getResources().getString(R.string.palina_status_available));
                    break;

                case "OCCUPIED":
                    setOccupied(palina, connectors, imageSocket, itemTitle, itemTitleb, imageSocketCardView, loaderSocketView, loaderSocketViewb, horizontalLayout, itemLabelb, freeLabel, freeLabelb, buttonDetailSocket);
                    break;

                // INOPERABLE and UNAVAILABLE share the unavailable text but use different colours.
                case "INOPERABLE":
                    setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorStatusInoperable));
                    itemTitle.setText(context.getResources().getString(R.string.palina_status_unavailable));
                    itemTitleb.setText(context.getResources().getString(R.string.palina_status_unavailable));
                    break;

                case "UNAVAILABLE":
                    setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorStatusUnavailable));
                    itemTitle.setText(context.getResources().getString(R.string.palina_status_unavailable));
                    itemTitleb.setText(context.getResources().getString(R.string.palina_status_unavailable));
                    break;

                case "FAULTED":
                    setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorRed));
                    itemTitle.setText(context.getResources().getString(R.string.palina_status_faulted));
                    itemTitleb.setText(context.getResources().getString(R.string.palina_status_faulted));
                    break;

                case "RESERVED":
                    setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorYellow));
                    itemTitle.setText(context.getResources().getString(R.string.palina_status_reserved));
                    itemTitleb.setText(context.getResources().getString(R.string.palina_status_reserved));
                    // A reserved connector that matches an active reservation in
                    // SocketManagerService gets white tint and text, a stop icon and the
                    // booking_button background on its card. Other reserved connectors keep the
                    // yellow style.
                    if (SocketManagerService.shared(context).getActiveReservations() != null && SocketManagerService.shared(context).getActiveReservations().size() > 0) {
                        for (Reservation reservation : SocketManagerService.shared(context).getActiveReservations()) {
                            if (reservation.getConnectorInfo().getId().equals(connectors.getId())) {

                                int color = ContextCompat.getColor(context, R.color.colorWhite);
                                imageSocketCardView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                itemTitleb.setTextColor(color);
                                itemLabelb.setTextColor(color);
                                freeLabel.setTextColor(color);
                                powerItem.setTextColor(color);
                                imageSocketCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stop));
                                buttonDetailSocket.setBackground(ContextCompat.getDrawable(context, R.drawable.booking_button));

                            }
                        }
                    }

                    break;

                default:
                    //Markers with wrong status.
                    break;

            }

            // A connector with an active transaction of the logged account is shown as occupied
            if (MainActivity.account != null) {
                // Null transactions, locations and connector ids are skipped. Example: a connector
                // reported "AVAILABLE" that appears in one of the account's active transactions is
                // styled as occupied, and setOccupied sets its status to "OCCUPIED".
                for (ActiveTransaction aT : MainActivity.account.getActiveTransactionsList()) {
                    if (aT == null) {
                        continue;
                    }
                    LocationsTransaction locationsTransaction = aT.getLocation();
                    if (locationsTransaction == null) {
                        continue;
                    }

                    String idConnectorT = locationsTransaction.getConnectorId();
                    if (idConnectorT == null) {
                        continue;
                    }

                    if (Objects.equals(connectors.getId(), idConnectorT)) {
                        setOccupied(palina, connectors, imageSocket, itemTitle, itemTitleb, imageSocketCardView, loaderSocketView, loaderSocketViewb, horizontalLayout, itemLabelb, freeLabel, freeLabelb, buttonDetailSocket);
                    }
                }
            }

        }

        /**
         * Applies the busy colour and text and writes "OCCUPIED" into the connector model, which
         * setSocketClick reads afterwards. It then switches to the owner style through
         * setOwnerOccupied when the connector is in the logged account's active transactions or,
         * with no account, in MainActivity's one-shot cache list. As called from setSocketColor,
         * itemTitleb receives the chip status text and itemTitle the card status text.
         */
        private void setOccupied(Palina palina, Connectors connectors, ImageView imageSocket, TextView itemTitleb, TextView itemTitle, ImageView imageSocketCardView, LottieAnimationView loaderSocketView, LottieAnimationView loaderSocketViewb, LinearLayout horizontalLayout, TextView itemLabelb, TextView freeLabel, TextView freeLabelb, LinearLayout buttonDetailSocket) {
            setSocketColor(imageSocket, imageSocketCardView, itemTitle, itemTitleb, ContextCompat.getColor(context, R.color.colorBlu));
            itemTitle.setText(context.getResources().getString(R.string.palina_status_busy));
            itemTitleb.setText(context.getResources().getString(R.string.palina_status_busy));
            // Changes the shared model object, so the new status outlives this bind.
            connectors.setStatus("OCCUPIED");
            // With an account, only its active transactions are checked; the one-shot cache is
            // consulted only when no account is logged in.
            if (MainActivity.account != null) {
                for (ActiveTransaction aT : MainActivity.account.getActiveTransactionsList()) {
                    if (aT == null) {
                        continue;
                    }
                    LocationsTransaction locationsTransaction = aT.getLocation();
                    if (locationsTransaction == null) {
                        continue;
                    }

                    String idConnectorT = locationsTransaction.getConnectorId();
                    if (idConnectorT == null) {
                        continue;
                    }

                    if (Objects.equals(idConnectorT, connectors.getId())) {
                        setOwnerOccupied(imageSocketCardView, loaderSocketView, loaderSocketViewb, horizontalLayout, buttonDetailSocket, itemLabelb, imageSocket, itemTitle, itemTitleb, freeLabel, freeLabelb);
                    }
                }
            }
            else if (MainActivity.oneShotCacheDataListWrapper != null) {
                // Null cache entries and entries without a socket id are skipped; a match is by
                // socket id against the connector id.
                for(OneShotCacheData oneShotCacheData : MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
                    if (oneShotCacheData == null) {
                        continue;
                    }
                    String idSocketOCD = oneShotCacheData.getSocketId();

                    if (idSocketOCD == null) {
                        continue;
                    }

                    if (Objects.equals(idSocketOCD, connectors.getId())) {
                        setOwnerOccupied(imageSocketCardView, loaderSocketView, loaderSocketViewb, horizontalLayout, buttonDetailSocket, itemLabelb, imageSocket, itemTitle, itemTitleb, freeLabel, freeLabelb);
                    }
                }
            }
        }

        /**
         * Shows a charge in progress. The card icon, card status text and chip icon give way to
         * looping stop loaders; the standard, chip status and both free labels turn white; the
         * card and chip get the charging_button background. As called from setOccupied, itemTitle
         * is the card status text and itemTitleb the chip's. The colours come from the Application
         * of the context cast to MainActivity.
         */
        private void setOwnerOccupied(ImageView imageSocketCardView, LottieAnimationView loaderSocketView, LottieAnimationView loaderSocketViewb, LinearLayout horizontalLayout, LinearLayout buttonDetailSocket, TextView itemLabelb, ImageView imageSocket, TextView itemTitle, TextView itemTitleb, TextView freeLabel, TextView freeLabelb) {
            imageSocketCardView.setVisibility(View.GONE);
            itemTitle.setVisibility(View.GONE);
            loaderSocketView.setVisibility(View.VISIBLE);
            loaderSocketView.playAnimation();
            loaderSocketView.setRepeatCount(LottieDrawable.INFINITE);
            imageSocket.setVisibility(View.GONE);
            loaderSocketViewb.setVisibility(View.VISIBLE);
            loaderSocketViewb.playAnimation();
            loaderSocketViewb.setRepeatCount(LottieDrawable.INFINITE);
            itemLabelb.setTextColor(ContextCompat.getColor(((MainActivity) context).getApplication(), android.R.color.white));
            itemTitleb.setTextColor(ContextCompat.getColor(((MainActivity) context).getApplication(), android.R.color.white));
            freeLabelb.setTextColor(ContextCompat.getColor(((MainActivity) context).getApplication(), android.R.color.white));
            freeLabel.setTextColor(ContextCompat.getColor(((MainActivity) context).getApplication(), android.R.color.white));
            buttonDetailSocket.setBackground(ContextCompat.getDrawable(context, R.drawable.charging_button));
            horizontalLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.charging_button));
        }

        /**
         * Tints both icons with MULTIPLY, so white parts of a drawable take the colour and black
         * parts stay black, and gives both status texts the same colour.
         */
        private void setSocketColor(ImageView imageSocketAttached, ImageView imageSocket, TextView textSocketAttached, TextView textSocket, int color) {
            imageSocketAttached.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            textSocketAttached.setTextColor(color);
            imageSocket.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            textSocket.setTextColor(color);
        }

        private void setSocketImage(ImageView imageSocket, ImageView imageSocketCardView, String standard) {
            imageSocket.setImageDrawable(ContextCompat.getDrawable(context, Sockets.GetSocketDrawable(standard)));
            imageSocketCardView.setImageDrawable(ContextCompat.getDrawable(context, Sockets.GetSocketDrawable(standard)));
        }

        /**
         * Reads the station bound to this holder, not a parameter. Non-matching
         * stations or a null type get the "others" icon; unknown types get the palina icon.
         */
        private int getDrawableInt() {
            String productType = boundPalina.getProductType();
            int drawableInt;

            // A station whose isBeltador is false always gets the "others" icon, whatever its
            // product type.
            if(!boundPalina.isBeltador() || productType == null)
                drawableInt = R.drawable.ic_icon_station_others;
            else {
                switch (ProductType.fromString(productType)) {

                    case FAST:
                        drawableInt = R.drawable.ic_icon_station_fastcharge;
                        break;

                    case GIOTTO:
                        drawableInt = R.drawable.ic_icon_station_giotto;
                        break;

                    case BITTA:
                        drawableInt = R.drawable.ic_icon_station_bitta;
                        break;

                    case DINA:
                        drawableInt = R.drawable.ic_icon_station_dina;
                        break;

                    case SYMBIOSIS:
                        drawableInt = R.drawable.ic_icon_station_sinapsi;
                        break;

                    case COCO:
                        drawableInt = R.drawable.icon_station_coco;
                        break;

                    case PRISM:
                        drawableInt = R.drawable.icon_station_prism;
                        break;

                    case E_LOUNGE:
                        drawableInt = R.drawable.ic_icon_station_elounge;
                        break;

                    case PALINA:
                    default:
                        drawableInt = R.drawable.ic_icon_station_palina;
                        break;
                }
            }
            return drawableInt;
        }

        /**
         * When beltador is false the "others" icon is always used. With beltador true and a null
         * type the animation is shown instead of an icon. An unknown type keeps the "others" icon
         * here, unlike getDrawableInt.
         */
        private void setIconPalina(String productType, boolean beltador) {
            int resIdIconPalina = R.drawable.ic_icon_station_others;
            if(!beltador) {
                binding.animationView.setVisibility(View.GONE);
                binding.iconPalina.setVisibility(View.VISIBLE);
                binding.iconPalina.setImageResource(resIdIconPalina);
            }
            else if (productType != null) {
                switch (ProductType.fromString(productType)) {

                    case FAST:
                        resIdIconPalina = R.drawable.ic_icon_station_fastcharge;
                        break;

                    case GIOTTO:
                        resIdIconPalina = R.drawable.ic_icon_station_giotto;
                        break;

                    case BITTA:
                        resIdIconPalina = R.drawable.ic_icon_station_bitta;
                        break;

                    case DINA:
                        resIdIconPalina = R.drawable.ic_icon_station_dina;
                        break;

                    case SYMBIOSIS:
                        resIdIconPalina = R.drawable.ic_icon_station_sinapsi;
                        break;

                    case COCO:
                        resIdIconPalina = R.drawable.icon_station_coco;
                        break;

                    case PRISM:
                        resIdIconPalina = R.drawable.icon_station_prism;
                        break;

                    case E_LOUNGE:
                        resIdIconPalina = R.drawable.ic_icon_station_elounge;
                        break;

                    case PALINA:
                        resIdIconPalina = R.drawable.ic_icon_station_palina;
                        break;
                }

                binding.animationView.setVisibility(View.GONE);
                binding.iconPalina.setVisibility(View.VISIBLE);
                binding.iconPalina.setImageResource(resIdIconPalina);

            } else {
                binding.iconPalina.setVisibility(View.GONE);
                binding.animationView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sets the favourite button on or off. With no favourites on either the logged or the
         * anonymous account, it is off. Otherwise the logged account's list is used whenever an
         * account exists, and a station counts as favourite only when both location id and
         * provider id match. The view tag holds the drawable id shown. Click handlers are attached
         * in every case.
         */
        private void setFavIconPalina(String idLocation, int idProduct) {
            if ((MainActivity.account == null || MainActivity.account.getFavs() == null || MainActivity.account.getFavs().length <= 0) && (MainActivity.anonymousAccount == null || MainActivity.anonymousAccount.getFavs() == null || MainActivity.anonymousAccount.getFavs().length <= 0)) {
                binding.iconFavorite.setImageResource(R.drawable.ic_icon_favorites_off);
                binding.iconFavorite.setTag(R.drawable.ic_icon_favorites_off);
                binding.containerIconFavorite.setBackgroundResource(R.drawable.circle_shape_white);
            } else {
                Favorites[] favorites;
                // When an account exists its list is used, even if it is empty and only the
                // anonymous account has favourites; the station then shows as off.
                if (MainActivity.account != null)
                    favorites = MainActivity.account.getFavs();
                else
                    favorites = MainActivity.anonymousAccount.getFavs();

                boolean isFavorite = false;
                for (Favorites f : favorites != null ? favorites : new Favorites[0]) {
                    if (f.getLocationId().equals(idLocation) && f.getLocationProvider() == idProduct) {
                        isFavorite = true;
                        break;
                    }
                }
                if (!isFavorite) {
                    binding.iconFavorite.setImageResource(R.drawable.ic_icon_favorites_off);
                    binding.iconFavorite.setTag(R.drawable.ic_icon_favorites_off);
                    binding.containerIconFavorite.setBackgroundResource(R.drawable.circle_shape_white);
                } else {
                    binding.iconFavorite.setImageResource(R.drawable.ic_icon_favorites_on);
                    binding.iconFavorite.setTag(R.drawable.ic_icon_favorites_on);
                    binding.containerIconFavorite.setBackgroundResource(R.drawable.circle_shape_primary);
                }
            }
            // The handlers capture this bind's ids, so they replace those of the station this
            // holder showed before.
            setEventFavorite(idLocation, idProduct);
        }

        private void setEventFavorite(String idLocation, int idProduct) {
            // Both the logo and the favourite circle call FavoriteManagement with this station's
            // ids, passing the circle view.
            binding.logoPalinaBeltador.setOnClickListener(v-> FavoriteManagement.setFavoritePalina(context, binding.containerIconFavorite, idLocation, idProduct));
            binding.containerIconFavorite.setOnClickListener(v-> FavoriteManagement.setFavoritePalina(context, binding.containerIconFavorite, idLocation, idProduct));
        }

        /**
         * Chooses the recharge flow for taps on the card and the chip. STOP applies when the
         * connector is OCCUPIED and the logged account has an active transaction on it.
         * STOP_ONE_SHOT applies when it is OCCUPIED, no account is logged in and the one-shot
         * cache lists it. Every other case uses START. Example: logged in, connector occupied with
         * no matching transaction, so taps start the START flow.
         */
        private void setSocketClick(Palina palina, LinearLayout buttonDetailSocket, LinearLayout horizontalSocket, Connectors connectors) {
            // Case-insensitive, and read after setSocketColor, so a status set by setOccupied
            // counts here.
            boolean isOccupied = connectors.getStatus().equalsIgnoreCase("OCCUPIED");
            boolean isAuthenticate = MainActivity.account != null;
            boolean isAuthenticateAndOwner = false;
            if (isAuthenticate) {
                for (ActiveTransaction aT : MainActivity.account.getActiveTransactionsList()) {
                    if (aT == null) {
                        continue;
                    }
                    LocationsTransaction locationsTransaction = aT.getLocation();
                    if (locationsTransaction == null) {
                        continue;
                    }

                    String idConnectorT = locationsTransaction.getConnectorId();

                    if (Objects.equals(idConnectorT, connectors.getId())) {
                        isAuthenticateAndOwner = true;
                        break;
                    }
                }
            }
            // False only for a logged-in owner of an occupied connector.
            boolean startCharging = !(isOccupied && isAuthenticate && isAuthenticateAndOwner);

            boolean isOneShot = false;
            // The same case-insensitive OCCUPIED test, combined with having no account and a
            // one-shot cache to search.
            if (Objects.equals(connectors.getStatus().toLowerCase(), "OCCUPIED".toLowerCase()) && MainActivity.account == null && MainActivity.oneShotCacheDataListWrapper != null) {
                for(OneShotCacheData oneShotCacheData : MainActivity.oneShotCacheDataListWrapper.getOneShotCacheDataList()) {
                    if (oneShotCacheData == null) {
                        continue;
                    }
                    String idSocketOCD = oneShotCacheData.getSocketId();

                    if (idSocketOCD == null) {
                        continue;
                    }

                    if (Objects.equals(idSocketOCD, connectors.getId())) {
                        isOneShot = true;
                        break;
                    }
                }
            }

            // One-shot does not apply with an account, so the first two branches cannot both be
            // true.
            if (!isOneShot && startCharging) {
                buttonDetailSocket.setOnClickListener(v -> RechargeStateManager.Init(context, palina, connectors, RechargeStateManager.PROCESS.START));
                horizontalSocket.setOnClickListener(v -> RechargeStateManager.Init(context, palina, connectors, RechargeStateManager.PROCESS.START));
            } else if(isOneShot) {
                // The one-shot stop uses InitNow with false as its last argument; the other two
                // flows use Init.
                buttonDetailSocket.setOnClickListener(v -> RechargeStateManager.InitNow(context, palina, connectors, RechargeStateManager.PROCESS.STOP_ONE_SHOT, false));
                horizontalSocket.setOnClickListener(v -> RechargeStateManager.InitNow(context, palina, connectors, RechargeStateManager.PROCESS.STOP_ONE_SHOT, false));
            } else {
                buttonDetailSocket.setOnClickListener(v -> RechargeStateManager.Init(context, palina, connectors, RechargeStateManager.PROCESS.STOP));
                horizontalSocket.setOnClickListener(v -> RechargeStateManager.Init(context, palina, connectors, RechargeStateManager.PROCESS.STOP));
            }
        }

        private void showImageViewerFragment(String[] pictures) {
            // The viewer opens at picture 0 with the token loaded in setCardView, so it uses the
            // same token as the slider.
            FragmentManagerService.shared(context).loadImageViewerFragment(pictures, tokenShared, 0, null);
        }

        private void showUserLogin(Bundle bundle) {
            // Passes the bundle, including its afterLoginOperation value, to the profile fragment.
            FragmentManagerService.shared(context).loadProfileFragment(bundle);
        }

        /**
         * Opens the review fragment with the station's ids, description, "street city (region)"
         * address, position, rating text and icon. mediaReview true is the photo flow from
         * btnPhoto; false is the rating flow from ratingView.
         */
        private void openReviewFragment(Palina palina, boolean mediaReview) {
            String addressC = palina.getmStreet() + " " + palina.getmCity() + " (" + palina.getmRegion() + ")";
            double[] palinaPosition = new double[] {palina.getLatitude(), palina.getLongitude()};
            FragmentManagerService.shared(context).loadReviewFragmentFromDetail(palina.getmId(), palina.getmProviderId(), palina.getmDescription(), addressC, palinaPosition, mediaReview, palina.getRatingString(), getDrawableInt(), false);
        }


        private void openLinkInApp(String link) {
            // Builds a default Custom Tab and launches the parsed link from the adapter context.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(context, Uri.parse(link));
        }
    }

    /**
     * Reports only single taps as handled, so gestureDetector.onTouchEvent returns true on the up
     * event of a tap and false for the other events.
     */
    private static class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * Converts dp to pixels by the display density, as a float. Example: at density 2.75, 240 dp
     * gives 660 pixels and 80 dp gives 220.
     */
    public static float dplToPixel(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Turns MainActivity.layoutManager scrolling off on ACTION_DOWN and back on at up or cancel;
     * moves change nothing. It returns false so the touched view still handles the event itself.
     */
    private final View.OnTouchListener allowHorizontalScrollListener =
            (v, event) -> {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    MainActivity.layoutManager.setScrollEnabled(true);
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    MainActivity.layoutManager.setScrollEnabled(false);
                }
                return false;
            };
}
