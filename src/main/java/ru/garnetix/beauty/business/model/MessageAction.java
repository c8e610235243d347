/*
 * Records an action taken on a message: a date, a label and, when the action comes from the
 * server, the acting user's id, name and icon. It is built locally from a date and a string
 * resource, from JSON, or from a Parcel, and it is passed between components through the Parcel
 * methods.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class MessageAction implements Parcelable {

    private int id;
    private long date;
    private String who;
    private String icon;
    private String label;


    /**
     * label is a string resource id resolved through Beauty.getStr; id stays 0, and who and icon
     * stay null.
     */
    public MessageAction(long date, int label) {
        this.date = date;
        this.label = Beauty.getStr(label);
    }

    public MessageAction(JSON json) {
        id = json.getJSONObject("user").getInt("id");
        // The server sends seconds, and multiplying by 1000L gives milliseconds.
        date = json.getLong("date") * 1000L;
        icon = json.getJSONObject("user").getString("icon");
        who = json.getJSONObject("user").getString("name");
        // Server actions always get the fixed label "Прочитано" (Russian for "Read"), whatever the
        // JSON holds.
        label = "Прочитано";
    }

    /**
     * Must read the fields in the order writeToParcel writes them.
     */
    private MessageAction(Parcel in) {
        id = in.readInt();
        date = in.readLong();
        who = in.readString();
        icon = in.readString();
        label = in.readString();
    }

    public static final Creator<MessageAction> CREATOR = new Creator<MessageAction>() {
        @Override
        public MessageAction createFromParcel(Parcel in) {
            return new MessageAction(in);
        }

        @Override
        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Boxes the primitive long date into a Long.
     */
    public Long getDate() {
        return date;
    }

    public String getWho() {
        return who;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(date);
        dest.writeString(who);
        dest.writeString(icon);
        dest.writeString(label);
    }
}
