/*
 * Converts between duration strings shaped like P1D02:03:04 and numbers, and builds hour and
 * weekday labels for display. getHourLabel caches the last date and its chosen label table in
 * static fields, so repeated calls for one date reuse the table and every caller shares that
 * state. The day-name formatters are also static instances shared across calls.
 */
package com.welravel.android.skyplus.app_core.c;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public final class TimeUtils
{
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    static
    {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private static final SimpleDateFormat DATE_FORMAT_MILLIS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final String[] HOUR_LABELS_24 =
            {"12am", "1am", "2am", "3am", "4am", "5am", "6am", "7am", "8am", "9am", "10am", "11am",
                    "12pm", "1pm", "2pm", "3pm", "4pm", "5pm", "6pm", "7pm", "8pm", "9pm", "10pm", "11pm"};
    /**
     * 25 entries with 1am repeated, matching a day whose clocks go back.
     */
    private static final String[] HOUR_LABELS_FALL_BACK =
            {"12am", "1am", "1am", "2am", "3am", "4am", "5am", "6am", "7am", "8am", "9am", "10am", "11am",
                    "12pm", "1pm", "2pm", "3pm", "4pm", "5pm", "6pm", "7pm", "8pm", "9pm", "10pm", "11pm"};
    /**
     * Omits 1am and ends with a second 12am, giving 24 entries.
     */
    private static final String[] HOUR_LABELS_SPRING_FORWARD =
            {"12am", "2am", "3am", "4am", "5am", "6am", "7am", "8am", "9am", "10am", "11am",
                    "12pm", "1pm", "2pm", "3pm", "4pm", "5pm", "6pm", "7pm", "8pm", "9pm", "10pm", "11pm", "12am"};
    /**
     * hourLabels stays null until getHourLabel first receives a non-null date.
     */
    private static Date lastDate = null;
    private static String[] hourLabels = null;
    private static SimpleDateFormat shortDayFormat = new SimpleDateFormat("EEE");
    private static SimpleDateFormat longDayFormat = new SimpleDateFormat("EEEE");

    public static long parseDuration(String duration)
    {
        long millis = 0; // duration is null or invalid

        // Every marker must be present and the string at least 11 characters long, as in
        // P0D01:30:00.
        if (duration != null && duration.indexOf("P") != -1 && duration.indexOf("D") != -1
                && duration.indexOf(":") != -1 && duration.length() >= 11)
        {
            String daysStr = duration.substring(duration.indexOf("P") + 1, duration.indexOf("D"));
            String hoursStr = duration.substring(duration.indexOf("D") + 1, duration.indexOf(":"));
            String minutesStr = duration.substring(duration.indexOf(":") + 1, duration.lastIndexOf(":"));
            String secondsStr = duration.substring(duration.lastIndexOf(":") + 1);
            try
            {
                int days = Integer.parseInt(daysStr);
                int hours = Integer.parseInt(hoursStr);
                int mins = Integer.parseInt(minutesStr);
                int secs = Integer.parseInt(secondsStr);
                // Trace: P1D02:03:04 gives 86400 + 7200 + 180 + 4 = 93784, a count of seconds
                // computed in int; a non-numeric part lands in the empty catch and leaves 0.
                millis = (((days * 24 * 60 * 60) + (hours * 60 * 60) + (mins * 60) + secs));
            }
            catch (Exception e)
            {
            }
        }
        return millis;
    }

    public static String formatDuration(long millis)
    {
        // Input is milliseconds; e.g. 93784000 gives 1 day, 2 hours, 3 minutes and 4 seconds,
        // formatted P1D02:03:04, and days are never wrapped.
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours = (millis / (1000 * 60 * 60)) % 24;
        long days = (millis / (1000 * 60 * 60 * 24));

        return String.format("P%01dD%02d:%02d:%02d", days, hours, minutes, seconds);
    }

    public static String getHourLabel(Date date, int hour)
    {
        String retValue;

        if (date == null)
        {
            retValue = "ERR";
        }
        else
        {
            // Date.equals compares milliseconds, so two different times on the same day still
            // recompute the table.
            if (!date.equals(lastDate))
            {
                lastDate = date;
                // Recalculate hour display, as DST may change hours due to
                // Spring forward / Fall back
                Calendar cal = new GregorianCalendar(date.getYear() + 1900, date
                        .getMonth(), date.getDate());
                // The calendar sits at local midnight of the date's day; the next midnight minus
                // this one is the day's length.
                long startOfDay = cal.getTimeInMillis();
                cal.add(Calendar.DATE, 1);
                long endOfDay = cal.getTimeInMillis();
                // e.g. a spring-forward day spans 82800000 ms, which divides to 23.
                int hoursInDay = (int) ((endOfDay - startOfDay) / 3600000);
                if (hoursInDay == 23)
                {
                    hourLabels = HOUR_LABELS_SPRING_FORWARD;
                }
                else if (hoursInDay == 25)
                {
                    hourLabels = HOUR_LABELS_FALL_BACK;
                }
                else
                {
                    hourLabels = HOUR_LABELS_24;
                }
            }
            // hour indexes the chosen table, so the valid range is 0 up to one less than its
            // length; any other value yields ERR.
            if (hour >= hourLabels.length || hour < 0)
            {
                retValue = "ERR";
            }
            else
            {
                retValue = hourLabels[hour];
            }
        }
        return retValue;
    }

    /**
     * Builds and returns a list of day strings for use in calender selection view
     * Format of string will be long version of weekday name 'Monday' for instance if longDays
     * is true. Or will be short version 'Mon' if longDays is false
     * @param longDays - Indicates if full or short day name will be returned in the list
     * @return String array of meaningful day string
     */
    public static String[] getNextWeekDayLabels(boolean longDays)
    {
        // Based on the time of this call.
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, 1);  // Skip today
        List<String> list = new ArrayList<String>();
        // Seven labels result, Today and then six day names in the default locale; e.g. on a
        // Monday with longDays true, Tuesday through Sunday follow.
        list.add("Today");
        for (int i = 0; i < 6; i++)
        {
            if (longDays)
            {
                list.add(longDayFormat.format(cal.getTime()));
            }
            else
            {
                list.add(shortDayFormat.format(cal.getTime()));
            }
            cal.add(Calendar.DATE, 1);
        }
        return (String[]) list.toArray(new String[list.size()]);
    }
}
