/*
 * Models one working day's hours for a schedule screen: start and end times, an optional break,
 * whether bookings exist, plus UI flags. A day is either filled from server JSON by init, which
 * marks it non-empty, or left empty by the no-argument constructor or by recreate. The tri-state
 * changeState records the outcome of a change and is read through getChangeState and isSuccess. It
 * also goes through a Parcel, where both write and read must keep the same field order.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Schedule implements Parcelable {

    /**
     * True while the day has no working hours loaded; init clears it and recreate sets it again.
     */
    private boolean empty;
    private String start;
    private String end;
    private String startBreak = "";
    private String endBreak = "";
    private boolean hasEntries;
    private boolean itemChecked;
    /**
     * Null means no change result yet; true or false is set by callers through setChangeState.
     */
    private Boolean changeState = null;

    /**
     * These public coordinates go through parcels and are zeroed by recreate; nothing shown here
     * sets them otherwise.
     */
    public float top;
    public float bottom;

    /**
     * An empty day keeps the "" break defaults, so isEmptyBreak reports true for it.
     */
    public Schedule() {
        empty = true;
    }

    protected Schedule(Parcel in) {
        startBreak = in.readString();
        endBreak = in.readString();
        start = in.readString();
        end = in.readString();
        empty = in.readByte() != 0;
        hasEntries = in.readByte() != 0;
        top = in.readFloat();
        bottom = in.readFloat();
        itemChecked = in.readByte() != 0;
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public Schedule(JSON json) {
        init(json);
    }

    /**
     * Returns the object to the empty state so it can be reused for another day, but leaves
     * itemChecked as it was.
     */
    public void recreate() {
        empty = true;
        startBreak = "";
        endBreak = "";
        start = null;
        end = null;
        empty = true;
        hasEntries = false;
        changeState = null;

        top = 0;
        bottom = 0;
    }

    public boolean isChecked() {
        return itemChecked;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Only the break start is checked; a day with a start but an empty break end still counts as
     * having a break.
     */
    public boolean isEmptyBreak() {
        if (startBreak == null || startBreak.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setItemChecked(boolean checked) {
        itemChecked = checked;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEndBreak(String endBreak) {
        this.endBreak = endBreak;
    }

    public void setStartBreak(String startBreak) {
        this.startBreak = startBreak;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getStartBreak() {
        return startBreak;
    }

    public String getEndBreak() {
        return endBreak;
    }

    public boolean hasEntries() {
        return hasEntries;
    }

    public Boolean getChangeState() {
        return changeState;
    }

    /**
     * changeState is unboxed here, so a non-null value must be set first, or the call throws
     * NullPointerException.
     */
    public boolean isSuccess() {
        if (changeState) {
            return true;
        }
        return false;
    }

    public void setChangeState(Boolean changeState) {
        this.changeState = changeState;
    }

    public void init(JSON json) {
        // Если 00:00 значит это 24 часа
        //Если есть заявки
        start = json.getString("beginDate");
        end = json.getString("endDate");
        // An end of "00:00" means the day runs to midnight, so it is stored as "24:00" to keep the
        // end after the start, for example 10:00 to 24:00.
        if (end.equals("00:00")) {
            end = "24:00";
        }
        // Any positive count of records marks the day as having bookings; zero or a negative count
        // does not.
        hasEntries = json.getInt("records") > 0 ? true : false;
        empty = false;
        startBreak = json.getString("break_from");
        endBreak = json.getString("breakEndDate");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * changeState is not written, so a copy read back from a parcel starts with null there; the
     * order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startBreak);
        dest.writeString(endBreak);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeByte((byte) (empty ? 1 : 0));
        dest.writeByte((byte) (hasEntries ? 1 : 0));
        dest.writeFloat(top);
        dest.writeFloat(bottom);
        dest.writeByte((byte) (itemChecked ? 1 : 0));
    }
}
