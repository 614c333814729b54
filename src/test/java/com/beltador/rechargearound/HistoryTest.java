/*
 * Drives the charge-history screen under Robolectric. Each test signs in through CardsTest's
 * helpers, reaches TransactionsFragment, and then acts through clicks, screen taps and the date
 * picker's text fields. It checks list rows, counts, preferences, dialogs and the exported file.
 * Server data is edited through serverItems before or during a test, so each test sees the state
 * it needs. rows and rowWithTextIn read the ListView, and textInputFormat builds the text the
 * picker parses. The lists fill asynchronously, so every check waits with waitFor instead of a
 * fixed delay.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.CardsTest.findFragment;
import static com.beltador.rechargearound.CardsTest.idle;
import static com.beltador.rechargearound.CardsTest.login;
import static com.beltador.rechargearound.CardsTest.rowWithText;
import static com.beltador.rechargearound.CardsTest.text;
import static com.beltador.rechargearound.CardsTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.fragments.main.FiltersTransactionsFragment;
import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Charge history: the month's charges, a picked date range, a card then a voucher filter, a charge's length and card preview, a row opening its station, the unpaid list, the CSV export. */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class HistoryTest extends AppTest {

    /**
     * Counts data rows only. The adapter's count includes footer views, so those are subtracted,
     * and a list that has no adapter yet counts as 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void historyShowsTheMonthThenAPickedRangeAndAFilteredCard() {
        MainActivity main = startMain();
        login(main, R.id.menu_history);
        TransactionsFragment history = waitForFragment(main, TransactionsFragment.class);
        View view = history.requireView();
        ListView list = view.findViewById(R.id.transactionsList);
        // The seeded charges of the last days fall in the current month (default range).
        waitFor("this month's charges", () -> rows(list) > 0 && view.findViewById(R.id.export_csv).getVisibility() == View.VISIBLE);
        // The quantity label must equal the rows actually listed, with footers excluded.
        assertEquals(String.valueOf(rows(list)), text(view, R.id.transactionsQty));

        // Range: the last 60 days, typed in the picker's text input.
        view.findViewById(R.id.datePickerContainer).performClick();
        idle();
        // The picker is a dialog fragment, so it is found among the activity's fragments rather
        // than by view id. The idle() call before this lets the click's fragment transaction
        // commit.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialDatePicker).findFirst().orElse(null);
        assertNotNull("no date picker", picker);
        View pickerView = picker.getDialog().getWindow().getDecorView();
        // The header toggle switches the picker from its calendar to text input, whose start and
        // end fields accept typed dates.
        pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        idle();
        SimpleDateFormat input = textInputFormat();
        // 60 days in milliseconds is 60 × 24 × 3600 × 1000 = 5,184,000,000, which is larger than
        // an int can hold, hence the long literal 60L.
        Date start = new Date(System.currentTimeMillis() - 60L * 24 * 3600 * 1000), end = new Date();
        ((com.google.android.material.textfield.TextInputLayout) pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_start)).getEditText().setText(input.format(start));
        ((com.google.android.material.textfield.TextInputLayout) pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_end)).getEditText().setText(input.format(end));
        idle();
        pickerView.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        waitFor("the 60-day range", () -> rows(list) == 4);
        // Confirming the range also stores its start under the fragment's key in the "Preferences"
        // file.
        assertTrue(main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).contains(TransactionsFragment.START_DATE_FILTER_CACHE_KEY));

        // Filter: only the charges of the card "Tessera Mario".
        view.findViewById(R.id.btn_filter).performClick();
        FiltersTransactionsFragment filters = waitForFragment(main, FiltersTransactionsFragment.class);
        RecyclerView cardsList = filters.requireView().findViewById(R.id.dynamic_choose_cards);
        waitFor("the cards to filter on", () -> rowWithText(cardsList, "Tessera Mario") != null);
        // Selects the card in the filter list. The idle() call lets the selection settle before
        // the filter is applied.
        rowWithText(cardsList, "Tessera Mario").performClick();
        idle();
        filters.requireView().findViewById(R.id.apply_filter_btn).performClick();
        waitFor("the card's charges only", () -> rows(list) == 1);

        // Filter: only the charges with the voucher "Benvenuto"; the list reuses the row of the card's charge for it.
        tapOnScreen(main, view.findViewById(R.id.btn_filter));
        FiltersTransactionsFragment voucherFilters = waitForFragment(main, FiltersTransactionsFragment.class);
        RecyclerView cardChoices = voucherFilters.requireView().findViewById(R.id.dynamic_choose_cards);
        RecyclerView voucherChoices = voucherFilters.requireView().findViewById(R.id.dynamic_choose_vouchers);
        waitFor("the vouchers to filter on", () -> rowWithText(cardChoices, "Tessera Mario") != null && rowWithText(voucherChoices, "Benvenuto") != null);
        tapOnScreen(main, rowWithText(cardChoices, "Tessera Mario"));
        tapOnScreen(main, rowWithText(voucherChoices, "Benvenuto"));
        tapOnScreen(main, voucherFilters.requireView().findViewById(R.id.apply_filter_btn));
        // Both conditions are needed. The row count stays at 1 from the card filter, so only the
        // disappearance of the Via Nazionale row shows that the voucher filter took effect.
        waitFor("the voucher's charge only", () -> rows(list) == 1 && rowWithTextIn(list, "Via Nazionale") == null);
        View voucherRow = list.getChildAt(0);
        assertTrue("the voucher code is not shown", voucherRow.findViewById(R.id.transactionVoucher).isShown());
        assertEquals("WELCOME10", text(voucherRow, R.id.transactionVoucher));
    }

    @Test
    public void aCardPreviewOpenWhenTheScreenTurnsIsClosedWithoutError() throws Exception {
        // signed in on an earlier run of the app, whose session is kept
        login(startMain(), R.id.menu_history);
        // After forgetAppState, the freshly built activity has to restore the account from the
        // kept session, which the next wait checks.
        forgetAppState();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor("the signed-in account", () -> MainActivity.account != null && MainActivity.account.getFeatures() != null);
        MenuTest.openMenuAndTap(main, R.id.menu_history);
        ListView list = waitForFragment(main, TransactionsFragment.class).requireView().findViewById(R.id.transactionsList);
        waitFor("the charge at Via Nazionale", () -> rowWithTextIn(list, "Via Nazionale") != null);
        tapOnScreen(main, rowWithTextIn(list, "Via Nazionale").findViewById(R.id.rfid_card_connected));
        // The preview is a dialog fragment, found by its tag.
        waitFor("the card preview", () -> main.getSupportFragmentManager().findFragmentByTag("PROVA") != null);

        // the system makes the preview again, without its card, and it closes
        controller.recreate();
        waitFor("the preview closed", () -> controller.get().getSupportFragmentManager().findFragmentByTag("PROVA") == null);
    }

    /** The pattern MaterialDatePicker's text input reads: the locale's short date with full fields. */
    private static SimpleDateFormat textInputFormat() {
        // Keeps only the day, month and year letters and the separators / - . and then widens each
        // field. For example, the short pattern M/d/yy becomes MM/dd/yyyy. The regex d{1,2}
        // matches "dd" as one run, so fields that are already two letters are left as they are.
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())).toPattern()
                .replaceAll("[^dMy/\\-.]", "").replaceAll("d{1,2}", "dd").replaceAll("M{1,2}", "MM").replaceAll("y{1,4}", "yyyy");
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC matches the picker, which keeps its selection as UTC midnight. Formatting in local
        // time could move a typed date by one day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Test
    public void aChargeShowsItsLengthAndCardAndOpensItsStationOnTheMap() throws Exception {
        serverItems("transactions").get(0).addProperty("charging_seconds", 3300); // Via Nazionale: 55 minutes charging, 5 idle
        MainActivity main = startMain();
        login(main, R.id.menu_history);
        TransactionsFragment history = waitForFragment(main, TransactionsFragment.class);
        ListView list = history.requireView().findViewById(R.id.transactionsList);
        CardsTest.waitFor("the charge at Via Nazionale", () -> CardsTest.describe(list) + " rows=" + rows(list), () -> rowWithTextIn(list, "Via Nazionale") != null);

        View row = rowWithTextIn(list, "Via Nazionale");
        // The label shows 01:00:00 although charging_seconds is 3300 (55 minutes), so it covers
        // the whole session, including the 5 idle minutes.
        assertEquals("01:00:00", text(row, R.id.transactionsCardLasting));
        assertFalse("a paid charge offers no payment", row.findViewById(R.id.transactionUnpaidCTA).isShown());
        row.findViewById(R.id.rfid_card_connected).performClick();
        waitFor("the card preview", () -> main.getSupportFragmentManager().findFragmentByTag("PROVA") != null);
        ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PROVA")).dismiss();
        idle();

        rowWithTextIn(list, "Via Nazionale").performClick();
        // Opening a station switches the main screen to focus mode and removes the history
        // fragment. The wait requires both at once.
        waitFor("the station in focus on the map", () -> MainActivity.isFocusMode && main.getContainerFocusModeView().getVisibility() == View.VISIBLE
                && findFragment(main.getSupportFragmentManager(), TransactionsFragment.class) == null);
        assertTrue(CardsTest.containsText(main.getContainerFocusModeView(), "Via Nazionale"));
    }

    @Test
    public void theUnpaidChargesPaidMeanwhileLeaveTheUnpaidListEmptyAndItsDatePickerOpens() throws Exception {
        // The first two seeded charges are unpaid at start, so the account loads with an unpaid
        // count for the badge.
        for (JsonObject charge : serverItems("transactions").subList(0, 2)) charge.addProperty("payment_status", "Unpaid");
        MainActivity main = startMain();
        main.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("ACCOUNT_ERROR_MESSAGE_DISMISSED", true).apply();
        login(main, R.id.menu_history);
        TransactionsFragment all = waitForFragment(main, TransactionsFragment.class);
        View badge = main.findViewById(R.id.menu_history_badge);
        waitFor("the unpaid badge", () -> badge.getVisibility() == View.VISIBLE);
        // Both are paid meanwhile on the web; the badge still counts them.
        for (JsonObject charge : serverItems("transactions").subList(0, 2)) charge.addProperty("payment_status", "Paid");

        tapOnScreen(main, all.requireView().findViewById(R.id.image_bar));
        // computeScroll advances the drawer's slide on each poll, so isDrawerOpen can change while
        // the test waits.
        waitFor("the menu", () -> {
            MainActivity.drawer.computeScroll();
            return MainActivity.drawer.isDrawerOpen(GravityCompat.START);
        });
        tapOnScreen(main, badge);
        waitFor("the menu to close", () -> {
            MainActivity.drawer.computeScroll();
            return !MainActivity.drawer.isDrawerOpen(GravityCompat.START);
        });
        // The unpaid list replaces the full history with a new TransactionsFragment instance.
        // Waiting for a different instance keeps the test from reading the old view.
        waitFor("the unpaid list", () -> findFragment(main.getSupportFragmentManager(), TransactionsFragment.class) != all);
        TransactionsFragment unpaid = waitForFragment(main, TransactionsFragment.class);
        View view = unpaid.requireView();
        // The count reads 0 because the server now reports both charges as paid, even though the
        // badge still counted them.
        waitFor("no unpaid charge", () -> "0".equals(text(view, R.id.transactionsQty)));

        tapOnScreen(main, view.findViewById(R.id.datePickerContainer));
        // Checked right after the tap: the picker has to open even when the list is empty.
        assertTrue("no date picker", main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MaterialDatePicker));
    }

    @Test
    public void exportWritesTheChargesAsCsvAndSharesItThroughTheProvider() throws Exception {
        MainActivity main = startMain();
        login(main, R.id.menu_history);
        TransactionsFragment history = waitForFragment(main, TransactionsFragment.class);
        View view = history.requireView();
        ListView list = view.findViewById(R.id.transactionsList);
        waitFor("the export button", () -> view.findViewById(R.id.export_csv).getVisibility() == View.VISIBLE);
        // Read before the export, so the number of CSV lines can be compared with it.
        int charges = rows(list);

        tapOnScreen(main, view.findViewById(R.id.export_csv));
        // The export starts a chooser that wraps an ACTION_SEND intent. The intent's stream is a
        // content URI under the app's provider authority.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.beltador.rechargearound.provider", uri.getAuthority());

        // The shared file, where the provider's path for it points.
        java.io.File file = new java.io.File(new java.io.File(main.getExternalFilesDir(null), "TempCSV"), uri.getLastPathSegment());
        String csv = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // \R splits on any line break, so the count holds whether rows end in \n or \r\n.
        String[] lines = csv.split("\\R");
        // One header line plus one line per listed charge, so 5 charges give 6 lines.
        assertEquals(1 + charges, lines.length);
        // The header starts with a UTF-8 byte order mark (U+FEFF), then the localized start-date
        // column, with ';' as the separator.
        assertTrue(lines[0], lines[0].startsWith("\uFEFF" + main.getString(R.string.csv_startDate) + ";"));
        // The -1 limit keeps trailing empty fields, so the header must have exactly 14 columns,
        // that is 13 separators.
        assertEquals(14, lines[0].split(";", -1).length);
        assertTrue(csv, csv.contains("Via Nazionale"));
    }

    /**
     * Searches only the row views the ListView has created, so a row outside the visible area is
     * not found. Returns null when no row matches.
     */
    private static View rowWithTextIn(ListView list, String wanted) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CardsTest.containsText(list.getChildAt(i), wanted)) return list.getChildAt(i);
        }
        return null;
    }
}
