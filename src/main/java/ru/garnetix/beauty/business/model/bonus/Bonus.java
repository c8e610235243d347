/*
 * Models one bonus program as received from the server: name, active period, pay limit, cashback
 * figures, lifetime rule, background, birthday bonus and notification timings. The JSON
 * constructor fills everything, while the setters and the empty constructor let an editing screen
 * build or change a bonus. Start, end and lifetime dates are kept as strings and turned into
 * milliseconds through DateUtil on demand. Only some fields cross a Parcel, so a parceled copy
 * loses the raw lifetime and background objects and the author, insert and update strings.
 */
package ru.garnetix.beauty.business.model.bonus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class Bonus implements Parcelable {
    /**
     * Stays 0 for a bonus built with the empty constructor; only the JSON constructor assigns an
     * id.
     */
    private int id = 0;

    private String active;
    private String name;
    private String date_begin;
    private String date_end;
    private String pay_limit;
    private String image;
    private String icon_id;
    private String cashback;
    /**
     * level_cashback, more and check are set from JSON only when the response carries a check key;
     * otherwise they keep their zero defaults.
     */
    private int level_cashback;
    private int more;
    private float check;
    private String levels_count;
    /**
     * Kept as the raw JSON object; type and either date_lifetime or count are extracted from it in
     * the constructor.
     */
    private JSON lifetime;
    private String date_lifetime;
    private String type;
    private String count;
    private JSON background;
    private String color;
    private String author;
    private String insert;
    private String update;
    private boolean birthdayBonus = false;
    private float birthdaySum;
    private int timeBefore;
    private int timeNotify;
    private boolean cashBackSwitch = false;

    public Bonus() {
    }

    /**
     * Copies top-level keys into fields, then unpacks the nested lifetime and background objects
     * only when they are present.
     */
    public Bonus(JSON json) {
        id = json.getInt("id");

        active = json.getString("active");

        name = json.getString("name");

        date_begin = json.getString("date_begin");

        date_end = json.getString("date_end");

        pay_limit = json.getString("pay_limit");

        icon_id = json.getString("icon_id");

        cashback = json.getString("cashback");

        levels_count = json.getString("levels_count");

        lifetime = json.getJSONObject("lifetime");
        if (lifetime != null) {
            type = lifetime.getString("type");
            // A date lifetime stores its date and leaves count null; any other type stores count
            // and leaves date_lifetime null.
            if (type.equals("date")) {
                date_lifetime = lifetime.getString("date");
            } else {
                count = lifetime.getString("count");
            }
        }
        background = json.getJSONObject("background");
        if (background != null) {
            color = background.getString("color");
            image = background.getString("image");
        }
        author = json.getString("author");

        insert = json.getString("insert");

        update = json.getString("update");
        // Level values are read only when check is present; level_cashback takes the same cashback
        // key already stored as a string above, this time read as an int.
        if (json.contains("check")) {
            level_cashback = json.getInt("cashback");
            more = json.getInt("more");
            check = json.getFloat("check");
        }
        // Flags arrive as integers and only 1 counts as true, so 0, 2 or any other value gives
        // false.
        birthdayBonus = json.getInt("birthday_bonus") == 1;
        birthdaySum = json.getFloat("birthday_sum");
        timeBefore = json.getInt("time_before");
        timeNotify = json.getInt("time_notify");
        cashBackSwitch = json.getInt("cashback_switch") == 1;
    }

    public int getId() {
        return id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public String getDateBegin() {
        return date_begin;
    }

    public String getDateEnd() {
        return date_end;
    }

    /**
     * A missing pay limit reads as "100", but the field itself stays null until setPayLimit is
     * called.
     */
    public String getPayLimit() {
        if (pay_limit != null) {
            return pay_limit;
        }
        return "100";
    }

    public void setPayLimit(String s) {
        this.pay_limit = s;
    }

    /**
     * Returns the background image, or null when no background was given.
     */
    public String getIconUrl() {
        return image == null ? null : image;
    }

    public void setIconUrl(String s) {
        this.image = s;
    }

    public String getIconId() {
        return icon_id;
    }

    public void setIconId(String s) {
        this.icon_id = s;
    }

    public String getCashback() {
        return cashback;
    }

    public int getLevelCashback() {
        return level_cashback;
    }

    public int getLevelMore() {
        return more;
    }

    public float getLevelCheck() {
        return check;
    }

    public void setLevelCashback(int i) {
        this.level_cashback = i;
    }

    public void setLevelMore(int i) {
        this.more = i;
    }

    public void setLevelCheck(float f) {
        this.check = f;
    }

    public String getLevelsCount() {
        return levels_count;
    }

    /**
     * Returns the background color string, not the background object.
     */
    public String getBackground() {
        return color;
    }

    public String getAuthor() {
        return author;
    }

    public String getInsertDate() {
        return insert;
    }

    public String getUpdateDate() {
        return update;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setStart(String s) {
        date_begin = s;
    }

    public void setEnd(String s) {
        date_end = s;
    }

    /**
     * Today passed through DateUtil.resetTimeToMidnight as epoch milliseconds; adding 0 days
     * leaves the calendar on today.
     */
    public Long createDefaultStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        return DateUtil.resetTimeToMidnight(calendar.getTimeInMillis());
    }

    /**
     * Seven days after today through the same reset, so called on the 1st it works from the 8th,
     * giving a one-week default span together with createDefaultStart.
     */
    public Long createDefaultEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);
        return DateUtil.resetTimeToMidnight(calendar.getTimeInMillis());
    }

    /**
     * Parses date_begin with DateUtil.getMillis; the result depends on that helper's accepted
     * format.
     */
    public Long getMiliDateBegin() {
        return DateUtil.getMillis(date_begin);
    }

    public Long getMiliDateEnd() {
        return DateUtil.getMillis(date_end);
    }

    /**
     * String.valueOf turns a missing lifetime object into the text "null" instead of returning
     * null.
     */
    public String getLifetime() {
        return String.valueOf(lifetime);
    }

    public String getType() {
        return type;
    }

    public void setType(String s) {
        this.type = s;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String s) {
        this.count = s;
    }

    public String getDateLifetime() {
        return date_lifetime;
    }

    public Long getMiliDateLifetime() {
        return DateUtil.getMillis(date_lifetime);
    }

    public void setDateLifetime(String s) {
        this.date_lifetime = s;
    }

    public boolean isBirthdayBonus() {
        return birthdayBonus;
    }

    public void setBirthdayBonus(boolean mBirthdayBonus) {
        this.birthdayBonus = mBirthdayBonus;
    }

    public float getBirthdaySum() {
        return birthdaySum;
    }

    public void setBirthdaySum(float birthdaySum) {
        this.birthdaySum = birthdaySum;
    }

    public int getTimeBefore() {
        return timeBefore;
    }

    public void setTimeBefore(int timeBefore) {
        this.timeBefore = timeBefore;
    }

    public int getTimeNotify() {
        return timeNotify;
    }

    public void setTimeNotify(int timeNotify) {
        this.timeNotify = timeNotify;
    }

    public boolean isCashBackSwitch() {
        return cashBackSwitch;
    }

    public void setCashBackSwitch(boolean cashBackSwitch) {
        this.cashBackSwitch = cashBackSwitch;
    }

    //Parcelable
    protected Bonus(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, the strings, the three level
        // numbers, then the birthday and timing values; lifetime, background, author, insert and
        // update are not carried and come back null.
        id = in.readInt();
        active = in.readString();
        name = in.readString();
        date_begin = in.readString();
        date_end = in.readString();
        pay_limit = in.readString();
        image = in.readString();
        icon_id = in.readString();
        cashback = in.readString();
        levels_count = in.readString();
        color = in.readString();
        type = in.readString();
        count = in.readString();
        date_lifetime = in.readString();
        level_cashback = in.readInt();
        more = in.readInt();
        check = in.readFloat();
        // Booleans travel as int 1 or 0, and only 1 reads back as true.
        birthdayBonus = in.readInt() == 1;
        birthdaySum = in.readFloat();
        timeBefore = in.readInt();
        timeNotify = in.readInt();
        cashBackSwitch = in.readInt() == 1;
    }

    public static final Creator<Bonus> CREATOR = new Creator<Bonus>() {
        @Override
        public Bonus createFromParcel(Parcel in) {
            return new Bonus(in);
        }

        @Override
        public Bonus[] newArray(int size) {
            return new Bonus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class needs a write here and a read in the Parcel constructor at
        // the same position.
        dest.writeInt(id);
        dest.writeString(active);
        dest.writeString(name);
        dest.writeString(date_begin);
        dest.writeString(date_end);
        dest.writeString(pay_limit);
        dest.writeString(image);
        dest.writeString(icon_id);
        dest.writeString(cashback);
        dest.writeString(levels_count);
        dest.writeString(color);
        dest.writeString(type);
        dest.writeString(count);
        dest.writeString(date_lifetime);
        dest.writeInt(level_cashback);
        dest.writeInt(more);
        dest.writeFloat(check);
        dest.writeInt(birthdayBonus ? 1 : 0);
        dest.writeFloat(birthdaySum);
        dest.writeInt(timeBefore);
        dest.writeInt(timeNotify);
        dest.writeInt(cashBackSwitch ? 1 : 0);
    }
}
