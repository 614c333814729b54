/*
 * Sets up a charge that is still preparing by reaching into the stub server's private state
 * through reflection. It then checks that tapping the connector shows the cannot-stop notice with
 * a countdown, and never the stop screen. connector and active read the static store that
 * StubServer keeps, and other tests reuse them.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.ChargeTest.CORSO_LAT;
import static com.beltador.rechargearound.ChargeTest.CORSO_LNG;
import static com.beltador.rechargearound.ChargeTest.find;
import static com.beltador.rechargearound.ChargeTest.openStation;
import static com.beltador.rechargearound.ChargeTest.signIn;
import static com.beltador.rechargearound.ChargeTest.startAt;
import static com.beltador.rechargearound.ChargeTest.tapTile;
import static com.beltador.rechargearound.ChargeTest.text;
import static com.beltador.rechargearound.ChargeTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltador.rechargearound.fragments.popups.recharge.CannotStopRechargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StopChargeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Stopping a charge that is still preparing. */
public class StopTest extends AppTest {


    @Test
    public void aChargeStillPreparingShowsTheCannotStopYetNotice() throws Exception {
        // the user's charge on Via del Corso's first connector: the socket is taken, the charge not begun
        JsonObject[] c = connector("IT*VLT*E0011*1");
        c[2].addProperty("status", "OCCUPIED");
        MainActivity main = startAt(CORSO_LAT, CORSO_LNG);
        signIn(main);
        // Charging.begin is not public, so it is looked up and made accessible. It is called with
        // the connector, the user and a null third argument, and returns the transaction object.
        Method begin = Class.forName("stubserver.Charging").getDeclaredMethod("begin", JsonObject[].class, String.class, String.class);
        begin.setAccessible(true);
        JsonObject t = (JsonObject) begin.invoke(null, c, MARIO, null);
        // Opens a 120-second window in which the charge cannot yet be stopped, which the notice
        // counts down from.
        t.addProperty("cancelling_charging_seconds", 120);
        // Refreshes the account so the app learns of the new transaction before the station is
        // opened.
        main.callInfoAccount(false);
        waitFor("the charge on the account", () -> !MainActivity.account.getActiveTransactionsList().isEmpty());
        openStation(main, CORSO_LAT, CORSO_LNG);
        // Tile 0 is the connector named above, the first on the station.
        tapTile(main, 0);

        View notice = waitForFragment(main, CannotStopRechargeFragment.class).getView();
        String message = text(notice, R.id.cannot_stop_recharge_text);
        // the time left of the 120 s, rounded to 5 s
        String[] around = main.getString(R.string.endOperationCancelChargeMessage).split(Pattern.quote("%1$s"));
        assertTrue(message, message.matches(Pattern.quote(around[0]) + "\\d*[05]" + Pattern.quote(around[1])));
        // The stop screen must not open while the notice is shown.
        assertTrue(find(main, StopChargeFragment.class) == null);

        notice.findViewById(R.id.cannot_stop_recharge_button_confirm).performClick();
        waitFor("the notice to close", () -> find(main, CannotStopRechargeFragment.class) == null);
        // Confirming only closes the notice, so the store still holds exactly one active charge.
        assertEquals(1, active().size());
    }

    static JsonObject[] connector(String name) throws Exception {
        // Passing null reads the static store field. The private connector method is then looked
        // up on the store's runtime class.
        Object store = field(StubServer.class, null, "store");
        Method m = store.getClass().getDeclaredMethod("connector", String.class);
        m.setAccessible(true);
        return (JsonObject[]) m.invoke(store, name);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> active() throws Exception {
        Object store = field(StubServer.class, null, "store");
        // Returns the store's active charges as a list of JsonObject, with an unchecked cast.
        return (List<JsonObject>) field(store.getClass(), store, "active");
    }
}
