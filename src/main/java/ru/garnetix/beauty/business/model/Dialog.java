/*
 * Models a chat dialog with a name, concept, user role, icon, timestamps, online and favorite
 * flags, unread badge count, a Message and a notification setting. It is built from a JSON object,
 * from a local name/online/concept triple, or from a Parcel. Timestamps are held in milliseconds:
 * JSON seconds are multiplied by 1000, and getSeconds divides back. The is* methods classify the
 * dialog by comparing the concept and role against fixed strings. writeToParcel and the Parcel
 * constructor must list the fourteen fields in the same order.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class Dialog implements Parcelable {
    private int id;
    /**
     * Starts out empty; both the JSON and the local constructors recompute it from the dialog
     * name.
     */
    private String shortName = "";
    private String concept;
    private String dialogName;
    private String role;
    private String icon;
    private long updated;
    private boolean online;
    private int userCount;
    private boolean favorite;
    private long added;
    private int msg;
    private Message message;
    private boolean notifyEnabled;


    protected Dialog(Parcel in) {
        id = in.readInt();
        shortName = in.readString();
        concept = in.readString();
        dialogName = in.readString();
        role = in.readString();
        icon = in.readString();
        updated = in.readLong();
        online = in.readByte() != 0;
        userCount = in.readInt();
        favorite = in.readByte() != 0;
        added = in.readLong();
        msg = in.readInt();
        // The nested Message is read with Message's class loader, and it comes back null when
        // message was null at write time.
        message = in.readParcelable(Message.class.getClassLoader());
        notifyEnabled = in.readByte() != 0;
    }

    public static final Creator<Dialog> CREATOR = new Creator<Dialog>() {
        @Override
        public Dialog createFromParcel(Parcel in) {
            return new Dialog(in);
        }

        @Override
        public Dialog[] newArray(int size) {
            return new Dialog[size];
        }
    };

    /**
     * Builds a dialog locally: the role is fixed to "user", there are two participants, and added
     * is set to the current time in milliseconds, while id, icon, updated and the badge keep their
     * defaults.
     */
    public Dialog(String dialogName, boolean online, String concept) {
        this.dialogName = dialogName;
        this.online = online;
        this.concept = concept;
        this.role = "user";
        this.userCount = 2;
        this.added = System.currentTimeMillis();

        this.shortName = FormatUtils.getShortName(this.dialogName, 2);
    }

    public Dialog(JSON jsonObject) {
        final String role = "role";
        this.id = jsonObject.getInt("id");
        // The server date is in seconds, and multiplying by 1000 turns it into milliseconds, so 60
        // becomes 60000.
        this.updated = jsonObject.getLong("date") * 1000;
        this.dialogName = jsonObject.getString("name");
        this.icon = jsonObject.getString("icon");
        this.online = jsonObject.getBoolean("online");
        this.msg = jsonObject.getInt("badge");
        // message stays null when the JSON has no msg key.
        if (jsonObject.contains("msg")) {
            this.message = new Message(jsonObject.getJSONObject("msg"));
        }
        // The role, favorite, notify and created fields are read only when concept is present;
        // otherwise role stays null, added stays 0, and isClient, isStaff and isAdmin throw
        // NullPointerException.
        if (jsonObject.contains("concept")) {
            this.concept = jsonObject.getString("concept");
            this.role = jsonObject.getString(role);
            this.favorite = jsonObject.getBoolean("favorite");
            this.notifyEnabled = jsonObject.getBoolean("notify");
            this.added = jsonObject.getLong("created") * 1000;
        }
        // The user count and short name are set whether or not concept was present.
        this.userCount = jsonObject.getInt("users_count");
        this.shortName = FormatUtils.getShortName(this.dialogName, 2);
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Putting the literal first means a null concept simply gives false here and in the other
     * concept checks.
     */
    public boolean isPrivate() {
        return "personal".equals(this.concept);
    }

    public boolean isGroup() {
        return "group".equals(this.concept);
    }

    public boolean isSupport() {
        return "support".equals(this.concept);
    }

    public boolean isGarnetix() {
        return "garnetix".equals(this.concept);
    }

    /**
     * equals is called on role itself, so these three role checks require a non-null role.
     */
    public boolean isClient() {
        return this.role.equals("user");
    }

    public boolean isStaff() {
        return this.role.equals("support");
    }

    public boolean isAdmin() {
        return this.role.equals("admin");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDialogName() {
        return this.dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getIcon() {
        return this.icon;
    }

    public Message getMessage() {
        return this.message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        // Renders the updated timestamp in milliseconds through DateUtil rather than describing
        // the dialog's fields.
        return DateUtil.createFullUnixDateTime(this.updated);
    }

    public Long getUpdated() {
        return this.updated;
    }

    /**
     * Integer division drops the sub-second part, so 1500 ms gives 1.
     */
    public long getSeconds() {
        return this.updated / 1000;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public long getAdded() {
        return this.added;
    }

    public void setAdded(long added) {
        this.added = added;
    }

    public Integer getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Has the same effect as setMsg; both overwrite the unread badge count.
     */
    public void setBadges(int msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(shortName);
        dest.writeString(concept);
        dest.writeString(dialogName);
        dest.writeString(role);
        dest.writeString(icon);
        dest.writeLong(updated);
        // Each boolean is written as a single byte, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(userCount);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeLong(added);
        dest.writeInt(msg);
        dest.writeParcelable(message, flags);
        dest.writeByte((byte) (notifyEnabled ? 1 : 0));
    }
}
