/*
 * Holds one salon client and fills it from server JSON, from a parcel or from explicit values. The
 * JSON constructor first runs parseEdit, which sets the identity, contact and visit fields. After
 * that it adds the money and visit statistics and the gallery, so parseEdit alone can refresh an
 * existing instance without touching those figures. writeToParcel and the parcel constructor must
 * list the fields in the same order, with booleans stored as 1 or 0. Gender maps the stored sex
 * code to a localized label.
 */
package ru.garnetix.beauty.business.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;

public class Client implements Parcelable {

    /**
     * Starts empty so addGallery works even on instances built without JSON.
     */
    private ArrayList<ImageAdapter> gallery = new ArrayList<>();

    private long id;
    private String name, surname, icon, iconId;
    private int sex, entryCount;
    private String birthDay, phone, email, comment;
    private int userId;
    private boolean blackList;
    private String lastVisitDate;

    private boolean highlighted;
    private int averageEntries;
    private float averageBill, bonus, spent, balance;
    private int discount;

    /**
     * Name, surname and last visit date start as empty strings while the other text fields start
     * null, so callers must null-check birthday, phone, email and comment.
     */
    public Client() {
        name = "";
        surname = "";
        sex = 0;
        birthDay = null;
        phone = null;
        email = null;
        comment = null;
        blackList = false;
        entryCount = 0;
        lastVisitDate = "";
    }

    /**
     * blackList is a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException. Statistics, surname and gallery keep their defaults.
     */
    public Client(
            long id,
            int userId,
            String name,
            String phone,
            String icon,
            String iconId,
            String lastVisitDate,
            int entryCount,
            Boolean blackList) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.icon = icon;
        this.iconId = iconId;
        this.lastVisitDate = lastVisitDate;
        this.entryCount = entryCount;
        this.blackList = blackList;
    }

    /**
     * Each read must match the position of the matching write in writeToParcel; reordering either
     * side shifts every later value.
     */
    protected Client(Parcel in) {
        id = in.readLong();
        name = in.readString();
        surname = in.readString();
        sex = in.readInt();
        birthDay = in.readString();
        phone = in.readString();
        email = in.readString();
        comment = in.readString();
        blackList = in.readInt() == 1;
        entryCount = in.readInt();
        lastVisitDate = in.readString();
        highlighted = in.readInt() == 1;
        averageBill = in.readFloat();
        averageEntries = in.readInt();
        spent = in.readFloat();
        userId = in.readInt();
        bonus = in.readFloat();
        balance = in.readFloat();
        discount = in.readInt();
        // Unchecked cast; the list was written with writeSerializable, so every element added to
        // the gallery must be serializable when the client is parcelled.
        gallery = (ArrayList<ImageAdapter>) in.readSerializable();
        icon = in.readString();
        iconId = in.readString();
    }

    /**
     * Runs parseEdit first; the discount it reads there is read again here from the same key.
     */
    public Client(JSON json) {

        parseEdit(json);

        averageBill = json.getFloat("average_bill");
        averageEntries = json.getInt("avg");
        spent = json.getFloat("spent");
        bonus = json.getFloat("bonus");
        balance = json.getFloat("balance");
        discount = json.getInt("discount");
        gallery = parseGallery(json);

    }

    /**
     * Overwrites only the fields below and leaves averageBill, averageEntries, spent, bonus,
     * balance and gallery as they were. The int id is widened into the long field.
     */
    public void parseEdit(JSON json) {
        id = json.getInt("id");
        name = json.getString("name");
        surname = json.getString("surname");
        sex = json.getInt("sex");
        icon = json.getString("icon");
        iconId = json.getString("icon_id");

        birthDay = json.getString("birthday");
        phone = json.getString("phone");
        email = json.getString("email");
        comment = json.getString("comment");
        discount = json.getInt("discount");

        blackList = json.getBoolean("is_blacklist");
        entryCount = json.getInt("appointment_count");
        lastVisitDate = json.getString("lastvizitdate");
        userId = json.getInt("user_id");
    }

    /**
     * Returns an empty list rather than null when the response has no gallery array, and wraps
     * each element in an Image.
     */
    private ArrayList<ImageAdapter> parseGallery(JSON json) {
        JSONArray galleryArray = json.getArray("gallery");
        ArrayList<ImageAdapter> list = new ArrayList<>();
        if (galleryArray == null) return list;
        for (int i = 0; i < galleryArray.size(); i++) {
            ImageAdapter image = new Image(galleryArray.getJSONObject(i));
            list.add(image);
        }
        return list;
    }

    /**
     * Appends without removing duplicates.
     */
    public void addGallery(ArrayList<? extends ImageAdapter> list) {
        gallery.addAll(list);
    }

    /**
     * Returns the live list, so changes made by the caller change this client.
     */
    public ArrayList<ImageAdapter> getGallery() {
        return gallery;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins whichever of name and surname are non-null with spaces, then trims. For example, name
     * "A" with a null surname builds " A" and returns "A". Both null give an empty string.
     */
    public String getFullName() {

        String fullName = "";

        if (name != null)
            fullName += " " + name;

        if (surname != null)
            fullName += " " + surname;

        return fullName.trim();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getSurname() {
        return surname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getComment() {
        return comment;
    }

    public boolean isBlocked() {
        return blackList;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public float getBonus() {
        return bonus;
    }

    public float getBalance() {
        return balance;
    }

    public int getDiscount() {
        return discount;
    }


    /**
     * Field order here is the wire format read back by the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeInt(sex);
        dest.writeString(birthDay);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(comment);
        dest.writeInt(blackList ? 1 : 0);
        dest.writeInt(entryCount);
        dest.writeString(lastVisitDate);
        dest.writeInt(highlighted ? 1 : 0);
        dest.writeFloat(averageBill);
        dest.writeInt(averageEntries);
        dest.writeFloat(spent);
        dest.writeInt(userId);
        dest.writeFloat(bonus);
        dest.writeFloat(balance);
        dest.writeInt(discount);
        dest.writeSerializable(gallery);
        dest.writeString(icon);
        dest.writeString(iconId);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    /**
     * Leaves out the statistics, icon and gallery.
     */
    @Override
    public String toString() {
        return "Client{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", sex=" + sex +
                ", birthDay='" + birthDay + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", comment='" + comment + '\'' +
                ", blackList=" + blackList +
                ", entryCount=" + entryCount +
                ", lastVisitDate='" + lastVisitDate + '\'' +
                ", highlighted=" + highlighted +
                '}';
    }

    public void setChecked(boolean blackList) {
        this.blackList = blackList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public float setAverageBill() {
        return this.averageBill;
    }

    public int getAverageEntries() {
        return averageEntries;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getSpent() {
        return this.spent;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIconId() {
        return this.iconId;
    }

    /**
     * Codes 0, 1 and 2 match the values stored in the sex field.
     */
    static public class Gender {

        public final static int
                NOT_SET = 0,
                MALE = 1,
                FEMALE = 2;

        /**
         * Case labels 1 and 2 match MALE and FEMALE. NOT_SET and any other code give an empty
         * string.
         */
        public static String getGenderName(int key) {
            switch (key) {
                case 1:
                    return Beauty.getStr(R.string.male);
                case 2:
                    return Beauty.getStr(R.string.female);
                default:
                    return "";
            }
        }

        /**
         * Same mapping for a numeric string. A null or non-numeric key throws
         * NumberFormatException before the switch.
         */
        public static String getGenderName(String key) {
            switch (Integer.parseInt(key)) {
                case 1:
                    return Beauty.getStr(R.string.male);
                case 2:
                    return Beauty.getStr(R.string.female);
                default:
                    return "";
            }
        }

    }

}
