/*
 * Represents a person in the app: a client, staff member, support account or the signed-in admin.
 * Each constructor fills a different subset of the fields, from a Client, one of two JSON shapes,
 * a bare id, saved Preferences or a Parcel. The role, status and category strings drive the
 * isAdmin, isRemoved, isClient, isStaff, isSupport and isUser checks. shortName is the first
 * character of the name, when there is one.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.preferences.Preferences;

public class User implements Parcelable {

    protected int id;
    protected String name;
    protected String icon;
    protected String shortName;
    protected String number;
    protected String type;
    protected boolean online;
    protected String role;
    protected String status;
    protected String category;
    protected String description;

    /**
     * Marks the user as an offline client; icon, role and status stay null.
     */
    public User(Client client) {
        this.name = client.getName();
        this.id = client.getUserId();
        this.number = client.getPhone();
        this.online = false;
        // A null name leaves shortName null; a non-null empty name throws
        // StringIndexOutOfBoundsException from charAt(0).
        if (name != null) {
            this.shortName = String.valueOf(name.charAt(0));
        }
        this.category = "client";
    }

    /**
     * Uses different keys from User(JSON): type_name becomes role, type_value becomes type,
     * status_name becomes status and type becomes category. The id is not read and stays 0 unless
     * a subclass sets it.
     */
    public User(JSON json, boolean remove) {
        this.name = json.getString("name");
        this.icon = json.getString("icon");
        this.number = json.getString("number");
        this.online = json.getBoolean("online");
        this.role = json.getString("type_name");
        this.type = json.getString("type_value");
        this.status = json.getString("status_name");
        this.category = json.getString("type");
        this.description = json.getString("description");
        if (name != null)
            this.shortName = String.valueOf(name.charAt(0));
    }

    /**
     * Reads id, role and status, but leaves type, category and description null.
     */
    public User(JSON json) {
        this.id = json.getInt("id");
        this.name = json.getString("name");
        this.icon = json.getString("icon");
        this.number = json.getString("number");
        this.online = json.getBoolean("online");
        this.role = json.getString("role");
        this.status = json.getString("status");
        if (name != null)
            this.shortName = String.valueOf(name.charAt(0));
    }

    /**
     * Builds an online support account whose name comes from a string resource; that resource must
     * be non-empty for charAt(0).
     */
    public User(int id) {
        this.id = id;
        this.name = Beauty.getStr(R.string.maintanance_service);
        this.online = true;
        this.shortName = String.valueOf(name.charAt(0));
        this.category = "support";
    }

    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        shortName = in.readString();
        number = in.readString();
        type = in.readString();
        online = in.readByte() != 0;
        role = in.readString();
        status = in.readString();
        category = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(shortName);
        dest.writeString(number);
        dest.writeString(type);
        // The boolean is stored as one byte, 1 or 0, and read back as true when non-zero.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(role);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * The signed-in account, always online with role "admin"; category and shortName stay null.
     */
    public User(Preferences pref) {
        this.online = true;
        this.role = "admin";
        this.id = pref.getUserId();
        this.name = pref.getUserName();
        this.number = pref.getUserPhone();
    }

    /**
     * Requires role to be non-null.
     */
    public boolean isAdmin() {
        return this.role.equals("admin");
    }

    /**
     * A null status counts as not removed.
     */
    public boolean isRemoved() {
        return status == null ? false : status.equals("removed");
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getCategory() {
        return category;
    }

    /**
     * isClient, isStaff and isSupport require category to be non-null; User(JSON) and
     * User(Preferences) leave it null.
     */
    public boolean isClient() {
        return this.category.equals("client");
    }

    public String getDescription() {
        return description;
    }

    public boolean isStaff() {
        return this.category.equals("staff");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getShortName() {
        return shortName;
    }

    public String getNumber() {
        return number;
    }

    /**
     * A null role counts as a plain user.
     */
    public boolean isUser() {
        return this.role == null || this.role.equals("user");
    }

    public String getStatus() {
        return status;
    }

    public boolean isSupport() {
        return this.category.equals("support");
    }
}
