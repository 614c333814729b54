/*
 * Covers reserving a connector and cancelling reservations, both from the connector's sheet and
 * from the reservations list. ChargeTest helpers start the app near a station, sign in, open the
 * station and tap a connector. Whether a reservation is active is read from
 * SocketManagerService.shared(main).getActiveReservations(). The list is checked by binding its
 * rows through the adapter. Every cancel is followed by confirm(), which clicks the confirmAction
 * view of the latest dialog.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.ChargeTest.CORSO_LAT;
import static com.beltador.rechargearound.ChargeTest.CORSO_LNG;
import static com.beltador.rechargearound.ChargeTest.deliverLocation;
import static com.beltador.rechargearound.ChargeTest.find;
import static com.beltador.rechargearound.ChargeTest.openStation;
import static com.beltador.rechargearound.ChargeTest.sheetButton;
import static com.beltador.rechargearound.ChargeTest.signIn;
import static com.beltador.rechargearound.ChargeTest.startAt;
import static com.beltador.rechargearound.ChargeTest.tapConnector;
import static com.beltador.rechargearound.ChargeTest.tapTile;
import static com.beltador.rechargearound.ChargeTest.text;
import static com.beltador.rechargearound.ChargeTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.callers.MainMenu;
import com.beltador.rechargearound.fragments.main.ReservationsFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.utils.services.SocketManagerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReservationTest extends AppTest {

    @Test
    public void reserveThenCancelWithConfirmationAndTheListShowsActiveAndPastOnes() {
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        // Opens the first connector, index 0, of the station at the CORSO coordinates.
        StartChargeFragment sheet = tapConnector(main, openStation(main, CORSO_LAT, CORSO_LNG), 0);
        reserve(main, sheet);

        // the connector's sheet now offers to cancel, after a confirmation
        sheet = reopenSheet(main);
        View cancel = sheetButton(sheet, R.id.button_reserve_charge);
        // The same button that reserved now reads as cancel reservation.
        assertEquals(main.getString(R.string.reservations_cancel_reservation), ((android.widget.TextView) cancel).getText().toString());
        cancel.performClick();
        confirm();
        // The cancellation counts only once the active list is empty.
        waitFor("the cancellation", () -> SocketManagerService.shared(main).getActiveReservations().isEmpty());

        // A second reservation is made, so the list below holds one active and one cancelled
        // entry.
        reserve(main, reopenSheet(main));

        MainMenu.ShowReservations(main);
        View screen = waitForFragment(main, ReservationsFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.reservationsList);
        waitFor("both reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The active reservation is row 0 and the cancelled one is row 1.
        assertEquals(main.getString(R.string.reservations_cancel_reservation), text(row(list, 0), R.id.reservationCardCancelButton));
        assertEquals(main.getString(R.string.reservations_cancelled), text(row(list, 1), R.id.reservationCardCancelButton));

        row(list, 0).findViewById(R.id.reservationCardCancelButton).performClick();
        confirm();
        // After confirming, the list still has two entries, but row 0 now shows the cancelled
        // label.
        waitFor("the list to show no active one", () -> list.getAdapter().getItemCount() == 2
                && text(row(list, 0), R.id.reservationCardCancelButton).equals(main.getString(R.string.reservations_cancelled)));
        assertTrue(SocketManagerService.shared(main).getActiveReservations().isEmpty());
    }

    /** The list's row at this position, bound by its adapter as the list would. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a holder directly gives a bound row for any position, even one the
        // list has not laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void reserve(MainActivity main, StartChargeFragment sheet) {
        View reserve = sheetButton(sheet, R.id.button_reserve_charge);
        // The reserve button must be visible before it is used.
        assertEquals(View.VISIBLE, reserve.getVisibility());
        reserve.performClick();
        // A location fix is delivered after the click and before the wait for the reservation.
        deliverLocation();
        // Done when exactly one reservation is active and the sheet has closed.
        waitFor("the reservation", () -> SocketManagerService.shared(main).getActiveReservations().size() == 1
                && find(main, StartChargeFragment.class) == null);
    }

    private static StartChargeFragment reopenSheet(MainActivity main) {
        tapTile(main, 0);
        return waitForFragment(main, StartChargeFragment.class);
    }

    private static void confirm() {
        // Waits for a showing dialog that has a confirmAction view, so an unrelated dialog is not
        // clicked.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmAction) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirmAction).performClick();
    }
}
