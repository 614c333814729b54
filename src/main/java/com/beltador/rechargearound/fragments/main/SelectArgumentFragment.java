/*
 * Lets the user pick a feedback category for a report, either about one charging point (when the
 * arguments carry a location_id) or a general one, and then opens the next step of the report.
 * onCreateView reads the argument bundle and sets up the parent SettingsFragment's title bar and
 * icons. It then starts a "feedbakCategories" request through ServiceTask and, in point mode, a
 * "distanceMatrix" request too. This fragment is the AsyncResponse for both, so processFinish
 * switches on the task key to either install a new category adapter or fill the distance label and
 * navigation tap. loadReport passes the point data and the chosen category to
 * SendReportArgumentFragment on the back stack, where the title-bar buttons pop back to this list.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.beltador.rechargearound.Adapters.ArgumentAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupSelectArgumentReportBinding;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.gesture.RecyclerItemClickListener;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.FeedbackCategories.FeedbackCategoriesResponse;
import com.beltador.rechargearound.models.FeedbackCategory;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class SelectArgumentFragment extends Fragment implements ServiceTask.AsyncResponse {

    /**
     * Holds this instance's view while it exists. It is cleared in onDestroyView, after which
     * processFinish leaves the view alone.
     */
    private PopupSelectArgumentReportBinding binding;
    /**
     * Back-stack name used when loadReport pushes SendReportArgumentFragment.
     */
    private final String FRAGMENT_MAIN_SELECT_ARGUMENT_TAG = "FRAGMENT_MAIN_SELECT_ARGUMENT_TAG";
    private ArgumentAdapter adapter;
    private TextView title_bar_settings;
    /**
     * Starts empty, so the first adapter shows zero rows until the categories arrive;
     * processFinish replaces it, and row clicks index into whatever array is current.
     */
    private FeedbackCategory[] feedbackCategories = new FeedbackCategory[]{};
    private FragmentManager manager;
    /**
     * A non-null value selects point mode everywhere in this class: header, icons, request type,
     * both title-bar buttons and the distance request.
     */
    private String location_id;
    private int provider_id;
    private String palina_name;
    private String palina_address;
    /**
     * Read as latitude at index 0 and longitude at index 1, both in getDistanceMatrix and in the
     * navigation intent.
     */
    private double[] palina_position;
    private int drawable;
    private SettingsFragment setting;
    private ImageView imageBar, rightImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PopupSelectArgumentReportBinding.inflate(inflater, container, false);
        manager = getParentFragmentManager();
        // The parent fragment must be a SettingsFragment whose view already exists, because the
        // title text and both icons are looked up inside that view.
        setting = ((SettingsFragment) getParentFragment());
        title_bar_settings = setting.getView().findViewById(R.id.title_bar_settings);
        title_bar_settings.setText(getResources().getString(R.string.menu_item_report));
        // The bundle is read without a null check, so this fragment must always be created with
        // arguments.
        Bundle bundle = getArguments();
        location_id = bundle.getString("location_id");
        provider_id = bundle.getInt("provider_id");
        palina_name = bundle.getString("palina_name");
        palina_address = bundle.getString("palina_address");
        palina_position = bundle.getDoubleArray("palina_position");
        drawable = bundle.getInt("palina_image");
        imageBar = setting.getView().findViewById(R.id.left_image);
        rightImage = setting.getView().findViewById(R.id.right_image);

        // This key is matched character for character by the case label in processFinish, so both
        // spellings must stay identical.
        String key = "feedbakCategories";
        // processFinish hides this spinner when the category response comes back, whatever its
        // status.
        FragmentManagerService.shared(getContext()).showSpinner("");
        List<Pair> params = new ArrayList<>();
        Pair language = new Pair();
        language.setKey("culture");
        language.setValue(MainActivity.language);
        params.add(language);

        if (location_id != null) { //report su palina
            binding.headerPalina.setVisibility(View.VISIBLE);
            binding.palinaInfo.setText(getString(R.string.charging_point_at));
            binding.palinaName.setText(palina_name);
            binding.palinaAddress.setText(palina_address);
            binding.palinaImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
            // Point mode needs palina_position in the bundle, because the distance request reads
            // both of its entries.
            getDistanceMatrix();
            this.imageBar.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_servizioclienti));
            rightImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close));
            Pair type = new Pair();
            type.setKey("type");
            type.setValue("LocationIssue");
            params.add(type);
            binding.argumentTitle.setText(R.string.location_technical_problem_instruction);
        } else { //segnalaz generica
            this.imageBar.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_hamburgermenu_light));
            rightImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_servizioclienti));
            Pair type = new Pair();
            type.setKey("type");
            type.setValue("GeneralIssue");
            params.add(type);
            binding.argumentTitle.setText(R.string.technical_problem_instruction);
        }
        // execute uses AsyncTask's default serial executor, while getDistanceMatrix uses the
        // thread pool, so the two requests do not wait on each other.
        new ServiceTask(this).execute(getContext(), key, params);

        // With entries on the back stack (from loadReport) this pops back to the list; otherwise
        // point mode calls customer service and general mode opens the drawer.
        imageBar.setOnClickListener(v -> {
            if (manager.getBackStackEntryCount() == 0) {
                if (location_id != null) { //segnalazione su palina
                    //chiama CC
                    openCallCustomerService();
                } else { //segnalaz generica
                    //apre hamburger menu
                    MainActivity act = ((MainActivity) getActivity());
                    // Requires the host activity to be MainActivity with its drawer set up.
                    act.drawer.openDrawer(Gravity.LEFT);
                }
            } else {
                //popback
                manager.popBackStack();
            }
        });

        // open call centre o close
        rightImage.setOnClickListener(v -> {
            // With nothing on the back stack, point mode closes the report through
            // FragmentManagerService and general mode calls customer service; otherwise it pops
            // back.
            if (manager.getBackStackEntryCount() == 0) {
                if (location_id != null) { //segnalazione su palina
                    FragmentManagerService.shared(getContext()).removeFragments();
                } else {
                    openCallCustomerService();
                }
            } else {
                //popback
                manager.popBackStack();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerViewArgument.setLayoutManager(layoutManager);
        // Built on the empty initial array; processFinish swaps in a new adapter instead of
        // updating this one.
        adapter = new ArgumentAdapter(feedbackCategories);
        binding.recyclerViewArgument.setAdapter(adapter);
        //click on row
        binding.recyclerViewArgument.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), binding.recyclerViewArgument, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is valid for the current array because processFinish
                        // assigns the array and its adapter together.
                        loadReport(feedbackCategories[position]);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );
        return binding.getRoot();
    }

    public void openCallCustomerService() {
        Common.ShowCallCustomerService(requireContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding is how processFinish tells that a response arrived after the view
        // was gone and skips touching it.
        binding = null;
    }

    /**
     * Sets the parent title to the chosen category and copies every point value forward, so the
     * next fragment reports on the same point with the chosen category.
     */
    public void loadReport(FeedbackCategory feed) {

        title_bar_settings.setText(feed.getValue());
        SendReportArgumentFragment fragment = new SendReportArgumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("argument_key", feed.getKey());
        bundle.putString("argument_value", feed.getValue());
        bundle.putString("location_id", location_id);
        bundle.putInt("provider_id", provider_id);
        bundle.putString("palina_name", palina_name);
        bundle.putString("palina_address", palina_address);
        bundle.putDoubleArray("palina_position", palina_position);
        bundle.putInt("palina_image", drawable);
        fragment.setArguments(bundle);

        // The container id comes from the parent of this fragment's root view, so this must run
        // while the view is attached.
        int id = ((ViewGroup) getView().getParent()).getId();
        manager.beginTransaction().replace(id, fragment)
                .addToBackStack(FRAGMENT_MAIN_SELECT_ARGUMENT_TAG).commit();
    }

    /**
     * The origin is the user's location, or coordinateRoma when it is unknown; each side is sent
     * as "lat,lng", e.g. palina_position {45.46, 9.19} becomes destinations "45.46,9.19".
     */
    public void getDistanceMatrix() {
        List<Pair> params = new ArrayList<>();

        String latFrom;
        String lngFrom;
        if (MainActivity.selfLocation != null) {
            latFrom = String.valueOf(MainActivity.selfLocation.getLatitude());
            lngFrom = String.valueOf(MainActivity.selfLocation.getLongitude());
        } else {
            latFrom = String.valueOf(MainActivity.coordinateRoma.latitude);
            lngFrom = String.valueOf(MainActivity.coordinateRoma.longitude);
        }

        Pair origin = new Pair();
        origin.setKey("origins");
        origin.setValue(latFrom + "," + lngFrom);
        params.add(origin);

        Pair destinations = new Pair();
        destinations.setKey("destinations");
        destinations.setValue(String.valueOf(palina_position[0]) + "," + String.valueOf(palina_position[1]));
        params.add(destinations);

        Pair language = new Pair();
        language.setKey("language");
        language.setValue(MainActivity.language);
        params.add(language);

        Pair adapterItemPosition = new Pair();
        adapterItemPosition.setKey("adapterItemPosition");
        adapterItemPosition.setValue(Integer.toString(1));
        params.add(adapterItemPosition);

        ServiceTask service = new ServiceTask(this);
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "distanceMatrix", params);
    }

    @Override
    public void processFinish(Object result, String controllerTask, int statusCode) {
        // Dispatches on the key each ServiceTask was started with in onCreateView or
        // getDistanceMatrix.
        switch (controllerTask) {
            case "feedbakCategories":
                // The spinner is hidden before the status check, so a failed request also clears
                // it.
                FragmentManagerService.shared(getContext()).hideSpinner();
                if (statusCode == 200 && binding != null) {
                    FeedbackCategoriesResponse model = (FeedbackCategoriesResponse) result;
                    feedbackCategories = model.getData();
                    adapter = new ArgumentAdapter(feedbackCategories);
                    binding.recyclerViewArgument.setAdapter(adapter);
                }
                break;
            case "distanceMatrix":
                if (statusCode == 200 && binding != null) {
                    DistanceMatrixResponse distanceMatrixResponse = (DistanceMatrixResponse) result;
                    // Only the first element of the first row is read, so a response with rows is
                    // expected to carry at least one element.
                    if (distanceMatrixResponse.getRows() != null && distanceMatrixResponse.getRows().length > 0) {
                        String distanceText = "";
                        String durationText = "";
                        if (distanceMatrixResponse.getRows()[0].getElements()[0].getDistance() != null)
                            distanceText = distanceMatrixResponse.getRows()[0].getElements()[0].getDistance().getText();
                        if (distanceMatrixResponse.getRows()[0].getElements()[0].getDuration() != null)
                            durationText = distanceMatrixResponse.getRows()[0].getElements()[0].getDuration().getText();

                        // The label appears only when both texts are present, shown as e.g. "12 km
                        // - 15 min"; otherwise it keeps its layout visibility.
                        if (!distanceText.equals("") && !durationText.equals("")) {
                            binding.distanceKmHour.setVisibility(View.VISIBLE);
                            binding.distanceKmHour.setText(distanceText + " - " + durationText);
                        }
                        // The navigation tap is wired only after a successful response that has
                        // rows, so before that the container does nothing.
                        binding.goLocationContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + palina_position[0] + "," + palina_position[1]));
                                // The google.navigation intent and the same coordinates go to
                                // ChooseNavigator, and the chooser it returns is started from this
                                // fragment's context.
                                Intent chooser = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(), intent, new LatLng(palina_position[0], palina_position[1]));
                                getContext().startActivity(chooser);
                            }
                        });
                    }
                }
                break;
        }
    }
}
