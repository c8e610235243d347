/*
 * Holds one feature item: a string key plus three Android resource ids for its image, name and
 * view, all fixed at construction. It can be passed through a Parcel; writeToParcel and the Parcel
 * constructor use the same order, key first and then the three ids, and must change together.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Feature implements Parcelable {

    private int imageResId;
    private int nameResId;
    private String key;
    private int viewResID;

    /**
     * Argument order differs from the field and Parcel order, with the key first here.
     */
    public Feature(String key, int imageResId, int nameResId, int viewResID) {
        this.imageResId = imageResId;
        this.key = key;
        this.nameResId = nameResId;
        this.viewResID = viewResID;
    }


    protected Feature(Parcel in) {
        key = in.readString();
        imageResId = in.readInt();
        nameResId = in.readInt();
        viewResID = in.readInt();
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public String getKey() {
        return key;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getViewResID() {
        return viewResID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(imageResId);
        dest.writeInt(nameResId);
        dest.writeInt(viewResID);
    }
}
