/*
 * Holds one notification setting as a key, a display label and an on/off flag, and lets it travel
 * between Android components as a Parcelable; the flag is the only field that can change after
 * construction.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkerNotification implements Parcelable {

    private String key;
    private boolean enabled;
    private String label;

    public WorkerNotification(String key, String label, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (key, flag, label); reordering
     * either side alone would shift every later value into the wrong field.
     */
    protected WorkerNotification(Parcel in) {
        key = in.readString();
        enabled = in.readByte() != 0;
        label = in.readString();
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // The flag is stored as byte 1 or 0, and the reading constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkerNotification> CREATOR = new Creator<WorkerNotification>() {
        @Override
        public WorkerNotification createFromParcel(Parcel in) {
            return new WorkerNotification(in);
        }

        @Override
        public WorkerNotification[] newArray(int size) {
            return new WorkerNotification[size];
        }
    };

}
