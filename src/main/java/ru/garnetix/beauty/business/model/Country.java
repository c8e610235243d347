/*
 * Describes a country parsed from a JSON object, with an id, ISO tag, display name, number code,
 * number mask, currency tag, flag, a used marker and two number counts. It is a Parcelable whose
 * Parcel constructor reads the ten fields in exactly the order writeToParcel writes them, so both
 * must change together. The getters apply light formatting: getCode prefixes "+", getTag falls
 * back to the flag, and getIsUsed turns the integer marker into a Boolean.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Country implements Parcelable {
    private int id;
    private String name;
    private String tag;
    private String flag;
    private String code;
    private String mask;
    private String currencyTag;
    private int isUsed;
    private int limit;
    private int limitMax;

    public Country(JSON jsonObject) {
        this.id = jsonObject.getInt("id");
        this.tag = jsonObject.getString("iso");
        this.name = jsonObject.getString("value");
        // is_used is kept as an int; getIsUsed treats only the value 1 as true.
        this.isUsed = jsonObject.getInt("is_used");

        this.code = jsonObject.getString("number_code");
        // limitMax comes from number_max while limit comes from number_used, so limit holds the
        // used amount rather than a bound.
        this.limitMax = jsonObject.getInt("number_max");
        this.limit = jsonObject.getInt("number_used");
        this.mask = jsonObject.getString("number_mask");
        this.currencyTag = jsonObject.getString("currency");
        this.flag = jsonObject.getString("flag");
    }

    /**
     * The order here (int, two strings, int, string, two ints, three strings) must mirror
     * writeToParcel, since adjacent same-typed fields would otherwise be silently swapped.
     */
    public Country(Parcel in) {
        this.id = in.readInt();
        this.tag = in.readString();
        this.name = in.readString();
        this.isUsed = in.readInt();
        this.code = in.readString();
        this.limitMax = in.readInt();
        this.limit = in.readInt();
        this.mask = in.readString();
        this.currencyTag = in.readString();
        this.flag = in.readString();
    }

    public String getCurrencyTag() {
        return currencyTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeInt(isUsed);
        dest.writeString(code);
        dest.writeInt(limitMax);
        dest.writeInt(limit);
        dest.writeString(mask);
        dest.writeString(currencyTag);
        dest.writeString(flag);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Returns the code without the "+" that getCode adds; for a code of "7" this returns "7" and
     * getCode returns "+7".
     */
    public String getClearCode() {
        return code;
    }
    public String getCode() { return "+" + code; }

    public String getName() {
        return name;
    }

    public String getTag() {
        // Falls back to the flag only when the iso value is null; an empty tag is still returned
        // as is.
        return (tag != null)? tag : flag;
    }

    public int getLimit() {
        return limit;
    }

    public int getLimitMax() {
        return limitMax;
    }

    public int getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public Boolean getIsUsed() {
        // Any value other than 1, such as 0 or 2, gives false.
        return (isUsed == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
