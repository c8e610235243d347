/*
 * Holds one month of a journal calendar and carries it through an Android Parcel. It stores the
 * year, the zero-based Calendar month, a date string and an intensity that starts at -1.
 */
package ru.garnetix.beauty.business.common.entity.journal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class JournalMonth implements Parcelable {
    private String date;
    private int year, month;
    private float intensity;

    public JournalMonth(Calendar calendar, String date) {
        this.year = calendar.get(Calendar.YEAR);
        this.date = date;
        this.month = calendar.get(Calendar.MONTH);
        intensity = -1F;
    }

    /**
     * Reads fields in the order writeToParcel writes them: date, year, intensity, month. Changing
     * one order without the other mixes up the values.
     */
    protected JournalMonth(Parcel in) {
        date = in.readString();
        year = in.readInt();
        intensity = in.readFloat();
        month = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<JournalMonth> CREATOR = new Creator<JournalMonth>() {
        @Override
        public JournalMonth createFromParcel(Parcel in) {
            return new JournalMonth(in);
        }

        @Override
        public JournalMonth[] newArray(int size) {
            return new JournalMonth[size];
        }
    };

    public String getDate() {
        return date;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(date);
        parcel.writeInt(year);
        parcel.writeFloat(intensity);
        parcel.writeInt(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
