/*
 * Holds one chat message: its author, text, status, timestamps, read state and attachments. A
 * message comes from one of three constructors: a local outgoing message stamped with the current
 * time and the signed-in user from Preferences, a server JSON object, or a Parcel. Every path sets
 * added and then derives headerID from it through DateUtil. Status is kept as a string and tested
 * by the is* methods, and a single attachment list backs both the images and files accessors.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

@SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
public class Message implements Parcelable {
    private int id;
    private int userId;
    private int readCount;
    private String text = "";
    private String status;
    // Not parcelled; it is computed from added in each constructor, and setAdded leaves it as it
    // was.
    private long headerID;
    private long added;
    private String userName;
    private boolean fromMe;
    private boolean out;
    private boolean seen;
    private boolean emoji;
    private boolean error;
    private ArrayList<ServerImage> images = new ArrayList<>();


    // Builds an outgoing message from the signed-in user, marked active, out and fromMe, with the
    // id supplied by the caller.
    public Message(int id, String message) {
        this.id = id;
        text = message;
        added = System.currentTimeMillis();
        userId = Preferences.getInstance().getUserId();
        status = "active";
        out = true;
        fromMe = true;
        userName = Preferences.getInstance().getUserName();
        headerID = DateUtil.getMillis(DateUtil.createDate(added));
    }


    // Reads in the same order writeToParcel writes; each boolean comes back from a byte, and any
    // non-zero byte means true.
    protected Message(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        readCount = in.readInt();
        text = in.readString();
        status = in.readString();
        added = in.readLong();
        fromMe = in.readByte() != 0;
        seen = in.readByte() != 0;
        emoji = in.readByte() != 0;
        userName = in.readString();
        out = in.readByte() != 0;
        error = in.readByte() != 0;
        // An unchecked cast of the serialized attachment list, which holds for what writeToParcel
        // stores there.
        images = (ArrayList<ServerImage>) in.readSerializable();
        // headerID is not in the parcel, so it is rebuilt from added here.
        headerID = DateUtil.getMillis(DateUtil.createDate(added));
    }


    public Message(JSON json) {
        id = json.getInt("id");
        userId = json.getInt("user_id");
        userName = json.getString("user_name");
        // The server sends seconds, and multiplying by 1000L gives milliseconds, so 90 becomes
        // 90000; the L keeps the product in long arithmetic.
        added = json.getLong("date") * 1000L;
        headerID = DateUtil.getMillis(DateUtil.createDate(added));
        status = json.getString("status");
        text = json.getString("text");
        // Missing text becomes "", the same as the field default.
        if (text == null) text = "";
        // "joining" holds a JSON array whose items are themselves JSON arrays encoded as strings
        if (json.contains("joining")) {
            String image = json.getString("joining");
            JSONArray arrayJSON = new JSONArray(image);
            for (int i = 0; i < arrayJSON.size(); i++) {
                image = arrayJSON.getString(i);
                images.add(new ServerImage(new JSONArray(image)));
            }
        }
        readCount = json.getInt("read");
        emoji = json.getBoolean("emoji");
        out = json.getBoolean("out");
        seen = json.getBoolean("seen");
        // fromMe is decided locally by comparing the author with the signed-in user id, not read
        // from the JSON.
        fromMe = Preferences.getInstance().getUserId() == userId;

    }

    // Returns true as soon as any attachment's type is not "image"; an empty list gives false.
    public boolean containsFiles() {
        for (ServerImage image : images) {
            if (!image.getType().equals("image")) return true;
        }
        return false;
    }

    public boolean hasAttachments() {
        return !images.isEmpty();
    }

    // Returns the live list, so changes made through it change this message; getFiles returns the
    // same list.
    public ArrayList<ServerImage> getImages() {
        return images;
    }

    // True once at least one reader has been counted.
    public boolean isMyReaded() {
        return readCount > 0;
    }

    public long getHeaderID() {
        return headerID;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getAdded() {
        return added;
    }

    public boolean isSystem() {
        return status.equals("systems");
    }

    public boolean isActive() {
        return status.equals("active");
    }

    public boolean isRemoved() {
        return status.equals("removed");
    }

    public void setStatusRemoved() {
        this.status = "removed";
    }

    public void setAdded(long added) {
        this.added = added;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public boolean isOut() {
        return out;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return DateUtil.createFullUnixDateTime(added) + ":" + text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isEmoji() {
        return emoji;
    }

    public int getReadCount() {
        return readCount;
    }

    // Replaces readCount with count instead of adding to it; updateReadersCount is the one-step
    // increment.
    public void addRead(int count) {
        this.readCount = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(readCount);
        dest.writeString(text);
        dest.writeString(status);
        dest.writeLong(added);
        // Booleans are written as 1 or 0 bytes, and the order here must match the Parcel
        // constructor field for field.
        dest.writeByte((byte) (fromMe ? 1 : 0));
        dest.writeByte((byte) (seen ? 1 : 0));
        dest.writeByte((byte) (emoji ? 1 : 0));
        dest.writeString(userName);
        dest.writeByte((byte) (out ? 1 : 0));
        dest.writeByte((byte) (error ? 1 : 0));
        // writeSerializable serializes the whole list, so every ServerImage in it must be
        // serializable.
        dest.writeSerializable(images);
    }

    public void makeSeen() {
        seen = true;
    }

    public void updateReadersCount() {
        readCount++;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }

    public void setFiles(ArrayList<ServerImage> files) {
        this.images = files;
    }

    public ArrayList<ServerImage> getFiles() {
        return images;
    }
}
