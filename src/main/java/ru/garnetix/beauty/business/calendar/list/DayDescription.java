/*
 * Holds one calendar day cell: its normalised date, whether it belongs to its grid's month,
 * whether it can be selected, today's flag and its day-of-month label. Selection has no field of
 * its own; it is the checked flag of the attached Schedule, so replacing or nulling the schedule
 * changes or clears selection. The cell can be written to and rebuilt from a Parcel.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * A single day cell of the calendar and its state.
 */
public class DayDescription implements Parcelable {
    private final long date;
    private final boolean currentMonth;
    private final boolean selectable;
    private final String value;
    private final boolean today;
    /**
     * Starts as an empty Schedule so setSelected works before mergeModel attaches a real one.
     */
    private Schedule schedule = new Schedule();

    public DayDescription(long date, boolean currentMonth, boolean isSelectable, boolean isSelected, boolean isToday) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = isSelectable;
        // A cell outside its grid's month can never start out selected.
        this.schedule.setItemChecked(isSelected && currentMonth);
        this.today = isToday;
        this.value = String.valueOf(DateUtil.getDayFromDate(date));
    }

    /**
     * A null schedule makes isSelected and hasSchedule both return false.
     */
    public void setSchedule(@Nullable Schedule schedule) {
        this.schedule = schedule;
    }

    public boolean hasSchedule() {
        return schedule != null && !(schedule.isEmpty());
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public long getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return schedule != null && schedule.isChecked();
    }

    public void setSelected(boolean selected) {
        schedule.setItemChecked(selected);
    }

    public boolean isToday() {
        return today;
    }

    public String getValue() {
        return value;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: date, value, three flag bytes,
     * then the schedule.
     */
    protected DayDescription(Parcel in) {
        date = in.readLong();
        value = in.readString();
        currentMonth = in.readByte() != 0;
        today = in.readByte() != 0;
        selectable = in.readByte() != 0;
        schedule = in.readParcelable(Schedule.class.getClassLoader());
    }

    public static final Creator<DayDescription> CREATOR = new Creator<DayDescription>() {
        @Override
        public DayDescription createFromParcel(Parcel in) {
            return new DayDescription(in);
        }

        @Override
        public DayDescription[] newArray(int size) {
            return new DayDescription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeString(value);
        dest.writeByte((byte) (currentMonth ? 1 : 0));
        dest.writeByte((byte) (today ? 1 : 0));
        dest.writeByte((byte) (selectable ? 1 : 0));
        dest.writeParcelable(schedule, 0);
    }
}
