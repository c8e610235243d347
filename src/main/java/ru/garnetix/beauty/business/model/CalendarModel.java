/*
 * Holds calendar display state: a checked date string, a map from day keys to DayCharge entries in
 * insertion order, flags for the month area and six-month mode, an item height defaulting to 36,
 * and a pager id. Parceling writes checkedDate, showMonthArea, itemHeight, sixMonth and then the
 * map, and the Parcel constructor reads them in that same order. pagerID is not written, so a
 * restored instance has pagerID 0.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class CalendarModel implements Parcelable {

    public static final Creator<CalendarModel> CREATOR = new Creator<CalendarModel>() {
        @Override
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        @Override
        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };
    private String checkedDate;
    /**
     * Created here and afterwards only filled or emptied, never reassigned.
     */
    private LinkedHashMap<String, DayCharge> customDayModels = new LinkedHashMap<>();
    private boolean showMonthArea = true;
    private int itemHeight = 36;
    private boolean sixMonth = true;
    private int pagerID;


    public CalendarModel() {

    }

    protected CalendarModel(Parcel in) {
        checkedDate = in.readString();
        showMonthArea = in.readByte() != 0;
        itemHeight = in.readInt();
        sixMonth = in.readByte() != 0;
        // readMap adds into the map made by the field initializer, and DayCharge's class loader
        // lets its values be recreated.
        in.readMap(customDayModels, DayCharge.class.getClassLoader());
    }

    public void setCheckedDate(String getCheckedDate) {
        this.checkedDate = getCheckedDate;
    }

    public void setCalendarModel(LinkedHashMap<String, DayCharge> customDayModels) {
        // Merges rather than replaces: matching keys are overwritten and the others stay. A null
        // argument throws NullPointerException.
        this.customDayModels.putAll(customDayModels);
    }

    public boolean isEmpty() {
        if (customDayModels == null) return true;
        return customDayModels.isEmpty();
    }

    public void put(String key, DayCharge model) {
        if (customDayModels != null) {
            customDayModels.put(key, model);
        }
    }

    public boolean containsKey(String key) {
        return customDayModels != null && customDayModels.containsKey(key);
    }

    public void remove(String key) {
        if (customDayModels != null) {
            customDayModels.remove(key);
        }
    }

    public String getCheckedDate() {
        return checkedDate;
    }

    /**
     * Returns null for a key that is not present.
     */
    public DayCharge get(String key) {
        return customDayModels.get(key);
    }

    public void setShowMonthArea(boolean b) {
        showMonthArea = b;
    }

    public void setSixMonth(boolean b) {
        sixMonth = b;
    }

    public boolean isSixMonth() {
        return sixMonth;
    }

    public boolean isShowMonthArea() {
        return showMonthArea;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setPagerID(int pagerID) {
        this.pagerID = pagerID;
    }

    public int getPagerID() {
        return pagerID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkedDate);
        dest.writeByte((byte) (showMonthArea ? 1 : 0));
        dest.writeInt(itemHeight);
        dest.writeByte((byte) (sixMonth ? 1 : 0));
        // Written last, matching readMap as the last read in the Parcel constructor.
        dest.writeMap(customDayModels);
    }
}
