/*
 * Read-only view of one charge box socket: an id, a status string, a charge box status string and
 * an ActiveTransaction. The fields are exposed only through getters, with no setters or filling
 * constructor.
 */
package com.beltador.rechargearound.interfaces.SocketStatus;

import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;

public class SocketStatus {
    String chargebox_id;
    String status;
    String chargebox_status;
    ActiveTransaction active_transaction;

    public String getChargebox_id() {
        return chargebox_id;
    }

    public String getStatus() {
        return status;
    }

    public String getChargebox_status() {
        return chargebox_status;
    }

    public ActiveTransaction getActive_transaction() {
        return active_transaction;
    }
}
