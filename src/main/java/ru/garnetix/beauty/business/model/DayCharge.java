/*
 * Stores a day's load as an entry count and an intensity that is scaled from a 0–100 percentage to
 * the 0–1 range when built from JSON or from explicit values. There is also an empty default, and
 * a Parcel form that carries the already scaled intensity.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

/**
 * Класс загруженности
 */
public class DayCharge implements Parcelable {

    /**
     * интенсивность от 0 до 1
     */
    private final float intensity;

    /**
     * количество записей
     */
    private final int entryCount;


    public DayCharge(JSON jsonObject){
        // Dividing the integer percentage by 100f keeps the fraction, so 75 becomes 0.75f, where
        // integer division would give 0.
        this.intensity = jsonObject.getInt("intensity")/ 100f;
        this.entryCount = jsonObject.getInt("count");
    }

    public DayCharge(int count, float intensity) {
        this.entryCount = count;
        // This constructor also expects a percentage, so 50 becomes 0.5; passing a value that is
        // already scaled, such as 0.5, would store 0.005.
        this.intensity = intensity/100;
    }

    public DayCharge() {
        this.entryCount = 0;
        this.intensity = 0;
    }

    public float getIntensity() {
        return intensity;
    }

    public int getEntryCount() {
        return entryCount;
    }

    /**
     * The intensity read here is already scaled, so no division by 100 is applied; the order
     * (float, then int) matches writeToParcel.
     */
    protected DayCharge(Parcel in) {
        intensity = in.readFloat();
        entryCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(intensity);
        dest.writeInt(entryCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DayCharge> CREATOR = new Creator<DayCharge>() {
        @Override
        public DayCharge createFromParcel(Parcel in) {
            return new DayCharge(in);
        }

        @Override
        public DayCharge[] newArray(int size) {
            return new DayCharge[size];
        }
    };
}
