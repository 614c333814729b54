/*
 * Checks that tapping the drawer's reservation and its active charge each puts the main screen
 * into focus mode on the right station. The test logs in, makes a reservation and starts a charge
 * through direct service calls, then reloads the account so the drawer lists both. It clicks each
 * entry and waits until the focus panel shows the expected text. call runs one service request and
 * waits for its status, and waitForFocusOn polls one text line of the focus container.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class FocusTest extends AppTest {

    private MainActivity main;

    @Test
    public void theDrawerReservationAndActiveChargeFocusTheirStations() {
        main = startMain();
        MenuTest.logIn(main);
        // The reservation and the charge are created on the server first, so the account info
        // fetched next already lists them.
        assertEquals(200, call("reservePalina", new Pair("cn_name", "IT*VLT*E0011*1"), new Pair("billing_id", "bp-1")));
        assertEquals(200, call("start", new Pair("cn_name", "IT*CLU*E0021*1"), new Pair("billing_id", "bp-1")));
        main.callInfoAccount(false);
        View reservation = MainActivity.drawer.container_active_reserve;
        waitFor("the reservation", () -> reservation.getVisibility() == View.VISIBLE);

        reservation.performClick();
        waitForFocusOn(R.id.focus_title, main.getString(R.string.menu_reservated_active));

        main.findViewById(R.id.open_menu).performClick();
        RecyclerView charges = MainActivity.drawer.container_active_recharge;
        waitFor("the active charge", () -> charges.getAdapter() != null && charges.getAdapter().getItemCount() == 1);
        // The list is measured at 600 px wide and laid out by hand, because a RecyclerView that
        // has had no layout pass holds no child views and getChildAt(0) would return null.
        charges.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        charges.layout(0, 0, 600, charges.getMeasuredHeight());
        charges.getChildAt(0).performClick();
        // The charge's status is the title, the station under it.
        waitForFocusOn(R.id.focus_detail, "Ricarica in Via Nazionale, Roma");
    }

    /**
     * Polls until the focus container is visible and the TextView with the given id inside it
     * shows exactly the given text. The line argument picks which line of the panel is compared,
     * the title or the detail.
     */
    private void waitForFocusOn(int line, String title) {
        View focus = main.findViewById(R.id.container_focus_mode);
        TextView titleView = focus.findViewById(line);
        waitFor("focus on " + title, () -> focus.getVisibility() == View.VISIBLE && title.equals(titleView.getText().toString()));
    }

    /**
     * Runs one named service with the given parameters and returns its status. The callback writes
     * into a one-element array because a lambda can only capture effectively final locals. 0 means
     * no answer yet, so the wait ends on the first status delivered.
     */
    private int call(String service, Pair... params) {
        int[] code = {0};
        new ServiceTask((response, method, status) -> code[0] = status).execute(main, service, new ArrayList<>(Arrays.asList(params)));
        waitFor(service, () -> code[0] != 0);
        return code[0];
    }
}
