/*
 * Converts between the app's date strings ("yyyy-MM-dd", "yyyy-MM", "HH:mm"), epoch milliseconds
 * and localized display text built from a day, a month name and a time. The millis-based field
 * getters and the methods that turn strings into millis share one static Calendar. Each of them
 * sets a time or some fields on it and reads back, so a call keeps any fields it does not set from
 * whatever ran before. Month and weekday names are cached when the class loads, from the default
 * locale and Beauty string resources, and updateResources rebuilds them. Month arguments are
 * 0-based in some methods and 1-based in others, as noted on each. The nested Period and UI
 * classes build range and day-month labels on top of these helpers.
 */
package ru.garnetix.beauty.business.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public final class DateUtil {
    private static final String COLON = ":";

    public static final String DASH = "-";

    private static final String DOT = ".";

    private static final String SPACE = " ";

    /**
     * Shared by the field getters and the string-to-millis methods; each call overwrites its time
     * or fields, so fields a call leaves untouched still hold an earlier call's values.
     */
    private static Calendar calendar = Calendar.getInstance(Locale.getDefault());

    /**
     * Read from Beauty once when the class loads; updateResources does not refresh it, so every
     * time formatter here uses the value from load time.
     */
    private static Boolean is24HourFormat = Beauty.is24HourFormat();

    /**
     * Full month names keyed 0 to 11 in the "MMMM" format form, used by createUiDateFullMonth and
     * UI.fullDayMonth; in some locales this form differs from the stand-alone "LLLL" form in
     * fullMonthNames.
     */
    private static LinkedHashMap<Integer, String> monthNames = generateLocaleMonth();

    /**
     * Abbreviated stand-alone names indexed 0 to 11; a 1-based month must be reduced by one before
     * indexing.
     */
    private static String[] months = generateMonthsArray(true);
    private static String[] fullMonthNames = generateMonthsArray(false);

    /**
     * Keyed like Calendar.DAY_OF_WEEK, where Sunday is 1, so a value from getWeekDayFromDate can
     * be looked up directly.
     */
    private static LinkedHashMap<Integer, String> DAY_CODES_DEFAULT = new LinkedHashMap<Integer, String>() {{
        put(1, Beauty.getStr(R.string.sun));
        put(2, Beauty.getStr(R.string.mon));
        put(3, Beauty.getStr(R.string.tue));
        put(4, Beauty.getStr(R.string.wed));
        put(5, Beauty.getStr(R.string.thu));
        put(6, Beauty.getStr(R.string.fri));
        put(7, Beauty.getStr(R.string.sat));
    }};

    /**
     * Keyed Monday as 1 through Sunday as 7, so the same number names a different day than in
     * DAY_CODES_DEFAULT: 1 gives the Monday string here and the Sunday string there.
     */
    private static LinkedHashMap<Integer, String> DAY_CODES = new LinkedHashMap<Integer, String>() {{
        put(7, Beauty.getStr(R.string.sun));
        put(1, Beauty.getStr(R.string.mon));
        put(2, Beauty.getStr(R.string.tue));
        put(3, Beauty.getStr(R.string.wed));
        put(4, Beauty.getStr(R.string.thu));
        put(5, Beauty.getStr(R.string.fri));
        put(6, Beauty.getStr(R.string.sat));
    }};

    private DateUtil() {
    }

    private static LinkedHashMap<Integer, String> generateLocaleMonth() {
        LinkedHashMap<Integer, String> result = new LinkedHashMap<>();
        DateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps each month setting from rolling over: a lenient Calendar left on day 31
        // would turn February into March and repeat a name.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {

            calendar.set(Calendar.MONTH, i);
            result.put(i, dateFormat.format(new Date(calendar.getTimeInMillis())));
        }
        return result;
    }

    /**
     * Rebuilds all four name caches from the current default locale and Beauty strings;
     * is24HourFormat and the shared calendar are left as they were.
     */
    public static void updateResources() {
        monthNames = generateLocaleMonth();
        months = generateMonthsArray(true);
        fullMonthNames = generateMonthsArray(false);

        DAY_CODES_DEFAULT = new LinkedHashMap<Integer, String>() {{
            put(1, Beauty.getStr(R.string.sun));
            put(2, Beauty.getStr(R.string.mon));
            put(3, Beauty.getStr(R.string.tue));
            put(4, Beauty.getStr(R.string.wed));
            put(5, Beauty.getStr(R.string.thu));
            put(6, Beauty.getStr(R.string.fri));
            put(7, Beauty.getStr(R.string.sat));
        }};

        DAY_CODES = new LinkedHashMap<Integer, String>() {{
            put(7, Beauty.getStr(R.string.sun));
            put(1, Beauty.getStr(R.string.mon));
            put(2, Beauty.getStr(R.string.tue));
            put(3, Beauty.getStr(R.string.wed));
            put(4, Beauty.getStr(R.string.thu));
            put(5, Beauty.getStr(R.string.fri));
            put(6, Beauty.getStr(R.string.sat));
        }};
    }

    private static String[] generateMonthsArray(boolean isShort) {
        String[] result = new String[12];
        DateFormat dateFormat = new SimpleDateFormat(isShort ? "LLL" : "LLLL", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            String date = dateFormat.format(new Date(calendar.getTimeInMillis()));
            // Full names get their first character upper-cased using the default locale's rules.
            if (!isShort) {
                date = String.valueOf(date.charAt(0)).toUpperCase(Locale.getDefault()) + date.substring(1);
            }
            // Short names are cut to their first three characters, which removes anything after
            // the third, such as a trailing dot.
            if (isShort) {
                date = date.substring(0, 3);
            }
            result[i] = date;
        }
        return result;
    }

    /**
     * Index is a 0-based Calendar month; returns the same abbreviated name as getMonthName.
     */
    public static String getMonth(int month) {
        return months[month];
    }

    public static String getMonth(long date) {
        // getMonthFromDate is 1-based, so one is taken off to index the array.
        return getMonth(getMonthFromDate(date) - 1);
    }

    public static String getFullMonth(long date) {
        return getFullMonth(getMonthFromDate(date) - 1);
    }

    public static String getFullMonthYear(long date) {
        return getFullMonth(date) + " " + getYearFromDate(date);
    }

    public static String getFullMonth(int month) {
        return fullMonthNames[month];
    }

    public static String getMonthName(int month) {
        return months[month];
    }

    /**
     * Uses Calendar.DAY_OF_WEEK numbering; returns null for a key outside 1 to 7.
     */
    public static String getDayName(int day) {
        return DAY_CODES_DEFAULT.get(day);
    }

    /**
     * Uses the Monday-first numbering of DAY_CODES; returns null for a key outside 1 to 7.
     */
    public static String getDay(int day) {
        return DAY_CODES.get(day);
    }

    public static long getMillis(String date) {
        // With a null date the date fields are not touched, so the result is midnight of whatever
        // day the shared calendar last held.
        if (date != null) {
            String[] dateData = date.split(DASH);
            setDateToCalendar(dateData);
        }
        // The time is cleared because setDateToCalendar sets only the date, and the calendar may
        // still hold a time from an earlier call.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * month is 0-based as in Calendar.MONTH; the result is local midnight of that day.
     */
    public static long getMillis(int day, int month, int year) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns local midnight of today rather than the current instant.
     */
    public static long getNowMillis() {
        return resetTimeToMidnight(System.currentTimeMillis());
    }

    /**
     * Expects "yyyy-MM" with a 1-based month and returns the first of that month; hour, minute,
     * second and millisecond keep whatever the shared calendar last held.
     */
    public static long getMillisFromMonthDate(String date) {
        String[] splitDate = date.split(DASH);
        calendar.set(Calendar.MONTH, Integer.valueOf(splitDate[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.valueOf(splitDate[0]));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getMillisWithTime(String dateTime) {
        // Splits on one space into a date part and a time part, which go on to createDateTime.
        String[] splitTime = dateTime.split(SPACE);
        return createDateTime(splitTime[0], splitTime[1]);
    }

    public static long createDateTime(String date, String time) {
        // The time goes through AmPmUtils.convertFromAmPm before the colon split; its first two
        // parts are then read as hour of day and minute.
        time = AmPmUtils.convertFromAmPm(time);
        String[] dateData = date.split(DASH);
        String[] timeData = time.split(COLON);

        setDateToCalendar(dateData);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeData[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timeData[1]));
        // Seconds and milliseconds are zeroed so nothing carries over from the shared
        // calendar.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Takes the parts of a "yyyy-MM-dd" split, with the year at index 0, the month at 1 and the
     * day at 2; a month part of "03" sets Calendar.MONTH to 2.
     */
    private static void setDateToCalendar(String[] dateData) {
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateData[2]));
        calendar.set(Calendar.MONTH, Integer.valueOf(dateData[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.valueOf(dateData[0]));
    }

    /**
     * Builds a duration label from total minutes. Under 60 gives minutes only; otherwise hours and
     * leftover minutes. For 150, hour = 2 and min = 150 - 120 = 30; since 2 falls in 2..4, of_hour
     * is used, giving "2 <of_hour> 30 <of_minutes>". needFull picks the full words; otherwise the
     * short forms are used with no plural choice.
     */
    public static String getUiTime(int minutes, boolean needFull) {
        if (minutes < 60) {
            return minutes + SPACE + (needFull ? Beauty.getStr(R.string.of_minutes) : Beauty.getStr(R.string.shortMin));
        }
        int hour = minutes / 60;
        int min = minutes - hour * 60;
        if (min == 0) {
            // The hour word is chosen by count: 1, then 2 to 4, then everything else.
            if (hour == 1) {
                return hour + SPACE + (needFull ? Beauty.getStr(R.string.hour) : Beauty.getStr(R.string.shortHour));
            } else if (hour > 1 && hour < 5) {
                return hour + SPACE + (needFull ? Beauty.getStr(R.string.of_hour) : Beauty.getStr(R.string.shortHour));
            } else {
                return hour + SPACE + (needFull ? Beauty.getStr(R.string.of_hours) : Beauty.getStr(R.string.shortHour));
            }
        }
        if (hour == 1) {
            return hour + SPACE + (needFull ? Beauty.getStr(R.string.hour) : Beauty.getStr(R.string.shortHour)) + SPACE + min + SPACE + (needFull ? Beauty.getStr(R.string.of_minutes) : Beauty.getStr(R.string.shortMin));
        } else if (hour > 1 && hour < 5) {
            return hour + SPACE + (needFull ? Beauty.getStr(R.string.of_hour) : Beauty.getStr(R.string.shortHour)) + SPACE + min + SPACE + (needFull ? Beauty.getStr(R.string.of_minutes) : Beauty.getStr(R.string.shortMin));
        } else {
            return hour + SPACE + (needFull ? Beauty.getStr(R.string.of_hours) : Beauty.getStr(R.string.shortHour)) + SPACE + min + SPACE + (needFull ? Beauty.getStr(R.string.of_minutes) : Beauty.getStr(R.string.shortMin));
        }
    }

    public static int getYearFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Keeps the last two digits of the year with no leading zero, so a year ending in 05 gives 5.
     */
    public static int getYearYYFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.YEAR) % 100;
    }

    public static int getYearFromDate(String date) {
        // getMillis parses the "yyyy-MM-dd" string and moves the shared calendar itself; the year
        // is then read back.
        calendar.setTimeInMillis(getMillis(date));
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonthFromDate(long date) {
        // Returns 1 to 12, one more than Calendar.MONTH; getCalendarMonthFromDate returns the raw
        // 0-based value.
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCalendarMonthFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.MONTH);
    }

    public static int getWeekDayFromDate(long date) {
        calendar.setTimeInMillis(date);
        // Sunday is 1, matching the DAY_CODES_DEFAULT keys.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getMonthFromMonthDate(String date) {
        // Reads the 1-based month from the second dash-separated part without touching the
        // calendar.
        return Integer.parseInt(date.split(DASH)[1]);
    }

    public static int getDayFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayNumber(long date) {
       calendar.setTimeInMillis(date);
       return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getHourFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutesFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSecondsFromDate(long date) {
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.SECOND);
    }

    public static String createUIDate(int minute, int hour, int day, int month) {
        String time = normalizeTime(minute, hour, false);
        // In 12-hour mode the zero-padded "HH:mm" goes through AmPmUtils.convertFromString.
        time = is24HourFormat ? time : AmPmUtils.convertFromString(time);

        // month is 1-based here, hence month - 1 for the abbreviated name.
        return day + SPACE + getMonthName(month - 1) + Constants.AT + time;
    }

    public static String createUIDateWithoutTime(int day, int month) {
        return day + SPACE + getMonthName(month - 1);
    }

    /**
     * month is 0-based here, unlike the four-argument createUIDate.
     */
    public static String createUIDate(int day, int month, int year) {
        return day + SPACE + getMonthName(month) + SPACE + year;
    }

    /**
     * getMonth reads the same abbreviated array as getMonthName, so the output matches
     * createUIDate(day, month, year).
     */
    public static String creatUIDateFullMonth(int day, int month, int year) {
        return day + SPACE + getMonth(month) + SPACE + year;
    }

    public static String createUIDate(long date, boolean useYear) {
        // Both branches include the year; useYear only decides whether Constants.AT and the time
        // are appended.
        return useYear
                ? createUIDate(getDayFromDate(date), getCalendarMonthFromDate(date), getYearFromDate(date)) + Constants.AT + createTime(date)
                : createUIDate(getDayFromDate(date), getCalendarMonthFromDate(date), getYearFromDate(date));
    }

    public static String createUIDateYY(long date) {
        // Uses its own Calendar instances, so the shared calendar is moved only by the later
        // getters.
        Calendar calendarNow = Calendar.getInstance();
        int dayNowDate = calendarNow.get(Calendar.DAY_OF_YEAR);
        int yearNowDate = calendarNow.get(Calendar.YEAR);

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(date);
        int dayDate = calendarDate.get(Calendar.DAY_OF_YEAR);
        int yearDate = calendarDate.get(Calendar.YEAR);

        if (yearNowDate == yearDate && dayNowDate == dayDate) {
            return Beauty.getStr(R.string.now) + SPACE + Constants.AT + createTime(date);
        }

        // Today, one day back and two days back are compared by day of year within the same year
        // only, so the last days of the previous year fall through to the dated form.
        if (yearNowDate == yearDate && dayNowDate - 1 == dayDate) {
            return Beauty.getStr(R.string.yesterday) + SPACE + Constants.AT + createTime(date);
        }

        if (yearNowDate == yearDate && dayNowDate - 2 == dayDate) {
            return Beauty.getStr(R.string.day_before_yesterday) + SPACE + Constants.AT + createTime(date);
        }

        // The fallback shows the abbreviated month and the two-digit year.
        return createUIDate(getDayFromDate(date), getCalendarMonthFromDate(date), getYearYYFromDate(date)) + Constants.AT + createTime(date);
    }

    public static String createUIDate(long calendar) {
        // The parameter named calendar holds epoch millis; the month is passed 0-based.
        return creatUIDateFullMonth(getDayFromDate(calendar), getCalendarMonthFromDate(calendar), getYearFromDate(calendar));
    }

    public static String createUiMonth(long calendar) {
        return getDayFromDate(calendar) + " " + months[getMonthFromDate(calendar) - 1];
    }

    public static String createUITime(String time) {
        return " " + Beauty.getStr(R.string.at) + " " + time;
    }

    public static String createUnixTime(int hours, int minutes) {
        String time = normalizeValue(hours) + ":" + normalizeValue(minutes);
        // The zero-padded "HH:mm" is converted by AmPmUtils.convertFromString only in 12-hour
        // mode.
        return is24HourFormat ? time : AmPmUtils.convertFromString(time);
    }

    public static String createUnixTimeWithoutAmPmFormat(int hours, int minutes) {
        return normalizeValue(hours) + ":" + normalizeValue(minutes);
    }

    public static String createUiDate(long calendar) {
        // getMonthFromDate is 1-based, which is what the four-argument createUIDate expects.
        return createUIDate(getMinutesFromDate(calendar), getHourFromDate(calendar),
                getDayFromDate(calendar), getMonthFromDate(calendar));
    }

    public static String createUiDateWithoutTime(long calendar) {
        return createUIDateWithoutTime(getDayFromDate(calendar), getMonthFromDate(calendar));
    }

    public static String createUiDateWithoutTime(String date) {
        return createUiDateWithoutTime(getMillis(date));
    }

    public static String createUiDateFullMonth(String date) {
        // d MMMM
        long calendar = getMillis(date);
        int day = getDayFromDate(calendar);
        int month = getMonthFromDate(calendar);
        // monthNames holds the "MMMM" format form, unlike the stand-alone names in fullMonthNames.
        return day + " " + monthNames.get(month - 1);
    }

    public static String createTime(long calendar) {
        int hour = getHourFromDate(calendar);
        int minute = getMinutesFromDate(calendar);
        String time = normalizeValue(hour) + ":" + normalizeValue(minute);
        return is24HourFormat ? time : AmPmUtils.convertFromString(time);
    }

    /**
     * Zero-pads both values to two digits; needSm appends ":00" for seconds.
     */
    private static String normalizeTime(int minute, int hour, boolean needSm) {
        String minutesString = String.valueOf(minute);
        if (minute < 10) {
            minutesString = "0" + minutesString;
        }
        String hourString = String.valueOf(hour);
        if (hour < 10) {
            hourString = "0" + hourString;
        }
        if (!needSm) {
            return hourString + ":" + minutesString;
        } else {
            return hourString + ":" + minutesString + ":00";
        }
    }

    public static String createDate(int year, int month, int day) {
        // month is 1-based; for month 3 and day 9 the result ends in "-03-09", the form getMillis
        // parses.
        return year + "-" + normalizeValue(month) + DASH + normalizeValue(day);
    }

    public static String createDottedDate(int year, int month, int day) {
        // Produces "dd.MM.yyyy" with the day and month zero-padded.
        return normalizeValue(day) + "." + normalizeValue(month) + "." + year;
    }

    public static String createDottedDate(long calendar) {
        return createDottedDate(getYearFromDate(calendar), getMonthFromDate(calendar), getDayFromDate(calendar));
    }

    public static String createMonth(int year, int month) {
        return year + "-" + normalizeValue(month);
    }

    public static String createDate(long calendar) {
        return createDate(getYearFromDate(calendar), getMonthFromDate(calendar), getDayFromDate(calendar));
    }

    public static String createMonth(long calendar) {
        return createMonth(getYearFromDate(calendar), getMonthFromDate(calendar));
    }

    public static String createUnixFullTime(long calendar) {
        // Always 24-hour "HH:mm:ss", whatever is24HourFormat holds.
        return createUnixTimeWithoutAmPmFormat(getHourFromDate(calendar), getMinutesFromDate(calendar))
                + COLON + normalizeValue(getSecondsFromDate(calendar));
    }

    public static String normalizeValue(int value) {
        String valueString = String.valueOf(value);
        // Values under 10 get a leading zero: 7 becomes "07", while 12 stays "12".
        if (value < 10) {
            valueString = "0" + valueString;
        }
        return valueString;
    }

    public static String createFullUnixDateTime(long calendar) {
        return createDate(calendar) + " " + createUnixFullTime(calendar);
    }

    public static String createTimeRange(long startTime, long endTime) {
        return createTime(startTime) + " - " + createTime(endTime);
    }

    public static String createUiRange(long startTime, long endTime) {
        return createUiDate(startTime) + " - " + createTime(endTime);
    }

    public static String cutSeconds(String time) {
        String[] split = time.split(":");
        // Drops the seconds only when there are exactly two colons: "09:30:00" becomes "09:30",
        // and "09:30" is returned as is.
        return split.length == 3 ? time.substring(0, time.length() - 3) : time;
    }

    public static String getWeekDayName(long calendar) {
        // Uses its own formatter, so the shared calendar is unchanged; the result is the full
        // weekday name in the default locale.
        DateFormat outFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        return outFormat.format(new Date(calendar));
    }

    public static long resetTimeToMidnight(long millis) {
        // Moves the shared calendar to the given instant and clears the time, giving local
        // midnight of that day.
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatDateForEntry(long startTime, long endTime, int duration) {
        // "HH" counts hours 0 to 23, so midnight prints as "00:00".
        String timePatternShow = is24HourFormat ? "HH:mm" : "h:mm a";
        // The start is shown with day, month name, short weekday and time. The end follows with
        // time only, then duration in minutes through short getUiTime and
        // FormatUtils.parentelesWrap; duration is not derived from the two instants.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, EEE, " + timePatternShow, Locale.getDefault());
        Date date = new Date(startTime);
        StringBuilder builder = new StringBuilder();
        builder.append(simpleDateFormat.format(date));
        // A second pattern holding only the time formats the end; the same Date is reused by
        // moving it to endTime.
        simpleDateFormat = new SimpleDateFormat(" - " + timePatternShow, Locale.getDefault());
        date.setTime(endTime);
        builder.append(simpleDateFormat.format(date));
        builder.append(" ");
        builder.append(FormatUtils.parentelesWrap(getUiTime(duration, false)));
        return builder.toString();
    }

    public static long createToday() {
        // Round-trips the current instant through a "yyyy-MM-dd" string and getMillis to get local
        // midnight; the following sets clear the time fields again on that value.
        String today = createDate(System.currentTimeMillis());

        calendar.setTimeInMillis(getMillis(today));
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR, 0);

        return calendar.getTimeInMillis();
    }

    public static long clearIteratorViolence(Calendar calendarIterator) {
        // Reduces the iterator's instant to local midnight through a "yyyy-MM-dd" round trip;
        // calendarIterator is only read, while the shared calendar is moved.
        String iterateDateString = createDate(calendarIterator.getTimeInMillis());
        return getMillis(iterateDateString);
    }

    public static String createUiDateFromString(String date) {
        // Null or "0" gives an empty string, as does any input that does not parse as "yyyy-MM-dd
        // HH:mm".
        if (date == null || "0".equals(date)) {
            return "";
        }
        String timePattern = is24HourFormat ? "HH:mm" : "h:mm a";
        SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date oldDate;
        try {
            oldDate = inDateFormat.parse(date);
        } catch (ParseException e) {
            return "";
        }
        SimpleDateFormat outDateFormat = new SimpleDateFormat("dd.MM.yyyy " + timePattern, Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        if (oldDate != null) {
            // The formatted text splits on spaces into date, time and, with the 12-hour pattern,
            // the AM/PM marker; Constants.AT goes between date and time, and the marker is added
            // back after a space.
            String[] split = outDateFormat.format(oldDate).split(" ");
            sb.append(split[0]).append(Constants.AT).append(split[1]);
            if (!is24HourFormat) {
                sb.append(" ").append(split[2]);
            }
        }
        return sb.toString();
    }

    public static final class Period {
        public static String month(String start, String end) {
            // Both ends go through UI.fullDayMonth, then FormatUtils.periodDates joins them.
            return FormatUtils.periodDates(UI.fullDayMonth(start), UI.fullDayMonth(end));
        }

        public static String monthYear(String start, String end, boolean shortFormat) {
            // shortFormat is passed as isNonMinified, so true yields abbreviated month names and
            // false the full ones.
            return FormatUtils.periodDates(UI.year(start, shortFormat), UI.year(end, shortFormat));
        }

        public static String detailedHours(long fromMillis, long toMillis) {
            String timePatternShow = is24HourFormat ? "HH:mm" : "h:mm a";
            // Like formatDateForEntry, but with the full weekday first and no duration.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, dd MMMM, " + timePatternShow, Locale.getDefault());
            Date date = new Date(fromMillis);
            StringBuilder builder = new StringBuilder();
            builder.append(simpleDateFormat.format(date));
            simpleDateFormat = new SimpleDateFormat(" - " + timePatternShow, Locale.getDefault());
            date.setTime(toMillis);
            builder.append(simpleDateFormat.format(date));
            return builder.toString();
        }
    }

    public static final class UI {
        public static String detailedDay(long millis) {
            return new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(new Date(millis));
        }

        public static String fullDayMonth(String date) {
            // The string methods parse through getMillis, moving the shared calendar before
            // reading day and month back.
            long calendar = getMillis(date);
            int day = getDayFromDate(calendar);
            int month = getMonthFromDate(calendar);
            return day + SPACE + monthNames.get(month - 1);
        }

        public static String shortDayMonth(String date) {
            long calendar = getMillis(date);
            int day = getDayFromDate(calendar);
            int month = getMonthFromDate(calendar);
            return day + SPACE + months[month - 1];
        }

        public static String year(String date, boolean isNonMinified) {
            long calendar = getMillis(date);
            return year(getYearFromDate(calendar), getMonthFromDate(calendar), getDayFromDate(calendar), isNonMinified);
        }

        public static String year(int year, int month, int day, boolean isNonMinified) {
            // month is 1-based; isNonMinified true selects the abbreviated names, false the full
            // capitalized stand-alone names.
            return day + SPACE + (isNonMinified ? months[month - 1] : fullMonthNames[month - 1]) + SPACE + year;
        }
    }


}
