/*
 * Wallet tests, plus static helpers that other tests in the package reuse: signIn, shown, find,
 * message and latestDialog. The tests sign in as the seeded user through the app's own screens and
 * open the wallet. They then add a voucher by code, open its detail and its stations on the map,
 * rename and delete vouchers from swipe buttons, and check that bad codes are refused with the
 * matching message. codes reads voucher codes from the socket service, and the tests use those
 * positions as adapter positions.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.userprofile.WalletFragment;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Config(qualifiers = "w800dp-h1200dp")
public class WalletTest extends AppTest {

    @Test
    public void addAVoucherThenSeeItsDetailWithStationsAndFocusItOnTheMap() throws Exception {
        MainActivity main = signIn();
        WalletFragment wallet = openWallet(main);
        RecyclerView list = wallet.getView().findViewById(R.id.recycler_view);
        // The stub server seeds three vouchers for this user.
        waitFor("the three seeded vouchers", () -> list.getAdapter().getItemCount() == 3);

        // The camera permission is granted so the scan button opens the scanner sheet. The test
        // only checks that the sheet opens, then dismisses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapOnScreen(main, wallet.getView().findViewById(R.id.scan_button));
        waitFor("the voucher scanner", () -> main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).dismiss();

        EditText code = wallet.getView().findViewById(R.id.editText);
        code.setText("free5kwh");
        // The field turns typed text into upper case.
        assertEquals("FREE5KWH", code.getText().toString());
        // The Done action submits the code. Once the voucher is added, the field is cleared.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the added voucher", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("", code.getText().toString());

        int position = codes(main).indexOf("ROMA20");
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // test scrolls to the row and idles first.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TextView count = wallet.getView().findViewById(R.id.palina_count);
        // The detail shows 18 stations for ROMA20 and its discount formatted as "- 20.0 %".
        waitFor("the voucher detail", () -> "18".equals(count.getText().toString()));
        assertEquals("ROMA20", ((TextView) wallet.getView().findViewById(R.id.code)).getText().toString());
        assertEquals("- 20.0 %", ((TextView) wallet.getView().findViewById(R.id.price)).getText().toString());
        // The map snapshot's tag holds its URL, which gains a markers parameter once the voucher's
        // stations are added.
        waitFor("the voucher's stations on its map", () -> String.valueOf(wallet.getView().findViewById(R.id.map_snapshot).getTag()).contains("&markers="));

        // Tapping this image in the voucher's row switches the main map to focus mode and closes
        // the wallet.
        tapOnScreen(main, list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView4));
        waitFor("the map in focus mode", () -> MainActivity.isFocusMode && !wallet.isAdded());
        Set<String> voucherStations = new HashSet<>();
        Object store = field(StubServer.class, null, "store");
        // Collects the location ids that the stub seed lists for ROMA20.
        for (JsonObject voucher : arr((JsonObject) field(store.getClass(), store, "seed"), "vouchers")) {
            if ("ROMA20".equals(voucher.get("code").getAsString())) voucher.getAsJsonArray("locations").forEach(id -> voucherStations.add(id.getAsString()));
        }
        waitFor("the voucher's stations on the main map", () -> {
            Set<String> onMap = new HashSet<>();
            try {
                // Iterates a copy of the activity's private station list. The wait ends only when
                // the map shows exactly the voucher's stations and no others.
                for (Palina palina : new ArrayList<>((List<Palina>) field(MainActivity.class, main, "collectionPalina"))) onMap.add(palina.getmId());
            } catch (ReflectiveOperationException e) {
                // A lambda cannot throw checked reflection exceptions, so they are wrapped as an
                // assertion error.
                throw new AssertionError(e);
            }
            return onMap.equals(voucherStations);
        });
    }

    @Test
    public void renameAndDeleteAVoucherFromItsSwipeButtons() {
        MainActivity main = signIn();
        WalletFragment wallet = openWallet(main);
        RecyclerView list = wallet.getView().findViewById(R.id.recycler_view);
        waitFor("the three seeded vouchers", () -> list.getAdapter().getItemCount() == 3);

        int position = codes(main).indexOf("WELCOME10");
        // Button 1 renames and button 0 deletes, as the delete below shows.
        swipeAndTap(main, list, position, 1);
        AlertDialog rename = latestDialog();
        EditText name = firstEditText(rename.getWindow().getDecorView());
        // The dialog starts with the voucher's current alias.
        assertEquals("Benvenuto", name.getText().toString());
        name.setText("Primo");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The index is looked up again on each poll, because the order may change after the
        // update.
        waitFor("the new alias", () -> "Primo".equals(SocketManagerService.shared(main).getVouchers()[codes(main).indexOf("WELCOME10")].getAlias()));

        swipeAndTap(main, list, codes(main).indexOf("ROMA20"), 0);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deleted voucher gone", () -> list.getAdapter().getItemCount() == 2 && !codes(main).contains("ROMA20"));
    }

    @Test
    public void anUnknownExpiredOrAlreadyHeldCodeIsRefusedWithItsReason() {
        MainActivity main = signIn();
        WalletFragment wallet = openWallet(main);
        RecyclerView list = wallet.getView().findViewById(R.id.recycler_view);
        waitFor("the three seeded vouchers", () -> list.getAdapter().getItemCount() == 3);
        EditText code = wallet.getView().findViewById(R.id.editText);

        // Each pair holds a code and the name of the string resource its refusal must show.
        String[][] cases = {{"NOPE123", "voucher_not_valid"}, {"OLD2020", "voucher_expired"}, {"ROMA20", "voucher_duplicate"}};
        for (String[] refused : cases) {
            // The previous dialog is remembered so the wait below detects a new dialog, not the
            // last one.
            Dialog before = ShadowDialog.getLatestDialog();
            code.setText(refused[0]);
            code.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor("the refusal of " + refused[0], () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            // The expected message is resolved by resource name at run time.
            int expected = main.getResources().getIdentifier(refused[1], "string", main.getPackageName());
            assertEquals(main.getString(expected), message(latestDialog()));
            latestDialog().dismiss();
            assertEquals("", code.getText().toString());
        }
        // No refused code was added to the vouchers.
        assertEquals(3, SocketManagerService.shared(main).getVouchers().length);
    }

    // ---------------------------------------------------------------------------------------------

    /** Signs in as the seeded user through the app's own sign-in screen and opens the profile home. */
    static MainActivity signIn() {
        MainActivity main = startMain();
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the sign-in screen", () -> main.findViewById(R.id.buttonSignIn) != null);
        // Fills in the seeded user's credentials on the sign-in screen.
        signInAs(main.getWindow().getDecorView(), MARIO, "Password1!");
        // Signed in means three things: the stored user_logged flag, a loaded account, and the
        // seeded email.
        waitFor("the user's account", () -> main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("user_logged", false)
                && MainActivity.account != null && "mario.rossi@example.com".equals(MainActivity.account.getEmail()));
        // Once signed in, tapping profile again opens the profile home.
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the profile home", () -> main.findViewById(R.id.ch_wallet_wrapper) != null);
        return main;
    }

    private static WalletFragment openWallet(MainActivity main) {
        tapOnScreen(main, main.findViewById(R.id.ch_wallet));
        return shown(main, WalletFragment.class);
    }

    /** Waits until a fragment of the type is on screen, and returns it. */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Polls until a fragment of the type is found anywhere in the nested managers and its view
        // exists.
        waitFor(type.getSimpleName(), () -> find(main.getSupportFragmentManager(), type) != null
                && find(main.getSupportFragmentManager(), type).getView() != null);
        return find(main.getSupportFragmentManager(), type);
    }

    static String message(Dialog dialog) {
        // Reads the standard message view of the dialog. The call fails if the dialog has no
        // message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<String> codes(MainActivity main) {
        List<String> codes = new ArrayList<>();
        for (Voucher voucher : SocketManagerService.shared(main).getVouchers()) codes.add(voucher.getCode());
        return codes;
    }

    /**
     * Searches depth-first through each fragment and then its child manager, and returns the first
     * fragment of the type. It returns null when none is found.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike the helper in StartTest, this one also requires the dialog to be showing.
        assertTrue("no dialog shown", dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }
}
