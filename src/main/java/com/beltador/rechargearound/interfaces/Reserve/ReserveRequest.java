/*
 * Request body holding one string field, cn_name, read and written through getCnName and
 * setCnName.
 */
package com.beltador.rechargearound.interfaces.Reserve;

public class ReserveRequest {
    private String cn_name;

    public ReserveRequest() {
        super();
    }

    public String getCnName() {
        return this.cn_name;
    }

    public void setCnName(String cnName) {
        this.cn_name = cnName;
    }
}
