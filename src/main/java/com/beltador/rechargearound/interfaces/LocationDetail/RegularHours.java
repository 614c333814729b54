/*
 * Serializable record of one opening-hours entry: an int weekday plus begin and end times kept as
 * unparsed strings.
 */
package com.beltador.rechargearound.interfaces.LocationDetail;

import java.io.Serializable;

public class RegularHours implements Serializable {

    private int weekday;
    private String period_begin;
    private String period_end;

    /**
     * The only constructor takes all three values; nothing checks the weekday range or that the
     * begin time comes before the end time.
     */
    public RegularHours(int weekday, String period_begin, String period_end) {
        this.weekday = weekday;
        this.period_begin = period_begin;
        this.period_end = period_end;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public String getPeriodBegin() {
        return period_begin;
    }

    public void setPeriodBegin(String period_begin) {
        this.period_begin = period_begin;
    }

    public String getPeriodEnd() {
        return period_end;
    }

    public void setPeriodEnd(String period_end) {
        this.period_end = period_end;
    }
}
