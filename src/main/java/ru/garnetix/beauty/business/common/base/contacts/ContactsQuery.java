/*
 * Defines the phone-row query shared by ContactsDao: content URI, selection, projection and sort
 * order, plus fixed column positions for reading the projected rows.
 */
package ru.garnetix.beauty.business.common.base.contacts;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactsQuery {

    // Эта SELECTION отбирает контакты с непустым именем из видимых групп.
    @SuppressLint("InlinedApi")
    public
    static final String SELECTION = ContactsContract.Contacts.DISPLAY_NAME + "<>''" + " AND " + ContactsContract.Data.IN_VISIBLE_GROUP + "=1";

    // проекция для данных
    @SuppressLint("InlinedApi")
    public static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER,};
    // Uri для контента
    public static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    // сортировка данных
    @SuppressLint("InlinedApi")
    public static final String SORT_ORDER = ContactsContract.Contacts.SORT_KEY_PRIMARY;

    // индексы столбцов в PROJECTION

    public static final int ID = 0;
    /**
     * Each index must equal its column's position in PROJECTION; e.g. NUMBER is 4 because the
     * phone number is the fifth entry, so reordering PROJECTION requires changing these.
     */
    public static final int LOOKUP_KEY = 1;
    public static final int DISPLAY_NAME = 2;
    public static final int PHOTO_THUMBNAIL_DATA = 3;
    public static final int NUMBER = 4;

    /**
     * Private so this holder of constants cannot be instantiated from outside.
     */
    private ContactsQuery() {
    }


}
