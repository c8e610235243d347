/*
 * Holds SMS conversion settings parsed from a JSON object: a minimal amount at the top level plus
 * a nested currency object that supplies the exchange rate and ISO code. Instances travel between
 * Android components as Parcelables, written and read in the order iso, minValue, course.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

/**
 * Класс настроек конвертации SMS
 */
public class ConvertSmsModel implements Parcelable {

    /**
     * Валюта
     */
    private String iso;
    /**
     * Минимальное значение
     */
    private int minValue;
    /**
     * Курс валюты
     */
    private float course;

    /**
     * Constructor
     *
     * @param jsonObject json объект
     */
    public ConvertSmsModel(JSON jsonObject) {
        this.minValue = jsonObject.getInt("minimal_amount");
        // Both the rate and the ISO code come from the same nested "currency" object, which is
        // looked up once for each field.
        this.course = jsonObject.getJSONObject("currency").getFloat("course");
        this.iso = jsonObject.getJSONObject("currency").getString("iso");
    }

    /**
     * The read order mirrors writeToParcel (string, int, float); changing one side without the
     * other makes the remaining fields read the wrong values.
     */
    protected ConvertSmsModel(Parcel in) {
        iso = in.readString();
        minValue = in.readInt();
        course = in.readFloat();
    }

    public static final Creator<ConvertSmsModel> CREATOR = new Creator<ConvertSmsModel>() {
        @Override
        public ConvertSmsModel createFromParcel(Parcel in) {
            return new ConvertSmsModel(in);
        }

        @Override
        public ConvertSmsModel[] newArray(int size) {
            return new ConvertSmsModel[size];
        }
    };

    /**
     * Проверяет, является ли валюта рублем
     *
     * @return {@code true} если да, иначе - {@code false}
     */
    public boolean isRub() {
        // The comparison ignores case, so "RUB", "Rub" and "rub" all return true; because the call
        // is made on iso itself, a null iso throws NullPointerException.
        return iso.equalsIgnoreCase("rub");
    }

    public String getIso() {
        return iso;
    }

    public int getMinValue() {
        return minValue;
    }

    public float getCourse() {
        return course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(iso);
        parcel.writeInt(minValue);
        parcel.writeFloat(course);
    }
}
