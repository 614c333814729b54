/*
 * Tests the vehicle list and form in the signed-in profile. They cover adding a vehicle through
 * the brand, model and power supply pickers, editing, renaming from the swipe button, deleting,
 * and the checks that refuse a bad plate or a missing power supply. waitForList is the sync point:
 * it waits until the adapter, the socket service's vehicle array and the loader all agree before
 * view holders are used. vehicle and index look vehicles up by plate in that array, which the
 * tests take to be in adapter order.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.latestDialog;
import static com.beltador.rechargearound.WalletTest.message;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static com.beltador.rechargearound.WalletTest.swipeAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.userprofile.AddVehicleFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.VehiclesFragment;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.views.stringPicker.StringPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

@Config(qualifiers = "w800dp-h1200dp")
public class VehiclesTest extends AppTest {

    @Test
    public void addAVehicleThroughTheBrandModelAndPowerSupplyPickers() throws Exception {
        MainActivity main = signIn();
        View form = newVehicleForm(main);

        form.findViewById(R.id.brand).performClick();
        // Confirming a brand opens the model picker, so the two picks follow each other without
        // another tap.
        pick("Tesla");
        pick("Model Y");
        form.findViewById(R.id.type).performClick();
        pick("Full electric");
        EditText plate = form.findViewById(R.id.targa);
        // The plate is typed in lower case and later found as AB123CD, so the stored vehicle holds
        // it in upper case.
        plate.setText("ab123cd");
        assertEquals("Tesla", ((TextView) form.findViewById(R.id.brand)).getText().toString());
        assertEquals("Model Y", ((TextView) form.findViewById(R.id.model)).getText().toString());
        form.findViewById(R.id.addVehicle).performClick();

        // The two seeded vehicles plus the new one.
        waitForList(main, 3);
        Vehicle added = vehicle(main, "AB123CD");
        // The server stores ids and codes rather than picker labels. For example, "Full electric"
        // is saved as "FullElectric".
        assertEquals(32, added.getModelId());
        assertEquals("FullElectric", added.getPower_supply());
    }

    @Test
    public void editAVehicleKeepingItsPowerSupplyRenameItFromItsSwipeButtonAndDeleteAnother() {
        MainActivity main = signIn();
        RecyclerView list = openVehicles(main);

        // Uses the vehicle's index in the service array as its adapter position.
        list.findViewHolderForAdapterPosition(index(main, "FZ987XY")).itemView.performClick();
        View form = shown(main, AddVehicleFragment.class).getView();
        // Lets the form fill its fields from the chosen vehicle before they are read.
        idle();
        assertEquals("Volkswagen", ((TextView) form.findViewById(R.id.brand)).getText().toString());
        assertEquals("Plug-in hybrid", ((TextView) form.findViewById(R.id.type)).getText().toString());
        ((EditText) form.findViewById(R.id.targa)).setText("FZ111XY");
        form.findViewById(R.id.addVehicle).performClick();
        waitFor("the new plate", () -> index(main, "FZ111XY") >= 0);
        // The list redraws when the last model names arrive, which would cancel a swipe in progress.
        settle();
        RecyclerView saved = waitForList(main, 2);
        assertEquals("HybridPlugIn", vehicle(main, "FZ111XY").getPower_supply());
        assertEquals("Golf GTE", vehicle(main, "FZ111XY").getModel());

        // Button 1 in the swiped row opens the rename dialog.
        swipeAndTap(main, saved, index(main, "FZ111XY"), 1);
        // The rename dialog has no fixed id for its field, so the first EditText in its window is
        // used.
        EditText name = firstEditText(latestDialog().getWindow().getDecorView());
        name.setText("Famiglia");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new name", () -> "Famiglia".equals(vehicle(main, "FZ111XY").getAlias()));

        // The rename refreshes the list, so the test waits for it again before taking a fresh view
        // holder.
        RecyclerView renamed = waitForList(main, 2);
        renamed.findViewHolderForAdapterPosition(index(main, "GA123BC")).itemView.performClick();
        View zoe = shown(main, AddVehicleFragment.class).getView();
        idle();
        zoe.findViewById(R.id.deleteVehicle).performClick();
        // Confirms the delete dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForList(main, 1);
        // index returns -1 when no vehicle has the plate, because it looks up a null vehicle.
        assertEquals(-1, index(main, "GA123BC"));
    }

    @Test
    public void aMalformedPlateOrAMissingPowerSupplyIsRefused() throws Exception {
        MainActivity main = signIn();
        View form = newVehicleForm(main);
        form.findViewById(R.id.brand).performClick();
        pick("Fiat");
        pick("500e");

        ((EditText) form.findViewById(R.id.targa)).setText("AB12CD");
        form.findViewById(R.id.addVehicle).performClick();
        assertEquals(main.getString(R.string.vehicle_alert_not_valid_plate), message(latestDialog()));
        // Dismissed so that the next latestDialog call cannot return it again.
        latestDialog().dismiss();

        // Without a power supply the server refuses the vehicle and the form stays open.
        ((EditText) form.findViewById(R.id.targa)).setText("AB123CD");
        form.findViewById(R.id.addVehicle).performClick();
        // The static loader flag clears once the request has finished.
        waitFor("the server's answer", () -> !Loader.isLoaderShowing);
        idle();
        // assertSame shows that the original form is still the one on screen, not a reopened copy.
        assertSame(form, shown(main, AddVehicleFragment.class).getView());

        form.findViewById(R.id.type).performClick();
        pick("Plug-in hybrid");
        form.findViewById(R.id.addVehicle).performClick();
        waitForList(main, 3);
        assertEquals("HybridPlugIn", vehicle(main, "AB123CD").getPower_supply());
    }

    // ---------------------------------------------------------------------------------------------

    /** Opens the vehicles from the profile home, then the form for a new one. */
    private static View newVehicleForm(MainActivity main) {
        // Waits for the two seeded vehicles before tapping add.
        openVehicles(main);
        shown(main, VehiclesFragment.class).getView().findViewById(R.id.addVehicle).performClick();
        View form = shown(main, AddVehicleFragment.class).getView();
        // The brands arrive after the form opens; a tap on the brand before that shows an error instead of the picker.
        settle();
        return form;
    }

    private static RecyclerView openVehicles(MainActivity main) {
        tapOnScreen(main, main.findViewById(R.id.ch_vehicles));
        return waitForList(main, 2);
    }

    /**
     * Waits until the adapter count and the service's array length both equal count and no loader
     * is showing. It then idles so the rows are laid out and their view holders exist.
     */
    private static RecyclerView waitForList(MainActivity main, int count) {
        VehiclesFragment vehicles = shown(main, VehiclesFragment.class);
        RecyclerView list = vehicles.getView().findViewById(R.id.recyclerVehicles);
        waitFor(count + " vehicles named", () -> list.getAdapter().getItemCount() == count
                && SocketManagerService.shared(main).getVehicles().length == count && !Loader.isLoaderShowing);
        idle();
        return list;
    }

    /**
     * Returns null when no vehicle has the plate.
     */
    private static Vehicle vehicle(MainActivity main, String plate) {
        for (Vehicle vehicle : SocketManagerService.shared(main).getVehicles()) {
            if (plate.equals(vehicle.getLicense_plate())) return vehicle;
        }
        return null;
    }

    /**
     * If the plate is unknown, vehicle returns null, and indexOf returns -1 because the array
     * holds no nulls.
     */
    private static int index(MainActivity main, String plate) {
        return Arrays.asList(SocketManagerService.shared(main).getVehicles()).indexOf(vehicle(main, plate));
    }

    /** Turns the wheel of the open picker to the label, as a finger would, and confirms. */
    private static void pick(String label) throws Exception {
        // Waits until the latest dialog is a StringPickerDialog that is showing.
        waitFor("a picker", () -> ShadowDialog.getLatestDialog() instanceof StringPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.stringPicker);
        // setValueInternal is private. Calling it with notify set to true fires the value-change
        // listener, as scrolling would.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // The wheel value is taken to be the label's index plus one. A missing label gives index
        // -1, which sets value 0.
        turn.invoke(wheel, Arrays.asList(wheel.getDisplayedValues()).indexOf(label) + 1, true);
        picker.findViewById(R.id.stringPickerConfirm).performClick();
        idle();
    }
}
