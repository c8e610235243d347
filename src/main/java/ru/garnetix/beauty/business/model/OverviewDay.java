/*
 * Extends a journal day with four flags, for morning, day, evening and night, read from JSON
 * alongside a calendar date. Parcelling writes the parent's fields first and then the four flags.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class OverviewDay extends JournalDay implements Parcelable {

    private boolean morning = false;
    private boolean day = false;
    private boolean evening = false;
    private boolean night = false;

    public static final Creator<OverviewDay> CREATOR = new Creator<OverviewDay>() {
        @Override
        public OverviewDay createFromParcel(Parcel in) {
            return new OverviewDay(in);
        }

        @Override
        public OverviewDay[] newArray(int size) {
            return new OverviewDay[size];
        }
    };

    /**
     * Reads the parent part first, then the flags in the order night, morning, day, evening,
     * matching writeToParcel.
     */
    protected OverviewDay(Parcel in) {
        super(in);
        night = in.readByte() != 0;
        morning = in.readByte() != 0;
        day = in.readByte() != 0;
        evening = in.readByte() != 0;
    }

    /**
     * Each flag takes the JSON boolean of the same name; the date itself goes to the parent
     * constructor.
     */
    public OverviewDay(Calendar calendar, JSON json) {
        super(calendar);
        night = json.getBoolean("night");
        morning = json.getBoolean("morning");
        day = json.getBoolean("day");
        evening = json.getBoolean("evening");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasEvening() {
        return evening;
    }

    public boolean hasDay() {
        return day;
    }

    public boolean hasMoring() {
        return morning;
    }

    public boolean hasNight() {
        return night;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first, so the Parcel constructor can hand the same Parcel
        // to super before reading the flags.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (night ? 1 : 0));
        dest.writeByte((byte) (morning ? 1 : 0));
        dest.writeByte((byte) (day ? 1 : 0));
        dest.writeByte((byte) (evening ? 1 : 0));
    }
}
