/*
 * Maps connector-type strings to drawable icons and socket status strings to display colours,
 * using string constants that SortEvsesStatus also relies on. For most known statuses, the colour
 * turns light gray when a station is passed whose open-now value is not the string "true".
 * isAvailable recognises statuses that carry the AVAILABLE_ marker rather than equal the plain
 * AVAILABLE status.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Palina;

import javax.annotation.Nullable;

public class Sockets {

    // status
    public static final String AVAILABLE = "AVAILABLE";
    /**
     * Used as a substring marker, not as an exact status. isAvailable matches any status
     * containing it, such as "AVAILABLE_X", while "AVAILABLE" and "UNAVAILABLE" do not contain it.
     */
    public static final String AVAILABLE_ = "AVAILABLE_";
    public static final String OCCUPIED = "OCCUPIED";
    public static final String RESERVED = "RESERVED";
    public static final String UNAVAILABLE = "UNAVAILABLE";
    public static final String FAULTED = "FAULTED";
    public static final String INOPERABLE = "INOPERABLE";
    public static final String WAITING_FOR_CABLE = "WAITING_FOR_CABLE";
    public static final String UNKNOWN = "UNKNOWN";

    // socket
    public static final String DOMESTIC_F = "DOMESTIC_F";
    public static final String IEC_62196_T1 = "IEC_62196_T1";
    public static final String IEC_62196_T1C = "IEC_62196_T1C";
    public static final String IEC_62196_T1_COMBO = "IEC_62196_T1_COMBO";
    public static final String IEC_62196_T2 = "IEC_62196_T2";
    public static final String IEC_62196_T2C = "IEC_62196_T2C";
    public static final String IEC_62196_T2_COMBO = "IEC_62196_T2_COMBO";
    public static final String IEC_62196_T3A = "IEC_62196_T3A";
    public static final String IEC_62196_T3C = "IEC_62196_T3C";
    public static final String TESLA_R = "TESLA_R";
    public static final String TESLA_S = "TESLA_S";
    public static final String CHADMO = "CHADMO";
    public static final String AVCONCONNECTOR = "AVCONCONNECTOR";
    public static final String NEMA520 = "NEMA520";
    public static final String TYPE_E_FRENCH_STANDARD = "TYPE_E_FRENCH_STANDARD";
    public static final String TYPE_G_BRITISH_STANDARD = "TYPE_G_BRITISH_STANDARD";
    public static final String TYPE_J_SWISS_STANDARD = "TYPE_J_SWISS_STANDARD";
    public static final String IEC_60309_SINGLE_PHASE = "IEC_60309_SINGLE_PHASE";
    public static final String IEC_60309_THREE_PHASE = "IEC_60309_THREE_PHASE";
    public static final String SMALL_PADDLE_INDUCTIVE = "SMALL_PADDLE_INDUCTIVE";
    public static final String LARGE_PADDLE_INDUCTIVE = "LARGE_PADDLE_INDUCTIVE";

    /**
     * Despite the parameter name, the argument is a connector-type string, matched exactly and
     * case-sensitively. Any other value, status strings included, falls to ic_unknown, and null
     * throws a NullPointerException from the String switch.
     */
    public static final int GetSocketDrawable(String status) {
        int socketIcon;
        switch (status) {
            case DOMESTIC_F: socketIcon = R.drawable.ic_domestic_f;  break;
            case IEC_62196_T1: socketIcon = R.drawable.ic_iec_62196_t1;  break;
            case IEC_62196_T1C: socketIcon = R.drawable.ic_iec_62196_t1c;  break;
            case IEC_62196_T1_COMBO: socketIcon = R.drawable.ic_iec_62196_t1_combo;  break;
            case IEC_62196_T2: socketIcon = R.drawable.ic_iec_62196_t2;  break;
            case IEC_62196_T2C: socketIcon = R.drawable.ic_iec_62196_t2c;  break;
            case IEC_62196_T2_COMBO: socketIcon = R.drawable.ic_iec_62196_t2_combo;  break;
            case IEC_62196_T3A: socketIcon = R.drawable.ic_iec_62196_t3a;  break;
            case IEC_62196_T3C: socketIcon = R.drawable.ic_iec_62196_t3c;  break;
            case TESLA_R: socketIcon = R.drawable.ic_tesla_r;  break;
            case TESLA_S: socketIcon = R.drawable.ic_tesla_s;  break;
            case CHADMO: socketIcon = R.drawable.ic_chadmo;  break;
            case AVCONCONNECTOR: socketIcon = R.drawable.ic_avconconnector;  break;
            case NEMA520: socketIcon = R.drawable.ic_nema520;  break;
            case TYPE_E_FRENCH_STANDARD: socketIcon = R.drawable.ic_type_e_french_standard;  break;
            case TYPE_G_BRITISH_STANDARD: socketIcon = R.drawable.ic_type_g_british_standard;  break;
            case TYPE_J_SWISS_STANDARD: socketIcon = R.drawable.ic_type_j_swiss_standard;  break;
            case IEC_60309_SINGLE_PHASE: socketIcon = R.drawable.ic_iec_60309_single_phase;  break;
            case IEC_60309_THREE_PHASE: socketIcon = R.drawable.ic_iec_60309_three_phase;  break;
            case SMALL_PADDLE_INDUCTIVE: socketIcon = R.drawable.ic_small_paddle_inductive;  break;
            case LARGE_PADDLE_INDUCTIVE: socketIcon = R.drawable.ic_large_paddle_inductive;  break;
            default: socketIcon = R.drawable.ic_unknown;  break;
        }
        return socketIcon;
    }

    /**
     * Picks a status colour and dims it to light gray when the given station is not open now.
     * Without a station, the plain status colour is used.
     */
    public static int getSocketColor (Context mCtx, String socketStatus,  @Nullable Palina mClickPalina) {
        // Stays 0 (a fully transparent ARGB colour) for statuses with no case here, such as
        // WAITING_FOR_CABLE, UNKNOWN, "AVAILABLE_…" forms and unknown strings.
        int socketColor = 0;
        switch (socketStatus) {
            case AVAILABLE:
                int isAvailable = ContextCompat.getColor(mCtx, R.color.colorGreen);
                // The test is case-sensitive. With a station whose getmOpenNow() is "true" the
                // result is green; with "TRUE", "false" or null it is light gray; with a null
                // station it is green.
                socketColor = mClickPalina != null ? (mClickPalina.getmOpenNow() != null ? mClickPalina.getmOpenNow().equals("true") ? isAvailable : ContextCompat.getColor(mCtx, R.color.colorLightGray) : ContextCompat.getColor(mCtx, R.color.colorLightGray)) : isAvailable;
                break;
            case OCCUPIED:
                int isOccupied = ContextCompat.getColor(mCtx, R.color.colorBlu);
                socketColor = mClickPalina != null ? (mClickPalina.getmOpenNow() != null ? mClickPalina.getmOpenNow().equals("true") ? isOccupied : ContextCompat.getColor(mCtx, R.color.colorLightGray) : ContextCompat.getColor(mCtx, R.color.colorLightGray)) : isOccupied;
                break;
            case RESERVED:
                int isReserved = ContextCompat.getColor(mCtx, R.color.colorYellow);
                socketColor = mClickPalina != null ? (mClickPalina.getmOpenNow() != null ? mClickPalina.getmOpenNow().equals("true") ? isReserved : ContextCompat.getColor(mCtx, R.color.colorLightGray) : ContextCompat.getColor(mCtx, R.color.colorLightGray)) : isReserved;
                break;
            case FAULTED:
                int isFaulted = ContextCompat.getColor(mCtx, R.color.colorRed);
                socketColor = mClickPalina != null ? (mClickPalina.getmOpenNow() != null ? mClickPalina.getmOpenNow().equals("true") ? isFaulted : ContextCompat.getColor(mCtx, R.color.colorLightGray) : ContextCompat.getColor(mCtx, R.color.colorLightGray)) : isFaulted;
                break;
            case INOPERABLE:
                int isInoperable = ContextCompat.getColor(mCtx, R.color.colorStatusInoperable);
                socketColor = mClickPalina != null ? (mClickPalina.getmOpenNow() != null ? mClickPalina.getmOpenNow().equals("true") ? isInoperable : ContextCompat.getColor(mCtx, R.color.colorLightGray) : ContextCompat.getColor(mCtx, R.color.colorLightGray)) : isInoperable;
                break;
            // Unlike the cases above, UNAVAILABLE ignores the station and always gets its own
            // colour, even when a station is given.
            case UNAVAILABLE:
                socketColor = ContextCompat.getColor(mCtx, R.color.colorStatusUnavailable);
                break;
        }
        return socketColor;
    }

    public static boolean isAvailable (String socketStatus) {
        // Checks for the substring, not for equality. "AVAILABLE_1" gives true; "AVAILABLE" and
        // "UNAVAILABLE" give false; null throws a NullPointerException.
        return socketStatus.contains(AVAILABLE_);
    }
}
