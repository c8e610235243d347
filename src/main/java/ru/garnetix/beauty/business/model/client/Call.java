/*
 * Builds one call-log entry for display from the current row of a call-log cursor. When the number
 * matches a saved contact, it also adds that contact's photo and lookup URI. The cursor
 * constructor reads the columns and resolves the raw number to a contact ID through a phone lookup
 * query. Only after that does it ask ContactsDao for the contact. The call type is parsed into
 * dir, which the isMissed, isIncoming and isOutgoing checks compare with the CallLog type
 * constants.
 */
package ru.garnetix.beauty.business.model.client;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.contacts.ContactsDao;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class Call implements Parcelable {

    private String phone, contactName, photo, callType, callDayTime, callDuration;
    private boolean add, alreadyChecked;
    private String contactID;
    /**
     * Numeric call type parsed from callType, for example 3 for CallLog.Calls.MISSED_TYPE; all
     * three direction checks read only this field.
     */
    private int dir;

    /**
     * Stays null unless the number resolves to a contact ID and ContactsDao returns a contact for
     * it.
     */
    private Uri lookupUri;

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * The contact lookup runs a separate content query on every construction.
     */
    public Call(Cursor managedCursor) {

        int nameColumn = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int phoneColumn = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int callTypeColumn = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int callDateColumn = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int callDurationColumn = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

        phone = FormatUtils.normalizeOldFormat(managedCursor.getString(phoneColumn));
        callType = managedCursor.getString(callTypeColumn);

        // The lookup uses the raw number from the cursor, not the normalized phone stored above.
        String contactId = getContactIdFromNumber(managedCursor.getString(phoneColumn));
        if (contactId != null) {

            ContactsDao contactsDao = new ContactsDao();
            Contact c = contactsDao.getContactByID(contactId);

            if (c != null) {
                this.photo = c.getPhotoUri();
                // Long.parseLong succeeds here because the ID comes from the _ID column of the
                // lookup query; the URI pairs that ID with the contact's lookup key.
                lookupUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(contactId), c.getLookUp());
            }

        }

        contactName = managedCursor.getString(nameColumn);
        // The date column holds epoch milliseconds, shown relative to now, for example a call two
        // hours ago becomes "2 hours ago". A null or non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        callDayTime = DateUtils.getRelativeTimeSpanString(Long.valueOf(managedCursor.getString(callDateColumn))).toString();
        callDuration = managedCursor.getString(callDurationColumn);
        // Any non-numeric type string throws NumberFormatException and aborts construction.
        dir = Integer.parseInt(callType);

    }

    /**
     * Returns the _ID of the first contact whose number matches, or null when the resolver returns
     * no cursor or no row matches.
     */
    private String getContactIdFromNumber(String contactNumber)
    {
        // Encoding keeps characters such as '+' or spaces from breaking the appended path segment.
        String UriContactNumber = Uri.encode(contactNumber);
        String phoneContactID = ContactsContract.Contacts._ID;
        String projection[] = new String[] {phoneContactID};

        Uri u = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, UriContactNumber);

        Cursor cursor = Beauty.getAppContext().getContentResolver().query(
                u,
                projection, null, null, null);

        if (cursor == null)
        {
            return null;
        }
        else
        {
            String contactID = null;
            if(cursor.moveToFirst())
            {
                contactID = cursor.getString(cursor.getColumnIndex(phoneContactID));
            }
            // Closed on both the found and not-found paths before returning.
            cursor.close();
            return contactID;
        }
    }

    public boolean isMissed() {
        return dir == CallLog.Calls.MISSED_TYPE;
    }

    public boolean isIncoming() {
        return dir == CallLog.Calls.INCOMING_TYPE;
    }

    public boolean isOutgoing() {
        return dir == CallLog.Calls.OUTGOING_TYPE;
    }

    public String getPhotoUri() {
        return this.photo;
    }

    public Uri getLookupUri() {
        return this.lookupUri;
    }

    /**
     * Reads the six values in exactly the order writeToParcel writes them. photo, lookupUri,
     * contactID and the add and alreadyChecked flags are not carried and come back as null or
     * false.
     */
    protected Call(Parcel in) {
        phone = in.readString();
        contactName = in.readString();
        callType = in.readString();
        callDayTime = in.readString();
        callDuration = in.readString();
        dir = in.readInt();
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCallDayTime() {
        return callDayTime;
    }

    public static final Creator<Call> CREATOR = new Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel in) {
            return new Call(in);
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(contactName);
        dest.writeString(callType);
        dest.writeString(callDayTime);
        dest.writeString(callDuration);
        dest.writeInt(dir);
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAlreadyChecked(boolean alreadyChecked) {
        this.alreadyChecked = alreadyChecked;
    }

    public boolean isAlreadyChecked() {
        return alreadyChecked;
    }

    public void setPhone(String cleanPhone) {
        this.phone = cleanPhone;
    }

    public void setName(String name) {
        this.contactName = name;
    }
}
