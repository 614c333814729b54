package com.beltador.rechargearound.fragments.main;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.ReservationsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's reservations from SocketManagerService. It cancels one through the
 * "deletePalinaReservation" service task, whose result comes back in processFinish.
 */
public class ReservationsFragment extends BaseFragment implements ServiceTask.AsyncResponse, ReservationsAdapter.ReservationsListener {

    //Variables
    private View mainView;
    private RecyclerView reservationsList;
    private ReservationsAdapter reservationsAdapter;
    private LinearLayout listContainer;
    private View footerView;
    private ArrayList<Reservation> reservations;

    private static final String TAG = "RESERVATIONS FRAGMENT";

    //Autolayout
    private ImageView imageBar;
    private Toolbar toolbar;


    /**
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_reservations, container, false);

        //Autolayout
        imageBar = mainView.findViewById(R.id.image_bar);
        listContainer = mainView.findViewById(R.id.listContainer);
        toolbar = mainView.findViewById(R.id.toolbar);

        //Set Events
        imageBar.setOnClickListener((View.OnClickListener) view -> {
            MainActivity activity = (MainActivity) getActivity();
            // Opens the drawer through the static MainActivity.drawer, not the activity instance.
            MainActivity.drawer.openDrawer(Gravity.LEFT);
        });

        //Get Views References
        reservationsList = mainView.findViewById(R.id.reservationsList);
        reservationsList.setLayoutManager(new LinearLayoutManager(getContext()));

        //Reservations Adapter
        reservations = new ArrayList<>();
        // Attached empty at once so the list has an adapter before any data arrives.
        reservationsAdapter = new ReservationsAdapter(getContext(), reservations, this);
        reservationsList.setAdapter(reservationsAdapter);

        //Footer View config
        footerView = inflater.inflate(R.layout.no_results_footer, null, false);
        CustomTextView noresults = footerView.findViewById(R.id.noresults);
        noresults.setText(getString(R.string.reservations_no_results));

        //Show Progress Bar
        Loader.Show(getContext());

        checkReservations();

        Log.e(TAG, " ONCREATEVIEW");

        // The cutout is measured once per fragment instance; a measured 0 leaves the field 0, so the
        // check runs again on the next view creation. Each newly inflated toolbar gets the padding.
        if(topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if(topMarginCutout > 0) {
            // Example: cutout 60 and existing top padding 10 give 10 + (60 - 15) = 55.
            final int top = toolbar.getPaddingTop() + (topMarginCutout - 15);
            toolbar.setPadding(toolbar.getPaddingLeft(), top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the rows, which stops their countdowns
        reservationsList.setAdapter(null);
    }

    /**
     * Set Local Reservations Array
     */
    private void setReservations() {
        //Get Reservations From Socket Manager Service
        reservations = SocketManagerService.shared(getContext()).getAllReservations();

        //Clear List Container
        listContainer.removeView(footerView);

        //Check if there are reservations
        if (reservations.size() == 0) {
            //Show No Results Footer
            listContainer.addView(footerView);
        }
    }

    /**
     * Set Reservations To The Adapter
     */
    private void setReservationsOnAdapter() {
        //Initialize Reservations Adapter
        reservationsAdapter = new ReservationsAdapter(getContext(), reservations, this);
        // The adapter is rebuilt with the old list first. setReservations then fetches the current
        // list, which is passed on below, so this order matters.
        reservationsList.setAdapter(reservationsAdapter);

        //Update Local Reservations Array
        setReservations();

        //Update Reservations On Recyclerview Adapter
        reservationsAdapter.setReservations(reservations);
    }

    /**
     * Every task result hides the loader. Only a 200 for "deletePalinaReservation" does more, and
     * any exception, such as a detached activity, is only logged.
     */
    @Override
    public void processFinish(Object output, String taskName, int responseCode) {
        //Hide ProgressBar
        Loader.Hide(getContext());

        try {
            //Get Service Task Name
            switch (taskName) {
                case "deletePalinaReservation":
                    //Check Response Code
                    if(responseCode == 200) {
                        //Reservation canceled
                        AlertUtils.ShowDialog(getContext(), R.string.reservations_reservation_canceled);
                        // After a successful cancel both the list and the map are reloaded.
                        checkReservations();

                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.refreshMap();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReservationCancel(String gid)  {
        // Nothing is sent unless the user confirms. onCancel does nothing.
        AlertUtils.ShowConfirmCancelReservationPopup(getContext(), new AlertUtils.PopupCallback() {
            @Override
            public void onConfirm() {
                //Show ProgressBar
                Loader.Show(getContext());

                //Cancel Reservation
                Pair pair = new Pair();
                // The service expects the reservation id under "reservation_gid".
                pair.setKey("reservation_gid");
                pair.setValue(gid);

                List<Pair> params = new ArrayList<>();
                params.add(pair);

                ServiceTask serviceTask = new ServiceTask(ReservationsFragment.this);
                // The task name here must match the case in processFinish.
                serviceTask.execute(getContext(), "deletePalinaReservation", params);
            }

            @Override
            public void onCancel() {

            }
        });


    }

    /**
     * Check For Existing Reservations
     */
    private void checkReservations() {
        //Check If User has reservations
        SocketManagerService.shared(getContext()).checkForAllReservations((result) -> {
            //Hide Progress Bar
            Loader.Hide(getContext());

            //Set Reservations to Recyclerview Adapter
            setReservationsOnAdapter();
        });
    }

    private int topMarginCutout = 0;
}
