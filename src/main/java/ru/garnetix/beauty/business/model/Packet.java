/*
 * Holds a payment package read from JSON. One constructor fills id, sum and the interval's title,
 * another fills only the ending text, and fields a constructor does not set keep their defaults.
 * All eight scalar fields are parcelled.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Packet implements Parcelable {

    private String ending;
    private int id = 0;
    private int percent;
    private int price;
    private int summa;
    private String name;
    private String value;
    private String title;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Packet(Parcel in) {
        ending = in.readString();
        id = in.readInt();
        percent = in.readInt();
        price = in.readInt();
        summa = in.readInt();
        name = in.readString();
        value = in.readString();
        title = in.readString();
    }

    /**
     * Used only to get title; it is not written to the Parcel, so a restored packet has it null.
     */
    private JSON interval;

    public Packet(JSON packet) {
        this.id = packet.getInt("id");
        this.summa = packet.getInt("summa");
        this.interval = packet.getJSONObject("interval");
        this.title = interval.getString("title");
    }

    /**
     * The boolean only selects this overload; its value is never read.
     */
    public Packet(JSON item, boolean ending) {
        this.ending = item.getString("ending");
    }

    public static final Creator<Packet> CREATOR = new Creator<Packet>() {
        @Override
        public Packet createFromParcel(Parcel in) {
            return new Packet(in);
        }

        @Override
        public Packet[] newArray(int size) {
            return new Packet[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getSumma() {
        return summa;
    }

    public String getEnding() {
        return ending;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ending);
        dest.writeInt(id);
        dest.writeInt(percent);
        dest.writeInt(price);
        dest.writeInt(summa);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(title);
    }
}
