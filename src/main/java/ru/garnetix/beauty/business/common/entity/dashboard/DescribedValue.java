/*
 * Holds one dashboard entry: a string key, three resource IDs for title, description and color,
 * and a raw int value. It is set once through the public constructor and moved between components
 * as a Parcelable, with the Parcel constructor reading fields in the same order writeToParcel
 * writes them.
 */
package ru.garnetix.beauty.business.common.entity.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.App;

/**
 * Title, description and color are kept as resource IDs and resolved through App only when a
 * getter runs, so the parceled form carries ints, not text.
 */
public class DescribedValue implements Parcelable {

    private String key;
    private int title, description;
    private int color;
    private int value;


    public DescribedValue(String key, int title, int description, int color, int value){
        this.key = key;
        this.title = title;
        this.description = description;
        this.color = color;
        this.value = value;
    }

    /**
     * Order must mirror writeToParcel exactly: the key string, then title, description, color and
     * value as ints; reordering either side shifts every later field.
     */
    protected DescribedValue(Parcel in) {
        key = in.readString();
        title = in.readInt();
        description = in.readInt();
        color = in.readInt();
        value = in.readInt();
    }

    public static final Creator<DescribedValue> CREATOR = new Creator<DescribedValue>() {
        @Override
        public DescribedValue createFromParcel(Parcel in) {
            return new DescribedValue(in);
        }

        @Override
        public DescribedValue[] newArray(int size) {
            return new DescribedValue[size];
        }
    };

    public String getTitle() {
        return App.getStr(title);
    }

    public String getDescription() {
        return App.getStr(description);
    }

    /**
     * Returns the resolved color int, not the stored resource ID, so it is not a value to feed
     * back into the constructor's color argument.
     */
    public int getColor() {
        return App.getClr(color);
    }

    /**
     * Unlike the title, description and color getters, the value is returned as stored with no
     * lookup.
     */
    public int getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(title);
        dest.writeInt(description);
        dest.writeInt(color);
        dest.writeInt(value);
    }
}
