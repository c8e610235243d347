/*
 * Mutable hour-and-minute pair, filled from a long date through DateUtil or copied from another
 * Time, compared by total minutes of the day, and passed through Parcels as two ints.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.utils.DateUtil;

public class Time implements Parcelable {

    private int hour;

    private int minutes;

    public Time(long date) {
        this.hour = DateUtil.getHourFromDate(date);
        this.minutes = DateUtil.getMinutesFromDate(date);
    }

    protected Time(Parcel in) {
        hour = in.readInt();
        minutes = in.readInt();
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    public Time(Time time) {
        this.hour = time.getHour();
        this.minutes = time.getMinutes();
    }

    /**
     * Moves to the next whole hour even when minutes are already 0: 10:00 becomes 11:00 and 23:30
     * becomes 24:00, because the hour does not wrap.
     */
    public void ceil() {
        this.hour++;
        this.minutes = 0;
    }
    public boolean equals(Time time) {
        return time.getHour() == hour && time.getMinutes() == minutes;
    }

    /**
     * Drops the minutes and keeps the hour, e.g. 9:45 becomes 9:00.
     */
    public void floor() {
        this.minutes = 0;
    }

    /**
     * Example: 9:30 gives 9 * 60 + 30 = 570; more() and less() compare these totals.
     */
    public int getFullTimeInMinutes() {
        return hour * 60 + minutes;
    }

    public boolean more(Time time) {
        return getFullTimeInMinutes() > time.getFullTimeInMinutes();
    }

    public boolean less(Time time) {
        return getFullTimeInMinutes() < time.getFullTimeInMinutes();
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(minutes);
    }

    /**
     * Changes only the hour, so 24:00 (1440 minutes) results only when minutes are already 0, for
     * example after floor().
     */
    public void set24() {
        this.hour = 24;
    }

    public void setTime(Time time) {
        this.hour = time.getHour();
        this.minutes = time.getMinutes();
    }
}
