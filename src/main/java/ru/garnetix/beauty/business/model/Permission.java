/*
 * Holds one record parsed from JSON together with the PermissionCategory it was loaded under, and
 * passes it between Android components as a Parcelable. The caller supplies the category rather
 * than it being parsed, and the "images" object is wrapped in an Image and kept behind the
 * ImageAdapter type.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;

public class Permission implements Parcelable {

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };

    /**
     * Written and read as a Serializable, so whatever ImageAdapter implementation is stored must
     * be serializable or parcelling fails.
     */
    private ImageAdapter image;

    private int id;
    private String name;

    private String phone;

    private PermissionCategory category;
    private String lastVisitSource;
    private String lastVisitTime;

    private int workerID;

    public Permission(PermissionCategory category, JSON json) {
        this.category = category;

        id = json.getInt("id");
        name = json.getString("name");
        phone = json.getString("phone");
        workerID = json.getInt("masterId");
        lastVisitSource = json.getString("last_visit_source");
        lastVisitTime = json.getString("last_visit_time");
        // Only the "images" object is handed on; its parsing happens inside Image.
        image = new Image(json.getJSONObject("images"));
    }

    /**
     * Field order here must mirror writeToParcel: id, name, phone, workerID, category, last visit
     * source and time, then image.
     */
    protected Permission(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phone = in.readString();
        workerID = in.readInt();
        // The PermissionCategory class loader lets the nested Parcelable be recreated when this
        // object is unparcelled.
        category = in.readParcelable(PermissionCategory.class.getClassLoader());
        lastVisitSource = in.readString();
        lastVisitTime = in.readString();
        image = (ImageAdapter) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(workerID);
        // Flags are passed on so the nested category is written with the same parcelling flags.
        dest.writeParcelable(category, flags);
        dest.writeString(lastVisitSource);
        dest.writeString(lastVisitTime);
        dest.writeSerializable(image);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getWorkerID() {
        return workerID;
    }

    public int getId() {
        return id;
    }

    public String getLastVisitSource() {
        return lastVisitSource;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public ImageAdapter getImage() {
        return image;
    }

    public PermissionCategory getCategory() {
        return category;
    }
}
