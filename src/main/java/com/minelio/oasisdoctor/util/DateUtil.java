package com.minelio.oasisdoctor.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the appointment settings show and send them ("yyyy-MM-dd").
 */
public class DateUtil {

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getCurrentDate() {
        return format(new Date());
    }

    /** The Monday of the week weekOffset weeks after the week of date. */
    public static String getWeekDate(Date date, int weekOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, weekOffset);
        return format(calendar.getTime());
    }
}
