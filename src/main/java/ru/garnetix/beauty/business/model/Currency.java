/*
 * Represents a currency with a string id, an abbreviation and a title, built from defaults, from a
 * JSON object, from a comma-joined string or from a Parcel. toString and the String constructor
 * form a round trip: toString joins the three fields with commas and the String constructor splits
 * them back. The round trip holds only while no field itself contains a comma.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

/**
 * Класс для валют
 */
public class Currency implements Parcelable {

    /**
     * Id
     */
    private String id;

    /**
     * Aббревиатура
     */
    private String abbr;

    /**
     * Название
     */
    private String title;

    /**
     * Значения по умолчанию
     */
    public Currency() {
        // The default id is the string "0", not null, and the abbreviation and title are empty
        // strings, so toString on a default instance gives "0,,".
        this.id = "0";
        this.abbr = "";
        this.title = "";
    }

    /**
     * Constructor
     *
     * @param jsonObject json объект
     */
    public Currency(JSON jsonObject) {
        this.id = jsonObject.getString("id");
        this.abbr = jsonObject.getString("abbr");
        this.title = jsonObject.getString("title");
    }

    /**
     * Constructor
     *
     * @param serialized строка для инициализации
     */
    public Currency(String serialized) {
        // The -1 limit keeps trailing empty parts, so "0,," yields three parts with an empty abbr
        // and title; input with fewer than two commas throws ArrayIndexOutOfBoundsException, and
        // extra commas are ignored, so "1,a,b,c" gives the title "b".
        String[] parts = serialized.split(",", -1);
        this.id = parts[0];
        this.abbr = parts[1];
        this.title = parts[2];

    }

    public String getId() {
        return this.id;
    }

    public String getAbbr() {
        return this.abbr;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        return this.id+","+this.abbr+","+this.title;
    }

    /**
     * The three strings are read in the same order writeToParcel writes them: id, abbr, title.
     */
    protected Currency(Parcel in) {
        this.id = in.readString();
        this.abbr = in.readString();
        this.title = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(abbr);
        parcel.writeString(title);
    }
}
