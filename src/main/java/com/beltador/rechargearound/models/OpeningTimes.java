/*
 * A serializable twenty-four-seven flag plus regular hours that hold for the whole year, with no
 * months field, unlike OpeningPeriod. With no constructor declared, it starts with the flag false
 * and the hours null until the setters run.
 */
package com.beltador.rechargearound.models;

import com.beltador.rechargearound.interfaces.LocationDetail.RegularHours;

import java.io.Serializable;

public class OpeningTimes implements Serializable {

    private boolean twenty_four_seven;
    private RegularHours[] regular_hours;

    public boolean isTwentyFourSeven() {
        return twenty_four_seven;
    }

    public void setTwentyFourSeven(boolean twenty_four_seven) {
        this.twenty_four_seven = twenty_four_seven;
    }

    public RegularHours[] getRegularHours() {
        return regular_hours;
    }

    public void setRegularHours(RegularHours[] regular_hours) {
        this.regular_hours = regular_hours;
    }


}
