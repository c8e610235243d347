/*
 * Holds one service entry with its title, cost, time, discount, break duration, price, category
 * and two online flags. It can be built by Gson, from the project's JSON wrapper, from a Parcel,
 * or as a copy of another Service. The copy builds new Cost and Time objects but shares category,
 * so editing the copy's cost or time leaves the source unchanged. Parcel reading and writing must
 * keep the same field order.
 */
package ru.garnetix.beauty.business.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Service implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("cost")
    private Cost cost;
    @SerializedName("time")
    private Time time;
    @SerializedName("discount")
    private int discount;
    @SerializedName("break_duration")
    private int breakDuration;
    @SerializedName("price")
    private double price;
    @SerializedName("online")
    private boolean online;
    @SerializedName("masters")
    private int masters;
    @SerializedName("description")
    private String description;
    @SerializedName("category")
    private Category category;
    /**
     * True by default, so an object from the empty constructor, or one Gson fills without an
     * online_record key, reads as true. The JSON constructor always overwrites it.
     */
    @SerializedName("online_record")
    private boolean onlineRecord = true;

    public Service() {
    }

    /**
     * Requires the source to have non-null cost and time, since both are dereferenced. New Cost
     * and Time objects are made from getValue and isFloating, while title, description and
     * category are shared references.
     */
    public Service(Service service) {
        this.id = service.getId();
        this.title = service.getTitle();
        this.cost = new Cost(service.getCost().getValue(), service.getCost().isFloating());
        this.time = new Time(service.getTime().getValue(), service.getTime().isFloating());
        this.discount = service.getDiscount();
        this.breakDuration = service.getBreakDuration();
        this.price = service.getPrice();
        this.online = service.isOnline();
        this.masters = service.getMasters();
        this.description = service.getDescription();
        this.category = service.getCategory();
        this.onlineRecord = service.onlineRecord;
    }

    /**
     * category is built only when the key is present and otherwise stays null. online_record is
     * always read, which replaces the default of true.
     */
    public Service(JSON json) {
        this.id = json.getInt("id");
        this.title = json.getString("title");
        this.cost = new Cost(json.getJSONObject("cost"));
        this.time = new Time(json.getJSONObject("time"));
        this.discount = json.getInt("discount");
        this.breakDuration = json.getInt("break_duration");
        // Read as a float and widened to double, so a price of 0.1 is stored as
        // 0.10000000149011612.
        this.price = json.getFloat("price");
        this.online = json.getBoolean("online");
        this.masters = json.getInt("masters");
        this.description = json.getString("description");
        if (json.contains("category")) {
            this.category = new Category(json.getJSONObject("category"));
        }

        this.onlineRecord = json.getBoolean("online_record");
    }

    /**
     * Mirrors writeToParcel step by step. The two booleans travel as bytes, and any non-zero byte
     * reads as true.
     */
    protected Service(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cost = in.readParcelable(Cost.class.getClassLoader());
        time = in.readParcelable(Time.class.getClassLoader());
        discount = in.readInt();
        breakDuration = in.readInt();
        price = in.readDouble();
        online = in.readByte() != 0;
        masters = in.readInt();
        description = in.readString();
        category = in.readParcelable(Category.class.getClassLoader());
        onlineRecord = in.readByte() != 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Cost getCost() {
        return cost;
    }

    public void setCost(Cost cost) {
        this.cost = cost;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getBreakDuration() {
        return breakDuration;
    }

    public void setBreakDuration(int breakDuration) {
        this.breakDuration = breakDuration;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getMasters() {
        return masters;
    }

    public void setMasters(int masters) {
        this.masters = masters;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean isOnlineRecord() {
        return onlineRecord;
    }

    public void setOnlineRecord(boolean onlineRecord) {
        this.onlineRecord = onlineRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeParcelable(cost, flags);
        dest.writeParcelable(time, flags);
        dest.writeInt(discount);
        dest.writeInt(breakDuration);
        dest.writeDouble(price);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(masters);
        dest.writeString(description);
        dest.writeParcelable(category, flags);
        dest.writeByte((byte) (onlineRecord ? 1 : 0));
    }
}
