/*
 * Shows charging points as cards and fills in each card's driving distance and time on demand.
 * Binding a card with no stored distance starts an asynchronous distance-matrix request tagged
 * with the card's position. processFinish reads that position back from the response, stores
 * distance and time on the matching Palina and rebinds the row. The rebound row then shows the
 * label and enables the navigate button. Cards with pictures get an image slider: touches on it
 * toggle MainActivity.layoutManager scrolling, and a single tap opens a full-screen viewer.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardFavoriteBinding;
import com.beltador.rechargearound.interfaces.DistanceMatrix.Distance;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own ServiceTask.AsyncResponse, so distance results for every row come back to
 * processFinish on this one instance.
 */
public class AccountFavoritesAdapter extends RecyclerView.Adapter<AccountFavoritesAdapter.AccountFavoritesViewHolder>
    implements ServiceTask.AsyncResponse {

    private final OnSettingSelectListener listener;
    private final Context context;
    /**
     * The array is held by reference from the constructor or setPalinas and returned as is by
     * getPalinas. processFinish writes distance and time into its elements in place, so its
     * indices must match adapter positions.
     */
    private Palina[] locations;
    private String tokenShared = null;
    /**
     * Captured at the start of each slider touch, so the full-screen viewer opens on the picture
     * that was showing.
     */
    private int pageSliderSelected = 0;
    /**
     * getDistanceMatrix reads this as a gate, and processFinish resets it to false.
     */
    private boolean loadingDistance = false;
    /**
     * One detector is shared by every slider. With SingleTapConfirm its onTouchEvent returns true
     * on a single tap-up, which is how taps are told apart from swipes.
     */
    private final GestureDetector gestureDetector;

    public boolean isLoadingDistance() { return loadingDistance; }

    public AccountFavoritesAdapter(Palina[] palinas, OnSettingSelectListener listener, Context context) {
        this.locations = palinas;
        this.listener = listener;
        this.context = context;
        this.gestureDetector = new GestureDetector(context, new AccountFavoritesAdapter.SingleTapConfirm() );
    }

    /**
     * Replaces the whole array and rebinds all rows. Each row without a stored distance requests
     * it again when it is bound.
     */
    public void setPalinas(Palina[] palinas) {
        locations = palinas;
        notifyDataSetChanged();
    }

    public Palina[] getPalinas() {
        return locations;
    }

    @NonNull
    @Override
    public AccountFavoritesAdapter.AccountFavoritesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardFavoriteBinding binding = CardFavoriteBinding.inflate(layoutInflater, parent, false);
        return new AccountFavoritesViewHolder(binding);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull AccountFavoritesAdapter.AccountFavoritesViewHolder holder, int position) {

        Palina palina = locations[position];

        holder.binding.palinaName.setText(palina.getmDescription());
        holder.binding.palinaInfo.setText(context.getString(R.string.charging_point_at));

        // Builds "street - city (region)" and leaves out the brackets when region is null or
        // empty. For example, street "Via Roma 1", city "Torino" and region "TO" give "Via Roma 1
        // - Torino (TO)".
        StringBuilder addressStreetName = new StringBuilder().append(palina.getmCity());
        if (palina.getmRegion() != null && !palina.getmRegion().equals("")) addressStreetName.append(" (").append(palina.getmRegion()).append(")");
        String details = palina.getmStreet()+ " - "+ addressStreetName;
        holder.binding.palinaAddress.setText(details);

        // Reports the position captured at bind time, not the holder's current adapter position.
        holder.binding.getRoot().setOnClickListener(v -> listener.didSelectPalinaAt(position));

        if(palina.getPictures() != null && palina.getPictures().length > 0){
           // When the first picture is null, the slider is hidden as when there are no pictures.
           if(palina.getPictures()[0] != null) {
               holder.binding.viewpagerContainer.setVisibility(View.VISIBLE);
               final SharedPreferences sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
               tokenShared = sharedPreferences.getString("token", "");

               holder.sliderAdapter = new ImageSliderAdapter(
                       context,
                       palina.getPictures(), tokenShared,
                       holder.binding.viewpagerContainer.getWidth()
               );
               holder.binding.imageSlider.setAdapter(holder.sliderAdapter);
               holder.binding.imageSlider.setFocusable(true);
               holder.binding.imageSlider.setClickable(true);
               // Returning false at the end lets the ViewPager still receive every event and
               // swipe, so this listener only watches.
               holder.binding.imageSlider.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View view, MotionEvent event) {
                       pageSliderSelected = holder.binding.tabDots.getSelectedTabPosition();
                       // A single tap is detected on the UP event, so the else branch that
                       // re-enables scrolling does not run; scrolling is turned back on here
                       // instead.
                       if(gestureDetector.onTouchEvent(event)){
                           showImageViewerFragment(palina.getPictures());
                           MainActivity.layoutManager.setScrollEnabled(true);
                       } else {
                           // DOWN and MOVE lock the outer list's scrolling so horizontal swipes
                           // stay with the slider. UP and CANCEL unlock it when the gesture ends.
                           if (event.getAction() == MotionEvent.ACTION_UP
                                   || event.getAction() == MotionEvent.ACTION_CANCEL) {
                               MainActivity.layoutManager.setScrollEnabled(true);
                           }

                           if (event.getAction() == MotionEvent.ACTION_DOWN) {
                               MainActivity.layoutManager.setScrollEnabled(false);
                           }

                           if (event.getAction() == MotionEvent.ACTION_MOVE) {
                               MainActivity.layoutManager.setScrollEnabled(false);
                           }
                       }
                       return false;
                   }
               });
               // The true flag makes the dots repopulate when the pager's adapter changes.
               holder.binding.tabDots.setupWithViewPager(holder.binding.imageSlider, true);
           } else {
               // Clearing the slider adapter and hiding the container keeps a recycled holder from
               // showing the pictures of a previous row.
               holder.sliderAdapter = null;
               holder.binding.viewpagerContainer.setVisibility(View.GONE);
           }
        } else {
            holder.sliderAdapter = null;
            holder.binding.viewpagerContainer.setVisibility(View.GONE);
        }

        // With no stored distance, the label is hidden, the navigate click is detached so the
        // button does nothing yet, and a fetch starts. processFinish rebinds the row once a
        // non-empty distance is stored.
        if(palina.getMatrixDistance() == null || palina.getMatrixDistance().equals("")){
            holder.binding.distanceKmHour.setVisibility(View.GONE);
            holder.binding.goLocationContainer.setOnClickListener(null);
            getDistanceMatrix(position);
        } else {
            // For example, distance "5.2 km" and time "12 mins" give "5.2 km - 12 mins". If the
            // time is empty, the label's visibility and text are left as they were.
            if (!palina.getMatrixDistance().equals("") && !palina.getMatrixTime().equals("")){
                holder.binding.distanceKmHour.setVisibility(View.VISIBLE);
                String details_infos = palina.getMatrixDistance() + " - " + palina.getMatrixTime();
                holder.binding.distanceKmHour.setText(details_infos);
            }

            holder.binding.goLocationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SharedPreferences settings = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                    // The event is sent only when "app_tracking" is true; SplashActivity stores
                    // that flag from the consent dialog.
                    if(settings.getBoolean("app_tracking", false)) {
                        // SAS Event tracking
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("palina_id", palina.getmId());
                        SASCollector sasCollector = SASCollector.getInstance();
                        sasCollector.addAppEvent("ra_colonnina_naviga", dataMap);
                    }

                    // Builds a google.navigation URI from the point's coordinates, for example
                    // "google.navigation:q=45.07,7.68". It then starts the intent that
                    // ChooseNavigator returns for it.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+palina.getmPosition().latitude+","+palina.getmPosition().longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                    Intent chooserIntent = ChooseNavigator.getChooserNavigateIntent(
                            MainActivity.getAppContext(),
                            mapIntent,
                            palina.getmPosition()
                    );
                    context.startActivity(chooserIntent);
                }
            });
        }

    }

    /**
     * Opens the viewer at the page recorded by the latest touch, with the token read during the
     * most recent bind that had pictures.
     */
    private void showImageViewerFragment(String[] images) {
        FragmentManagerService.shared(context).loadImageViewerFragmentTop(images, tokenShared, pageSliderSelected, null);
    }

    @Override
    public int getItemCount() {
        return locations.length;
    }

    static class AccountFavoritesViewHolder extends RecyclerView.ViewHolder {

        CardFavoriteBinding binding;
        /**
         * Set at each bind to the row's slider adapter, or to null when the row shows no pictures.
         */
        private ImageSliderAdapter sliderAdapter;

        AccountFavoritesViewHolder(@NonNull CardFavoriteBinding binder) {
            super(binder.getRoot());
            this.binding = binder;
        }
    }

    /**
     * Only responses of type "distanceMatrix" with code 200 are used; any other response just
     * clears loadingDistance. Distance and time come from the first element of the first row, and
     * each stays empty if missing.
     */
    @Override
    public void processFinish(Object output, String type, int responseCode) {
        loadingDistance = false;
        // Stays 0 when the response has no adapterItemPosition param, in which case the result
        // goes to the first row.
        int itemPositionIndex = 0;
        if (type.equals("distanceMatrix") && responseCode == 200) {
            DistanceMatrixResponse distanceMatrixResponse = (DistanceMatrixResponse) output;
            String distance_info="";
            String duration_info="";

            if(distanceMatrixResponse.getRows() != null && distanceMatrixResponse.getRows().length > 0){

                Distance distance_object = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance();
                if (distance_object != null )
                    distance_info = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance().getText();

                if(distanceMatrixResponse.getRows()[0].getElements()[0].getDuration() != null){
                    duration_info = distanceMatrixResponse.getRows()[0].getElements()[0].getDuration().getText();
                }

                for(Pair p : distanceMatrixResponse.getUrlParams()){
                    if(p.getKey().equals("adapterItemPosition")){
                        itemPositionIndex = Integer.parseInt(p.getValue());
                    }
                }

                // The rebind skips the fetch once a distance is stored. If the response had no
                // distance, distance_info stays empty, the row is not rebound here, and a later
                // bind fetches again.
                if (itemPositionIndex < locations.length) {
                    // The index check skips the update when the list was replaced by a shorter one
                    // while the request was running.
                    locations[itemPositionIndex].updateMatrixPalina(distance_info, duration_info);
                    if (distance_info != null && !distance_info.equals("")) notifyItemChanged(itemPositionIndex);
                }
            }
        }
    }

    /**
     * Receives the bind-time position of a tapped card; the adapter does nothing else on a card
     * tap.
     */
    public interface OnSettingSelectListener {
        void didSelectPalinaAt(int position);
    }

    /**
     * Only onSingleTapUp returns true, so the detector reports taps and no other gesture.
     */
    private static class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }

    /**
     * Builds the request params and runs a ServiceTask on the shared thread pool, so several rows
     * can fetch at once. Nothing is sent while isLoadingDistance() is true.
     */
    public void getDistanceMatrix(int index) {
        if (!isLoadingDistance()){

            String latOrigin;
            String lngOrigin;

            List<Pair> params = new ArrayList<>();

            // The origin is the device location when MainActivity.selfLocation is set, otherwise
            // the fixed MainActivity.coordinateRoma point. Both origin and destination are sent as
            // "lat,lng".
            if (MainActivity.selfLocation != null) {
                latOrigin = String.valueOf(MainActivity.selfLocation.getLatitude());
                lngOrigin = String.valueOf(MainActivity.selfLocation.getLongitude());
            } else {
                latOrigin = String.valueOf(MainActivity.coordinateRoma.latitude);
                lngOrigin = String.valueOf(MainActivity.coordinateRoma.longitude);
            }

            Pair origins = new Pair();
            origins.setKey("origins");
            origins.setValue(latOrigin+","+lngOrigin);
            params.add(origins);

            Pair destinations = new Pair();
            destinations.setKey("destinations");
            destinations.setValue(locations[index].getmPosition().latitude + "," + locations[index].getmPosition().longitude);
            params.add(destinations);

            Pair language = new Pair();
            language.setKey("language");
            language.setValue(MainActivity.language);
            params.add(language);

            // The row index goes with the request, and processFinish looks for this key among the
            // response's URL params to find which Palina to update.
            Pair adapterItemPosition = new Pair();
            adapterItemPosition.setKey("adapterItemPosition");
            adapterItemPosition.setValue(Integer.toString(index));
            params.add(adapterItemPosition);

            /* TASK EXECUTOR */
            ServiceTask asyncTask = new ServiceTask(this);
            // The type string "distanceMatrix" must match the check in processFinish, or the
            // result is ignored.
            asyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    "distanceMatrix",
                    params
            );
        }
    }

}
