/*
 * Models one payment option read from JSON, taking its key from "name" and its display value from
 * "title", and passes it between Android components as a Parcelable. The key alone chooses the
 * icon and colour resources, and the colour feeds the rounded background built by
 * createBackground.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class PaymentMethod implements Parcelable {

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    private String key;
    private String value;
    private String description;

    /**
     * The description is not read from JSON; it stays null until setDescription is called.
     */
    public PaymentMethod(JSON json) {
        key = json.getString("name");
        value = json.getString("title");
    }

    /**
     * Reads key, value and description in the order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    private PaymentMethod(Parcel source) {
        key = source.readString();
        value = source.readString();
        description = source.readString();
    }

    public StateListDrawable createBackground() {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        // The radius is 4 times Beauty.getDensity(), so a density of 2 gives 8.
        shape.setCornerRadius(Beauty.getDensity() * 4);
        shape.setColor(Beauty.getClr(getColor()));
        // An empty state set matches every state, so this one shape is used whatever the view's
        // state.
        drawable.addState(new int[]{}, shape);
        return drawable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        // Unknown keys fall back to the generic money icon; a null key would throw
        // NullPointerException in the String switch.
        switch (key) {
            case "balance":
                return R.drawable.ic_payment_personal;
            case "paypal":
                return R.drawable.ic_payment_paypal;
            case "yandex":
                return R.drawable.ic_payment_yandexmoney;
            default:
                return R.drawable.ic_payment_money;
        }
    }

    public int getColor() {
        // Uses the same keys as getIcon but returns a colour resource ID, which createBackground
        // resolves through Beauty.getClr.
        switch (key) {
            case "balance":
                return R.color.balance_color;
            case "paypal":
                return R.color.paypal_color;
            case "yandex":
                return R.color.yandex_color;
            default:
                return R.color.card_color;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(description);
    }

}
