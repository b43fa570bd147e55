/*
 * Turns Dates into display strings such as "Today, 7.00pm" and parses ISO-8601 timestamps. All
 * formatting patterns live in one static table keyed by integer style. The private constructor
 * fills that table when the static singleton is created during class initialization, so the static
 * methods can use it without calling getInstance. Several methods pick a "Today" or "Tonight"
 * variant when the date shares its day of month and month with a reference date, switching to
 * "Tonight" from 18:00 in the default time zone. normalizeAmPm and the instance wrappers lowercase
 * the AM/PM markers as a last step.
 */
package com.welravel.android.skyplus.helpers;

import android.util.Log;

import com.welravel.android.skyplus.DisplayConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formatting functions
 */
public final class DateFormatter
{
    private String tag = getClass().getSimpleName();
    /**
     * Maps style key to pattern: keys 0 to 17 and 19 to 30 exist, while 18 has no entry and is
     * handled only inside formatForStyle. Every caller shares these formatter instances.
     */
    private static HashMap<Integer, SimpleDateFormat> formatters;
    private final SimpleDateFormat isoFormat;
    private final SimpleDateFormat isoFormatZoned;
    /**
     * Created during class initialization while formatters still holds its default null, so the
     * constructor's check sees null and fills the table exactly once.
     */
    private static DateFormatter instance = new DateFormatter();

    private DateFormatter() {
        if (formatters == null)
        {
            formatters = new HashMap<Integer, SimpleDateFormat>();
            // Patterns built without a locale take day names, month names and the AM/PM marker
            // from the device's default locale; keys 27 to 30 are fixed to UK English.
            formatters.put(0, new SimpleDateFormat("yyyy/MM/dd"));
            formatters.put(1, new SimpleDateFormat("EEEE, h.mma"));
            formatters.put(2, new SimpleDateFormat("'Today,' h.mma"));
            formatters.put(3, new SimpleDateFormat("'Tonight,' h.mma"));
            formatters.put(4, new SimpleDateFormat("EEE h.mma"));
            formatters.put(5, new SimpleDateFormat("'Today', h.mma"));
            formatters.put(6, new SimpleDateFormat("'Tonight', h.mma"));
            formatters.put(27, new SimpleDateFormat("EEE dd MMM, h.mma", Locale.UK));
            formatters.put(28, new SimpleDateFormat("EEE dd MMM, h.mma", Locale.UK));
            formatters.put(29, new SimpleDateFormat("'Today', h.mma", Locale.UK));
            formatters.put(30, new SimpleDateFormat("'Tonight', h.mma", Locale.UK));
            formatters.put(7, new SimpleDateFormat("EEE, h.mma"));
            formatters.put(8, new SimpleDateFormat("MMM"));
            formatters.put(9, new SimpleDateFormat("EEEE dd MMMM"));
            formatters.put(10, new SimpleDateFormat("h.mma"));
            formatters.put(11, new SimpleDateFormat("EEEE"));
            formatters.put(12, new SimpleDateFormat("EEE"));
            formatters.put(13, new SimpleDateFormat("dd MMMM"));
            formatters.put(14, new SimpleDateFormat("h.mma"));
            formatters.put(15, new SimpleDateFormat("EEEE h.mma"));
            formatters.put(16, new SimpleDateFormat("EEE h.mma"));
            formatters.put(17, new SimpleDateFormat("dd/MM h.mma"));
            // Compact timestamp: year, month and day digits, a literal T, hour, minute and second
            // digits, then a literal Z. The next line sets UTC so the digits are UTC whatever the
            // device zone.
            formatters.put(19, new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'"));
            formatters.get(19).setTimeZone(TimeZone.getTimeZone("UTC"));
            formatters.put(20, new SimpleDateFormat("EEE dd MMM yyyy h.mma"));
            formatters.put(21, new SimpleDateFormat("h.mma dd/MM"));
            formatters.put(22, new SimpleDateFormat("dd"));
            formatters.put(23, new SimpleDateFormat("EEE d MMM yyyy, h.mmaa"));
            formatters.put(24, new SimpleDateFormat("EEE d MMM, h.mma"));
            formatters.put(25, new SimpleDateFormat("EEE, h.mma"));
            formatters.put(26, new SimpleDateFormat("EEE, h.mma"));
        }

        // Zone-less pattern used by parseDate for short input. The text is read as a zero-offset
        // time, and parse ignores any trailing text after the seconds, such as a final Z.
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Expects an offset written without a colon, as +0100; parseDate cuts the colon out before
        // calling it.
        isoFormatZoned = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
        isoFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static DateFormatter getInstance()
    {
        return instance;
    }

    /**
     * Support for epoch second timestamps
     */
    public static String formatTime(long seconds)
    {
        Date d = new Date(seconds * 1000);  // Epoch is milliseconds and our timestamps is seconds
        // Built fresh on each call, so this method does not touch the shared table.
        SimpleDateFormat formatter = new SimpleDateFormat("h.mma");
        formatter.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        // Lowercases the markers, so 13:05 gives "1.05pm".
        String result = formatter.format(d).replace("AM", "am").replace("PM", "pm");
        return result;
    }

    public static String formatTimeWithDate(Date date)
    {
        // Key 21 puts the time before day/month; lowercasing turns a 14:30 time into "2.30pm"
        // followed by the dd/MM digits.
        SimpleDateFormat formatter = formatters.get(21);
        String result = formatter.format(date);
        return result.toLowerCase();
    }

    public static String formatDayPart(Date date, Date currentDay)
    {
        SimpleDateFormat formatter = null;

        // Fallback is key 28: weekday, day, month and time in UK English.
        Integer idx = 28;
        Calendar dCal = Calendar.getInstance();
        Calendar currentDayCal = Calendar.getInstance();

        dCal.setTime(date);
        currentDayCal.setTime(currentDay);

        // if the supplied date is today
        if (dCal.get(Calendar.DAY_OF_MONTH) == currentDayCal.get(Calendar.DAY_OF_MONTH) &&
                dCal.get(Calendar.MONTH) == currentDayCal.get(Calendar.MONTH))
        {
            // Reuses currentDayCal to read the hour of date; 19:00 on the same day picks key 30
            // and gives "Tonight, 7.00pm" after normalizing.
            currentDayCal.setTime(date);
            if (currentDayCal.get(Calendar.HOUR_OF_DAY) >= 18)
                idx = 30; // tonight
            else
                idx = 29; // today
        }

        formatter = formatters.get(idx);

        String result = formatter.format(date);
        result = normalizeAmPm(result);
        return result;
    }

    public static String formatWithDayPart(Date date, Date currentDay, Integer formatKey)
    {
        // formatKey applies only when date is not on currentDay's day and month; otherwise keys 5
        // and 6 replace it whatever it was.
        Integer idx = formatKey;
        Calendar dCal = Calendar.getInstance();
        Calendar currentDayCal = Calendar.getInstance();

        dCal.setTime(date);
        currentDayCal.setTime(currentDay);

        // if the supplied date is today
        if (dCal.get(Calendar.DAY_OF_MONTH) == currentDayCal.get(Calendar.DAY_OF_MONTH) &&
                dCal.get(Calendar.MONTH) == currentDayCal.get(Calendar.MONTH))
        {
            // getHours reads the hour in the default time zone, the same zone as the Calendar
            // fields compared above.
            if (date.getHours() >= 18)
                idx = 6; // tonight
            else
                idx = 5; // today
        }

        SimpleDateFormat formatter = formatters.get(idx);

        String result = formatter.format(date);
        result = normalizeAmPm(result);
        return result;
    }

    private static String normalizeAmPm(String source)
    {
        // Only uppercase "AM" and "PM" are matched, so locales that write the marker differently
        // pass through unchanged; "Fri 9.30AM" becomes "Fri 9.30am".
        return source.replace("AM", "am").replace("PM", "pm").replace(":00", "");
    }

    public static String formatRelativeDate(Date date, Date base)
    {
        // A null date yields the literal text "NULL" rather than null.
        String result = "NULL";
        if (date == null)
        {
            return result;
        }

        SimpleDateFormat formatter = null;
        Integer idx = 14;
        Calendar dCal = Calendar.getInstance();
        Calendar baseCal = Calendar.getInstance();

        dCal.setTime(date);
        baseCal.setTime(base);

        // if the supplied date is today
        if (dCal.get(Calendar.DAY_OF_MONTH) == baseCal.get(Calendar.DAY_OF_MONTH) &&
                dCal.get(Calendar.MONTH) == baseCal.get(Calendar.MONTH) &&
                dCal.get(Calendar.YEAR) == baseCal.get(Calendar.YEAR))
        {
            // Any time on the same calendar day as base, earlier or later, shows the time only.
            // This check also compares the year, so the same day in another year falls to the
            // later branches.
            idx = 14; // 12.30pm
        } else if (dCal.getTimeInMillis() < baseCal.getTimeInMillis())
        {
            // Any earlier day shows the short weekday, however far back it is.
            idx = 16; // Fri 12.30pm
        } else if (dCal.getTimeInMillis() < baseCal.getTimeInMillis() + (1000 * 60 * 60 * 24 * 7))
        {
            // Within 604,800,000 ms (7 days) after base, the full weekday is shown; that int
            // product stays below Integer.MAX_VALUE. For example, base Monday 10:00 and date
            // Wednesday 14:30 give "Wednesday 2.30pm".
            idx = 15; // Friday 12.30pm
        } else
        {
            idx = 17; // 01/01 12.30pm
        }

        formatter = formatters.get(idx);
        result = formatter.format(date);
        result = normalizeAmPm(result);
        return result;
    }

    public final String formatForStyle(Date date, Integer style)
    {
        Integer baseStyle;
        String result;
        // style is unboxed here, so a null style throws NullPointerException.
        switch (style)
        {
            case 1: // 1
                // Compared against the current time: key 1 gives the full weekday and time, and
                // keys 2/3 are used when the date's day and month are today's, with "Tonight" from
                // 18:00.
                baseStyle = 1;
                Date base = new Date();
                Calendar dCal = Calendar.getInstance();
                Calendar baseCal = Calendar.getInstance();

                dCal.setTime(date);
                baseCal.setTime(base);

                // if the supplied date is today
                if (dCal.get(Calendar.DAY_OF_MONTH) == baseCal.get(Calendar.DAY_OF_MONTH) &&
                        dCal.get(Calendar.MONTH) == baseCal.get(Calendar.MONTH))
                {
                    if (date.getHours() >= 18)
                        baseStyle = 3; // tonight
                    else
                        baseStyle = 2; // today
                }
                SimpleDateFormat formatter = formatters.get(baseStyle);

                result = formatter.format(date);
                result = normalizeAmPm(result);
                break;

            case 4:
                // Passes 4 as the fallback key, so other days show key 4's short weekday and time.
                result = formatWithDayPart(date, new Date(), style);
                break;

            case 7:
            case 20:
            case 23:
                // These keys are looked up directly and normalized, with no today check.
                result = formatters.get(style).format(date);
                result = normalizeAmPm(result);
                break;

            case 8:
                // Key 22 gives two digits with a leading zero, so day 1 becomes "01st"; 11, 12 and
                // 13 fall to the default "th".
                String dayNumber = formatters.get(22).format(date);
                String numberExt;
                switch (Integer.parseInt(dayNumber))
                {
                    case 1:
                    case 21:
                    case 31:
                        numberExt = "st";
                        break;
                    case 2:
                    case 22:
                        numberExt = "nd";
                        break;
                    case 3:
                    case 23:
                        numberExt = "rd";
                        break;
                    default:
                        numberExt = "th";
                }
                // The suffixed day comes before key 8's short month name, so day 22 gives "22nd"
                // followed by the month.
                result = dayNumber + numberExt + " " + formatters.get(style).format(date);
                result = normalizeAmPm(result);
                break;

            case 18:
                // Relative form measured against the current time.
                result = formatRelativeDate(date, new Date());
                break;

            case 9:
            case 11:
                Date base2 = new Date();
                Calendar dCal2 = Calendar.getInstance();
                Calendar baseCal2 = Calendar.getInstance();

                dCal2.setTime(date);
                baseCal2.setTime(base2);

                // Formats first, then replaces the whole text with "Today" when the day and month
                // match now.
                result = formatters.get(style).format(date);
                // if the supplied date is today
                if (dCal2.get(Calendar.DAY_OF_MONTH) == baseCal2.get(Calendar.DAY_OF_MONTH) &&
                        dCal2.get(Calendar.MONTH) == baseCal2.get(Calendar.MONTH))
                {
                    result = "Today";
                }

                break;
            case 24:
                // Date with day name of week, if today replaces with 'Today'
                Date basedate = new Date();
                Calendar targetCal = Calendar.getInstance();
                Calendar today = Calendar.getInstance();

                targetCal.setTime(date);
                today.setTime(basedate);

                // Key 24 writes the weekday, day and month before the first comma and the time
                // after it.
                result = formatters.get(style).format(date);
                // if the supplied date is today
                if (targetCal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
                        targetCal.get(Calendar.MONTH) == today.get(Calendar.MONTH))
                {
                    // Everything before the first comma becomes "Today", giving "Today, 7.00PM".
                    // Markers stay uppercase here; formatTimeOnly and formatTimeForTonight
                    // lowercase them.
                    String dayName = result.substring(0, result.indexOf(","));
                    result = result.replace(dayName, "Today");
                }
                break;

            default:
                // style must be a key of the table, or get returns null and format throws
                // NullPointerException; no normalization is done, so AM/PM stay as the locale
                // writes them.
                result = formatters.get(style).format(date);
                break;
        }

        return result;
    }

    /**
     * Text longer than 20 characters must be at least 25 long with a colon at index 22.
     * "2015-03-01T10:00:00+01:00" becomes "2015-03-01T10:00:00+0100". Shorter text goes to the UTC
     * pattern. A failed parse is logged and returns null; a null source throws. Synchronized, as
     * planner pages are parsed on several threads and the two patterns are shared.
     */
    public final synchronized Date parseDate(String source)
    {
        Date date = null;
        if (source.length() > 20)
        {
            // Attempt to parse the date R4 style
            // Remove the ':' in the TZ
            String adjusted = source.substring(0, 22) + source.substring(23, 25);
            try
            {
                // Parse the date with the correct format
                date = isoFormatZoned.parse(adjusted);
            } catch (ParseException e)
            {
                Log.e("convertDate", "========== Failed to parse date with R4 format," + adjusted);
            }
        } else
        {
            try
            {
                // Attempt to parse the date using generic R3 ISO format
                date = isoFormat.parse(source);
            } catch (ParseException e)
            {
                Log.e("convertDate", "========== Failed to parse date with R3 format," + source);
            }
        }
        return date;
    }

    public final String formatTimeOnly(Date date)
    {
        // Gives style 24 with lowercase markers, for example "Today, 7.00pm" when the date is
        // today.
        return formatForStyle(date, 24).replace("AM", "am").replace("PM", "pm");
    }

    public final String formatTimeForTonight(Date date)
    {
        String result = formatForStyle(date, 24);
        // Swaps only an existing "Today", so evening times on other days keep their day text.
        if (date.getHours() >= 18)
        {
            result = result.replace("Today", "Tonight");
        }
        if (!DisplayConfig.isTablet)
        {
            // On phones the text breaks after the comma, so "Tonight," and "7.00pm" appear on
            // separate lines.
            result = result.replace(", ", "," + System.getProperty("line.separator"));
        }
        return result.replace("AM", "am").replace("PM", "pm");
    }

    public final String formatDayAndTime(Date date)
    {
        // Key 25 goes through the default branch, so the result is un-normalized text such as
        // "Fri, 7.00PM".
        String result = formatForStyle(date, 25);

        // if the supplied date is today it returns Today otherwise the usual day.
        Calendar dCal2 = Calendar.getInstance();
        Calendar baseCal2 = Calendar.getInstance();

        Date base = new Date();
        dCal2.setTime(date);
        baseCal2.setTime(base);

        // if the supplied date is today
        if (dCal2.get(Calendar.DAY_OF_MONTH) == baseCal2.get(Calendar.DAY_OF_MONTH) &&
                dCal2.get(Calendar.MONTH) == baseCal2.get(Calendar.MONTH))
        {
            // From 18:00 today the weekday becomes "Tonight", giving "Tonight, 7.00pm" after the
            // final lowercasing.
            if (date.getHours() >= 18)
            {
                String dayName = result.substring(0, result.indexOf(","));
                result = result.replace(dayName, "Tonight");
            } else
            {
                String dayName = result.substring(0, result.indexOf(","));
                result = result.replace(dayName, "Today");
            }
        }
        return result.replace("AM", "am").replace("PM", "pm");
    }
}
