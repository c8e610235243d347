/*
 * Describes one calendar day for the journal, copying day of month, day of week, zero-based month
 * and the instant in millis from a Calendar at construction. Intensity starts at -1 until
 * setIntensity stores a value. The day can be passed through a Parcel, and writeToParcel and the
 * Parcel constructor share one field order that must change together.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import ru.garnetix.beauty.business.utils.DateUtil;

public class JournalDay implements Parcelable {
    public static final Creator<JournalDay> CREATOR = new Creator<JournalDay>() {
        @Override
        public JournalDay createFromParcel(Parcel in) {
            return new JournalDay(in);
        }

        @Override
        public JournalDay[] newArray(int size) {
            return new JournalDay[size];
        }
    };
    /**
     * dayName holds Calendar.DAY_OF_WEEK as a number, from 1 for Sunday to 7 for Saturday, and
     * month is zero-based as Calendar gives it.
     */
    private int month, dayNumber, dayName;
    private long date;
    private float intensity;

    public JournalDay(Calendar calendar) {
        dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
        date = calendar.getTimeInMillis();
        dayName = calendar.get(Calendar.DAY_OF_WEEK);
        month = calendar.get(Calendar.MONTH);
        intensity = -1f;
    }

    /**
     * Compares the formatted date strings of now and of this day, so any time on the same date
     * counts as today.
     */
    public boolean isNow() {
        return DateUtil.createDate(System.currentTimeMillis()).equals(DateUtil.createDate(date));
    }

    protected JournalDay(Parcel in) {
        dayName = in.readInt();
        month = in.readInt();
        date = in.readLong();
        dayNumber = in.readInt();
        intensity = in.readFloat();
    }

    public Long getDate() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfWeek() {
        return dayName;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public Float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return DateUtil.createDate(date);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayName);
        dest.writeInt(month);
        dest.writeLong(date);
        dest.writeInt(dayNumber);
        dest.writeFloat(intensity);
    }
}
