/*
 * Payment record holding an id, a sum, cash box, date, time and a payment comment. It is built
 * either from one of two JSON shapes or from a Parcel. Each JSON constructor fills a different
 * subset of the fields, and setters let callers complete the rest.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Transaction implements Parcelable {

    private long id;
    private float sum = 0;
    private String time;
    private String cashBoxId;
    private String date;
    /**
     * Starts as an empty string rather than null.
     */
    private String commentPay = "";

    protected Transaction(Parcel in) {
        id = in.readLong();
        sum = in.readFloat();
        time = in.readString();
        cashBoxId = in.readString();
        date = in.readString();
        commentPay = in.readString();
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public Transaction(ArrayList<CategoryService> categoryServices) {
        this.sum = 0;
    }

    /**
     * Reads only id and sum; cash box, date, time and comment stay null.
     */
    public Transaction(JSON json) {
        this.id = json.getLong("id");
        this.sum = json.getFloat("sum");
    }

    /**
     * Takes the id from the caller rather than from the JSON, and reads no sum, which stays 0.
     */
    public Transaction(JSON json, long id) {
        this.id = id;
        this.cashBoxId = json.getString("cashbox");
        this.date = json.getString("date");
        this.time = json.getString("time");
        this.commentPay = json.getString("comments");

        // A missing comment becomes "", so objects built here never return null from
        // getCommentPay.
        if (getCommentPay() == null) commentPay = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeFloat(sum);
        dest.writeString(time);
        dest.writeString(cashBoxId);
        dest.writeString(date);
        dest.writeString(commentPay);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCashBoxId(String cashBoxId) {
        this.cashBoxId = cashBoxId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCommentPay(String commentPay) {
        this.commentPay = commentPay;
    }

    public String getTime() {
        return time;
    }

    public String getCommentPay() {
        return commentPay;
    }

    public String getDate() {
        return date;
    }

    public String getCashBoxId() {
        return cashBoxId;
    }

}
