/*
 * Describes a category parsed from JSON: its id and title, whether it needs a master, and whether
 * the "access" object grants "insert". It travels between components as a Parcelable.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class PermissionCategory implements Parcelable {
    public static final Creator<PermissionCategory> CREATOR = new Creator<PermissionCategory>() {
        @Override
        public PermissionCategory createFromParcel(Parcel in) {
            return new PermissionCategory(in);
        }

        @Override
        public PermissionCategory[] newArray(int size) {
            return new PermissionCategory[size];
        }
    };

    private int id;
    private String title;
    private boolean requireMaster;
    private boolean allowed;

    public PermissionCategory(JSON json) {
        id = json.getInt("id");
        title = json.getString("title");
        // Only the exact string "1" gives true; "0", "true" or any other text gives false.
        requireMaster = json.getString("require_master").equals("1");
        JSON access = json.getJSONObject("access");
        // With no "access" object, allowed keeps its default of false.
        if (access == null) return;
        allowed = access.getBoolean("insert");
    }

    protected PermissionCategory(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, read back in the order
        // writeToParcel writes them.
        requireMaster = in.readByte() != 0;
        allowed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (requireMaster ? 1 : 0));
        dest.writeByte((byte) (allowed ? 1 : 0));
    }

    @Override
    public String toString() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequireMaster() {
        return requireMaster;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
