/*
 * One step of a sequence: a display label paired with an int fragment id. Both fields are final,
 * so a step never changes after it is built. Step can travel between Android components as a
 * Parcelable, written and read in the same order, label then id.
 */
package ru.garnetix.beauty.business.model.sequence;

import android.os.Parcel;
import android.os.Parcelable;

public class Step implements Parcelable{

    /**
     * These constants are the values passed as fragmentID by the sequence classes. All seven are
     * different numbers.
     */
    public static final int CHOOSE_SERVICES = 24;
    public static final int CHOOSE_CLIENT = 26;
    public static final int CHOOSE_WORKERS = 21;

    public static final int TIME_MULTIPLE = 92;
    public static final int WORKERS_MULTIPLE = 83;
    public static final int SERVICES_MULTIPLE = 84;

    public static final int WORKERS_SINGLE = 86;

    private final String label;
    private final int fragmentID;

    public Step(String label, int fragmentID) {
        this.label = label;
        this.fragmentID = fragmentID;
    }

    /**
     * Reads in the order writeToParcel writes, a string then an int. Changing one side without the
     * other would shift the fields.
     */
    protected Step(Parcel in) {
        label = in.readString();
        fragmentID = in.readInt();
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    /**
     * Returns only the id in decimal, for example "24" for a CHOOSE_SERVICES step; the label is
     * left out.
     */
    @Override
    public String toString() {
        return String.valueOf(fragmentID);
    }

    public String getLabel() {
        return label;
    }

    public int getFragmentID() {
        return fragmentID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeInt(fragmentID);
    }
}
