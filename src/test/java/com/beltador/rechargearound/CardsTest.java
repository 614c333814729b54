/*
 * Robolectric UI tests that drive the main activity through the RFID cards screen against seeded
 * server data. Each test signs in through login, gets the screen with waitForFragment, then acts
 * on views as a user would and polls with waitFor until the asynchronous result shows up. Rows are
 * read through row and rowWithText, which only see view holders that are currently bound or
 * attached. Swipe actions are reached through tapSwipeButton, which reads the fragment's private
 * swipeHelper by reflection and drives its underlay buttons directly instead of performing a
 * gesture. idle drains the main looper so that posted work has run before a check.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.CardsEditFragment;
import com.beltador.rechargearound.fragments.main.CardsFragment;
import com.beltador.rechargearound.fragments.main.CardsNewRequestFragment;
import com.beltador.rechargearound.fragments.popups.GenericAlertMessage;
import com.beltador.rechargearound.fragments.popups.userprofile.BillingProfilesFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.CreditCardsFragment;
import com.beltador.rechargearound.utils.SwipeHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** RFID cards: list, rename, suspend and reactivate, delete; add by code and configure; buy a new card. */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class CardsTest extends AppTest {

    @Test
    public void cardsAreListedRenamedSuspendedReactivatedAndDeleted() throws Exception {
        MainActivity main = startMain();
        login(main, R.id.menu_cards);
        CardsFragment cards = waitForFragment(main, CardsFragment.class);
        RecyclerView list = cards.requireView().findViewById(R.id.cardsList);
        // The item count can already be 2 before layout has run, so the wait also requires a bound
        // holder at position 1; only then can both rows be read.
        waitFor("the two seeded cards", () -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        assertEquals("Tessera Mario", text(row(list, 0), R.id.aliasText));

        tapSwipeButton(cards, list, 0, 0); // rename
        // getLatestDialog returns the most recently shown dialog, so the rename dialog must be the
        // last one opened, which the tap just before guarantees.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(rename.getWindow().getDecorView()).setText("Lavoro");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // row(list, 0) is looked up again on every poll because the adapter may rebind and replace
        // the holder after the alias changes.
        waitFor("the new alias", () -> row(list, 0) != null && "Lavoro".equals(text(row(list, 0), R.id.aliasText)));

        tapSwipeButton(cards, list, 0, 1); // suspend
        String reactivate = main.getString(R.string.card_reactivate);
        // A suspended card shows the reactivate label on its operation button. Comparing against
        // the string resource keeps the check independent of the locale.
        waitFor("the suspended card", () -> row(list, 0) != null && reactivate.equals(text(row(list, 0), R.id.operationBtn)));
        row(list, 0).findViewById(R.id.operationBtn).performClick();
        // The edit button becoming visible again is the sign that the reactivation reached the
        // row.
        waitFor("the reactivated card", () -> row(list, 0) != null && row(list, 0).findViewById(R.id.editBtn).getVisibility() == View.VISIBLE);

        tapSwipeButton(cards, list, 1, 2); // delete, after a confirmation
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete only runs once the confirmation's positive button is pressed; the count then
        // falls from 2 to 1.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("one card left", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aCardAddedByCodeIsConfiguredWithProfilePaymentAndAlias() {
        MainActivity main = startMain();
        login(main, R.id.menu_cards);
        CardsFragment cards = waitForFragment(main, CardsFragment.class);
        RecyclerView list = cards.requireView().findViewById(R.id.cardsList);
        waitFor("the seeded cards", () -> list.getAdapter().getItemCount() == 2);
        EditText code = cards.requireView().findViewById(R.id.editText);

        code.setText("ra-9999-9999");
        tapOnScreen(main, cards.requireView().findViewById(R.id.add_card));
        // An unknown code is refused by clearing the field. idle then runs any pending fragment
        // transaction, so the null check below cannot pass just because navigation has not
        // happened yet.
        waitFor("the unknown code to be refused", () -> code.getText().length() == 0);
        idle();
        assertNull("an unknown code opened the editor", findFragment(main.getSupportFragmentManager(), CardsEditFragment.class));

        code.setText("ra-0000-0100");
        // The field rewrites its input as it is typed, so the lower-case "ra-0000-0100" reads back
        // as "RA-0000-0100".
        assertEquals("RA-0000-0100", code.getText().toString());
        tapOnScreen(main, cards.requireView().findViewById(R.id.add_card));
        CardsEditFragment edit = waitForFragment(main, CardsEditFragment.class);
        assertEquals(View.VISIBLE, edit.requireView().findViewById(R.id.btnAddProfile).getVisibility());

        edit.requireView().findViewById(R.id.btnAddProfile).performClick();
        BillingProfilesFragment profiles = waitForFragment(main, BillingProfilesFragment.class);
        RecyclerView profileList = firstRecycler(profiles.requireView());
        // firstRecycler takes the first RecyclerView in depth-first order. Waiting for a bound row
        // 0 ensures there is a row to click.
        waitFor("the billing profiles", () -> profileList.getAdapter() != null && row(profileList, 0) != null);
        row(profileList, 0).performClick();
        // The editor's view is null-checked on each poll because the profiles popup sits on top of
        // it while the choice is applied.
        waitFor("the chosen profile", () -> edit.getView() != null && edit.getView().findViewById(R.id.cardBilling).getVisibility() == View.VISIBLE);

        // A profile whose payer must pay is not enough to save: the button does nothing yet.
        edit.requireView().findViewById(R.id.buttonSave).performClick();
        idle();
        // An alpha of 0.1 (tolerance 0.001) is how the save button shows that it is inactive.
        // isResumed confirms that the click left the editor open.
        assertEquals(0.1f, edit.requireView().findViewById(R.id.buttonSave).getAlpha(), 0.001f);
        assertTrue(edit.isResumed());

        edit.requireView().findViewById(R.id.btnAddPaymentMethod).performClick();
        CreditCardsFragment payments = waitForFragment(main, CreditCardsFragment.class);
        RecyclerView paymentList = firstRecycler(payments.requireView());
        // rowWithText only scans attached children and matches by substring, so the card must
        // already be laid out on screen.
        waitFor("the payment methods", () -> paymentList.getAdapter() != null && rowWithText(paymentList, "Carta personale") != null);
        rowWithText(paymentList, "Carta personale").performClick();
        // The editor must be resumed again, not just have a view, before the payment choice counts
        // as applied.
        waitFor("the chosen card", () -> edit.getView() != null && edit.isResumed() && edit.getView().findViewById(R.id.cardContainer).getVisibility() == View.VISIBLE);

        ((EditText) edit.requireView().findViewById(R.id.cardAliasText)).setText("Nuova");
        edit.requireView().findViewById(R.id.buttonSave).performClick();
        // Saving adds the card as the third row (count 2 to 3, position 2), with its new alias and
        // an active edit button.
        waitFor("the configured card in the list", () -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null
                && "Nuova".equals(text(row(list, 2), R.id.aliasText)) && row(list, 2).findViewById(R.id.editBtn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyingACardOpensTheShopThenTheAlertLeadsBackToTheMap() {
        // The controller is kept so the lifecycle can be driven later to simulate coming back from
        // the browser.
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        login(main, R.id.menu_cards);
        CardsFragment cards = waitForFragment(main, CardsFragment.class);
        cards.requireView().findViewById(R.id.requestNewCardCta).performClick();
        CardsNewRequestFragment request = waitForFragment(main, CardsNewRequestFragment.class);

        // A one-element array lets the polling lambda hand back the intent, since a captured local
        // must be effectively final.
        Intent[] shop = new Intent[1];
        // The confirm button is clicked again on each poll until a VIEW intent is seen. The inner
        // loop drains every started intent and keeps the last ACTION_VIEW one.
        waitFor("the shop page", () -> {
            request.requireView().findViewById(R.id.confirmAction).performClick();
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) shop[0] = next;
            }
            return shop[0] != null;
        });
        // The URL itself is the failure message, so a wrong target shows up in the report.
        assertTrue(shop[0].getDataString(), shop[0].getDataString().endsWith("/web/pages/rfid-shop"));

        // Pausing and resuming stands in for the user returning from the browser; the shop alert
        // only appears after this.
        controller.pause().resume();
        GenericAlertMessage alert = waitForFragment(main, GenericAlertMessage.class);
        assertEquals(main.getString(R.string.card_shop_modal_title), text(alert.requireView(), R.id.titleMessage));
        alert.requireView().findViewById(R.id.confirm_button).performClick();
        // Confirming the alert must remove the cards fragment from every fragment manager that
        // findFragment searches.
        waitFor("the cards screen to close", () -> findFragment(main.getSupportFragmentManager(), CardsFragment.class) == null);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the menu entry, signs in as the seeded user on the app's sign-in screen and waits for the account. */
    static void login(MainActivity main, int menuId) {
        main.findViewById(menuId).performClick();
        waitFor("the sign-in screen", () -> {
            View user = main.findViewById(R.id.editUsernameSignIn);
            return user != null && user.isShown();
        });
        // Requests sent at start without a token each sign in anonymously; a late answer would replace the
        // user's token just after signing in (see the report), so they are let finish first.
        long settled = System.currentTimeMillis() + 1500;
        waitFor("the start requests", () -> System.currentTimeMillis() > settled);
        signInAs(main.getWindow().getDecorView(), MARIO, "Password1!");
        // The wait ends on the static MainActivity.account, which is set once sign-in succeeds.
        waitFor("the signed-in account", () -> MainActivity.account != null);
    }

    /** As waitFor, and on a timeout tells the state that was seen. */
    static void waitFor(String what, java.util.function.Supplier<String> state, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            // The state supplier is only called on failure, so it describes what was seen at the
            // moment of the timeout.
            throw new AssertionError(e.getMessage() + " (" + state.get() + ")");
        }
    }

    /**
     * Builds a one-line snapshot such as "RecyclerView 411x600 shown=true children=2
     * layoutRequested=false".
     */
    static String describe(ViewGroup list) {
        return list.getClass().getSimpleName() + " " + list.getWidth() + "x" + list.getHeight() + " shown=" + list.isShown()
                + " children=" + list.getChildCount() + " layoutRequested=" + list.isLayoutRequested();
    }

    static void idle() {
        // Runs every task currently queued on the main looper, so work posted by clicks finishes
        // before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T waitForFragment(MainActivity main, Class<T> type) {
        // A generic array cannot be created, so the last fragment seen is kept in an Object[] and
        // cast on return.
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            T f = findFragment(main.getSupportFragmentManager(), type);
            found[0] = f;
            // Requiring a view and the resumed state means callers can call requireView on the
            // result right away.
            return f != null && f.getView() != null && f.isResumed();
        });
        return type.cast(found[0]);
    }

    /**
     * Depth-first search over added fragments and their child managers; a fragment that is not
     * added is skipped together with its children. Returns the first match, or null.
     */
    static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            if (f.isAdded()) {
                T child = findFragment(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // Null while the position is not bound to a laid-out holder, which is why callers poll
        // with it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View rowWithText(RecyclerView list, String wanted) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), wanted)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Recursive substring search. EditText and Button extend TextView, so their text also counts
     * as a match.
     */
    static boolean containsText(View v, String wanted) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(wanted)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (containsText(((ViewGroup) v).getChildAt(i), wanted)) return true;
        }
        return false;
    }

    /**
     * Depth-first pre-order search: the view itself wins if it is a RecyclerView, then the
     * children in order. Returns null if there is none.
     */
    static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // A missing id or a view that is not a TextView throws, which makes the test fail at that
        // point.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Swipes the row open as the list's SwipeHelper draws it, and taps the index-th button drawn under it. */
    static void tapSwipeButton(Fragment fragment, RecyclerView list, int position, int index) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, so the fragment
        // class must declare swipeHelper directly.
        Field field = fragment.getClass().getDeclaredField("swipeHelper");
        field.setAccessible(true);
        SwipeHelper helper = (SwipeHelper) field.get(fragment);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        List<SwipeHelper.UnderlayButton> buttons = new ArrayList<>();
        // The helper fills the list with the buttons it would show for a left swipe of this row;
        // index picks one from that list.
        helper.instantiateUnderlayButton(holder, buttons, ItemTouchHelper.LEFT);
        SwipeHelper.UnderlayButton button = buttons.get(index);
        // The button is drawn into a 200 by 200 rectangle to give it a place on screen. The tap at
        // (100, 100) is that rectangle's centre, and onClick reports whether the button accepted
        // it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        button.onDraw(canvas, new RectF(0, 0, 200, 200), position, -200, holder.itemView);
        assertTrue("the button did not take the tap", button.onClick(100, 100));
        idle();
    }
}
