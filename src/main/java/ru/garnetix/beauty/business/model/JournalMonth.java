/*
 * Describes one month in the journal: the year and zero-based Calendar month taken from a
 * Calendar, plus a date string kept as the caller gave it. Intensity starts at -1 and has no
 * setter, so it changes only when a Parcel carries another value. writeToParcel and the Parcel
 * constructor use the same order (date, year, intensity, month) and must change together.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class JournalMonth implements Parcelable {
    public static final Parcelable.Creator<JournalMonth> CREATOR = new Parcelable.Creator<JournalMonth>() {
        @Override
        public JournalMonth createFromParcel(Parcel in) {
            return new JournalMonth(in);
        }

        @Override
        public JournalMonth[] newArray(int size) {
            return new JournalMonth[size];
        }
    };
    private String date;
    private float intensity;
    private int year, month;


    public JournalMonth(Calendar calendar, String date) {
        year = calendar.get(Calendar.YEAR);
        this.date = date;
        month = calendar.get(Calendar.MONTH);
        intensity = -1f;
    }

    protected JournalMonth(Parcel in) {
        date = in.readString();
        year = in.readInt();
        intensity = in.readFloat();
        month = in.readInt();
    }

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(year);
        dest.writeFloat(intensity);
        dest.writeInt(month);
    }
}
