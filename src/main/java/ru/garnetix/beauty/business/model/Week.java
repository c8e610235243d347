/*
 * Models one Monday-to-Sunday week of the journal. The constructor moves any date in the week to
 * its Monday, stores the start and end as milliseconds and builds a tag from the week number and
 * week year. It then fills seven JournalDay objects, one day apart. Range checks and labels read
 * only startMillis and endMillis, and the whole object travels between Android components through
 * Parcel.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import ru.garnetix.beauty.business.utils.DateUtil;

public class Week implements Parcelable {

    public static final Creator<Week> CREATOR = new Creator<Week>() {
        @Override
        public Week createFromParcel(Parcel in) {
            return new Week(in);
        }

        @Override
        public Week[] newArray(int size) {
            return new Week[size];
        }
    };
    private ArrayList<JournalDay> days;
    private String startWeek;
    private long startMillis;
    private long endMillis;
    private String tag;

    public Week(Calendar calendar) {

        // Works on a clone so the caller's Calendar is left unchanged. With Monday as the first
        // day, the DAY_OF_WEEK changes below stay inside a Monday-based week.
        Calendar clndr = (Calendar) calendar.clone();
        clndr.setFirstDayOfWeek(Calendar.MONDAY);
        long milliLong = DateUtil.resetTimeToMidnight(clndr.getTimeInMillis());
        clndr.setTimeInMillis(milliLong);
        int week = clndr.get(Calendar.WEEK_OF_YEAR);
        int weekYear = clndr.get(Calendar.YEAR);
        // At a year boundary, WEEK_OF_YEAR can belong to the neighbouring year. A December date in
        // week 1 of year Y is tagged "1-(Y+1)", and a January date in week 51 or later gets the
        // previous year, so every day of one week shares a tag.
        if (week == 1 && clndr.get(Calendar.MONTH) == Calendar.DECEMBER) {
            weekYear++;
        } else if (week > 50 && clndr.get(Calendar.MONTH) == Calendar.JANUARY) {
            weekYear--;
        }
        tag = week +
                "-" + weekYear;
        // Value 2 is Calendar.MONDAY and 1 is Calendar.SUNDAY. With the Monday-first week, these
        // move to the first and last day of the same week.
        clndr.set(Calendar.DAY_OF_WEEK, 2);
        startWeek = DateUtil.createDottedDate(clndr.getTimeInMillis());
        startMillis = clndr.getTimeInMillis();
        clndr.set(Calendar.DAY_OF_WEEK, 1);
        // The end is Sunday with the hour set to 23, so containsDate treats any later moment on
        // that Sunday as outside the week.
        clndr.set(Calendar.HOUR_OF_DAY, 23);

        endMillis = clndr.getTimeInMillis();

        this.days = new ArrayList<>();

        // getting days
        Calendar clndr1 = Calendar.getInstance();
        clndr1.setTimeInMillis(startMillis);
        days.add(new JournalDay(clndr1));
        // Adds one day at a time from Monday. Once Sunday is added, the size check returns with
        // seven days already in ascending order, so the sort below runs only if the loop first
        // stops on endMillis.
        while (clndr1.getTimeInMillis() < endMillis) {
            if (days.size() == 7) {
                return;
            }
            clndr1.add(Calendar.DAY_OF_MONTH, 1);
            days.add(new JournalDay(clndr1));
        }

        Collections.sort(days, (journalDay, t1) -> journalDay.getDate().compareTo(t1.getDate()));
    }

    public boolean containsDate(String date) {
        long millis = DateUtil.getMillis(date);
        if (startMillis <= millis && millis <= endMillis) {
            return true;
        }
        return false;
    }

    public boolean containsDate(long millis) {
        if (startMillis <= millis && millis <= endMillis) {
            return true;
        }
        return false;
    }

    public long start() {
        return startMillis;
    }
    public long end() {
        return endMillis;
    }

    public String getStartLabel() {
        return DateUtil.getDayFromDate(startMillis) + " - " + DateUtil.getDayFromDate(endMillis);
    }

    public String getEndLabel() {
        return DateUtil.getMonth(endMillis);
    }


    /**
     * Uses the month and year of the Sunday, so a week spanning two months gets the later month.
     */
    public String getMonthYear() {
        return getEndLabel() + " " + DateUtil.getYearFromDate(endMillis);
    }


    public String getStartWeek() {
        return startWeek;
    }

    public ArrayList<JournalDay> getDays() {
        return days;
    }

    public String getStart() {
        return DateUtil.createDate(startMillis);
    }

    public String getEnd() {
        return DateUtil.createDate(endMillis);

    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag;
    }

    /**
     * Reads in exactly the order writeToParcel writes: startWeek, startMillis, endMillis, days,
     * tag.
     */
    protected Week(Parcel in) {
        startWeek = in.readString();
        startMillis = in.readLong();
        endMillis = in.readLong();
        days = in.createTypedArrayList(JournalDay.CREATOR);
        tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startWeek);
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
        dest.writeTypedList(days);
        dest.writeString(tag);
    }

    /**
     * Compares dateStr with each day's toString() and returns the first match, or null if none
     * matches.
     */
    public JournalDay getDay(String dateStr) {
        for (JournalDay day : days) {
            if (day.toString().equals(dateStr)) {
                return day;
            }
        }
        return null;
    }


}
