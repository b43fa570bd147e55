package com.lormerio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarUtils {

    /**
     * -1 means no mock. Any other value freezes currentTimeMillis at that time.
     */
    static long STATIC_mockCurrentTimeMillis = -1;


    /**
     * Returns the mock time if one has been set.
     *
     * @return A mock time, in UTC milliseconds from the epoch, or the value returned by {@link System#currentTimeMillis()} if STATIC_mockCurrentTimeMillis has been set to -1.
     */
    public static long currentTimeMillis() {
        return STATIC_mockCurrentTimeMillis != -1 ? STATIC_mockCurrentTimeMillis
                : System.currentTimeMillis();
    }


    /**
     * To get a date offset from now by some number of hours
     *
     * @return A date which is hoursOffset hours after the current date.
     */
    public static long getDateFromNowWithHoursOffset(int hoursOffset) {
        // This uses the system clock, not the mock time.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.HOUR_OF_DAY, hoursOffset);
        return calendar.getTimeInMillis();
    }

    public static long getDateFromWithDayOffset(Date date, int daysOffset) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTime());
        // Adding days keeps the local time of day, so across a clock change the result is not a
        // multiple of 24 hours.
        calendar.add(Calendar.DAY_OF_MONTH, daysOffset);
        return calendar.getTimeInMillis();
    }

    public static long getMidnightTonight() {
        GregorianCalendar calendar = new GregorianCalendar();
        // The day is advanced before the fields are zeroed, giving the start of tomorrow in local
        // time. Example: at 23:59 it returns one minute later.
        calendar.setTimeInMillis(CalendarUtils.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    public static long getSecondsSinceMidnight() {
        Calendar now = Calendar.getInstance();
        Calendar sharp = Calendar.getInstance();
        sharp.set(Calendar.HOUR_OF_DAY, 0);
        sharp.set(Calendar.MINUTE, 0);
        sharp.set(Calendar.SECOND, 0);
        sharp.set(Calendar.MILLISECOND, 0);

        // This uses the system clock, not the mock time. Example: at 14:30:15 the result is 52215,
        // because the division drops milliseconds.
        long offset = (now.getTimeInMillis() - sharp.getTimeInMillis()) / 1000;
        return offset;

    }

}
