/*
 * Request body holding one cn_name string, read and written through getCnName and setCnName.
 */
package com.beltador.rechargearound.interfaces.Transactions.Start;

public class StartRequest {
    private String cn_name;

    public String getCnName() {
        return cn_name;
    }

    public void setCnName(String cn_name) {
        this.cn_name = cn_name;
    }
}
