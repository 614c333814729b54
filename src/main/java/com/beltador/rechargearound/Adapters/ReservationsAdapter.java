/*
 * Shows the user's reservations as cards, each with a countdown, a state button, and the travel
 * distance and time to the charge point. Binding wraps each reservation in a ReservationCard and
 * stops the countdown of the card it replaces. It then sets the button to cancelled, expired or
 * cancel, and sends a distance request whose result is applied only if the holder still shows that
 * reservation. A tap on the card first asks the server for the location, and only then switches
 * MainActivity into focus mode on it. A tap on cancel goes to the listener, and an ended countdown
 * removes the row.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentReservationsListItemBinding;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.LocationInfo;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.binding.ReservationCard;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.ReservationViewHolder> {
    private final Context context;
    private ArrayList<Reservation> reservations;
    /**
     * Receives the gid of a reservation whose cancel button is tapped while that reservation is
     * neither cancelled nor expired.
     */
    private final ReservationsListener listener;
    /**
     * Stays null unless the context is a MainActivity; only then can card taps switch to focus
     * mode.
     */
    private MainActivity mainActivity;

    public interface ReservationsListener {
        void onReservationCancel(String reservationGid);
    }

    public ReservationsAdapter(Context context, ArrayList<Reservation> reservations, ReservationsListener listener) {
        this.context = context;
        this.reservations = reservations;
        this.listener = listener;
        if (context instanceof MainActivity)
            mainActivity = (MainActivity) context;
    }

    @NonNull
    @Override
    public ReservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FragmentReservationsListItemBinding binding = FragmentReservationsListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReservationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ReservationViewHolder holder, int position) {
        Reservation reservation = getItem(position);
        holder.bind(reservation);
    }

    @Override
    public void onViewRecycled(@NonNull ReservationViewHolder holder) {
        // The countdown of a recycled row would go on writing into its views
        if (holder.binding.getReservation() != null) holder.binding.getReservation().cancelTimer();
    }

    /**
     * Reads from the current list, which setReservations may have replaced.
     */
    public Reservation getItem(int adapterPosition) {
        return reservations.get(adapterPosition);
    }

    public ArrayList<Reservation> getReservations() {
        return reservations;
    }

    /**
     * Matches by reservation gid rather than by identity, and counts the index so the removal is
     * announced at that position.
     */
    private void removeItem(Reservation resToRemove) {
        int index = 0;
        for (Reservation res : reservations) {
            if (res.getReservationGid().equals(resToRemove.getReservationGid())) {
                // The loop breaks right after the removal, because iterating on over a list
                // changed this way would throw ConcurrentModificationException.
                reservations.remove(res);
                notifyItemRemoved(index);
                break;
            }
            index++;
        }
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }

    /**
     * Replaces the list as a whole; countdowns of rows that are still bound are stopped only
     * through bind or onViewRecycled.
     */
    public void setReservations(ArrayList<Reservation> reservations) {
        this.reservations = reservations;
        this.notifyDataSetChanged();
    }


    public class ReservationViewHolder extends RecyclerView.ViewHolder implements ServiceTask.AsyncResponse {
        private final FragmentReservationsListItemBinding binding;
        /**
         * Records which reservation the holder shows now, so a distance result that arrives after
         * the row was rebound can be dropped.
         */
        private Reservation boundReservation;

        public ReservationViewHolder(FragmentReservationsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final Reservation reservation) {
            boundReservation = reservation;
            // The countdown of the reservation this row showed before stops
            if (binding.getReservation() != null) binding.getReservation().cancelTimer();
            // A new card is made on each bind, holding this binding and the context.
            ReservationCard resCard = new ReservationCard(reservation, context, this.binding);
            binding.setReservation(resCard);
            // Pushes the card's values into the views now, before the button and distance fields
            // below are set on the same views.
            binding.executePendingBindings();

            // The tap first checks that the charge point still exists, and tells MainActivity to
            // focus on it only if the server returns it. Three static flags are set before
            // setFocusMode is called.
            binding.mainConteiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkChargeboxExist(reservation.getLocationInfo(), () -> {
                        if (mainActivity != null) {
                            MainActivity.shouldClearLocations = true;
                            MainActivity.isFocusMode = true;
                            MainActivity.fromBooking = true;
                            mainActivity.setFocusMode(reservation.getLocationInfo());
                        }
                    });
                }
            });

            // The end date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss in English locale and
            // compared with the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date valueDate = DateTimeUtil.GetDateFromString(reservation.getEndDate(), sdf);
            Date now = new Date();
            // getCancelled returns a Boolean, and null counts as not cancelled. Each branch sets
            // its own click listener, so a recycled button never keeps the cancel action of a row
            // it showed before.
            if (reservation.getCancelled() != null && reservation.getCancelled()) {
                binding.reservationCardCancelButton.setText(context.getString(R.string.reservations_cancelled));
                binding.reservationCardCancelButton.setBackground(ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.dark_gray_border_radius));
                binding.reservationCardCancelButton.setTextColor(context.getColor(R.color.colorGrayDark));
                binding.reservationCardCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Nothing to do...
                    }
                });
            } else {
                // A reservation counts as expired once the current time is past its end date.
                if (now.after(valueDate)) {   //Se la prenotazione è scaduta
                    binding.reservationCardCancelButton.setText(context.getString(R.string.reservations_expired));
                    binding.reservationCardCancelButton.setBackground(ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.dark_gray_border_radius));
                    binding.reservationCardCancelButton.setTextColor(context.getColor(R.color.colorGrayDark));
                    binding.reservationCardCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Nothing to do
                        }
                    });
                } else {
                    // This is the only branch in which the button reaches the listener.
                    binding.reservationCardCancelButton.setText(context.getString(R.string.reservations_cancel_reservation));
                    binding.reservationCardCancelButton.setBackground(ContextCompat.getDrawable(MainActivity.getAppContext(), R.drawable.full_yellow_radius));
                    binding.reservationCardCancelButton.setTextColor(context.getColor(R.color.colorWhite));
                    binding.reservationCardCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onReservationCancel(reservation.getReservationGid());
                        }
                    });
                }
            }


            // The callback is added to the card made in this bind. On any property change it
            // checks whether the countdown has ended, and if so removes the reservation from the
            // list by gid.
            binding.getReservation().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (binding.getReservation().isReservationEnded()) {
                        removeItem(reservation);
                    }
                }
            });
            // The distance line stays hidden until a distance result with both distance and
            // duration arrives.
            binding.isFreeTxt.setText("€");
            binding.distanceKmHour.setVisibility(View.GONE);
            getDistanceMatrix(reservation);
        }

        /**
         * Builds the provider, evses_id and culture parameters for the locationDetail request.
         * callBack runs only for status 200 with a result. Status 200 with no result shows a
         * not-found dialog, and any other status does nothing.
         */
        private void checkChargeboxExist(LocationInfo item, Runnable callBack) {
            List<Pair> kvp = new ArrayList<>();
            Pair tmpItem = new Pair();
            tmpItem.setKey("provider");
            tmpItem.setValue("" + item.getProviderId());
            kvp.add(tmpItem);

            tmpItem = new Pair();
            tmpItem.setKey("evses_id");
            tmpItem.setValue(item.getLocationId());
            kvp.add(tmpItem);

            tmpItem = new Pair();
            tmpItem.setKey("culture");
            tmpItem.setValue(MainActivity.language);
            kvp.add(tmpItem);

            ServiceTask st = new ServiceTask((result, tag, statusCode) -> {
                if (statusCode == 200) {
                    if (result != null) {
                        callBack.run();
                    } else {
                        AlertUtils.ShowDialog(context, context.getResources().getString(R.string.chargebox_not_found));
                    }
                }
            });
            st.execute(context, "locationDetail", kvp);
        }

        /**
         * The origin is the user's own location when known, otherwise the fixed coordinateRoma
         * point, and the destination is the reservation's charge point. Both are sent as "lat,lng"
         * strings.
         */
        public void getDistanceMatrix(Reservation reservation) {
            List<Pair> inputsList = new ArrayList<>();
            String latUser;
            String lngUser;
            if (MainActivity.selfLocation != null) {
                latUser = String.valueOf(MainActivity.selfLocation.getLatitude());
                lngUser = String.valueOf(MainActivity.selfLocation.getLongitude());
            } else {
                latUser = String.valueOf(MainActivity.coordinateRoma.latitude);
                lngUser = String.valueOf(MainActivity.coordinateRoma.longitude);
            }

            Pair kvp = new Pair();
            kvp.setKey("origins");
            kvp.setValue(latUser + "," + lngUser);
            inputsList.add(kvp);

            kvp = new Pair();
            kvp.setKey("destinations");
            kvp.setValue(reservation.getLocationInfo().getCoordinates().getLatitude() + "," + reservation.getLocationInfo().getCoordinates().getLongitude());
            inputsList.add(kvp);

            kvp = new Pair();
            kvp.setKey("language");
            kvp.setValue(MainActivity.language);
            inputsList.add(kvp);

            kvp = new Pair();
            kvp.setKey("adapterItemPosition");
            kvp.setValue(Integer.toString(1));
            inputsList.add(kvp);

            // The holder itself receives the result in processFinish, while it still shows this
            // reservation.
            ServiceTask st = new ServiceTask((output, tag, statusCode) -> {
                if (boundReservation == reservation) {
                    processFinish(output, tag, statusCode);
                }
            });
            // The request runs on AsyncTask's thread pool executor, so requests for several rows
            // can run side by side instead of one after another.
            st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "distanceMatrix", inputsList);
        }

        /**
         * Acts only on the distanceMatrix tag with status 200 and at least one row, and reads the
         * first element of the first row. A missing distance or duration becomes the empty string.
         */
        @Override
        public void processFinish(Object output, String tag, int statusCode) {
            if (tag.equals("distanceMatrix")) {
                if (statusCode == 200) {
                    DistanceMatrixResponse response = (DistanceMatrixResponse) output;
                    if (response.getRows() != null && response.getRows().length > 0) {
                        String dist = response.getRows()[0].getElements()[0].getDistance() != null ? response.getRows()[0].getElements()[0].getDistance().getText() : "";
                        String dur = response.getRows()[0].getElements()[0].getDuration() != null ? response.getRows()[0].getElements()[0].getDuration().getText() : "";
                        // The text appears only when both parts are present, joined as "distance -
                        // duration", for example "5 km - 10 min".
                        if (!dist.equals("") && !dur.equals("")) {
                            binding.distanceKmHour.setVisibility(View.VISIBLE);
                            String distAndTime = dist + " - " + dur;
                            binding.distanceKmHour.setText(distAndTime);
                        }

                        // Set only after a distance response with rows. On tap it reads the
                        // coordinates from the card and asks ChooseNavigator for a chooser built
                        // from a navigation uri and the same point.
                        binding.containerGo.setOnClickListener((event) -> {
                            Intent gmmIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + binding.getReservation().getCoordinates().getLatitude() + "," +
                                    binding.getReservation().getCoordinates().getLongitude()));

                            LatLng destination = new LatLng(binding.getReservation().getCoordinates().getLatitude(), binding.getReservation().getCoordinates().getLongitude());

                            Intent intent = ChooseNavigator.getChooserNavigateIntent(MainActivity.getAppContext(), gmmIntentUri, destination);
                            context.startActivity(intent);
                        });
                    }
                }
            }
        }
    }
}
