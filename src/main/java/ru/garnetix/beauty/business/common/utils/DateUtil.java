/*
 * Converts between epoch milliseconds, date strings with dash or dot separators, colon-separated
 * times and localized display text, using the app locale from Preferences and string resources
 * from App. Most conversions go through the single static Calendar `calendar`: each getter sets
 * its time and reads one field, and composite formatters call several getters in a row, so every
 * call overwrites what the previous one left there. getMillisV2, getMillisForDayMonthYear,
 * createDateTimeV2, createUIDateYY and getDaysOfMonth build their own Calendar instead. Month
 * names and weekday maps are built when the class loads and rebuilt only by updateResources. The
 * nested UI and Period classes add display formats on top of the parsers and the name tables.
 */
package ru.garnetix.beauty.business.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.preferences.Preferences;

public final class DateUtil {
    private static final String COLON = ":";
    public static final String DASH = "-";
    private static final String DOT = ".";
    private static final String SPACE = " ";
    /**
     * Shared by most parsers and getters below; any call may replace its time, so a value read
     * from it holds only until the next call on this class. updateResources swaps in a new
     * instance for the current app locale.
     */
    public static Calendar calendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
    /**
     * Read once when the class loads; updateResources leaves it unchanged. It decides whether the
     * time formatters pass results to AmPmUtils or use a 12-hour pattern.
     */
    private static final Boolean is24HourFormat = GlobalScope.INSTANCE.is24HourFormat();

    private DateUtil() {}

    /**
     * The product 24 * 60 * 60 * 1000 = 86,400,000 is computed in int before the cast, which fits
     * well below the int limit.
     */
    public static final Long MILLISECONDS_IN_DAY = (long) (24 * 60  * 60  * 1000);

    /**
     * Maps month index 0..11, as in Calendar.MONTH, to the "MMMM" month name in the app locale.
     * "MMMM" gives SimpleDateFormat's format form of the name, which some locales spell
     * differently from the standalone "LLLL" form in fullMonthNames.
     */
    private static LinkedHashMap<Integer, String> generateLocaleMonth() {
        LinkedHashMap<Integer, String> result = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("MMMM", Preferences.getInstance().getAppLocale());
        Calendar calendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        // Day 1 is set before the month changes so that a current day such as 31 cannot roll a
        // short month over into the next one and produce a repeated or skipped name.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for(int i = 0; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            result.put(i, format.format(new Date(calendar.getTimeInMillis())));
        }

        return result;
    }
    /**
     * Read by createUiDateFullMonth and UI.fullDayMonth with a 0-based month key.
     */
    private static LinkedHashMap<Integer, String> monthNames = generateLocaleMonth();


    /**
     * Rebuilds every locale- and resource-dependent table from the current app locale and string
     * resources, and replaces the shared calendar. The new maps are new objects, so a map that
     * getMapWeek handed out earlier keeps its old strings.
     */
    public static void updateResources() {
        calendar    = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        monthNames  = generateLocaleMonth();
        months      = generateMonthsArray(true);
        fullMonthNames = generateMonthsArray(false);
        DAY_CODES_DEFAULT = new LinkedHashMap<Integer, String>() {
            {
                put(Calendar.SUNDAY, App.getStr(R.string.sun));
                put(Calendar.MONDAY, App.getStr(R.string.mon));
                put(Calendar.TUESDAY, App.getStr(R.string.tue));
                put(Calendar.WEDNESDAY, App.getStr(R.string.wed));
                put(Calendar.THURSDAY, App.getStr(R.string.thu));
                put(Calendar.FRIDAY, App.getStr(R.string.fri));
                put(Calendar.SATURDAY, App.getStr(R.string.sat));
            }
        };
        DAY_CODES = new LinkedHashMap<Integer, String>() {
            {
                put(7, App.getStr(R.string.sun));
                put(1, App.getStr(R.string.mon));
                put(2, App.getStr(R.string.tue));
                put(3, App.getStr(R.string.wed));
                put(4, App.getStr(R.string.thu));
                put(5, App.getStr(R.string.fri));
                put(6, App.getStr(R.string.sat));
            }
        };
        DAY_FULL_NAMES = new LinkedHashMap<Integer, String>() {{
            put(7, App.getStr(R.string.sunday));
            put(1, App.getStr(R.string.monday));
            put(2, App.getStr(R.string.tuesday));
            put(3, App.getStr(R.string.wednesday));
            put(4, App.getStr(R.string.thursday));
            put(5, App.getStr(R.string.friday));
            put(6, App.getStr(R.string.saturday));
        }};
    }

    /**
     * Abbreviated standalone month names, indexed 0..11; filled by generateMonthsArray(true).
     */
    private static String[] months = generateMonthsArray(true);

    /**
     * With true, each name uses "LLL" and is cut to at most three characters, so a five-character
     * abbreviation keeps its first three. With false, it uses "LLLL" and the first letter is
     * uppercased in the app locale. The result is always twelve entries, indexed like
     * Calendar.MONTH.
     */
    private static String[] generateMonthsArray(boolean isNominativSigular) {
        String[] result = new String[12];
        SimpleDateFormat format = new SimpleDateFormat(isNominativSigular ? "LLL" : "LLLL", Preferences.getInstance().getAppLocale());
        Calendar calendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for(int i = 0; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            String monthName = format.format(new Date(calendar.getTimeInMillis()));
            // Only full names are capitalized; abbreviations keep the case the formatter produced.
            monthName = (isNominativSigular ? monthName : String.valueOf(monthName.charAt(0)).toUpperCase(Preferences.getInstance().getAppLocale()) + monthName.substring(1));
            monthName = (isNominativSigular ? monthName.substring(0, Math.min(monthName.length(), 3)) : monthName);
            result[i] = monthName;
        }
        return result;
    }

    /**
     * Capitalized full standalone month names, indexed 0..11.
     */
    private static String[] fullMonthNames = generateMonthsArray(false);

    public static String[] getMonths() {
        return months;
    }

    /**
     * Takes a 0-based index; a value outside 0..11 throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonth(int code) {
        return months[code];
    }

    /**
     * getMonthFromDate returns 1..12, so one is subtracted to get back to the array index.
     */
    public static String getMonth(long millis) {
        return getMonth(getMonthFromDate(millis) - 1);
    }

    public static String getFullMonth(long millis) {
        return getFullMonth(getMonthFromDate(millis) - 1);
    }

    /**
     * Full month name, a space, then the four-digit year from the shared calendar.
     */
    public static String getFullMonthYear(long millis) {
        return getFullMonth(millis) + " " + getYearFromDate(millis);
    }


    public static String getFullMonth(int code) {
        return fullMonthNames[code];
    }

    public static String getMonthName(int index) {
        return months[index];
    }

    /**
     * Keys follow Calendar.DAY_OF_WEEK (Sunday = 1 .. Saturday = 7), which matches
     * getWeekDayFromDate; an unknown key returns null.
     */
    public static String getDayName(int code) {
        return DAY_CODES_DEFAULT.get(code);
    }

    /**
     * Keys use Monday = 1 through Sunday = 7; passing a Calendar.DAY_OF_WEEK value here shifts
     * every day by one.
     */
    public static String getDayFullName(int code) {
        return DAY_FULL_NAMES.get(code);
    }

    public static String getDay(int code) {
        return DAY_CODES.get(code);
    }

    /**
     * Short weekday names keyed by the Calendar constants, inserted from Sunday to Saturday, so
     * iteration starts on Sunday.
     */
    private static LinkedHashMap<Integer, String> DAY_CODES_DEFAULT = new LinkedHashMap<Integer, String>() {
        {
            put(Calendar.SUNDAY, App.getStr(R.string.sun));
            put(Calendar.MONDAY, App.getStr(R.string.mon));
            put(Calendar.TUESDAY, App.getStr(R.string.tue));
            put(Calendar.WEDNESDAY, App.getStr(R.string.wed));
            put(Calendar.THURSDAY, App.getStr(R.string.thu));
            put(Calendar.FRIDAY, App.getStr(R.string.fri));
            put(Calendar.SATURDAY, App.getStr(R.string.sat));
        }
    };
    // Keyed by week day number with Monday = 1 and Sunday = 7
    private static LinkedHashMap<Integer, String> DAY_CODES = new LinkedHashMap<Integer, String>() {
        {
            put(7, App.getStr(R.string.sun));
            put(1, App.getStr(R.string.mon));
            put(2, App.getStr(R.string.tue));
            put(3, App.getStr(R.string.wed));
            put(4, App.getStr(R.string.thu));
            put(5, App.getStr(R.string.fri));
            put(6, App.getStr(R.string.sat));
        }
    };
    // Keyed by week day number with Monday = 1 and Sunday = 7
    private static LinkedHashMap<Integer, String> DAY_FULL_NAMES = new LinkedHashMap<Integer, String>() {{
        put(7, App.getStr(R.string.sunday));
        put(1, App.getStr(R.string.monday));
        put(2, App.getStr(R.string.tuesday));
        put(3, App.getStr(R.string.wednesday));
        put(4, App.getStr(R.string.thursday));
        put(5, App.getStr(R.string.friday));
        put(6, App.getStr(R.string.saturday));
    }};

    /**
     * Parses year-month-day in that order, with "-" or "." as separator, into local midnight using
     * the shared calendar. A null string gives today's midnight, because the calendar is set to
     * now before the date fields are applied.
     */
    public static long getMillis(String unixDate) {
        if (unixDate != null) {
            if (unixDate.contains(DOT)) {
                unixDate = unixDate.replaceAll("\\.","-");
            }
        }
        // Starting from now means every field not set below is current, and for null input the
        // date stays today.
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (unixDate != null) {
            String [] dateSplit = unixDate.split(DASH);
            // setDateToCalendar reads part 2 as the day, part 1 as the 1-based month and part 0 as
            // the year; fewer than three parts throws ArrayIndexOutOfBoundsException.
            setDateToCalendar(dateSplit);
        }
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * The month is 0-based, as in Calendar.MONTH, unlike the 1-based month in date strings.
     */
    public static long getMillis(int day, int month, int year) {
        calendar.set(Calendar.DAY_OF_MONTH,day);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }
    /**
     * Midnight of the current day, computed through the shared calendar.
     */
    public static long getNowMillis() {
        return resetTimeToMidnight(System.currentTimeMillis());
    }

    /**
     * Expects "yyyy-MM" and returns the first day of that month. Only year, month and day are set,
     * so hour, minute, second and millisecond stay as the shared calendar last held them.
     */
    public static long getMillisFromMonthDate(String unixDate) {
        String [] dateSplit = unixDate.split(DASH);
        calendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * A string without a space is read as a date alone and gives midnight; otherwise the first two
     * space-separated parts go to createDateTime as date and time, and any further parts are
     * ignored.
     */
    public static long getMillisWithTime(String unixDate) {
        long result;

        String [] unixDateSplit = unixDate.split(SPACE);
        String unixDateString = unixDateSplit[0];
        if (unixDateSplit.length == 1) {
            result = getMillis(unixDateString);
        } else {
            result = createDateTime(unixDateString, unixDateSplit[1]);
        }

        return result;
    }
    /**
     * Same split as getMillisWithTime, but both paths use a private Calendar, so the shared
     * calendar is not touched.
     */
    public static long getMillisWithTimeV2(String unixDate) {
        long result;

        String[] unixDateSplit = unixDate.split(SPACE);
        String unixDateString = unixDateSplit[0];
        if (unixDateSplit.length == 1) {
            result = getMillisV2(unixDateString);
        } else {
            result = createDateTimeV2(unixDateString, unixDateSplit[1]);
        }

        return result;
    }
    /**
     * Same parsing as getMillis, year first, but in a new Calendar for each call, so it leaves the
     * shared calendar alone.
     */
    public static long getMillisV2(String unixDate) {
        if (unixDate != null) {
            if (unixDate.contains(DOT)) {
                unixDate = unixDate.replaceAll("\\.","-");
            }
        }
        Calendar mCalendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        if (unixDate != null) {

            String [] dateSplit = unixDate.split(DASH);
            mCalendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateSplit[2]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
            mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
        }
        mCalendar.set(Calendar.HOUR_OF_DAY,0);
        mCalendar.set(Calendar.MINUTE,0);
        mCalendar.set(Calendar.SECOND,0);
        mCalendar.set(Calendar.MILLISECOND,0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * @param unixDate format: dd-MM-yyyy
     * **/
    public static long getMillisForDayMonthYear(String unixDate) {
        if (unixDate != null) {
            if (unixDate.contains(DOT)) {
                unixDate = unixDate.replaceAll("\\.","-");
            }
        }
        Calendar mCalendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        if (unixDate != null) {

            String [] dateSplit = unixDate.split(DASH);
            // The parts are in reverse order compared with getMillisV2: part 0 is the day and part
            // 2 is the year.
            mCalendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateSplit[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
            mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[2]));
        }
        mCalendar.set(Calendar.HOUR_OF_DAY,0);
        mCalendar.set(Calendar.MINUTE,0);
        mCalendar.set(Calendar.SECOND,0);
        mCalendar.set(Calendar.MILLISECOND,0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Builds a private Calendar from a year-first date, with a dot or dash separator, and a time.
     * A null date keeps today's date and applies only the time.
     */
    public static long createDateTimeV2(String unixDate, String unixTime) {

        if (unixDate != null) {
            if (unixDate.contains(DOT)) {
                unixDate = unixDate.replaceAll("\\.","-");
            }
        }

        Calendar mCalendar = Calendar.getInstance(Preferences.getInstance().getAppLocale());
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        if (unixDate != null) {
            String[] dateSplit = unixDate.split(DASH);
            mCalendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateSplit[2]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
            mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
        }

        // Whatever AmPmUtils.convertFromAmPm returns is split on the colon, and its first two
        // parts are parsed as hour of day and minute; a missing minute part throws.
        unixTime = AmPmUtils.convertFromAmPm(unixTime);
        String [] timeSplit = unixTime.split(COLON);

        mCalendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(timeSplit[0]));
        mCalendar.set(Calendar.MINUTE,Integer.parseInt(timeSplit[1]));
        mCalendar.set(Calendar.SECOND,0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Expects yyyy-MM-dd and a time with hour and minute separated by a colon. Seconds and
     * milliseconds are zeroed, so nothing carries over from the shared calendar.
     */
    public static long createDateTime(String unixDate, String unixTime) {
        // Unlike getMillis, no dot-to-dash conversion happens here, so the date must already use
        // dashes; the result is written into the shared calendar.
        unixTime = AmPmUtils.convertFromAmPm(unixTime);

        String[] dateSplit = unixDate.split(DASH);
        String[] timeSplit = unixTime.split(COLON);

        setDateToCalendar(dateSplit);

        calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(timeSplit[0]));
        calendar.set(Calendar.MINUTE,Integer.parseInt(timeSplit[1]));
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * Turns "HH:mm" into minutes since midnight, for example "09:05" becomes 9 * 60 + 5 = 545. A
     * part that starts with 0 must have two characters, because the second one is kept as the
     * value.
     */
    public static int getMinutesFromTime(String unixTime) {
        int result;

        String [] time = unixTime.split(COLON);
        if (time[0].toCharArray()[0] == '0') {
            time[0] = String.valueOf(time[0].toCharArray()[1]);
        }

        if (time[1].toCharArray()[0] == '0') {
            time[1] = String.valueOf(time[1].toCharArray()[1]);
        }

        result = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);

        return result;
    }

    private static void setDateToCalendar(String[] dateSplit) {
        calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dateSplit[2]));
        calendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
    }

    /**
     * Formats a duration in minutes with resource strings; isFull picks the long words, otherwise
     * the short hour and minute labels are used. Below 60 only minutes are shown, so 0 becomes "0"
     * plus the minute label.
     */
    public static String getUiTime(int minutes, boolean isFull) {
        String result;
        if (minutes < 60) {
            result = minutes + SPACE + App.getStr(isFull ? R.string.of_minutes : R.string.shortMinWithDot);
        } else {
            //hours
            int hours = minutes / 60, rest = minutes - hours * 60;
            // The long hour word is picked by count: 1 uses hour, 2 to 4 use of_hour, and 5 or
            // more use of_hours; with isFull false all three use shortHour.
            if (rest == 0) {
                if (hours == 1) {
                    result = hours + SPACE + App.getStr(isFull ? R.string.hour : R.string.shortHour);
                } else if (hours > 1 && hours < 5) {
                    result = hours + SPACE + App.getStr(isFull ? R.string.of_hour : R.string.shortHour);
                } else {
                    result = hours + SPACE + App.getStr(isFull ? R.string.of_hours : R.string.shortHour);
                }
            } else {
                if (hours == 1) {
                    result = hours + SPACE + App.getStr(isFull ? R.string.hour : R.string.shortHour) + SPACE + rest + SPACE + App.getStr(isFull ? R.string.of_minutes : R.string.shortMinWithDot);
                } else if (hours > 1 && hours < 5) {
                    result = hours + SPACE + App.getStr(isFull ? R.string.of_hour : R.string.shortHour) + SPACE + rest + SPACE + App.getStr(isFull ? R.string.of_minutes : R.string.shortMinWithDot);
                } else {
                    result = hours + SPACE + App.getStr(isFull ? R.string.of_hours : R.string.shortHour) + SPACE + rest + SPACE + App.getStr(isFull ? R.string.of_minutes : R.string.shortMinWithDot);
                }
            }
        }

        return result;
    }

    public static int getYearFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.YEAR);

        return result;
    }
    /**
     * Last two digits of the year as an int, so a year ending in 07 returns 7 with no leading
     * zero.
     */
    public static int getYearYYFromDate(long millis) {
        calendar.setTimeInMillis(millis);
        return (calendar.get(Calendar.YEAR) % 100);
    }
    /**
     * Parses the date string with getMillis, which leaves the shared calendar at that midnight
     * before the year is read.
     */
    public static int getYearFromDate(String unixDate) {
        int result;

        calendar.setTimeInMillis(getMillis(unixDate));
        result = calendar.get(Calendar.YEAR);

        return result;
    }

    /**
     * Returns 1..12, one more than Calendar.MONTH; getCalendarMonthFromDate gives the 0-based
     * value.
     */
    public static int getMonthFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.MONTH) + 1;

        return result;
    }

    public static int getMonthFromDate(String unixDate) {
        int result;

        calendar.setTimeInMillis(getMillis(unixDate));
        result = calendar.get(Calendar.MONTH) + 1;

        return result;
    }

    public static int getCalendarMonthFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.MONTH);

        return result;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, Sunday = 1, which fits getDayName but not getDay or
     * getDayFullName.
     */
    public static int getWeekDayFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.DAY_OF_WEEK);

        return result;
    }

    /**
     * Reads the 1-based month from the second dash-separated part, as in "yyyy-MM"; no calendar is
     * involved.
     */
    public static int getMonthFromMonthDate(String monthDate){
        int result;
        String [] monthDateSplit = monthDate.split(DASH);

        result = Integer.parseInt(monthDateSplit[1]);
        return result;
    }

    public static int getDayFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.DAY_OF_MONTH);

        return result;
    }

    /**
     * Day of year from 1, in the shared calendar's time zone.
     */
    public static int getDayNumber(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.DAY_OF_YEAR);

        return result;
    }

    public static int getHourFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.HOUR_OF_DAY);

        return result;
    }

    public static int getMinutesFromDate(long millis) {
        int result;

        calendar.setTimeInMillis(millis);
        result = calendar.get(Calendar.MINUTE);

        return result;
    }

    public static int getSecondsFromDate(long millis) {
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.SECOND);
    }

    /**
     * Month is 1-based here, so it is shifted to the 0-based short name. The time is padded to
     * "HH:mm" and handed to AmPmUtils.convertFromString only when the 24-hour flag is off; the
     * parts are joined with Constants.AT.
     */
    public static String createUIDate(int minute, int hour, int day, int month) {
        String result;

        String unixTime = normalizeTime(minute, hour, false);
        if (!is24HourFormat) {
            unixTime = AmPmUtils.convertFromString(unixTime, false);
        }
        result = day + SPACE + (getMonthName(month - 1)) + Constants.AT + unixTime;

        return result;
    }

    public static String createUIDateWithYear(int minute, int hour, int day, int month, int year) {
        String result;

        String unixTime = normalizeTime(minute, hour, false);
        if (!is24HourFormat) {
            unixTime = AmPmUtils.convertFromString(unixTime, false);
        }
        result = day + SPACE + (getMonthName(month - 1)) + SPACE + year + Constants.AT + unixTime;

        return result;
    }

    /**
     * Month is 1-based, as in createUIDate with minute and hour.
     */
    public static String createUIDateWithoutTime(int day, int month) {
        String result;

        result = day + SPACE + (getMonthName(month - 1));

        return result;
    }

    /**
     * Month is 0-based here, unlike createUIDateWithoutTime; callers pass
     * getCalendarMonthFromDate.
     */
    public static String createUIDate(int day, int month, int year) {
        return day + SPACE
                + (getMonthName(month)) + SPACE + year;
    }

    /**
     * Month is 0-based and read from the abbreviated months array through getMonth.
     */
    public static String creatUIDateFullMonth(int day, int month, int year) {
        return day + SPACE
                + (getMonth(month)) + SPACE + year;
    }

    /**
     * Same layout as createUIDate(long) but with the capitalized full month name.
     */
    public static String createUIDateFullMonth(long millis) {
        return getDayFromDate(millis) + SPACE +
                (fullMonthNames[getCalendarMonthFromDate(millis)]) + SPACE + getYearFromDate(millis);
    }

    public static String createUIMonthAndYear(long millis) {
        return createUIMonthAndYear(millis, false);
    }
    /**
     * short_name picks the abbreviated array; otherwise the capitalized full name is used,
     * followed by a space and the four-digit year.
     */
    public static String createUIMonthAndYear(long millis, boolean short_name) {
        if(short_name) {
            return months[getCalendarMonthFromDate(millis)] + " " + getYearFromDate(millis);
        }

        return fullMonthNames[getCalendarMonthFromDate(millis)] + " " + getYearFromDate(millis);
    }

    /**
     * Each getter resets the shared calendar to the same millis, so the day, 0-based month and
     * year all describe the same instant.
     */
    public static String createUIDate(long millis, boolean withTime) {
        String result;

        if (withTime) {
            result = createUIDate(getDayFromDate(millis), getCalendarMonthFromDate(millis), getYearFromDate(millis)) + Constants.AT + createTime(millis);
        } else {
            result = createUIDate(getDayFromDate(millis), getCalendarMonthFromDate(millis), getYearFromDate(millis));
        }

        return result;
    }

    /**
     * Labels a time as today, yesterday or the day before yesterday by comparing day-of-year
     * numbers; any other date gets the day, short month and two-digit year.
     */
    public static String createUIDateYY(long millis) {
        // Calendar.getInstance() uses the device default locale and zone, not the app locale, and
        // these two calendars are local, so the shared one is untouched here.
        Calendar currentDateCalendar = Calendar.getInstance();
        int currentNumberDayYear = currentDateCalendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = currentDateCalendar.get(Calendar.YEAR);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(millis);
        int dateNumberDayYear = dateCalendar.get(Calendar.DAY_OF_YEAR);
        int dateYear = dateCalendar.get(Calendar.YEAR);

        String result;

        if(currentYear == dateYear && currentNumberDayYear == dateNumberDayYear) {
            result = App.getStr(R.string.now) + SPACE + Constants.AT + createTime(millis);
        }
        else if (currentYear == dateYear && currentNumberDayYear-1 == dateNumberDayYear) {
            result = App.getStr(R.string.yesterday) + SPACE + Constants.AT + createTime(millis);
        }
        else if (currentYear == dateYear && currentNumberDayYear-2 == dateNumberDayYear) {
            result = App.getStr(R.string.day_before_yesterday) + SPACE + Constants.AT + createTime(millis);
        }
        else {
            result = createUIDate(getDayFromDate(millis), getCalendarMonthFromDate(millis), getYearYYFromDate(millis)) + Constants.AT + createTime(millis);
        }
        return result;
    }

    /**
     * Despite the method it calls, the month text comes from the abbreviated months array.
     */
    public static String createUIDate(long millis) {
        return creatUIDateFullMonth(getDayFromDate(millis), getCalendarMonthFromDate(millis), getYearFromDate(millis));
    }

    /**
     * Day number, then the abbreviated month name.
     */
    public static String createUiMonth(long millis) {
        return getDayFromDate(millis) + SPACE + months[getMonthFromDate(millis) - 1];
    }

    /**
     * Prefixes the time with a space, the at resource string and another space.
     */
    public static String createUITime(String unixTime) {
        return SPACE + App.getStr(R.string.at) + SPACE + unixTime;
    }

    /**
     * Hour and minute are padded to two digits; only when the 24-hour flag is off is the result
     * passed to AmPmUtils.convertFromString.
     */
    public static String createUnixTime(int hour, int minute) {
        String result;

        result = normalizeValue(hour) + COLON
                + normalizeValue(minute);

        if (!is24HourFormat) {
            result = AmPmUtils.convertFromString(result, false);
        }
        return result;
    }
    /**
     * Always "HH:mm" with padding, whatever the 24-hour setting.
     */
    public static String createTime(int hour, int minute) {
        return normalizeValue(hour) + COLON
                + normalizeValue(minute);
    }

    /**
     * Takes minutes since midnight: 570 gives hour 9 and minute 30, so "09:30". Values of 1440 or
     * more give hours past 23, for example 1500 gives "25:00".
     */
    public static String createUnixTime(int minute) {
        String result;

        int hour = minute / 60;
        minute = minute % 60;
        result = normalizeValue(hour) + COLON + normalizeValue(minute);

        if (!is24HourFormat) {
            result = AmPmUtils.convertFromString(result, false);
        }
        return result;
    }

    public static String createUnixTimeWithoutAmPmFormat(int minute) {
        String result;

        int hour = minute / 60;
        minute = minute % 60;
        result = normalizeValue(hour) + COLON + normalizeValue(minute);

        return result;
    }

    public static String createUnixTimeWithoutAmPmFormat(int hour, int minute) {
        String result;

        result = normalizeValue(hour) + COLON + normalizeValue(minute);

        return result;
    }

    /**
     * The hour is read first, then the minute; both come from the shared calendar, and the month
     * passed on is 1-based.
     */
    public static String createUiDate(long millis) {
        int hour = getHourFromDate(millis);
        return createUIDate(getMinutesFromDate(millis), hour, getDayFromDate(millis), getMonthFromDate(millis));
    }

    public static String createUiDateWithYear(long millis) {
        int hour = getHourFromDate(millis);
        return createUIDateWithYear(getMinutesFromDate(millis), hour, getDayFromDate(millis), getMonthFromDate(millis), getYearFromDate(millis));
    }

    public static String createUiDateWithoutTime(long millis) {
        return createUIDateWithoutTime(getDayFromDate(millis), getMonthFromDate(millis));
    }
    public static String createUiDateWithoutTime(String unixDate) {
        return createUiDateWithoutTime(getMillis(unixDate));
    }
    /**
     * The month from getMonthFromDate is 1-based, so one is subtracted for the 0-based monthNames
     * key.
     */
    public static String createUiDateFullMonth(String unixDate) {
        long millis = getMillis(unixDate);
        int day = getDayFromDate(millis);
        int month = getMonthFromDate(millis);
        return day + SPACE + monthNames.get(month - 1);
    }

    /**
     * For 2, a TreeMap copy of DAY_CODES is returned, ordered by key 1..7, which puts Monday
     * first. Any other value returns the shared DAY_CODES map itself, with Sunday first in
     * insertion order, so changes a caller makes to it show in later calls.
     */
    public static AbstractMap<Integer, String> getMapWeek(int firstDayWeek) {
        if(firstDayWeek == 2) {
            TreeMap<Integer, String> treeMap = new TreeMap<Integer, String>(DAY_CODES);
            treeMap.putAll(DAY_CODES);
            return treeMap;
        }
        else {
            return DAY_CODES;
        }
    }

    /**
     * Always 24-hour "HH:mm" from the shared calendar.
     */
    public static String createTime(long millis) {
        String result;

        int hour = getHourFromDate(millis);
        int minutes = getMinutesFromDate(millis);

        result = normalizeValue(hour) + COLON + normalizeValue(minutes);

        return result;
    }

    /**
     * "HH:mm:ss" with each field padded to two digits.
     */
    public static String create24TimeFormat(long time){
        String result;

        int hour = getHourFromDate(time);
        int minutes = getMinutesFromDate(time);
        int seconds = getSecondsFromDate(time);

        result = normalizeValue(hour) + COLON + normalizeValue(minutes) + COLON + normalizeValue(seconds);

        return result;
    }

    /**
     * Pads minute and hour below 10 with a leading zero; full appends ":00" for seconds. Both
     * callers here pass false.
     */
    private static String normalizeTime(int minute,int hour, boolean full) {
        String sMinute = String.valueOf(minute);
        String sHour = String.valueOf(hour);

        if (minute < 10) {
            sMinute = "0" + sMinute;
        }

        if (hour < 10) {
            sHour = "0" + sHour;
        }

        return full ? sHour + COLON + sMinute + ":00" : sHour + COLON + sMinute;
    }

    /**
     * Builds "yyyy-MM-dd" from a 1-based month; the year is not padded.
     */
    public static String createDate(int year, int month, int day) {
        String result;

        String sMonth = normalizeValue(month);
        String sDay = normalizeValue(day);

        result = year + DASH + sMonth + DASH + sDay;

        return result;
    }

    /**
     * Builds "dd.MM.yyyy" from a 1-based month.
     */
    public static String createDottedDate(int year, int month, int day) {
        String result;

        String sMonth = normalizeValue(month);
        String sDay = normalizeValue(day);

        result = sDay + DOT + sMonth + DOT + year;

        return result;
    }

    public static String createDottedDate(long millis) {
        return createDottedDate(getYearFromDate(millis), getMonthFromDate(millis), getDayFromDate(millis));
    }

    /**
     * "dd.MM" from the shared calendar, with no year.
     */
    public static String createDottedDayMonth(long millis) {
        String result;
        int month = getMonthFromDate(millis);
        String sMonth = normalizeValue(month);
        String sDay = normalizeValue(getDayFromDate(millis));

        result = sDay + DOT + sMonth;
        return result;
    }

    /**
     * Builds "yyyy-MM", the form that getMillisFromMonthDate and getMonthFromMonthDate read.
     */
    public static String createMonth(int year, int month) {
        String result;

        String sMonth = normalizeValue(month);

        result = year + DASH + sMonth;

        return result;
    }

    /**
     * The given date, or today's date when it is null.
     */
    public static String returnCurrentDateIfNull(String date) {
        return date != null ? date : createDate(System.currentTimeMillis());
    }

    /**
     * The number of days in the month of the given date; the month is 0-based, as in
     * Calendar.MONTH.
     */
    public static int getDaysOfMonth(int year, int month, int day) {
        Calendar monthCalendar = Calendar.getInstance();
        // clear() removes the current time of day, so only the given year, month and day decide
        // the month.
        monthCalendar.clear();
        monthCalendar.set(year, month, day);
        // With the calendar's default lenient handling, a day past the month's end rolls into the
        // next month, whose length is then returned, for example day 31 in a 30-day month.
        return monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String createDate(long millis) {
        return createDate(getYearFromDate(millis), getMonthFromDate(millis), getDayFromDate(millis));
    }

    public static String createMonth(long millis) {
        return createMonth(getYearFromDate(millis), getMonthFromDate(millis));
    }

    /**
     * "HH:mm:ss": createTime gives hour and minute, then the padded seconds are appended.
     */
    public static String createUnixFullTime(long timestamp){
        String result;
        String seconds = normalizeValue(getSecondsFromDate(timestamp));

        result = createTime(timestamp) + COLON + seconds;

        return result;
    }

    /**
     * Pads any value below 10 with a zero: 7 becomes "07", while 12 stays "12".
     */
    public static String normalizeValue(int before){
        String result;

        result = String.valueOf(before);
        if (before < 10) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", all built from the shared calendar in 24-hour form.
     */
    public static String createFullUnixDateTime(long timestamp) {
        String result;

        String unixDate = createDate(timestamp);
        String unixTime = createUnixFullTime(timestamp);

        result = unixDate + SPACE + unixTime;

        return result;
    }

    /**
     * Gives the same "yyyy-MM-dd HH:mm:ss" layout as createFullUnixDateTime, built field by field.
     */
    public static String createFullUnixDateTimeWithoutAmPm(long timestamp) {
        String result;

        int hour = getHourFromDate(timestamp);
        int minutes = getMinutesFromDate(timestamp);
        String unixTime = normalizeValue(hour) + COLON + normalizeValue(minutes);
        unixTime = unixTime + COLON + normalizeValue(getSecondsFromDate(timestamp));
        String unixDate = createDate(timestamp);

        result = unixDate + SPACE + unixTime;

        return result;
    }

    /**
     * "HH:mm - HH:mm" in 24-hour form, with no date.
     */
    public static String createTimeRange(long from, long to) {
        String result;

        result = createTime(from) + SPACE + DASH + SPACE + createTime(to);

        return result;
    }

    /**
     * Only the start time supplies the date and weekday; the end time adds nothing but its
     * "HH:mm".
     */
    public static String createUiRange(long from, long to) {
        String result;

        String timeRange = createTime(from) + SPACE + DASH + SPACE + createTime(to);

        String dayOfWeek = getShortDayOfWeek(from);

        result = createUiMonth(from) + SPACE + "(" + dayOfWeek + ")" + SPACE + timeRange;

        return result;
    }

    /**
     * The start's date, year and time, then " - " and the end's "HH:mm" only.
     */
    public static String createUiRangeWithYear(long from, long to) {
        String result;

        String timeRange = createTime(to);

        result = createUiDateWithYear(from) + SPACE + DASH + SPACE + timeRange;

        return result;
    }

    /**
     * With three colon parts the last three characters are removed, so "09:30:15" becomes "09:30";
     * any other string is returned unchanged.
     */
    public static String cutSeconds(String unixTime) {
        String result = unixTime;

        String [] timeSplit = unixTime.split(COLON);
        if (timeSplit.length == 3) {
            result = unixTime.substring(0, unixTime.length() - 3);
        }

        return result;
    }

    /**
     * Converts year-first dashed or dotted text into "dd.MM.yyyy" by way of getMillis; null or
     * empty input returns an empty string.
     */
    public static String dashedToDot(String targetDate) {
        String result = "";

        if (!TextUtils.isEmpty(targetDate)) {
            long date = getMillis(targetDate);
            result = createDottedDate(date);
        }

        return result;
    }

    /**
     * Full weekday name in the app locale, from a new formatter on each call.
     */
    public static String getWeekDayName(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Preferences.getInstance().getAppLocale());
        Date date = new Date(millis);
        return dateFormat.format(date);
    }

    /**
     * Short weekday name ("E") in the app locale.
     */
    public static String getShortDayOfWeek(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("E", Preferences.getInstance().getAppLocale());
        Date date = new Date(millis);
        return dateFormat.format(date);
    }

    /**
     * Midnight of the same day in the shared calendar's time zone; the calendar is left holding
     * that midnight.
     */
    public static long resetTimeToMidnight(long timestamp) {
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats the start as day, month name, short weekday and time, then appends " - " with the
     * end time and the short duration text from getUiTime, passed through
     * FormatUtils.parentelesWrap.
     */
    public static String formatDateForEntry(long timeStart, long timeEnd, int minutes) {
        // With "HH" the hour runs 0 to 23, so midnight prints as 00:00, as in
        // createUiDigitDateFromString.
        String pattern = (!is24HourFormat) ? "h:mm a" : "HH:mm";
        SimpleDateFormat repeatDateFormat = new SimpleDateFormat("dd MMMM, EEE, " + pattern,
                Preferences.getInstance().getAppLocale());
        Date d = new Date(timeStart);
        String repeatFormattedTime = repeatDateFormat.format(d);

        SimpleDateFormat repeatDateFormatWithoutDate = new SimpleDateFormat(" - " + pattern,
                Preferences.getInstance().getAppLocale());
        // The same Date object is reused, so the start text must be formatted before this line
        // moves it to the end time.
        d.setTime(timeEnd);
        repeatFormattedTime = repeatFormattedTime +
                repeatDateFormatWithoutDate.format(d) + " " + FormatUtils.parentelesWrap(getUiTime(minutes, false));

        return repeatFormattedTime;
    }

    /**
     * Display helpers that parse year-first date strings with getMillis and look up the month
     * tables of the outer class.
     */
    public static final class UI {


        public static String detailedDay(long currentDate) {
            String day;
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, dd MMMM",
                    Preferences.getInstance().getAppLocale());
            Date start = new Date(currentDate);
            day = dayFormat.format(start);
            return day;
        }
        public static String detailedDayShort(long currentDate) {
            String day;
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM",
                    Preferences.getInstance().getAppLocale());
            Date start = new Date(currentDate);
            day = dayFormat.format(start);
            return day;
        }

        /**
         * The input must be a date alone: getMillis parses the third dash part as a number, so a
         * trailing time would fail to parse.
         */
        public static String fullDayMonth(String unixDate) {
            long date = DateUtil.getMillis(unixDate);
            int day = DateUtil.getDayFromDate(date);
            int month = DateUtil.getMonthFromDate(date) - 1;
            return day + DateUtil.SPACE + monthNames.get(month);
        }


        /**
         * Same parsing as fullDayMonth but with the abbreviated month name.
         */
        public static String shortDayMonth(String unixDate) {
            long date = DateUtil.getMillis(unixDate);
            int day = DateUtil.getDayFromDate(date);
            int month = DateUtil.getMonthFromDate(date) - 1;
            return day + DateUtil.SPACE + months[month];
        }

        /**
         * Splits the parsed date into year, 1-based month and day, then formats them with the
         * overload below.
         */
        public static String year(String unixDate, boolean short_name) {
            long date = DateUtil.getMillis(unixDate);
            int year = DateUtil.getYearFromDate(date);
            int month = DateUtil.getMonthFromDate(date);
            int day = DateUtil.getDayFromDate(date);
            return year(year, month, day, short_name);
        }

        /**
         * Month is 1-based; short_name picks the abbreviated name over the capitalized full one.
         */
        public static String year(int year, int month, int day, boolean short_name) {
            String monthName = short_name ? months[month - 1] : fullMonthNames[month - 1];
            return day + " " + monthName + " " + year;
        }
    }

    /**
     * Builds period labels from two ends; each end is formatted alone and then passed to
     * FormatUtils.periodDates.
     */
    public static final class Period {
        /**
         * Both arguments must be dates without a time part, because UI.fullDayMonth parses them
         * with getMillis.
         */
        public static String month(String startUnixDateTime, String endUnixDateTime){
            String start = UI.fullDayMonth(startUnixDateTime);
            String end = UI.fullDayMonth(endUnixDateTime);
            return FormatUtils.periodDates(start, end);
        }

        public static String monthYear(String startUnixDateTime, String endUnixDateTime, boolean short_name) {
            String start = UI.year(startUnixDateTime, short_name);
            String end = UI.year(endUnixDateTime, short_name);
            return FormatUtils.periodDates(start, end);
        }

        /**
         * The full start date with weekday and time, then " - " and only the time of the end.
         */
        public static String detailedHours(long startDateTime, long endDateTime) {
            String pattern = (!is24HourFormat) ? "h:mm a" : "HH:mm";
            SimpleDateFormat repeatDateFormat = new SimpleDateFormat("EEEE, dd MMMM, " + pattern,
                    Preferences.getInstance().getAppLocale());
            Date d = new Date(startDateTime);
            String repeatFormattedTime = repeatDateFormat.format(d);

            SimpleDateFormat repeatDateFormatWithoutDate = new SimpleDateFormat(" - " + pattern,
                    Preferences.getInstance().getAppLocale());
            d.setTime(endDateTime);
            repeatFormattedTime = repeatFormattedTime + repeatDateFormatWithoutDate.format(d);

            return repeatFormattedTime;
        }
        /**
         * One instant as day, month name, year and time, in 12- or 24-hour form by the flag.
         */
        public static String detailedHours(long dateTime) {
            String pattern = (!is24HourFormat) ? "h:mm a" : "HH:mm";
            SimpleDateFormat repeatDateFormat = new SimpleDateFormat("dd MMMM yyyy " + pattern,
                    Preferences.getInstance().getAppLocale());
            Date d = new Date(dateTime);
            String repeatFormattedTime = repeatDateFormat.format(d);

            return repeatFormattedTime;
        }

    }

    /**
     * Reads "yyyy-MM-dd HH:mm" and shows "dd.MM.yyyy", Constants.AT and the time. Null, "0" or
     * unparseable text gives an empty string.
     */
    public static String createUiDigitDateFromString(String unixDateTime) {
        if (unixDateTime != null) {
            if ("0".equals(unixDateTime)) return "";
        } else return "";

        String pattern = (!is24HourFormat) ? "h:mm a" : "HH:mm";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Preferences.getInstance()
                .getAppLocale());

        Date d = null;
        try {
            // SimpleDateFormat.parse(String) stops after the pattern and ignores trailing text, so
            // a value with seconds is accepted and the seconds are dropped.
            d = format.parse(unixDateTime);
        } catch (ParseException e) {
            return "";
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy " + pattern, Preferences.getInstance().getAppLocale());

        StringBuilder result = new StringBuilder();
        if (d != null) {
            unixDateTime = displayFormat.format(d);

            // The display text splits on spaces into date and time, plus the AM/PM marker as a
            // third part when the 12-hour pattern is used.
            String [] splits = unixDateTime.split(" ");
            result.append(splits[0]).append(Constants.AT).append(splits[1]);
            if (!is24HourFormat) {
                result.append(" ").append(splits[2]);
            }
        }

        return result.toString();
    }

    /**
     * Drops the time: the value is parsed with getMillisWithTime and printed back as "yyyy-MM-dd".
     */
    public static String getClearTime(String unixDateTime) {
        long time = getMillisWithTime(unixDateTime);
        return createDate(time);
    }

    /**
     * The current date goes to text and back through getMillis, which already yields midnight; the
     * field resets that follow keep the result at midnight.
     */
    public static long createToday() {
        String today = createDate(System.currentTimeMillis());
        calendar.setTimeInMillis(getMillis(today));
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads only the time of the given calendar and returns midnight of that date, as computed by
     * the shared calendar, so the argument's own time zone has no effect.
     */
    public static long clearIteratorViolence(Calendar calendar) {
        return getMillis(createDate(calendar.getTimeInMillis()));
    }

    /**
     * True for null, empty, or the all-zero date-time text; any other value counts as a real date.
     */
    public static boolean isNullDate(String unixDateTime) {
        return (unixDateTime == null ||
                unixDateTime.isEmpty() ||
                unixDateTime.equals("0000-00-00 00:00:00"));
    }

    /**
     * For a real value, the date part before the first space is formatted with UI.year; otherwise
     * defaultValue is returned, or an empty string when it is null.
     */
    public static String createUIDateFromUnixDateTime(String unixDateTime, Boolean shortMonth, String defaultValue) {
        String result;

        if (!isNullDate(unixDateTime)) {
            // Only part 0 is used, so a missing time part does not matter here.
            String[] splitUnixDateTime = unixDateTime.split(SPACE);
            result = UI.year(splitUnixDateTime[0], shortMonth);
        } else if(defaultValue == null) {
            result = "";
        } else {
            result = defaultValue;
        }

        return result;
    }
}
