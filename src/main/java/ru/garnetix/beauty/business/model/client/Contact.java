/*
 * Represents one address-book contact read from a contacts cursor, with its phones joined into a
 * newline-separated display string. The cursor constructor takes the ID, lookup key, name, photo
 * and first phone by column position. readDetails is a separate, later step that queries
 * ContactsDao for the birthday and email and rewrites a long birthday into year-month-day form.
 * The add and alreadyChecked flags are selection state and are not carried through a parcel.
 */
package ru.garnetix.beauty.business.model.client;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.garnetix.beauty.business.contacts.ContactsDao;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class Contact implements Parcelable {

    private ArrayList<String> phones;
    private String email, birthday, photoUri, lookUp, fullName;
    private int id;
    private String phoneString;
    private boolean alreadyChecked, add;

    /**
     * Columns are read by position: 0 ID, 1 lookup key, 2 display name, 3 photo URI, 4 phone. The
     * query that built the cursor must use that projection order.
     */
    public Contact(Cursor cursor) {

        this.id = cursor.getInt(0);
        this.photoUri = cursor.getString(3);
        this.phones = new ArrayList<>();

        String phone = cursor.getString(4);
        if (phone != null)
            this.phones.add(FormatUtils.normalizeOldFormat(phone));

        this.lookUp = cursor.getString(1);
        this.fullName = cursor.getString(2);
        setupPhoneString();
    }

    /**
     * Must be called explicitly; until then email and birthday are null. It runs two separate
     * ContactsDao lookups.
     */
    public void readDetails() {
        this.birthday = new ContactsDao().getBirthday(String.valueOf(id));
        this.email = new ContactsDao().getEmail(String.valueOf(id));
        if (birthday != null) {
            // Birthdays of 10 characters or fewer, such as "1990-03-05", are kept as they are.
            // Longer ones are assumed to be "dd MMM yyyy".
            if (birthday.length() > 10) {
                fixDate();
            }
        }
    }

    /**
     * For example, "05 Mar 1990" becomes "1990-03-05" when the default locale uses English month
     * abbreviations. If parsing fails, birthday keeps its original text.
     */
    private void fixDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat newSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        try {
            date = sdf.parse(birthday);
            System.out.println(birthday);
            birthday = newSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins every phone with a newline and then cuts the trailing one, so ["A", "B"] gives "A\nB".
     * A null or empty list gives "".
     */
    private void setupPhoneString() {
        phoneString = "";
        if (phones == null) return;
        if (phones.isEmpty()) return;
        for (String phone : phones) {
            this.phoneString += phone + "\n";
        }
        phoneString = phoneString.substring(0, phoneString.length() - 1);
    }

    /**
     * Reads back in writeToParcel order; add and alreadyChecked are not written, so they return as
     * false.
     */
    protected Contact(Parcel in) {
        phones = in.createStringArrayList();
        email = in.readString();
        birthday = in.readString();
        photoUri = in.readString();
        lookUp = in.readString();
        id = in.readInt();
        phoneString = in.readString();
        fullName = in.readString();
    }

    public boolean isAdd() {
        return add;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public boolean isAlreadyChecked() {
        return this.alreadyChecked;
    }

    public void setAlreadyChecked(boolean alreadyChecked) {
        this.alreadyChecked = alreadyChecked;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getPhotoUri() {
        return this.photoUri;
    }

    public String getLookUp() {
        return this.lookUp;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    /**
     * Does not rebuild phoneString; only addPhones and the cursor constructor do.
     */
    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    /**
     * Needs a non-null list, so after setPhones(null) this throws NullPointerException.
     */
    public void addPhones(String phones) {
        this.phones.add(phones);
        setupPhoneString();
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneString() {
        return phoneString;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(phones);
        dest.writeString(email);
        dest.writeString(birthday);
        dest.writeString(photoUri);
        dest.writeString(lookUp);
        dest.writeInt(id);
        dest.writeString(phoneString);
        dest.writeString(fullName);
    }

}
