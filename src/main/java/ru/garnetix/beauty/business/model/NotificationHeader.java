/*
 * Holds a named notification group header with enabled and confirmed flags. The flags are read
 * from a JSON object, the name is passed in separately, and it is parcelled in the order name,
 * enabled, confirmed.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class NotificationHeader implements Parcelable {

    private String name;
    private Boolean enabled;
    private boolean confimed;

    /**
     * Must read fields in the same order writeToParcel writes them.
     */
    protected NotificationHeader(Parcel in) {
        name = in.readString();
        enabled = in.readByte() != 0;
        confimed = in.readByte() != 0;
    }

    public static final Creator<NotificationHeader> CREATOR = new Creator<NotificationHeader>() {
        @Override
        public NotificationHeader createFromParcel(Parcel in) {
            return new NotificationHeader(in);
        }

        @Override
        public NotificationHeader[] newArray(int size) {
            return new NotificationHeader[size];
        }
    };

    /**
     * Reads the confirmed key into confimed; afterwards only enabled has a setter.
     */
    public NotificationHeader(JSON j, String name) {
        this.enabled = j.getBoolean("enabled");
        this.confimed = j.getBoolean("confirmed");
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isConfirmed() { return confimed; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (confimed ? 1 : 0));
    }
}
