/*
 * Describes one worker's day in the journal: the scheduled start and end, an optional break and
 * the booked entries. The JSON constructor reads the break, then the schedule, then the records.
 * recalculateTimeRange then widens the range through customStart and customEnd whenever an entry
 * starts earlier or ends later than the schedule. getStart and getEnd return these custom bounds
 * when set, and the scheduled times otherwise.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.utils.DateUtil;

public class WorkerJournal implements Parcelable {


    private Time breakStart;
    private Time breakEnd;
    private Time realStart;
    private Time realEnd;

    private ArrayList<Entry> entriesList = new ArrayList<>();
    private boolean hasBreak = false;
    /**
     * customStart and customEnd are set only by checkScheduleLimits and are never reset to null
     * within this class.
     */
    private Time customEnd;
    private Time customStart;

    protected WorkerJournal(Parcel in) {
        breakStart = in.readParcelable(Time.class.getClassLoader());
        breakEnd = in.readParcelable(Time.class.getClassLoader());
        realStart = in.readParcelable(Time.class.getClassLoader());
        realEnd = in.readParcelable(Time.class.getClassLoader());
        entriesList = in.createTypedArrayList(Entry.CREATOR);
        hasBreak = in.readByte() != 0;
        customEnd = in.readParcelable(Time.class.getClassLoader());
        customStart = in.readParcelable(Time.class.getClassLoader());
    }

    /**
     * Builds a schedule from date and time strings, with no break and no entries.
     */
    public WorkerJournal(String startTime, String endTime, String date) {

        this.realStart = new Time(DateUtil.createDateTime(date, startTime));
        this.realEnd = new Time(DateUtil.createDateTime(date, endTime));
    }

    public WorkerJournal(JSON json) {
        readBreak(json);
        readSchedule(json);

        // Records may come as an object keyed by entry id or as an array. Both shapes are tried,
        // and each is used only if its getter returns non-null.
        JSON records = json.getJSONObject("records");

        if (records != null) {
            for (String id : records.keys()) {
                Entry entry = new Entry(id, records.getJSONObject(id));
                entriesList.add(entry);
            }
        }


        JSONArray array = json.getArray("records");

        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Entry entry = new Entry(array.getJSONObject(i));
                entriesList.add(entry);
            }
        }
        // Must run after readSchedule, because checkScheduleLimits compares entries with getStart
        // and getEnd, which fall back to realStart and realEnd.
        recalculateTimeRange();

    }

    private void readBreak(JSON json) {

        // Both break times are read when break_to is present. hasBreak then ends up true only if
        // start and end differ, so equal times mean no break.
        if (json.getString("break_to") != null) {
            this.breakStart = new Time(DateUtil.getMillisWithTime(json.getString("break_from")));
            this.breakEnd = new Time(DateUtil.getMillisWithTime(json.getString("break_to")));
            this.hasBreak = true;
        }

        if (this.breakStart == null) {
            this.hasBreak = false;
        } else {
            this.hasBreak = !this.breakStart.equals(this.breakEnd);
        }
    }

    private void readSchedule(JSON json) {
        this.realStart = new Time(DateUtil.getMillisWithTime(json.getString("time_from")));
        this.realEnd = new Time(DateUtil.getMillisWithTime(json.getString("time_to")));

        // An end whose hour is 0 is passed through Time.set24 instead of being kept as is.
        if (this.realEnd.getHour() == 0) {
            this.realEnd.set24();
        }
    }

    public void recalculateTimeRange() {
        if (entriesList == null) {
            return;
        }
        for (Entry entry : entriesList) {
            checkScheduleLimits(entry);
        }
    }

    /**
     * Each comparison uses the current getStart and getEnd, so across many entries customEnd holds
     * the latest end and customStart the earliest start. Example: with a schedule of 10:00-18:00
     * and entries ending at 18:30 and 19:00, customEnd ends at 19:00 in either order.
     */
    private void checkScheduleLimits(Entry entry) {
        Time _start = new Time(entry.getTimeBegin());
        Time _end = new Time(entry.getTimeEnd());

        if (_end.more(getEnd())) {
            this.customEnd = _end;
        }

        if (_start.less(getStart())) {
            this.customStart = _start;
        }
    }

    public void setStartTime(String time, String date) {
        this.realStart = new Time(DateUtil.createDateTime(date, time));
    }

    public void setEndTime(String time, String date) {
        this.realEnd = new Time(DateUtil.createDateTime(date, time));
    }

    /**
     * A null time clears breakStart but leaves hasBreak unchanged. Only a non-null time sets
     * hasBreak to true, and setBreakEnd follows the same rule.
     */
    public void setBreakStart(String time, String date) {
        if (time == null) {
            this.breakStart = null;
        } else {
            this.breakStart = new Time(DateUtil.createDateTime(date, time));
            this.hasBreak = true;
        }
    }

    public void setBreakEnd(String time, String date) {
        if (time == null) {
            this.breakEnd = null;
        } else {
            this.breakEnd = new Time(DateUtil.createDateTime(date, time));
            this.hasBreak = true;
        }
    }

    public void setHasBreak(boolean hasBreak) {
        this.hasBreak = hasBreak;
    }

    public ArrayList<Entry> getEntriesList() {
        return entriesList;
    }

    public Time getEnd() {
        return customEnd == null ? realEnd : customEnd;
    }

    public Time getStart() {
        return customStart == null ? realStart : customStart;
    }

    public boolean hasBreak() {
        return hasBreak;
    }


    public Time getBreakStart() {
        return breakStart;
    }


    public Time getBreakEnd() {
        return breakEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the Parcel constructor order. Null Time fields are written as null parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(breakStart, flags);
        dest.writeParcelable(breakEnd, flags);
        dest.writeParcelable(realStart, flags);
        dest.writeParcelable(realEnd, flags);
        dest.writeTypedList(entriesList);
        dest.writeByte((byte) (hasBreak ? 1 : 0));
        dest.writeParcelable(customEnd, flags);
        dest.writeParcelable(customStart, flags);
    }

    public static final Creator<WorkerJournal> CREATOR = new Creator<WorkerJournal>() {
        @Override
        public WorkerJournal createFromParcel(Parcel in) {
            return new WorkerJournal(in);
        }

        @Override
        public WorkerJournal[] newArray(int size) {
            return new WorkerJournal[size];
        }
    };

    /**
     * Replaces an entry that has the same ID. The break right after remove ends the for-each loop,
     * avoiding a ConcurrentModificationException. The new entry is appended at the end, and the
     * custom range is not recalculated here.
     */
    public void add(Entry entry) {
        for (Entry item : entriesList) {
            if (item.getID() == entry.getID()) {
                entriesList.remove(item);
                break;
            }
        }
        entriesList.add(entry);
    }
}
