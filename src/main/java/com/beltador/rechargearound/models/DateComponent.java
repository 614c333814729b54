/*
 * Seven independent int counters with paired getters and setters. Nothing here links the counters,
 * so whoever fills one unit must fill the others from the same elapsed time. A new instance reads
 * 0 in every unit.
 */
package com.beltador.rechargearound.models;

/**
 * Time elapsed since a date, counted in each unit separately (e.g. 90 s is 90 seconds and
 * 1 minute).
 */
public class DateComponent {
    /**
     * The range reaches 2,147,483,647, about 68 years of seconds, which is the shortest span of
     * the seven counters.
     */
    private int seconds;
    private int minutes;
    private int hours;
    private int days;
    private int weeks;
    private int months;
    private int years;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }
}
