/*
 * Formats epoch milliseconds as hour:minute for today or month-day with time for earlier entries,
 * and tests whether one time is at or after the start of another's day.
 */
package com.evlalia.learn.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataFormat {
    private static SimpleDateFormat todaySDF = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat previousSDF = new SimpleDateFormat("MM月dd日 HH:mm");

    public static String formatPrevious(long time) {
        return formatPrevious(new Date(time));
    }

    public static String formatPrevious(Date date) {
        return previousSDF.format(date);
    }

    public static String formatToDay(long time) {
        return formatToDay(new Date(time));
    }

    public static String formatToDay(Date date) {
        return todaySDF.format(date);
    }

    /**
     * Truncates comparisonDate to local midnight, so for a comparison at 15:30 any reference from
     * 00:00 that day onward returns true.
     */
    public static boolean isTheSameDayDate(long comparisonDate, long referenceDate) {
        //生成指定日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(comparisonDate));
        //格式化日期为黎明
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //判断指定日期是否在今日起
        return referenceDate >= calendar.getTimeInMillis();
    }

}
