/*
 * SMS status record built from a JSON object or restored from a Parcel, with helpers that classify
 * its code. The JSON constructor reads sum, code, count, status and status_desc. The Parcel pair
 * writes and reads sum, count, code, status and description in one fixed order. The is* checks all
 * look only at code, never at status.
 */
package ru.garnetix.beauty.business.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class SmsInfo implements Parcelable{

    private float sum;
    private int count;
    private String code;
    private String status;
    private String description;

    public SmsInfo(JSON json) {
        sum = json.getFloat("sum");
        code = json.getString("code");
        count = json.getInt("count");
        status = json.getString("status");
        // The status_desc key is stored as description, the name its getter uses.
        description = json.getString("status_desc");
    }

    /**
     * Must read in the exact order writeToParcel writes: a float, an int, then three strings.
     */
    protected SmsInfo(Parcel in) {
        sum = in.readFloat();
        count = in.readInt();
        code = in.readString();
        status = in.readString();
        description =  in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(sum);
        parcel.writeInt(count);
        parcel.writeString(code);
        parcel.writeString(status);
        parcel.writeString(description);
    }

    public static final Creator<SmsInfo> CREATOR = new Creator<SmsInfo>() {
        @Override
        public SmsInfo createFromParcel(Parcel in) {
            return new SmsInfo(in);
        }

        @Override
        public SmsInfo[] newArray(int size) {
            return new SmsInfo[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Each check compares code ignoring case, so "LOCKED" also matches. A null code makes these
     * checks throw NullPointerException.
     */
    public boolean isLocked(){
        return code.equalsIgnoreCase("locked");
    }

    public boolean isDelivered() {
        return code.equalsIgnoreCase("delivered");
    }

    public boolean isWaiting(){
        return code.equalsIgnoreCase("waiting");
    }

    public boolean isAbort() {
        return code.equalsIgnoreCase("abortively");
    }

    public boolean isSent(){
        return code.equalsIgnoreCase("sent");
    }

    /**
     * Any of four codes counts as rejected. A code that matches none of the six checks makes every
     * one of them return false.
     */
    public boolean isRejected() {
        return code.equalsIgnoreCase("rejected") || code.equalsIgnoreCase("unavailable")
                || code.equalsIgnoreCase("bug") || code.equalsIgnoreCase("defaulter");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
