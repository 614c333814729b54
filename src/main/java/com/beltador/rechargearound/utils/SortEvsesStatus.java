/*
 * Orders EVSEs by their status's position in the PalinaEvseStatus enum declaration.
 */
package com.beltador.rechargearound.utils;

import com.beltador.rechargearound.models.Evses;

import java.util.Comparator;

public class SortEvsesStatus implements Comparator<Evses> {


    @Override
    public int compare(Evses f1, Evses f2) {
        // Statuses containing AVAILABLE_ are collapsed to AVAILABLE first, so that valueOf gets an
        // enum name. Any status that is not a constant name throws IllegalArgumentException.
        String f1Status =  Sockets.isAvailable(f1.getStatus()) ? Sockets.AVAILABLE : f1.getStatus();
        String f2Status =   Sockets.isAvailable(f2.getStatus()) ? Sockets.AVAILABLE : f2.getStatus();
        return PalinaEvseStatus.valueOf(f1Status).compareTo(PalinaEvseStatus.valueOf(f2Status));
    }
}
