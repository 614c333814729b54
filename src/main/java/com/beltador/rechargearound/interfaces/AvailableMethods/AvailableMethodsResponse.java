/*
 * Adds an AvailableMethod array as the payload on top of BaseResponseBeltador and overrides
 * toString to print it.
 */
package com.beltador.rechargearound.interfaces.AvailableMethods;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.AvailableMethod;

import java.util.Arrays;

public class AvailableMethodsResponse extends BaseResponseBeltador{
    private AvailableMethod[] data;

    public AvailableMethod[] getData() {
        return data;
    }

    public void setData(AvailableMethod[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element's own toString and yields "null" when data is unset,
        // so a missing payload does not throw here.
        return "AvailableMethodsResponse{" +
                "data=" + Arrays.toString(data) +
                '}';
    }
}
