/*
 * Models one notification setting: its type key, a string resource looked up from that key, an
 * enabled flag from JSON and a separate group flag set by callers. Instances are built from JSON
 * or restored from a Parcel.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Notification implements Parcelable {

    private String key;
    private Integer name;
    private Boolean enabled;
    private Boolean groupEnabled = false;

    /**
     * Maps the JSON type to a string resource; a type not listed here leaves name null.
     */
    private static final Map<String, Integer> KEYS = new HashMap<String, Integer>(){{
        put("new_record", R.string.new_entry);
        put("cancel_record", R.string.cancel_record);
        put("new_review", R.string.new_review);
        put("update_record", R.string.update_record);
    }};

    /**
     * Reads in writeToParcel's order; readValue pairs with writeValue, so a null name survives the
     * round trip.
     */
    protected Notification(Parcel in) {
        key = in.readString();
        name = (Integer) in.readValue(Integer.class.getClassLoader());
        enabled = in.readByte() != 0;
        groupEnabled = in.readByte() != 0;
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * groupEnabled is not read from JSON and keeps its default of false.
     */
    public Notification(JSON j) {
        this.key = j.getString("type");
        this.name = KEYS.get(j.getString("type"));
        this.enabled = j.getBoolean("enabled");
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the flag that the Parcel carries alongside enabled; the JSON constructor never touches
     * it.
     */
    public void setGroupEnabled(boolean enabled) {
        this.groupEnabled = enabled;
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    public Integer getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeValue(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (groupEnabled ? 1 : 0));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }
}
