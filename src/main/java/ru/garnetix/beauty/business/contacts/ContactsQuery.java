package ru.garnetix.beauty.business.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * @brief класс, содержащий порядок полей в запросе
 */

public final class ContactsQuery {

    // A content URI for the phone numbers table
    public static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    // The selection criteria defined here restrict query results to contacts that
    // are in visible groups and those that have names.
    public static final String SELECTION =
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "<>''" + " AND " + ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + "=1";

    // The desired sort order for the returned Cursor.
    public static final String SORT_ORDER = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;

    /**
     * Queries phone rows, so a contact with several numbers yields several rows. The order here
     * must match the index constants below, so reordering requires updating them.
     */
    public static final String[] PROJECTION = {

            // The contact's row id
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,  // 0

            // A pointer to the contact that is guaranteed to be more permanent than CONTACT_ID.
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,   //1

            // The contact's displayable name
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY,   //2

            // The thumbnail image of the contact
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,   //3
            ContactsContract.CommonDataKinds.Phone.NUMBER       //4

    };

    // The query column numbers which map to each value in the projection
    public static final int ID = 0;
    /**
     * Index into PROJECTION. For example, NUMBER = 4 reads Phone.NUMBER.
     */
    public static final int LOOKUP_KEY = 1;
    public static final int DISPLAY_NAME = 2;
    public static final int PHOTO_THUMBNAIL_DATA = 3;
    public static final int NUMBER = 4;

    // Prevents instantiation of the contract class.
    private ContactsQuery() {
    }

}
