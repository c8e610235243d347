/*
 * Holds one mobile dialing code entry, which Gson reads from the JSON keys code, length_max,
 * length_used and country, and lets it pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel work as a pair. They must read and write the same four values in
 * the same order, or every field after the first mismatch is read from the wrong bytes.
 */
package ru.garnetix.beauty.business.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileCode implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("length_max")
    private int lengthMax;
    @SerializedName("length_used")
    private int lengthUsed;
    @SerializedName("country")
    private Country country;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Country is rebuilt with
     * Country's class loader and comes back null if null was written.
     */
    protected MobileCode(Parcel in) {
        code = in.readInt();
        lengthMax = in.readInt();
        lengthUsed = in.readInt();
        country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Creator<MobileCode> CREATOR = new Creator<MobileCode>() {
        @Override
        public MobileCode createFromParcel(Parcel in) {
            return new MobileCode(in);
        }

        @Override
        public MobileCode[] newArray(int size) {
            return new MobileCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(lengthMax);
        dest.writeInt(lengthUsed);
        dest.writeParcelable(country, flags);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLengthMax() {
        return lengthMax;
    }

    public void setLengthMax(int lengthMax) {
        this.lengthMax = lengthMax;
    }

    public int getLengthUsed() {
        return lengthUsed;
    }

    public void setLengthUsed(int lengthUsed) {
        this.lengthUsed = lengthUsed;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
