/*
 * Holds one transaction code as a long, which fits codes past the int range and reads 0 until set.
 */
package com.beltador.rechargearound.interfaces.Start;

public class RechargeStartModel {
    private long transaction_code;

    public long getTransaction_code() {
        return transaction_code;
    }

    public void setTransaction_code(long transaction_code) {
        this.transaction_code = transaction_code;
    }
}
