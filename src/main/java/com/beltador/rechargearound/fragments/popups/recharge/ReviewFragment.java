/*
 * Shows the text reviews or the photo gallery of one charging point inside a SettingsFragment
 * parent, with the "isPhoto" argument choosing the mode once in onCreateView. onCreateView reads
 * the arguments, fills the header, wires the parent's back arrow and the add button, and starts
 * the first requests. Every request goes through ServiceTask, and its result comes back in
 * processFinish, keyed by the service-type string passed at launch. A successful reviews load
 * chains a rating load, and a successful delete chains a reviews reload. The feedbacks list and
 * the adapters are replaced whole on each response rather than updated in place.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.maps.model.LatLng;
import com.beltador.rechargearound.Adapters.ImageAdapter;
import com.beltador.rechargearound.Adapters.ReviewAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentReviewBinding;
import com.beltador.rechargearound.fragments.main.SettingsFragment;
import com.beltador.rechargearound.gesture.RecyclerItemClickListener;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.Reviews.RatingResponse;
import com.beltador.rechargearound.interfaces.Reviews.ReviewsResponse;
import com.beltador.rechargearound.models.Feedback;
import com.beltador.rechargearound.models.FeedbackMedia;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.config.Config;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the ServiceTask callback for every request it starts, and as the click listener of both
 * adapters it creates.
 */
public class ReviewFragment extends Fragment implements ServiceTask.AsyncResponse,
        ReviewAdapter.ReviewListener, ImageAdapter.ImageListener  {

    private static String TAG = "ReviewFragment";
    /**
     * Replaced by each reviews or media response. The swipe helper reads this field at swipe time,
     * so it always indexes the list most recently loaded.
     */
    private ArrayList<Feedback> feedbacks = new ArrayList<>();
    /**
     * Flat list of every media item across all feedbacks, rebuilt from scratch on each media
     * response.
     */
    private ArrayList<FeedbackMedia> feedbackMedias = new ArrayList<>();
    /**
     * Binding of the view this instance inflated last.
     */
    private FragmentReviewBinding binding;
    /**
     * Lives in the parent fragment's view, not in this binding, so the listener set here replaces
     * any the parent or a sibling set before.
     */
    private ImageView imageBar;
    private ImageAdapter imageAdapter;
    private ReviewAdapter reviewAdapter;
    private FragmentManager manager;
    private Bundle bundle;
    /**
     * A null location_id leaves the header hidden and skips the distance request. tokenShared is
     * "" when no token is stored.
     */
    private String location_id, palina_name, palina_address, palina_rating, tokenShared;
    /**
     * Index 0 is latitude and index 1 is longitude, both here and when navigation is launched.
     */
    private double[] palina_position;
    private boolean isPhoto;
    private int provider_id, palinaImage;
    private TextView title_bar_settings;
    private SettingsFragment setting;
    private SharedPreferences sharedPref;
    /**
     * Back-stack name for the add-review transaction, so the back arrow's popBackStack returns
     * here.
     */
    private final String FRAGMENT_ADD_REVIEW_TAG = "FRAGMENT_ADD_REVIEW_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sharedPref = MainActivity.getAppContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
        // Read once per view creation and forwarded to the image viewer so it can load protected
        // media.
        tokenShared = sharedPref.getString("token", "");
        binding = FragmentReviewBinding.inflate(inflater, container, false);
        // The parent must be a SettingsFragment whose view already exists, because its title bar
        // and left image are looked up right away.
        setting = (SettingsFragment) getParentFragment();
        imageBar = setting.getView().findViewById(R.id.left_image);
        manager = getParentFragmentManager();
        title_bar_settings = setting.getView().findViewById(R.id.title_bar_settings);
        bundle = this.getArguments();
        if (bundle != null){
            location_id = bundle.getString("location_id");
            provider_id = bundle.getInt("provider_id");
            palina_name = bundle.getString("palina_name");
            palina_address = bundle.getString("palina_address");
            palina_position = bundle.getDoubleArray("palina_position");
            palina_rating = bundle.getString("palina_rating");
            palinaImage = bundle.getInt("palina_image");

            imageBar.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_left_white));
            isPhoto = bundle.getBoolean("isPhoto");

            // Cleared in the arguments bundle itself, which getArguments returns by reference. A
            // recreated view therefore does not open the add-review screen a second time.
            boolean openCTA = bundle.getBoolean("openCTA");
            if (openCTA){
                bundle.putBoolean("openCTA", false);

                // Deferred because loadAddReview calls getView().getParent(), and getView() is
                // still null until onCreateView has returned. The 150 ms delay on the main-thread
                // handler lets the view attach first.
                Handler h2 = new Handler();
                h2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAddReview();
                    }
                }, 150);
            }
        }

        // Header content is filled only when a location was passed. palina_rating must then be a
        // parseable number, or parseFloat throws.
        if (location_id != null ){

            binding.headerPalina.setVisibility(View.VISIBLE);
            binding.palinaInfo.setText(getString(R.string.charging_point_at));
            binding.palinaName.setText(palina_name);
            binding.palinaAddress.setText(palina_address);

            // A 0.1 step lets the bar show fractional ratings such as 4.3 instead of snapping to
            // halves or whole stars.
            binding.rating.setStepSize((float) 0.1);
            float ratingFloat = Float.parseFloat(palina_rating);
            binding.rating.setRating(ratingFloat);
            binding.ratingDesc.setText(String.valueOf(palina_rating));

            // Runs only in the header branch because it reads both entries of palina_position.
            getDistanceMatrix();

        }

        // One layout manager is built and handed to whichever recycler setup the mode selects.
        // Items flow left to right and wrap.
        FlexboxLayoutManager flexboxLayout = new FlexboxLayoutManager(getContext());
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);

        imageBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing on this manager's back stack, there is no screen to pop back to, so
                // the service removes the fragments instead.
                if (manager.getBackStackEntryCount() == 0){
                    FragmentManagerService.shared(getContext()).removeFragments();
                }else{
                    manager.popBackStack();
                }
            }
        });

        if (isPhoto){

            // The request starts before the adapter is attached. That is harmless because the
            // media response builds and sets a fresh adapter anyway.
            getMedias();

            // setting SetupHeader View Holder
            title_bar_settings.setText(getString(R.string.photo_review_title));
            binding.buttonAddReview.setText(getString(R.string.photo_review_add_btn));

            // MediaRecylcer
            binding.recyclerViewReview.setLayoutManager(flexboxLayout);
            imageAdapter = new ImageAdapter(MainActivity.getAppContext(), feedbackMedias, this);
            binding.recyclerViewReview.setAdapter(imageAdapter);
            binding.recyclerViewReview.addOnItemTouchListener(
                    new RecyclerItemClickListener(getContext(), binding.recyclerViewReview ,new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                        }

                        @Override public void onLongItemClick(View view, int position) {
                        }
                    })
            );

        }else{

            // setting SetupHeader View Holder
            title_bar_settings.setText(getString(R.string.review_title));
            binding.buttonAddReview.setText(getString(R.string.review_add_btn));

            getReviews();

            // Reviews recycler
            binding.recyclerViewReview.setLayoutManager(flexboxLayout);
            reviewAdapter = new ReviewAdapter(MainActivity.getAppContext(), feedbacks, this);
            binding.recyclerViewReview.setAdapter(reviewAdapter);
            binding.recyclerViewReview.addOnItemTouchListener(
                    new RecyclerItemClickListener(getContext(), binding.recyclerViewReview ,new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                        }

                        @Override public void onLongItemClick(View view, int position) {
                        }
                    })
            );

            // Delete button only on the reviews owned by the logged-in account
            SwipeHelper swipeHelper = new SwipeHelper(requireContext(), binding.recyclerViewReview, 0, 4){
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int position) {


                    int positionRow = viewHolder.getAdapterPosition();

                    if (MainActivity.account != null && MainActivity.account.getEmail() != null){
                        if (feedbacks.get(positionRow).getOwner().getEmail().equals(MainActivity.account.getEmail())){

                            Context context = ReviewFragment.this.getContext();
                            // The callback receives the button's row position and resolves the
                            // feedback again at tap time. It then asks for confirmation before
                            // anything is deleted.
                            underlayButtons.add(UnderlayButtonBuilder.buildDelete(buttonPosition -> {
                               presentAlertDelete(feedbacks.get(buttonPosition));
                            },context, 4));
                        }
                    }
                }
            };
        }

        // Reruns the request for the current mode. The pull indicator is stopped at once, and the
        // service spinner shows progress until processFinish hides it.
        binding.pullToRefresh.setOnRefreshListener(() -> {
            if (isPhoto){
                // getMedias
                getMedias();

            }else{
                //getReviews
                getReviews();
            }
            binding.pullToRefresh.setRefreshing(false);
        });

        binding.buttonAddReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadAddReview();

            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * When signed in, swaps this fragment's container for AddReviewFragment on the back stack and
     * retitles the parent bar. Otherwise it opens the profile screen with an "afterLoginOperation"
     * marker naming media or rating.
     */
    public void loadAddReview(){

        if (MainActivity.account != null){
            if (isPhoto){
                title_bar_settings.setText(getString(R.string.photo_review_add_btn));

            }else{
                title_bar_settings.setText(getString(R.string.review_add_btn));
            }

            Fragment addReviewFragment = new AddReviewFragment();
            // Local bundle shadowing the field. It forwards the location data but not
            // palina_rating, which AddReviewFragment therefore never receives.
            Bundle bundle = new Bundle();
            bundle.putString("location_id", location_id);
            bundle.putInt("provider_id", provider_id);
            bundle.putString("palina_name", palina_name);
            bundle.putString("palina_address", palina_address);
            bundle.putDoubleArray("palina_position", palina_position);
            bundle.putBoolean("isPhoto", isPhoto);
            bundle.putInt("palina_image", palinaImage);

            addReviewFragment.setArguments(bundle);
            // Replaces by the id of the container holding this view, so the new fragment takes
            // exactly this fragment's place. getView() must be non-null here.
            ViewGroup vg = (ViewGroup) getView().getParent();
            manager.beginTransaction()
                    .replace(vg.getId(), addReviewFragment)
                    .addToBackStack(FRAGMENT_ADD_REVIEW_TAG)
                    .commit();

        }else{
            // Writes into the fragment's own arguments bundle, so the profile fragment receives
            // all location fields plus the operation to resume after login.
            bundle.putString("afterLoginOperation", ((isPhoto) ? AfterLoginOperation.media : AfterLoginOperation.rating).getValue());
            FragmentManagerService.shared(getContext()).loadProfileFragment(bundle);
        }

    }

    // Richiesta distance matrix (distanza e tempo)
    public void getDistanceMatrix() {

        // Builds the query for the "distanceMatrix" service: origin, destination, language and a
        // fixed adapterItemPosition of "1".
        List<Pair> pairs = new ArrayList<>();

        String lat_s = "";
        String lng_s = "";

        // Without a device fix, the origin falls back to MainActivity.coordinateRoma, so the
        // distance shown is measured from that point.
        if (MainActivity.selfLocation != null){

            lat_s = String.valueOf(MainActivity.selfLocation.getLatitude());
            lng_s = String.valueOf(MainActivity.selfLocation.getLongitude());

        }else{
            lat_s = String.valueOf(MainActivity.coordinateRoma.latitude);
            lng_s = String.valueOf(MainActivity.coordinateRoma.longitude);
        }

        Pair origin = new Pair();
        origin.setKey("origins");
        // Coordinates are joined as "lat,lng"; for example, latitude 45.0 and longitude 9.0 give
        // "45.0,9.0".
        origin.setValue(lat_s+","+lng_s);
        pairs.add(origin);

        Pair destination = new Pair();
        destination.setKey("destinations");
        destination.setValue(palina_position[0]+","+palina_position[1]);
        pairs.add(destination);

        Pair language = new Pair();
        language.setKey("language");
        language.setValue(MainActivity.language);
        pairs.add(language);

        Pair adapterItemPosition = new Pair();
        adapterItemPosition.setKey("adapterItemPosition");
        adapterItemPosition.setValue(Integer.toString(1));
        pairs.add(adapterItemPosition);

        // No spinner is shown for this request, which is why its branch in processFinish does not
        // hide one. It runs on the thread pool, so it can overlap the reviews or media request.
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "distanceMatrix", pairs);
    }

    @Override
    public void processFinish(Object result, String serviceType, int responseCode) {

        // Each branch except distanceMatrix hides the spinner its request showed, before the
        // response code is checked. Non-200 responses are otherwise ignored, leaving the previous
        // list on screen.
        switch (serviceType) {
            case "palinaReviews": {

                FragmentManagerService.shared(getContext()).hideSpinner();

                if (responseCode == 200) {

                    ReviewsResponse reviewsResponse = (ReviewsResponse) result;
                    // A new adapter is set instead of notifying the old one. The swipe helper
                    // reads the feedbacks field, so it follows this replacement.
                    feedbacks = reviewsResponse.getData();
                    reviewAdapter = new ReviewAdapter(MainActivity.getAppContext(), feedbacks, this);
                    binding.recyclerViewReview.setAdapter(reviewAdapter);
                    // The rating is refetched after every successful reviews load. A delete
                    // therefore flows into delete → reviews → rating, and the header shows the new
                    // average.
                    getRating();
                }
                break;
            }
            case "palinaReviewDelete": {

                FragmentManagerService.shared(getContext()).hideSpinner();

                if (responseCode == 200){
                    getReviews();
                }
                break;
            }
            case "palingRating": {

                FragmentManagerService.shared(getContext()).hideSpinner();

                if (responseCode == 200){
                    RatingResponse ratingResponse = (RatingResponse) result;
                    // A rating of 0 leaves the header at the value passed in the arguments, and
                    // the activity's list of charging points is not updated.
                    if (ratingResponse.getData() != 0){
                        String rating = getRatingString(ratingResponse.getData());
                        binding.rating.setRating(Float.parseFloat(rating));
                        binding.ratingDesc.setText(rating);

                        //update rating on list palina
                        updatePalinaRating(location_id, ratingResponse.getData());
                    }

                }
                break;
            }
            case "palinaMedias": {

                FragmentManagerService.shared(getContext()).hideSpinner();

                if (responseCode == 200) {

                    // Only called while the fragment is still attached to its activity; a detached
                    // fragment skips the call.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null){
                        mainActivity.callInfoAccount(false);
                    }

                    ReviewsResponse reviewsResponse = (ReviewsResponse) result;
                    feedbacks = reviewsResponse.getData();
                    feedbackMedias = new ArrayList<>();
                    // Each media item copies its parent feedback's moderated flag, so the image
                    // adapter can treat items one by one after the flattening below.
                    for (Feedback f: feedbacks){

                        ArrayList<FeedbackMedia> resources = f.getResources();
                        for (FeedbackMedia media: resources){
                            media.setModerated(f.getModerated());
                        }

                        if (resources.size() > 0){
                            feedbackMedias.addAll(resources);
                        }
                    }

                    imageAdapter = new ImageAdapter(MainActivity.getAppContext(), feedbackMedias, this);
                    binding.recyclerViewReview.setAdapter(imageAdapter);

                }
                break;
            }
            case "distanceMatrix": {
                if (responseCode == 200) {
                    DistanceMatrixResponse distanceMatrixResponse = (DistanceMatrixResponse) result;

                    // Only the first row's first element is read. Both getElements()[0] reads
                    // assume the service returned at least one element.
                    if (distanceMatrixResponse.getRows() != null && distanceMatrixResponse.getRows().length > 0) {
                        String distance_str = "";
                        String duration_str = "";

                        if (distanceMatrixResponse.getRows()[0].getElements()[0].getDistance() != null)
                            distance_str = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance().getText();
                        if (distanceMatrixResponse.getRows()[0].getElements()[0].getDuration() != null)
                            duration_str = distanceMatrixResponse.getRows()[0].getElements()[0].getDuration().getText();
                        // The label appears only when both parts are present, for example "12 km -
                        // 15 min". Otherwise the view keeps its layout visibility.
                        if (!distance_str.equals("") && !duration_str.equals("")) {
                            String text = distance_str + " - " + duration_str;
                            binding.distanceKmHour.setVisibility(View.VISIBLE);
                            binding.distanceKmHour.setText(text);
                        }

                        // The navigate action is wired only after a successful distance response.
                        // Without one, tapping the container does nothing.
                        binding.goLocationContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String lat = String.valueOf(palina_position[0]);
                                String lng = String.valueOf(palina_position[1]);
                                // A google.navigation intent to the point, which ChooseNavigator
                                // then wraps in a chooser intent built with the same coordinates.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
                                intent = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(),
                                        intent,
                                        new LatLng(palina_position[0], palina_position[1]));
                                getContext().startActivity(intent);
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    // implementing callbacks interface of feedback
    @Override
    public void onReviewImageSelected(ArrayList<FeedbackMedia> mediaList, int imageSelectedIndex) {
        // Media are turned into their file URIs in list order, so imageSelectedIndex still points
        // at the image that was tapped. The viewer opens with no caption.
        String [] medias = new String[mediaList.size()];
        for (int i = 0; i < mediaList.size(); i++){
            medias[i] = mediaList.get(i).getFile_uri();
        }

        FragmentManagerService.shared(MainActivity.getAppContext()).loadImageViewerFragment(medias, tokenShared, imageSelectedIndex, null);

    }

    @Override
    public void onReviewImageSelected(ArrayList<FeedbackMedia> mediaList, int imageSelectedIndex, String text) {
        // Same as the two-argument variant, but the caption text is forwarded to the viewer.
        String [] medias = new String[mediaList.size()];
        for (int i = 0; i < mediaList.size(); i++){
            medias[i] = mediaList.get(i).getFile_uri();
        }

        FragmentManagerService.shared(MainActivity.getAppContext()).loadImageViewerFragment(medias, tokenShared, imageSelectedIndex, text);
    }
    //end callbacks

    // Service recall Reviews Palina
    private void getReviews(){

        // Query for "palinaReviews": location_id, provider_id, and the app language under the key
        // "culture".
        List<Pair> pairs = new ArrayList<>();
        Pair location_id_pair = new Pair();
        location_id_pair.setKey("location_id");
        location_id_pair.setValue(location_id);
        pairs.add(location_id_pair);

        Pair provider_id_pair = new Pair();
        provider_id_pair.setKey("provider_id");
        provider_id_pair.setValue(String.valueOf(provider_id));
        pairs.add(provider_id_pair);

        Pair language_pair = new Pair();
        language_pair.setKey("culture");
        language_pair.setValue(MainActivity.language);
        pairs.add(language_pair);

        // Hidden again in the palinaReviews branch of processFinish, whatever the response code.
        FragmentManagerService.shared(getContext()).showSpinner("");
        new ServiceTask(ReviewFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                getContext(),
                "palinaReviews",
                pairs);
    }

    /**
     * Chained from a successful reviews load. Unlike the other queries, it sends location_id under
     * the key "id".
     */
    private void getRating(){

        List<Pair> pairs = new ArrayList<>();
        Pair provider_name_pair = new Pair();
        provider_name_pair.setKey("provider_id");
        provider_name_pair.setValue(String.valueOf(provider_id));
        pairs.add(provider_name_pair);

        Pair location_id_pair = new Pair();
        location_id_pair.setKey("id");
        location_id_pair.setValue(location_id);
        pairs.add(location_id_pair);

        FragmentManagerService.shared(getContext()).showSpinner("");
        new ServiceTask(ReviewFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                getContext(),
                "palingRating",
                pairs);
    }

    /**
     * Same query shape as getReviews, but sent as "palinaMedias", whose response is flattened into
     * feedbackMedias.
     */
    private void getMedias(){

        List<Pair> pairs = new ArrayList<>();
        Pair location_id_pair = new Pair();
        location_id_pair.setKey("location_id");
        location_id_pair.setValue(location_id);
        pairs.add(location_id_pair);

        Pair provider_id_pair = new Pair();
        provider_id_pair.setKey("provider_id");
        provider_id_pair.setValue(String.valueOf(provider_id));
        pairs.add(provider_id_pair);

        Pair language_pair = new Pair();
        language_pair.setKey("culture");
        language_pair.setValue(MainActivity.language);
        pairs.add(language_pair);

        FragmentManagerService.shared(getContext()).showSpinner("");
        new ServiceTask(ReviewFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                getContext(),
                "palinaMedias",
                pairs);
    }

    private void deleteReview(int feedback_id){

        List<Pair> pairs = new ArrayList<>();
        Pair id = new Pair("id", String.valueOf(feedback_id));
        pairs.add(id);

        FragmentManagerService.shared(getContext()).showSpinner("");
        // Uses execute(), so the delete runs on AsyncTask's default serial executor rather than
        // the thread pool used by the other requests.
        new ServiceTask(ReviewFragment.this).execute(requireContext(), "palinaReviewDelete", pairs);
    }

    private void presentAlertDelete(Feedback feedback){

        // The delete request is sent only from the confirm callback; dismissing the dialog sends
        // nothing.
        AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.report_delete_title, R.string.delete, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                deleteReview(feedback.getFeedback_id());
            }
        });

    }

    /**
     * Pushes the new average to the activity's list of charging points so it matches this header.
     * It is skipped when the fragment is detached.
     */
    private void updatePalinaRating(String location_id, double rating){
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null){
            mainActivity.setRatingPalina(location_id, rating);
        }

    }

    /**
     * Rounds to one decimal, formats with a dot decimal separator and drops a trailing ".0". For
     * example, 4.26 → round(42.6) = 43 → 4.3 → "4.3", and 3.96 → round(39.6) = 40 → "4.0" → "4".
     */
    public String getRatingString(double rating){
        return String.format(Locale.US, "%,.1f", (double)Math.round((rating / 0.1)) * 0.1).replace(".0","");
    }
}
