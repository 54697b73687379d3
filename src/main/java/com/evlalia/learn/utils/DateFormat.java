/*
 * Formats timestamps as hour and minute, or as month, day and time, and tells whether a time falls
 * on or after the start of a given day. Both formatters are built once in the static block and
 * shared by every call, using the default locale and time zone.
 */
package com.evlalia.learn.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat {
    private static SimpleDateFormat todaySDF, previousSDF;

    static {
        todaySDF = new SimpleDateFormat("HH:mm");
        previousSDF = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    public static String formatToDay(long time) {
        return formatToDay(new Date(time));
    }

    public static String formatToDay(Date date) {
        return todaySDF.format(date);
    }

    public static String formatPrevious(long time) {
        return formatPrevious(new Date(time));
    }

    public static String formatPrevious(Date date) {
        return previousSDF.format(date);
    }

    /**
     * For currentMillis at 15:30 on some day, 00:00 that day returns true and 23:59 the day before
     * returns false.
     */
    public static boolean isTheSameDayDate(long currentMillis, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentMillis));
        // Moves the calendar to midnight of currentMillis's day. Any
        // timeMillis at or after that point returns true, including later days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        return timeMillis >= timeInMillis;
    }
}
