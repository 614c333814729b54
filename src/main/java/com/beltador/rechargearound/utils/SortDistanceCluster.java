/*
 * Orders distance clusters by ascending integer distance, so that nearer clusters come first.
 */
package com.beltador.rechargearound.utils;

import com.beltador.rechargearound.models.DistanceCluster;

import java.util.Comparator;

public class SortDistanceCluster implements Comparator<DistanceCluster> {


    @Override
    public int compare(DistanceCluster f1, DistanceCluster f2) {
        return f1.getDistance() - f2.getDistance();
    }
}
