/*
 * Adds a NotificationsData array payload to BaseResponseBeltador. getData returns the stored array
 * itself, not a copy, and returns null when unset.
 */
package com.beltador.rechargearound.interfaces.InfoAccount;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.NotificationsData;

public class NotificationsResponse extends BaseResponseBeltador {
    private NotificationsData[] data;

    public NotificationsData[] getData() {
        return data;
    }

    public void setData(NotificationsData[] data) {
        this.data = data;
    }
}
