/*
 * A serializable opening schedule combining a twenty-four-seven flag with a list of OpeningPeriod
 * entries. The constructor and setters store the flag and the periods independently, so nothing
 * ties one to the other.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

public class OpeningSchedules implements Serializable {

    private boolean twenty_four_seven;
    /**
     * Each OpeningPeriod pairs months with hours; serializing the schedule also serializes them.
     */
    private OpeningPeriod[] opening_periods;

    public OpeningSchedules(boolean twenty_four_seven, OpeningPeriod[] opening_periods) {
        this.twenty_four_seven = twenty_four_seven;
        this.opening_periods = opening_periods;
    }

    public boolean isTwentyFourSeven() {
        return twenty_four_seven;
    }

    public void setTwentyFourSeven(boolean twenty_four_seven) {
        this.twenty_four_seven = twenty_four_seven;
    }

    public OpeningPeriod[] getOpening_periods() {
        return opening_periods;
    }

    public void setOpening_periods(OpeningPeriod[] opening_periods) {
        this.opening_periods = opening_periods;
    }
}
