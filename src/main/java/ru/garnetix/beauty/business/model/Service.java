/*
 * Describes a bookable service with a base duration in minutes, a base cost, flags and discount
 * data, built from either of two server JSON shapes, copied from another Service or restored from
 * a Parcel. Duration and cost each have an edited counterpart, where zero means not edited.
 * getRealTime and getRealCost fall back to the base value in that case, and the formatted strings
 * are built from those. Discount setters recompute the discounted price from the base cost and
 * update hasDiscount, so discount fields should be changed through them rather than set apart from
 * each other.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class Service implements Parcelable {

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
    /**
     * Base duration in minutes, as getTimeString divides it by 60.
     */
    private int time;
    private float cost;
    private String name;
    private int id;
    private boolean floatingCost;
    private boolean floatingTime;
    private boolean online;
    /**
     * Edited values use zero as "not edited", so an edit to exactly zero cannot be told apart from
     * no edit.
     */
    private float changedCost;
    private int changedTime;
    /**
     * Whole-number percentage used by calculateDiscount and getColor.
     */
    private int discount;
    private float discountSum;
    /**
     * Price after discount, read from "price" in JSON or recomputed by calculateDiscount.
     */
    private float discountCost;
    private int changedDiscount;
    private boolean hasDiscount;

    public Service() {
    }


    /**
     * Takes the id as an int from JSON and also reads "discount_sum", so either a percentage or a
     * sum above zero marks the service as discounted.
     */
    public Service(JSON json) {
        id = json.getInt("id");
        name = json.getString("title");
        if (name != null) {
            // Parsing the title as HTML turns tags and entities into plain text for display.
            name = Html.fromHtml(name).toString();
        }

        // Time and cost may come as nested objects with "floating" and "value" or as flat fields;
        // flat time never sets floatingTime, so it stays false.
        JSON jTime = json.getJSONObject("time");
        if (jTime != null) {
            floatingTime = jTime.getBoolean("floating");
            time = jTime.getInt("value");
        } else {
            time = json.getInt("time");
        }

        JSON jCost = json.getJSONObject("cost");
        if (jCost != null) {
            floatingCost = jCost.getBoolean("floating");
            cost = jCost.getFloat("value");
        } else {
            floatingCost = json.getBoolean("floating");
            cost = json.getFloat("cost");
        }
        online = json.getBoolean("online");
        discount = json.getInt("discount");
        discountSum = json.getFloat("discount_sum");
        discountCost = json.getFloat("price");
        if (discount > 0 || discountSum > 0) {
            hasDiscount = true;
        }
    }

    /**
     * Same parsing as the JSON constructor, except the id comes from a string argument and
     * "discount_sum" is not read, so only a positive percentage sets hasDiscount.
     */
    public Service(String id, JSON json) {
        this.id = Integer.parseInt(id);

        name = json.getString("title");
        if (name != null) {
            name = Html.fromHtml(name).toString();
        }
        JSON jTime = json.getJSONObject("time");
        if (jTime == null) {
            time = json.getInt("time");
        } else {
            floatingTime = jTime.getBoolean("floating");
            time = jTime.getInt("value");
        }

        JSON jCost = json.getJSONObject("cost");
        if (jCost == null) {
            floatingCost = json.getBoolean("floating");
            cost = json.getFloat("cost");
        } else {
            floatingCost = jCost.getBoolean("floating");
            cost = jCost.getFloat("value");
        }
        online = json.getBoolean("online");
        discount = json.getInt("discount");
        discountCost = json.getFloat("price");
        if (discount > 0) {
            hasDiscount = true;
        }
    }

    /**
     * Copies every field, including the edited values and discount state, so edits on the copy
     * leave the source unchanged.
     */
    public Service(Service service) {
        name = service.getName();
        id = service.getID();
        floatingCost = service.isFloatingCost();
        floatingTime = service.isFloatingTime();
        time = service.getTime();
        cost = service.getCost();
        online = service.isOnline();

        changedCost = service.getChangedCost();
        changedTime = service.getChangedTime();
        discount = service.getDiscount();
        discountSum = service.getDiscountSum();
        changedDiscount = service.getChangedDiscount();
        discountCost = service.getDiscountCost();
        hasDiscount = service.hasDiscount();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public int getID() {
        return id;
    }

    /**
     * Setting the cost also records it as the edited cost, so isCostEdit turns true unless the new
     * cost is 0.
     */
    public void setCost(float cost) {
        this.cost = cost;
        changedCost = cost;
    }

    public void setTime(int time) {
        this.time = time;
        changedTime = time;
    }

    public float getCost() {
        return cost;
    }


    public int getChangedTime() {
        return changedTime;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Uses the effective duration; for 95 minutes this gives 1 hour and 35 minutes as "1:35", and
     * for 65 it pads to "1:05".
     */
    public String getTimeString() {
        String str = "" + (getRealTime() / 60) + ":";
        int mins = (getRealTime() - 60 * (getRealTime() / 60));
        if (mins < 10) {
            str += "0" + mins;
        } else {
            str += mins;
        }
        return str;
    }

    public boolean isFloatingCost() {
        return floatingCost;
    }

    public void setFloatingCost(boolean floatingCost) {
        this.floatingCost = floatingCost;
    }


    /**
     * Field order must match writeToParcel exactly, because values are read back by position.
     */
    protected Service(Parcel in) {
        name = in.readString();
        id = in.readInt();
        time = in.readInt();
        cost = in.readFloat();
        changedCost = in.readFloat();
        changedTime = in.readInt();
        floatingCost = in.readByte() != 0;
        floatingTime = in.readByte() != 0;
        online = in.readByte() != 0;
        discountCost = in.readFloat();
        discount = in.readInt();
        discountSum = in.readFloat();
        changedDiscount = in.readInt();
        hasDiscount = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(time);
        dest.writeFloat(cost);
        dest.writeFloat(changedCost);
        dest.writeInt(changedTime);
        dest.writeByte((byte) (floatingCost ? 1 : 0));
        dest.writeByte((byte) (floatingTime ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeFloat(discountCost);
        dest.writeInt(discount);
        dest.writeFloat(discountSum);
        dest.writeInt(changedDiscount);
        dest.writeByte((byte) (hasDiscount ? 1 : 0));
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Falls back to the base cost while no edit is recorded: cost 1500 with changedCost 0 gives
     * 1500, and changedCost 1200 gives 1200.
     */
    public float getRealCost() {
        return changedCost == 0 ? cost : changedCost;
    }

    public int getRealTime() {
        return changedTime == 0 ? time : changedTime;
    }

    public void setChangedTime(int changedTime) {
        this.changedTime = changedTime;
    }

    public boolean isCostEdit() {
        return changedCost != 0;
    }

    public boolean isTimeEdit() {
        return changedTime != 0;
    }

    public void setChangedCost(float changedCost) {
        this.changedCost = changedCost;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getChangedCost() {
        return changedCost;
    }

    public String getPrice() {
        return FormatUtils.getMoneyValue(cost);
    }

    public String getRealPrice() {
        return FormatUtils.getMoneyValue(getRealCost());
    }

    public String getDiscountPrice() {
        return FormatUtils.getMoneyValue(discountCost);
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Stores the percentage and recomputes the discounted price, which sets hasDiscount to true
     * even when the percentage is 0.
     */
    public void setDiscount(int discount) {
        this.discount = discount;
        calculateDiscount(discount);
    }

    public float getDiscountSum() {
        return discountSum;
    }

    /**
     * Unlike the percentage setters, hasDiscount here follows the value: any non-zero sum turns it
     * on and 0 turns it off.
     */
    public void setDiscountSum(float discountSum) {
        this.discountSum = discountSum;
        hasDiscount = discountSum != 0;
    }

    public int getChangedDiscount() {
        return changedDiscount;
    }

    /**
     * The edited percentage is applied to the base cost, not to an edited cost, and discount keeps
     * its old value.
     */
    public void setChangedDiscount(int changedDiscount) {
        this.changedDiscount = changedDiscount;
        calculateDiscount(this.changedDiscount);
    }

    public float getDiscountCost() {
        return discountCost;
    }

    public boolean hasDiscount() {
        return hasDiscount;
    }

    /**
     * Picks a color resource by percentage: below 30 gives level 1, 30 to 49 gives level 2, and 50
     * or more gives level 3.
     */
    public int getColor() {
        int res;
        if (discount < 30) {
            res = R.color.discount_level_1;
        }else  if (discount >= 30 && discount < 50) {
            res = R.color.discount_level_2;
        }else  if (discount >= 50){
            res = R.color.discount_level_3;
        }else {
            res = R.color.discount_level_1;
        }
        return res;
    }

    public boolean isFloatingTime() {
        return floatingTime;
    }

    /**
     * The cost is truncated to an int and the discount amount uses integer division, so cost
     * 1999.9 at 15 percent gives 1999 * 15 / 100 = 299 and a discounted cost of 1700.9.
     */
    public void calculateDiscount(int discount){
        hasDiscount = true;
        discountCost = cost - ( (int)cost * discount / 100 );
    }
}
