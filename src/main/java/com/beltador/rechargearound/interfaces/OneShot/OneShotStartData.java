package com.beltador.rechargearound.interfaces.OneShot;

public class OneShotStartData {
    /**
     * A boxed Integer, so the transaction code can be null when it is absent.
     */
    private Integer transaction_code;

    public Integer getTransaction_code() {
        return transaction_code;
    }

    public void setTransaction_code(Integer transaction_code) {
        this.transaction_code = transaction_code;
    }
}
