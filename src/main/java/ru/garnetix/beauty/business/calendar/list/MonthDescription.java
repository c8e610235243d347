/*
 * Holds one calendar month as a Parcelable: the zero-based month, the year, the calendar's instant
 * in milliseconds and a display title. writeToParcel and the Parcel constructor use the same field
 * order.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import ru.garnetix.beauty.business.utils.DateUtil;

public class MonthDescription implements Parcelable {

    /**
     * Title built from the full month name and the year; unlike the other fields it can be changed
     * through setDay.
     */
    private String day;

    private final int month;
    private final int year;
    private final long date;

    public MonthDescription(final Calendar calendar) {
        // Calendar.MONTH is zero-based (January is 0) and is passed to DateUtil.getFullMonth as
        // is.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // The calendar's exact instant; MonthAdapter uses it to find how many days the month has.
        date = calendar.getTimeInMillis();
        day = DateUtil.getFullMonth(month) + " " + year;
    }

    /**
     * The read order must match writeToParcel: int month, int year, long date, then the title
     * string.
     */
    protected MonthDescription(Parcel in) {
        month = in.readInt();
        year = in.readInt();
        date = in.readLong();
        day = in.readString();
    }

    public static final Creator<MonthDescription> CREATOR = new Creator<MonthDescription>() {
        @Override
        public MonthDescription createFromParcel(Parcel in) {
            return new MonthDescription(in);
        }

        @Override
        public MonthDescription[] newArray(int size) {
            return new MonthDescription[size];
        }
    };

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public long getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
        dest.writeInt(year);
        dest.writeLong(date);
        dest.writeString(day);
    }
}
