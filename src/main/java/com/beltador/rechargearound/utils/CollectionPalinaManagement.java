/*
 * Linear searches over a list of Palina items, matching on their mId.
 */
package com.beltador.rechargearound.utils;

import com.beltador.rechargearound.models.Palina;

import java.util.ArrayList;
import java.util.Iterator;

public class CollectionPalinaManagement {

    /**
     * Returns the index of the first item with the same id. With ids [a, b, c], b gives 1, and an
     * id that is not present gives 3, the list size. A null list gives 0.
     */
    public static int getPositionByPalina(ArrayList<Palina> list, Palina palina) {
        if (list == null)
            return 0;

        int i = 0;
        Iterator<Palina> iterator = list.iterator();
        while (iterator.hasNext()) {
            Palina p = iterator.next();
            if (!p.getmId().equals(palina.getmId())) {
                i += 1;
            } else {
                break;
            }
        }

        return i;
    }

    /**
     * Returns the first item with the given id, or null when there is no match or the list is
     * null.
     */
    public static Palina getPalinaByLocation(ArrayList<Palina> list, String locationId) {

        if (list == null)
            return null;

        Palina palina = null;

        Iterator<Palina> iterator = list.iterator();
        while (iterator.hasNext()) {
            Palina p = iterator.next();
            if (p.getmId().equals(locationId)) {
                palina = p;
                break;
            }
        }

        return palina;
    }
}
