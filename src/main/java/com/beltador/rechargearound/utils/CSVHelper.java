/*
 * Turns a list of charging transactions into localized spreadsheet rows and writes them as a
 * semicolon-separated file that is then offered to other apps. prepareCSVData builds a header row
 * plus one 14-column row per transaction, looking up each billing profile in the account held
 * statically by MainActivity. saveAndShareCSV passes those rows to createCSVFile, which quotes
 * each value through escapeCSV, and shares the file only if writing succeeded. The header and
 * every data row must list their columns in the same order.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.profile.BillingProfile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CSVHelper {

    /**
     * Prepara le righe CSV con le transazioni.
     */
    public static List<String[]> prepareCSVData(List<Transaction> transactions, Locale locale, Context context) {
        // The header is always the first element, so n transactions give n + 1 rows and an empty
        // list gives only the header.
        List<String[]> csvData = new ArrayList<>();

        // Intestazioni localizzate
        csvData.add(new String[]{
                context.getString(R.string.csv_startDate),
                context.getString(R.string.csv_endDate),
                context.getString(R.string.csv_provider),
                context.getString(R.string.csv_chargingPoint),
                context.getString(R.string.csv_address),
                context.getString(R.string.csv_connector),
                context.getString(R.string.csv_maxPower),
                context.getString(R.string.csv_energyDelivered),
                context.getString(R.string.csv_chargingTime),
                context.getString(R.string.csv_timeInStandby),
                context.getString(R.string.csv_amount),
                context.getString(R.string.csv_paymentStatus),
                context.getString(R.string.csv_remainingAmount),
                context.getString(R.string.csv_billingProfile)
        });

        // Popolamento delle righe
        for (Transaction transaction : transactions) {
            // Recupera il BillingProfile associato
            BillingProfile billingProfile = findBillingProfile(transaction.getBilling_id());

            // Stays empty when no account is loaded or no profile has the transaction's billing
            // id.
            String billingProfileDetailed = "";

            if (billingProfile != null) {
                // Format billing profile
                if (billingProfile.getCompany_name() != null && !billingProfile.getCompany_name().isEmpty()) {
                    // A non-empty company name marks the profile as business; the alias is
                    // trimmed, so an alias of "  Work " ends up inside the parentheses as "Work".
                    billingProfileDetailed = String.format(locale, "%s (%s)", context.getString(R.string.csv_billingProfile_business), billingProfile.getAlias().trim());
                } else {
                    billingProfileDetailed = String.format(locale, "%s (%s)", context.getString(R.string.csv_billingProfile_private), billingProfile.getAlias().trim());
                }
            }

            // Format date
            String startDateFormatted = "";
            // A new parser is made for each transaction. It expects year-month-day, a literal T,
            // then hours:minutes:seconds with no zone suffix, read in the device's default time
            // zone; Locale.ENGLISH keeps parsing independent of the user's language.
            SimpleDateFormat dateParser =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            dateParser.setTimeZone(TimeZone.getDefault());

            if (transaction.getStart_date() != null) {
                Date startDate = DateTimeUtil.GetDateFromString(transaction.getStart_date(), dateParser);
                // The output replaces the T with a space and keeps the seconds; formatDate turns a
                // null date into an empty cell.
                startDateFormatted = formatDate(startDate, "yyyy-MM-dd HH:mm:ss", locale);
            }

            String endDateFormatted = "";
            if (transaction.getEnd_date() != null) {
                Date endDate = DateTimeUtil.GetDateFromString(transaction.getEnd_date(), dateParser);
                endDateFormatted = formatDate(endDate, "yyyy-MM-dd HH:mm:ss", locale);
            }

            // Formatta i Decimali
            String maxPower = transaction.getLocation_info() != null ? formatDecimal(transaction.getLocation_info().getPower(), 0) : "";

            // Energy keeps three decimals and cost keeps two; a null value gives an empty cell.
            String energyConsumption = formatDecimal(transaction.getEnergy_consumed(), 3);

            String cost = formatDecimal(transaction.getTotalAmount(), 2);

            // Without a payment object the remaining amount is the literal "0", but a payment
            // whose amount due is null gives an empty cell instead.
            String remainingAmount = transaction.getPayment() != null ? formatDecimal(transaction.getPayment().getAmount_due(), 2) : "0";

            String paymentStatus = "";

            // The status text is matched case-insensitively against the enum constant names, so
            // "paid" and "PAID" both get the paid label; any other status leaves the cell empty.
            if (transaction.getPayment() != null && transaction.getPayment().getStatus() != null) {
                String status = transaction.getPayment().getStatus();
                if (status.equalsIgnoreCase(Transaction.PaymentStatus.Paid.toString())) {
                    paymentStatus = context.getString(R.string.csv_paymentStatusPaid);
                } else if (status.equalsIgnoreCase(Transaction.PaymentStatus.Unpaid.toString())) {
                    paymentStatus = context.getString(R.string.csv_paymentStatusUnpaid);
                } else if (status.equalsIgnoreCase(Transaction.PaymentStatus.ThirdPartyPaid.toString())) {
                    paymentStatus = context.getString(R.string.paymentHistory_third_party_paid);
                }
            }

            // Aggiungi la riga con tutti gli attributi
            csvData.add(new String[]{
                    startDateFormatted,
                    endDateFormatted,
                    transaction.getLocation_info() != null ? transaction.getLocation_info().getName() : "",
                    transaction.getLocation_info() != null ? transaction.getLocation_info().getDescription() : "",
                    transaction.getLocation_info() != null ? transaction.getFormattedAddress() : "",
                    transaction.getLocation_info() != null ? transaction.getLocation_info().getConnector_name() : "",
                    maxPower,
                    energyConsumption,
                    transaction.getCharging_period(),
                    transaction.getInactivity_period(),
                    cost,
                    paymentStatus,
                    remainingAmount,
                    billingProfileDetailed
            });
        }

        return csvData;
    }

    /**
     * Formatta una data in una stringa leggibile.
     */
    private static String formatDate(Date date, String pattern, Locale locale) {
        // A null date gives an empty string, so a missing date becomes an empty cell.
        if (date == null) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(date);
    }

    /**
     * Formatta un numero decimale in base alla localizzazione.
     */
    private static String formatDecimal(Double value, int decimals) {
        // Builds a pattern such as "%.2f" from the decimal count. The decimal separator follows
        // the device's default locale, so 3.14159 with 2 decimals prints as "3.14" under an
        // English default and "3,14" under an Italian one.
        String format = "%." + decimals + "f";
        if (value != null) {
            return String.format(Locale.getDefault(), format, value);
        }

        return "";
    }

    /**
     * Recupera il BillingProfile associato alla transazione.
     */
    private static BillingProfile findBillingProfile(String billingId) {
        // Without a loaded account or profile list there is nothing to match, so the row's billing
        // column stays empty.
        if (MainActivity.account == null || MainActivity.account.getBillingProfiles() == null) {
            return null;
        }
        MainActivity.account.getBillingProfiles();
        for (BillingProfile profile : MainActivity.account.getBillingProfiles()) {
            // Returns the first profile whose id equals the transaction's; a null billingId never
            // matches.
            if (profile.getBilling_id().equals(billingId)) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Salva il file CSV nella cartella temporanea e condividilo.
     */
    public static void saveAndShareCSV(Context context, List<String[]> dataList, String fileName) {
        // Sharing is attempted only when the file was written; a failure ends here with nothing
        // but the printed stack trace.
        File file = createCSVFile(context, dataList, fileName);
        if (file != null) {
            shareCSV(context, file);
        }
    }

    /**
     * Crea il file CSV nella directory "TempCSV".
     */
    private static File createCSVFile(Context context, List<String[]> dataList, String fileName) {
        // Returns null when the directory cannot be created or a write error occurs.
        File file = null;
        try {
            // Cartella temporanea per i file
            File directory = new File(context.getExternalFilesDir(null), "TempCSV");
            // The folder lives in the app's external files area and is reused across exports; it
            // is created only when it is missing.
            if (!directory.exists() && !directory.mkdirs()) {
                throw new IOException("Impossibile creare la directory: " + directory.getAbsolutePath());
            }

            // Percorso del file CSV
            file = new File(directory, fileName);
            // FileWriter opens without append, so a file with the same name is overwritten. The
            // byte-order mark is written as the first character. Try-with-resources closes the
            // writer even when a write fails.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {

                // Scrivi il BOM per UTF-8
                writer.write("\uFEFF");

                // Scrivi ogni riga con separatore ";"
                for (String[] row : dataList) {
                    // Values containing ';', quotes or line breaks are quoted, and null becomes empty.
                    String[] escaped = new String[row.length];
                    for (int i = 0; i < row.length; i++) {
                        escaped[i] = escapeCSV(row[i]);
                    }
                    // Cells are joined with semicolons, so the cells a, b;c and d become
                    // a;"b;c";d.
                    writer.write(String.join(";", escaped));
                    writer.newLine();
                }
            }

            Log.d("FileSalvato", "File salvato in: " + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String escapeCSV(String value) {
        if (value == null) {
            return "";
        }
        // A value containing a semicolon, a quote or a line break is wrapped in quotes with inner
        // quotes doubled, so say "hi" becomes "say ""hi"""; other values pass through unchanged.
        if (value.contains(";") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }


    /**
     * Condividi il file CSV con altre app.
     */
    private static void shareCSV(Context context, File file) {
        // Guards direct calls made with no file.
        if (file == null) return;

        // The authority must match a FileProvider declared for the app, and the file's folder must
        // be covered by its path configuration; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        // Intent per condivisione
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/csv");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read-grant flag lets the app that receives the intent open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Intent per aprire il file con un'app esterna
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(fileUri, "text/csv");
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Intent per salvare il file come nuovo documento
        Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        saveIntent.setType("text/csv");
        // The suggested document title is the URI's last path segment, which for a FileProvider
        // URI is the file name.
        saveIntent.putExtra(Intent.EXTRA_TITLE, fileUri.getLastPathSegment());

        // Scelta delle applicazioni
        Intent chooserIntent = Intent.createChooser(shareIntent, "Condividi o Apri il file CSV");
        // The chooser lists the share targets and places the view and create-document intents at
        // the front as extra choices.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{viewIntent, saveIntent});

        context.startActivity(chooserIntent);
    }
}
