package com.beltador.rechargearound.utils;

import android.util.Log;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.models.Palina;

import java.util.Objects;

public class MarkerUtils {
    private final static String LOG_TAG = "MARKER_UTILS";

    /**
     * Higher values draw above lower ones, and the weights add up. Being resized adds 3000, and
     * each active transaction on this palina adds 1000. Favourite, special and public add 100
     * each, and a closed palina adds 350. An open palina gets a status weight from 100 to 600.
     * Example: an open, public, AVAILABLE Beltador palina scores 100 + 100 + 600 = 800. A null
     * palina scores 0.
     */
    public static float getMarkerZIndex(boolean isResized, Palina palina) {
        if (palina == null) {
            return 0.0f;
        }

        float z_index = 0.0f;

        // only the resized marker goes on top of the others!
        if (isResized) {
            z_index += 3000.0f;
        }

        // palina on which we have an active transaction goes on top of every other marker!
        if (MainActivity.account != null) {
            for (ActiveTransaction activeTransaction : MainActivity.account.getActiveTransactionsList()) {
                if (activeTransaction == null) {
                    continue;
                }

                LocationsTransaction locationsTransaction = activeTransaction.getLocation();

                if (locationsTransaction == null) {
                    Log.d(LOG_TAG, "getMarkerZIndex: looped activeTransaction location is null, aborting!");
                    continue;
                }

                if (Objects.equals(palina.getmId(), locationsTransaction.getLocationId())) {
                    // first check: palina with current transaction have always higher priority
                    z_index += 1000.0f;
                }
            }
        }

        // favorite palina needs high priority!
        if (palina.isFavorite()) {
            z_index += 100.0f;
        }

        // special palinas are better than normal ones!
        if (palina.isSpecial()) {
            z_index += 100.0f;
        }

        //public palinas are better than reserved ones!
        if (Objects.equals(palina.getmAvailability(), "PUBLIC")) {
            z_index += 100.0f;
        }

        // also special and Beltador palinas need high priority
        switch (palina.getMarkerStatus()) {
            case "AVAILABLE":
            case "OCCUPIED":
            case "RESERVED":
                if (palina.isSpecial()) {
                    z_index += 100.0f;
                }
                if (palina.isBeltador()) {
                    z_index += 100.0f;
                }
                break;
        }

        // Only the exact string "false" marks the palina closed; null or any other value falls
        // through to the status weights.
        if (Objects.equals(palina.getmOpenNow(), "false")) {
            z_index += 350.0f;
        } else {
            // We link a number between 100 (rare) and 600 (common) to all possible statuses
            // We need this if we have to decide which palina is more important then the other one
            switch (palina.getMarkerStatus()) {
                case "INOPERABLE":
                case "UNAVAILABLE":
                    z_index += 300.0f;
                    break;
                case "FAULTED":
                    z_index += 200.0f;
                    break;
                case "RESERVED":
                    z_index += 500.0f;
                    break;
                case "OCCUPIED":
                    z_index += 400.0f;
                    break;
                case "AVAILABLE":
                    z_index += 600.0f;
                    break;
                default:
                    z_index += 100.0f;
                    break;
            }
        }

        return z_index;
    }
}
