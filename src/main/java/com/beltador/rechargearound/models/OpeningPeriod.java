/*
 * A serializable pair of a months array and the regular hours that apply in those months, set
 * together through the constructor or separately through setters. The month values are stored as
 * given, without range checks.
 */
package com.beltador.rechargearound.models;

import com.beltador.rechargearound.interfaces.LocationDetail.RegularHours;

import java.io.Serializable;

public class OpeningPeriod implements Serializable {

    /**
     * For serialization to succeed, the RegularHours entries must themselves be serializable at
     * runtime.
     */
    private int[] months;
    private RegularHours[] regular_hours;

    public OpeningPeriod(int[] months, RegularHours[] regular_hours) {
        this.months = months;
        this.regular_hours = regular_hours;
    }

    public int[] getMonths() {
        return months;
    }

    public void setMonths(int[] months) {
        this.months = months;
    }

    public RegularHours[] getRegularHours() {
        return regular_hours;
    }

    public void setRegularHours(RegularHours[] regular_hours) {
        this.regular_hours = regular_hours;
    }
}
