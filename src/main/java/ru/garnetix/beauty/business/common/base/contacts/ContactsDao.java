/*
 * Reads the device address book through the application's ContentResolver. getAllContacts and
 * getContactByID query phone rows, skipping empty names and contacts outside visible groups, and
 * parseContacts folds consecutive rows of one contact into a single Contact with several phones.
 * The remaining getters each run one query for a single contact id and return the requested column
 * of the first matching row. Every query method closes its cursor before returning and returns
 * null when the query yields no cursor or no rows.
 */
package ru.garnetix.beauty.business.common.base.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.entity.client.Contact;

/**
 * Дао адресной книги
 */

public class ContactsDao {

    // ID столбца контакта
    public static final String CONTACT_EMAIL_ID = ContactsContract.Data.CONTACT_ID;
    /**
     * Holds the same column as CONTACT_EMAIL_ID.
     */
    public static final String CONTACT_NAME_ID = ContactsContract.Data.CONTACT_ID;
    // имя столбца Email		
    public final static String EMAIL_COLUMN = ContactsContract.CommonDataKinds.Email.DATA;
    // имя столбца даты рождения
    public final static String BIRTHDAY_COLUMN = ContactsContract.CommonDataKinds.Event.START_DATE;
    // uri для работы с Email
    public final static Uri EMAIL_URI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
    // типы контакта
    public final static String NAME_URI = StructuredName.CONTENT_ITEM_TYPE;
    // имена
    public final static String GIVEN_NAME = StructuredName.GIVEN_NAME;
    public final static String FAMILY_NAME = StructuredName.FAMILY_NAME;
    // SELECTION для запросов
    public final static String BIRTHDAY_SELECTION = ContactsContract.CommonDataKinds.Event.TYPE + "="
            + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + " and "
            + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and ";

    /**
     * Its two placeholders take the structured-name MIME type held in NAME_URI and the contact id,
     * in that order, as getName and getLastName pass them.
     */
    public final static String NAME_SELECTION = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.CONTACT_ID + " = ?";

    // проекция для запроса
    public final static String[] BIRTHDAY_PROJECTION = {BIRTHDAY_COLUMN, GIVEN_NAME, ContactsContract.Data.MIMETYPE};

    /**
     * Returns null rather than an empty list when the cursor is missing or has no rows, so callers
     * must check for null.
     */
    public ArrayList<Contact> getAllContacts() {
        Cursor cursor = getContentResolver().query(ContactsQuery.CONTENT_URI, ContactsQuery.PROJECTION, ContactsQuery.SELECTION, null,
                ContactsQuery.SORT_ORDER);

        if (cursor == null) {
            return null;
        }

        int contactsSize = cursor.getCount();

        if (contactsSize == 0) {
            // пустые моменты
            cursor.close();
            return null;
        }

        // лист, который будем предоставлять для работы
        ArrayList<Contact> contacts = new ArrayList<>();

        parseContacts(cursor, contacts, contactsSize);

        cursor.close();

        return contacts;
    }

    public Contact getContactByID(String id) {

        // Appends a contact id filter to the shared selection; all returned rows belong to one
        // contact, so adjacent rows merge and the first list entry is returned.
        Cursor cursor = getContentResolver().query(ContactsQuery.CONTENT_URI, ContactsQuery.PROJECTION,
                ContactsQuery.SELECTION + " AND " + ContactsContract.Data.CONTACT_ID + "=?", new String[]{id},
                ContactsQuery.SORT_ORDER);

        if (cursor == null) {
            return null;
        }

        int contactsSize = cursor.getCount();

        if (contactsSize == 0) {
            // пустые моменты
            cursor.close();
            return null;
        }

        // лист, который будем предоставлять для работы
        ArrayList<Contact> contacts = new ArrayList<>();

        parseContacts(cursor, contacts, contactsSize);

        cursor.close();

        return contacts.get(0);
    }


    /**
     * Rows of one contact are merged only when adjacent: ids 5, 5, 7 give two Contacts, with the
     * second row's first phone added to the first Contact; a contact whose rows were separated by
     * another id would appear twice.
     */
    private void parseContacts(Cursor cursor, ArrayList<Contact> contacts, int size) {
        // начинаем выкачивать данные
        for (int index = 0; index < size; index++) {
            cursor.moveToPosition(index);
            if (contacts.isEmpty())
                contacts.add(new Contact(cursor));
            else {
                Contact lastContact = contacts.get(contacts.size() - 1);
                Contact contact = new Contact(cursor);
                // строки одного контакта идут подряд: добавляем телефон к предыдущему
                if (contact.getId() == lastContact.getId()) {
                    lastContact.addPhones(contact.getPhones().get(0));
                } else {
                    contacts.add(contact);
                }
            }
        }
    }

    public String getName(String id) {
        ContentResolver cr = getContentResolver();
        String[] params = new String[]{NAME_URI, id};
        // A null projection returns every column; rows are sorted by given name, so when a contact
        // has several name rows the first in that order is used.
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, NAME_SELECTION, params, GIVEN_NAME);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String name = cursor.getString(cursor.getColumnIndex(GIVEN_NAME));
        cursor.close();
        return name;
    }

    public String getLastName(String id) {
        ContentResolver cr = getContentResolver();
        String[] params = new String[]{NAME_URI, id};
        // Same query as getName, but sorted by family name and reading FAMILY_NAME from the first
        // row.
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, NAME_SELECTION, params, FAMILY_NAME);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String lastName = cursor.getString(cursor.getColumnIndex(FAMILY_NAME));
        cursor.close();
        return lastName;
    }

    public String getEmail(String id) {
        Cursor cursor = getContentResolver().query(EMAIL_URI, null, CONTACT_EMAIL_ID + "=?",
                new String[]{id}, null);

        if (cursor == null) {
            return null;
        }
        // The result of moveToFirst is not used; the count test below is what rejects an empty
        // cursor before any read.
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // получаем e-mail
        String email = cursor.getString(cursor.getColumnIndex(EMAIL_COLUMN));
        cursor.close();
        return email;
    }

    public String getBirthday(String contactID) {
        // BIRTHDAY_SELECTION ends with " and ", so it only forms a valid clause once the contact
        // id condition is appended here; it keeps birthday event rows only.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                BIRTHDAY_PROJECTION, BIRTHDAY_SELECTION + ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ?",
                new String[]{contactID},
                null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // Returns the stored start date string without parsing it.
        String b = cursor.getString(cursor.getColumnIndex(BIRTHDAY_COLUMN));
        cursor.close();
        return b;
    }

    private ContentResolver getContentResolver() {
        // Depends on App.appContext being set before any query runs.
        return App.appContext.getContentResolver();
    }
}
