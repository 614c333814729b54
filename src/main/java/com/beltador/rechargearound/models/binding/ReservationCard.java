/*
 * View model for one row of the reservations list. The second constructor copies display text out
 * of a Reservation, formats its date and times for the device language, and sizes the row's two
 * progress bars. When the reservation's cancelled value is null, it also starts a one-second
 * countdown that writes the remaining time and bar weights straight into the row's binding views.
 * The @Bindable getters feed data binding, but the setters do not notify observers, so live
 * updates reach the screen only through those direct view writes. The owner must stop the
 * countdown through cancelTimer, or it keeps writing into a binding that may now show another row.
 */
package com.beltador.rechargearound.models.binding;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentReservationsListItemBinding;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.Coordinates;
import com.beltador.rechargearound.utils.ConnectionTypeList;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.Sockets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReservationCard extends BaseObservable {

    private String title;
    private String location;
    private String address;
    private int connector;
    private String conntectorTitle;
    private String connectorDescription;
    private String timeRemaining;

    private String date;
    private String startTime;
    private String endTime;

    /**
     * Layout weights of the elapsed bar (left) and remaining bar (right); the constructor and
     * every tick set them so they add up to 1.
     */
    private float leftProgress;
    private float rightProgress;

    private String label;
    private Coordinates coordinates;

    private boolean reservationEnded;

    /**
     * Reservation length in minutes, the basis of the countdown length and of both progress
     * ratios.
     */
    private int minutes;

    /**
     * Kept so the countdown can keep writing to this row's views after the constructor has
     * returned.
     */
    private FragmentReservationsListItemBinding binding;

    /**
     * Null means not cancelled, and it is the only value that starts the countdown; any non-null
     * value, false included, skips it.
     */
    private Boolean cancelled;

    /**
     * Stays null unless the constructor starts a countdown.
     */
    private CountDownTimer timer = null;

    @Bindable
    public boolean isReservationEnded() {
        return reservationEnded;
    }

    public void setReservationEnded(boolean reservationEnded) {
        this.reservationEnded = reservationEnded;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Bindable
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getConnector() {
        return connector;
    }

    public void setConnector(int connector) {
        this.connector = connector;
    }

    @Bindable
    public String getConntectorTitle() {
        return conntectorTitle;
    }

    public void setConntectorTitle(String conntectorTitle) {
        this.conntectorTitle = conntectorTitle;
    }

    @Bindable
    public String getConnectorDescription() {
        return connectorDescription;
    }

    public void setConnectorDescription(String connectorDescription) {
        this.connectorDescription = connectorDescription;
    }

    @Bindable
    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Bindable
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Bindable
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Bindable
    public float getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(float leftProgress) {
        this.leftProgress = leftProgress;
    }

    @Bindable
    public float getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(float rightProgress) {
        this.rightProgress = rightProgress;
    }

    public static void setSrc(final ImageView view, final int value) {
        view.setImageResource(value);
    }

    /**
     * Replaces the view's params with new LinearLayout params of the same width and height and the
     * given weight. The parent must be a LinearLayout or the cast throws ClassCastException, and
     * margins from the old params are not carried over.
     */
    public static void setLayoutWeight(View v, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        v.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height, weight));
    }

    /**
     * Leaves every field at its default and starts no countdown.
     */
    public ReservationCard() {}

    public ReservationCard(Reservation reservation, Context context, final FragmentReservationsListItemBinding binding) {
        this.title = reservation.getLocationInfo().getDescription();
        this.location = reservation.getLocationInfo().getName();
        // Joins street, city and region with " - " and parentheses; string concatenation prints
        // any null part as "null".
        this.address = reservation.getLocationInfo().getStreet() + " - " + reservation.getLocationInfo().getCity() + " - (" + reservation.getLocationInfo().getRegion()+")";
        this.conntectorTitle = ConnectionTypeList.findConnectionTypeDescription(reservation.getConnectorInfo().getStandard());
        this.connector = Sockets.GetSocketDrawable(reservation.getConnectorInfo().getStandard());
        this.connectorDescription = context.getString(R.string.palina_power_up_to) + " "+ reservation.getConnectorInfo().getPower()  + "kWh";
        this.minutes = reservation.getMinutes();
        this.binding = binding;
        this.label = reservation.getConnectorInfo().getLabel();
        this.coordinates = reservation.getLocationInfo().getCoordinates();
        this.cancelled = reservation.getCancelled();

        // English with "yyyy-MM-dd" is the default. Italian with "d MMMM yyyy" applies only when
        // the locale text equals exactly that of Locale.ITALY ("it_IT"), so other Italian variants
        // keep the English format.
        Locale locale = Locale.ENGLISH;
        String datePattern = "yyyy-MM-dd";

        if (context.getResources().getConfiguration().locale.toString().equals(Locale.ITALY.toString())) {
            locale =  Locale.ITALIAN;
            datePattern = "d MMMM yyyy";
        }

        this.date = DateTimeUtil.PrintStringDate(reservation.getStartDate(), datePattern, locale);
        this.startTime= DateTimeUtil.PrintStringDate(reservation.getStartDate(), "HH:mm", locale);
        this.endTime = DateTimeUtil.PrintStringDate(reservation.getEndDate(), "HH:mm", locale);

        // Full reservation length in milliseconds; the long literal keeps the multiplication from
        // overflowing int. For example, 15 minutes gives 900000.
        final long sessionTimeout = minutes * 60000L;

        final SimpleDateFormat  format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // The start is parsed with a fixed pattern because the elapsed time has to be measured
        // against the current clock.
        final long startTime = DateTimeUtil.GetDateFromString(reservation.getStartDate(), format2).getTime();
        final long currentTime = new Date().getTime();

        // Full length minus the time elapsed since the start. For example, with a 900000 ms
        // reservation started 300000 ms ago, 600000 ms remain. The value turns negative after the
        // end and exceeds the full length while the start is still ahead.
        long remainingTime = (sessionTimeout - (currentTime - startTime));

        // Resets the row to an empty elapsed bar and a full remaining bar before any tick runs,
        // which is also what a cancelled reservation keeps showing.
        binding.reservationCardLasting.setText("-0:00");
        leftProgress = 0.0f;
        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams)
                binding.reservationCardBarCharging.getLayoutParams();
        paramsLeft.weight = leftProgress;
        binding.reservationCardBarCharging.setLayoutParams(paramsLeft);

        rightProgress = 1.0f;
        LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams)
                binding.reservationCardBarInactive.getLayoutParams();
        paramsRight.weight = rightProgress;
        binding.reservationCardBarInactive.setLayoutParams(paramsRight);

        if (timer != null) {
            timer.cancel();
        }

        if (cancelled == null) {
            // Counts down the remaining reservation time and updates the progress bars every second
            timer = new CountDownTimer(Math.min(remainingTime, sessionTimeout), 1000) {

                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into minutes and seconds; 754000 ms gives
                    // 12 and 34, shown as "-12:34". Hours are dropped by the modulo, so 5400000 ms
                    // shows as "-30:00".
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                    String minutesStr = minutes < 10? "0"+minutes : Integer.toString(minutes);
                    String secondsStr = seconds < 10? "0"+seconds : Integer.toString(seconds);
                    timeRemaining = "-" + minutesStr + ":" + secondsStr;

                    // With 900000 ms total and 600000 ms left, the right weight is about 0.667 and
                    // the left about 0.333.
                    rightProgress = (float) millisUntilFinished / (float) sessionTimeout;
                    leftProgress = (float) (sessionTimeout -  millisUntilFinished) / (float) sessionTimeout;

                    // The view changes are posted to the main looper, because Android views must
                    // be changed on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // cancelled is checked again at post time; a non-null value resets the
                            // row to the same state the constructor set before counting.
                            if (cancelled == null) {
                                binding.reservationCardLasting.setText(timeRemaining);

                                LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams)
                                        binding.reservationCardBarCharging.getLayoutParams();
                                paramsLeft.weight = leftProgress;
                                binding.reservationCardBarCharging.setLayoutParams(paramsLeft);

                                LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams)
                                        binding.reservationCardBarInactive.getLayoutParams();
                                paramsRight.weight = rightProgress;
                                binding.reservationCardBarInactive.setLayoutParams(paramsRight);
                            } else {
                                binding.reservationCardLasting.setText("-0:00");
                                leftProgress = 0.0f;
                                LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams)
                                        binding.reservationCardBarCharging.getLayoutParams();
                                paramsLeft.weight = leftProgress;
                                binding.reservationCardBarCharging.setLayoutParams(paramsLeft);

                                rightProgress = 1.0f;
                                LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams)
                                        binding.reservationCardBarInactive.getLayoutParams();
                                paramsRight.weight = rightProgress;
                                binding.reservationCardBarInactive.setLayoutParams(paramsRight);
                            }
                        }
                    });
                }

                // Does nothing, so the row keeps whatever the last tick wrote.
                public void onFinish() {
                }
            }.start();

        } else {
            if (timer != null)
                timer.cancel();
        }
    }

    /**
     * Stops the countdown, once the row shows another reservation or is gone.
     */
    public void cancelTimer() {
        // Has no effect when no countdown was started, that is, after the no-arg constructor or
        // when cancelled was non-null.
        if (timer != null)
            timer.cancel();
    }

    @Bindable
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    @Bindable
    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }
}
