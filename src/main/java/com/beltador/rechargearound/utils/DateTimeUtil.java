/*
 * Converts between date strings, Date objects, epoch milliseconds and "hh:mm:ss" durations, and
 * turns an elapsed interval into a localized phrase. getDateDifference builds its text on
 * getDateComponentETAFromDate, which measures now minus the given date. GetTimeBars and
 * GetLongTime parse durations through GetArrayOfTime. IsTimeEnded chains the UTC parse of
 * GetTimestampFromDate, which goes through GetDateFromString, with CurrentTimestamp. Most parse
 * failures are caught and come back as "", null or 0 instead of being thrown.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.util.Log;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.DateComponent;
import com.beltador.rechargearound.models.TimeBars;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    private static final String TAG = "DATETIME_UTIL";

    /**
     * Reads the input with the fixed English "yyyy-MM-dd'T'HH:mm:ss" pattern and reprints it with
     * the caller's pattern and locale. Any exception, a parse failure included, returns an empty
     * string.
     */
    public static String PrintStringDate(String longeStringDate, String pattern, Locale culture){
        SimpleDateFormat printFormat = new SimpleDateFormat(pattern, culture);
        // Neither formatter sets a time zone, so both use the default zone and the printed
        // wall-clock time equals the parsed one.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = null;

        try {
            date = parseFormat.parse(longeStringDate);
            longeStringDate = printFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

        return longeStringDate;
    }

    /**
     * Any exception thrown while formatting, such as one from a null date, returns an empty
     * string.
     */
    public static String getStringDateWithFormat(Date date, String datePattern, Locale culture){
        SimpleDateFormat printFormat = new SimpleDateFormat(datePattern, culture);

        String date_dd_mm_yy = "";
        try {
            date_dd_mm_yy = printFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }

        return date_dd_mm_yy;
    }

    /**
     * Formats a count of seconds as "HH:MM:SS", padding each part to two digits, and does not cap
     * hours. Example: 90061 gives 25 hours, leaves 61, which gives 1 minute and 1 second, so the
     * result is "25:01:01".
     */
    public static String PrintLongDate(long secondi){

        int hours = 0;
        String hour = "00";

        if(secondi >= 3600) {
            hours = (int) secondi / 3600;
            hour = String.valueOf(hours);

            if(hours < 10)
                hour = "0"+hour;
        }

        if(hours > 0){

            secondi = secondi - (hours * 3600);
        }

        int minutes = 0;
        String minute = "00";

        // When the hours take every second, minutes stay "00" and the seconds part becomes "00".
        if(secondi > 0) {
            minutes = (int) secondi / 60;
            minute = String.valueOf(minutes);

            if (minutes < 10)
                minute = "0" + minute;
        }

        if(minutes > 0)
            secondi = secondi - (minutes * 60);

        int seconds = (int)secondi;
        String second = String.valueOf(seconds);

        if(seconds < 10)
            second = "0"+second;

        String dateFromLong = hour+":"+minute+":"+second;

        // Every result is logged at error level.
        Log.e(TAG, "DATE FROM LONG: "+dateFromLong);

        return dateFromLong;
    }

    /**
     * Converts both duration strings to seconds with GetLongTime, so an unparseable string becomes
     * 0 in the TimeBars.
     */
    public static TimeBars GetTimeBars(String a, String b){

        long longA = GetLongTime(a);
        long longB = GetLongTime((b));

        return new TimeBars(longA, longB);
    }

    /**
     * Returns null after printing the stack trace when parsing fails, so callers must check for
     * null.
     */
    public static Date GetDateFromString(final String stringDate, SimpleDateFormat formatter){

        Date d = null;

        try {
            d = formatter.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Counts each unit on its own from the same total instead of as a remainder. Example: 90
     * minutes gives 5400 seconds, 90 minutes, 1 hour and 0 days. A future date gives negative
     * values. Months divide the total milliseconds by a fixed constant, not by calendar months.
     */
    public static DateComponent getDateComponentETAFromDate(Date date){
        Date now = new Date();

        if(date == null)
            return null;

        long diffMillis = now.getTime() - date.getTime();

        long diffInSec = diffMillis / 1000;
        long diffInMin = diffInSec / 60;
        long diffInHour = diffInMin / 60;
        long diffInDays = diffInHour / 24;
        long diffInWeeks = diffInDays/7;
        long diffInYears = diffInDays/365;
        long diffInMonths = (long)(diffMillis / 2.6279999994240003E09);

        DateComponent elapsedTimeFromETA = new DateComponent();

        elapsedTimeFromETA.setSeconds((int)diffInSec);
        elapsedTimeFromETA.setMinutes((int)diffInMin);
        elapsedTimeFromETA.setHours((int)diffInHour);
        elapsedTimeFromETA.setDays((int)diffInDays);
        elapsedTimeFromETA.setWeeks((int)diffInWeeks);
        elapsedTimeFromETA.setMonths((int)diffInMonths);
        elapsedTimeFromETA.setYears((int)diffInYears);

        return elapsedTimeFromETA;
    }

    /**
     * Returns the phrase for the first bucket that fits, from the smallest unit up. Example: 75
     * seconds gives diffInMin 1 and diffInHour 0, so the text is "1" plus the minute_ago string. A
     * future date has negative seconds and so reads as "now".
     */
    public static String getDateDifference(Context context, Date date){

        DateComponent elapsedTime = getDateComponentETAFromDate(date);
        if (elapsedTime == null) return "";

        int diffInSec = elapsedTime.getSeconds();
        int diffInMin = elapsedTime.getMinutes();
        int diffInHour = elapsedTime.getHours();
        int diffInDays = elapsedTime.getDays();
        int diffInWeeks = elapsedTime.getWeeks();
        int diffInMonths =  elapsedTime.getMonths();
        int diffInYears = elapsedTime.getYears();

        if (diffInSec < 3) {

            return context.getString(R.string.now);

        } else if (diffInMin < 1) {

            // Elapsed times of 56 to 59 seconds read as almost a minute.
            if (diffInSec > 55) {

                return context.getString(R.string.almost_a_minute_ago);
            }

            return diffInSec + " " + context.getString(R.string.seconds_ago);

        } else if (diffInHour < 1) {

            if (diffInMin > 55) {

                return context.getString(R.string.almost_an_hour_ago);
            }

            if (diffInMin == 1) {

                return diffInMin + " " + context.getString(R.string.minute_ago);
            }

            return diffInMin + " " + context.getString(R.string.minutes_ago);

        } else if (diffInDays < 1) {

            if (diffInHour == 1) {
                return diffInHour + " " + context.getString(R.string.hour_ago);

            } else {

                return diffInHour + " " + context.getString(R.string.hours_ago);
            }
        } else if (diffInWeeks < 1) {

            if (diffInDays == 1) {
                return context.getString(R.string.day_ago);
            }

            return diffInDays + " " + context.getString(R.string.days_ago);
        } else if (diffInMonths < 1) {

            //if there is no remainder after dividing days by 7 then it's weeks
            if ((diffInDays % 7) == 0) {

                // Example: 14 days gives 2 whole weeks and "2 weeks ago", while 10 days falls
                // through to "10 days ago".
                if (diffInWeeks == 1) {
                    return diffInWeeks + " " + context.getString(R.string.week_ago);
                }

                return diffInWeeks + " " + context.getString(R.string.weeks_ago);
            }

            if (diffInDays == 1) {
                return diffInDays + " " + context.getString(R.string.day_ago);
            }

            return diffInDays + " " + context.getString(R.string.days_ago);

        } else if (diffInYears < 1) {

            // Days left after the whole months, using the same fixed month length as the months
            // count and truncated to int.
            int diffInDaysSpare = (int) (diffInDays - diffInMonths * (2.6279999994240003E09 / 86400000L));
            String approximation = "";

            if (diffInMonths == 1) {
                approximation = diffInMonths + " " + context.getString(R.string.month_ago);
            } else {
                approximation = diffInMonths + " " + context.getString(R.string.months_ago);
            }

            //if there are only a few spare days then approximation is under
            if (diffInDaysSpare < 10) {
                return context.getString(R.string.just_over) + " " + approximation;
            }

            //if there are many spare days then approximation is over
            if (diffInDaysSpare > 20) {
                // Builds the phrase with the next month count, so 2 months with 25 spare days
                // reads as almost 3 months. The almost string is joined with no space between.
                return context.getString(R.string.almost) + approximation.replace(Integer.toString(diffInMonths),
                        Integer.toString(diffInMonths + 1));
            }

            return approximation;

        } else {

            //months left over after the whole years
            int diffInYearsSpare = diffInMonths % 12;
            // Example: about 426 days gives 1 year from days/365, and 14 months % 12 leaves 2, so
            // the text reads 1 year and 2 months.
            String yearsString = "";

            if (diffInYears == 1) {
                yearsString = diffInYears + " " + context.getString(R.string.year_ago);
            } else {
                yearsString = diffInYears + " " + context.getString(R.string.years_ago);
            }

            //if there are no spare months then just display years
            if (diffInYearsSpare == 0) {
                return yearsString;
            } else if (diffInYearsSpare == 1) {
                //if there is one spare month then grammar should be singular
                return yearsString + context.getString(R.string.and) + diffInYearsSpare + " " + context.getString(R.string.month_ago);
            } else {
                //else use plural for months too
                return yearsString + context.getString(R.string.and) + diffInYearsSpare + " " + context.getString(R.string.months_ago);
            }
        }
    }

    /**
     * Performs no validation, so an input with fewer than three parts is handled by the catch in
     * GetLongTime.
     */
    public static String[] GetArrayOfTime(String time){

        String[] charArray = time.split(":");

        return charArray;
    }

    /**
     * Parses "hh:mm:ss", where the hour part may carry a "d." day prefix, into total seconds.
     * Example: "1.02:03:04" gives 2 + 24 = 26 hours, and 26*3600 + 3*60 + 4 = 93784. A parse error
     * or a missing part logs each part and returns 0.
     */
    public static long GetLongTime(String time){

        String[] charArray = GetArrayOfTime(time);

        try {

            // the hour part may carry a day prefix, as in "d.hh"
            String hour = charArray[0];
            int days = 0;

            if(charArray[0].contains(".")){

                String[] hours = charArray[0].split("\\.");

                // An hour part with more than one dot keeps its whole text, which then fails
                // parseInt and returns 0.
                if(hours.length == 2) {

                    hour = hours[1];
                    days = Integer.parseInt(hours[0]);
                }
            }

            int hours = Integer.parseInt(hour) + (days * 24);
            int minutes = Integer.parseInt(charArray[1]);
            int seconds = Integer.parseInt(charArray[2]);

            long secondi = seconds;

            if(hours > 0)
                secondi += (hours * 3600);

            if(minutes > 0)

                secondi += (minutes * 60);

            return secondi;
        }
        catch (Exception e){

            for(int i = 0; i < charArray.length; i++){

                Log.e(TAG, "CHARRAY: "+charArray[i]);
            }

            return 0;
        }

    }

    /**
     * Parses in UTC with the given pattern, or with the ISO-like default when the pattern is null.
     * Returns epoch milliseconds, or 0 when parsing fails.
     */
    public static long GetTimestampFromDate(final String date, String pattern, Locale ciltureInfo){

        long timestamp = 0;

        if(pattern == null)
            pattern = "yyyy-MM-dd'T'HH:mm:ss";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, ciltureInfo);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = GetDateFromString(date, formatter);

        if(d != null)
            timestamp = d.getTime();

        return timestamp;
    }

    /**
     * Formats in English with the default time zone, unlike the UTC parse of the overload above.
     */
    public static String GetTimestampFromDate(final Date date, String pattern){

        String timestamp = "";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);

        timestamp = sdf.format(date);

        return timestamp;
    }

    public static long CurrentTimestamp(){

        long ts = Calendar.getInstance().getTime().getTime();

        return ts;
    }

    /**
     * Returns true once the current time passes the end time plus delta milliseconds. The end
     * string is parsed in UTC with the Italian locale. When it fails to parse, the end is 0 and
     * the result is true as soon as the current time passes delta.
     */
    public static boolean IsTimeEnded(String endDate, String pattern, long delta){

        long end = GetTimestampFromDate(endDate, pattern, Locale.ITALIAN);
        long timestamp = DateTimeUtil.CurrentTimestamp();

        if(timestamp > (end + delta))
            return true;
        else
            return false;
    }
}
