/*
 * Response whose data is an array of Vehicle, with status fields from BaseResponseBeltador. The
 * array is null until setData is called.
 */
package com.beltador.rechargearound.interfaces.Vehicle;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Vehicle;

public class VehiclesResponse extends BaseResponseBeltador {
    private Vehicle[] data;

    public Vehicle[] getData() {
        return data;
    }

    public void setData(Vehicle[] data) {
        this.data = data;
    }
}
