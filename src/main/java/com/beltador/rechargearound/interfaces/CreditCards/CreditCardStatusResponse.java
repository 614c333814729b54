package com.beltador.rechargearound.interfaces.CreditCards;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Data holds the raw status string to pass to the static checks below.
 */
public class CreditCardStatusResponse extends BaseResponseBeltador {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * This method checks if a transaction given it's status is successful.
     *
     * @param status is a string indicating the status of the credit card.
     * @return true if transaction successful, otherwise, false.
     */
    public static boolean Success(String status) {
        // Case-insensitive match. A null status throws NullPointerException instead of returning
        // false.
        return status.equalsIgnoreCase("SUCCESS");
    }

    /**
     * This method checks if a transaction given it's status is pending.
     *
     * @param status is a string indicating the status of the credit card.
     * @return true if transaction pending, otherwise, false.
     */
    public static boolean Pending (String status) {
        // Same null rule as Success; "pending" also matches.
        return status.equalsIgnoreCase("PENDING");
    }

    /**
     * This method checks if a transaction given it's status has failed.
     *
     * @param status is a string indicating the status of the credit card.
     * @return true if transaction failed, otherwise, false.
     */
    public static boolean Failed(String status) {
        // Same case and null rules as the other checks.
        return status.equalsIgnoreCase("FAILED");
    }
}
