/*
 * Price value plus a floating flag. It can be read by Gson through the serialized names, from a
 * JSON wrapper, or from a Parcel, and it can be written back to a Parcel.
 */
package ru.garnetix.beauty.business.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Cost implements Parcelable {
    /**
     * Parcelable factory that rebuilds a Cost through the Parcel constructor.
     */
    public static final Creator<Cost> CREATOR = new Creator<Cost>() {
        @Override
        public Cost createFromParcel(Parcel in) {
            return new Cost(in);
        }

        @Override
        public Cost[] newArray(int size) {
            return new Cost[size];
        }
    };

    @SerializedName("value")
    private double value;

    @SerializedName("floating")
    private boolean floating;


    /**
     * Reads value as a float and widens it to double, so the value keeps only float precision.
     */
    protected Cost(JSON json) {
        this.value = json.getFloat("value");
        this.floating = json.getBoolean("floating");
    }

    /**
     * Reads the double first and then the byte, matching writeToParcel. Reordering either side
     * corrupts both fields.
     */
    protected Cost(Parcel in) {
        value = in.readDouble();
        floating = in.readByte() != 0;
    }

    public Cost(double value, boolean isFloating) {
        this.value = value;
        this.floating = isFloating;
    }

    public Cost() {
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        // A boolean is stored as byte 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (floating ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
