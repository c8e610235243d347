package ru.garnetix.beauty.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone-number picker, as the country list sends it: its ISO tag, name, dialling
 * code (e.g. "+7"), input mask and the used and maximum number of digits.
 */
public class MobileCode implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("iso")
    private String iso;
    @SerializedName("value")
    private String name;
    @SerializedName("number_code")
    private String code;
    @SerializedName("number_mask")
    private String mask;
    @SerializedName("number_used")
    private int limit;
    @SerializedName("number_max")
    private int limitMax;

    public MobileCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MobileCode(Parcel in) {
        id = in.readInt();
        iso = in.readString();
        name = in.readString();
        code = in.readString();
        mask = in.readString();
        limit = in.readInt();
        limitMax = in.readInt();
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
        dest.writeInt(id);
        dest.writeString(iso);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(mask);
        dest.writeInt(limit);
        dest.writeInt(limitMax);
    }

    public int getId() {
        return id;
    }

    public String getIso() {
        return iso;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The dialling code without its plus sign, e.g. "7" for "+7".
     */
    public String getClearCode() {
        return code == null ? null : code.replace("+", "");
    }

    public String getMask() {
        return mask;
    }

    public int getLimit() {
        return limit;
    }

    public int getLimitMax() {
        return limitMax;
    }
}
