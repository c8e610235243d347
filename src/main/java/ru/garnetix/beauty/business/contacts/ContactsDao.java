/*
 * Reads the device phone book through the app's ContentResolver. getAllContacts and getContactByID
 * query phone-number rows filtered and sorted as ContactsQuery defines, and fold consecutive rows
 * that share a contact id into one Contact holding several numbers. The other getters each query
 * one detail for a contact id (given name, family name, email or birthday) and return the value
 * from the first matching row. Each method returns null when the resolver gives no cursor or no
 * rows, and closes every cursor it opens before a normal return. Reading contacts needs the
 * contacts permission granted.
 */
package ru.garnetix.beauty.business.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.model.client.Contact;

/**
 * @brief класс, используемый для получения и декодирования данных из телефонной книги
 */

public class ContactsDao {

    /**
     * Секция констант для запроса и получения списка контактов
     */

    public static final String NAME_URI  = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    public static final String CONTACT_NAME_ID  = ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID;
    public static final String GIVEN_NAME  = ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME;
    public static final String FAMILY_NAME  = ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME;
    /**
     * Two placeholders, filled in order with the structured-name item type (held in NAME_URI) and
     * then the contact id, which is how getName and getLastName pass them.
     */
    public static final String NAME_SELECTION =
            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE +" = ? AND " +
                    ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?";


    /**
     * Секция констант для запроса и получения e-mail контакта
     */

    public static final String EMAIL_COLUMN = ContactsContract.CommonDataKinds.Email.DATA;
    public static final String CONTACT_EMAIL_ID = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
    public static final Uri    EMAIL_URI    = ContactsContract.CommonDataKinds.Email.CONTENT_URI;


    /**
     * Секция констант для запроса и получения даты рождения
     */
    public static final String  BIRTHDAY_COLUMN         = ContactsContract.CommonDataKinds.Event.START_DATE;
    public static final String[] BIRTHDAY_PROJECTION = new String[]{
            BIRTHDAY_COLUMN,
            ContactsContract.CommonDataKinds.Event.TYPE,
            ContactsContract.Data.MIMETYPE
    };
    /**
     * Ends with a trailing " and ", so it is only valid with one more condition appended;
     * getBirthday appends the contact id test.
     */
    public static final String BIRTHDAY_SELECTION = ContactsContract.CommonDataKinds.Event.TYPE +"=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY +
            " and " + ContactsContract.Data.MIMETYPE + " = '"+ ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and ";

    /**
     * @brief метод, возвращающий список контактов из телефонной книги абонента
     * @return список контактов из телефонной книги абонента
     */

    public ArrayList<Contact> getAllContacts() {
        final ContentResolver resolver = getContentResolver();
        final Cursor cursor = resolver.query(ContactsQuery.CONTENT_URI,
                ContactsQuery.PROJECTION,
                ContactsQuery.SELECTION,
                null,
                ContactsQuery.SORT_ORDER);
        // Null, not an empty list, is returned both when no cursor comes back and when there are
        // no rows, so callers must check for null.
        if (cursor == null) return null;
        final int count = cursor.getCount();
        if (count==0) {
            cursor.close();
            return null;
        }
        final ArrayList<Contact> contacts = new ArrayList<>();
        parseContacts(cursor, contacts, count);
        cursor.close();
        return contacts;
    }

    /**
     * @brief метод, возвращающий из телефонной книги абонента контакт по идентификатору
     * @return контакт из телефонной книги абонента
     */

    public Contact getContactByID(String id) {
        final ContentResolver resolver = getContentResolver();
        // Adds a contact id filter to the usual selection of visible, named phone rows, so every
        // row belongs to one contact and parsing yields a single Contact.
        final Cursor cursor = resolver.query(ContactsQuery.CONTENT_URI,
                ContactsQuery.PROJECTION,
                ContactsQuery.SELECTION + " AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                new String[] {id},
                ContactsQuery.SORT_ORDER);
        if (cursor == null) return null;
        final int count = cursor.getCount();
        if (count==0) {
            cursor.close();
            return null;
        }
        final ArrayList<Contact> contacts = new ArrayList<>();
        parseContacts(cursor, contacts, count);
        cursor.close();
        // The list cannot be empty here, because count was above zero and the first row always
        // creates a contact.
        return contacts.get(0);
    }

    /**
     * Folds phone rows into contacts and relies on rows of the same contact being adjacent. Ids 5,
     * 5, 7 give two contacts, the first with two numbers, while 5, 7, 5 would give three contacts.
     */
    private void parseContacts(Cursor cursor, ArrayList<Contact> contacts, int count){
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            if (contacts.isEmpty()){
                Contact contact = new Contact(cursor);
                contacts.add(contact);
            }else {
                Contact lastContact = contacts.get(contacts.size() - 1);
                Contact contact = new Contact(cursor);
                if (contact.getId() == lastContact.getId()) {
                    // Only the first phone of the Contact built from the repeated row is kept and
                    // appended to the earlier contact; the rest of that Contact is discarded.
                    String contactPhone = contact.getPhones().get(0);
                    lastContact.addPhones(contactPhone);
                } else {
                    contacts.add(contact);
                }
            }
        }
    }

    /**
     * Queries all columns of the contact's structured-name rows, sorted by given name, and returns
     * the given name from the first row, or null when there is none.
     */
    public String getName(String id) {
        final ContentResolver resolver = getContentResolver();
        final String[] cols = {NAME_URI, id};
        final Cursor nameCur = resolver.query(ContactsContract.Data.CONTENT_URI, null, NAME_SELECTION, cols, GIVEN_NAME );
        if (nameCur==null) return null;
        if (!nameCur.moveToFirst()) {
            nameCur.close();
            return null;
        }
        final String result = nameCur.getString(nameCur.getColumnIndex(GIVEN_NAME));
        nameCur.close();
        return result;
    }

    /**
     * Same query as getName, but it sorts by and reads the family name.
     */
    public String getLastName(String id) {
        final ContentResolver resolver = getContentResolver();
        final String[] cols = {NAME_URI, id};
        final Cursor nameCur = resolver.query(ContactsContract.Data.CONTENT_URI, null, NAME_SELECTION, cols, FAMILY_NAME );
        if (nameCur==null) return null;
        if (!nameCur.moveToFirst()) {
            nameCur.close();
            return null;
        }
        final String result = nameCur.getString(nameCur.getColumnIndex(FAMILY_NAME));
        nameCur.close();
        return result;
    }

    /**
     * @brief метод, возвращающий email по id контакта
     * @param id идентификатор контакта
     * @return email в виде строки
     */
    public String getEmail(String id){
        final ContentResolver resolver = getContentResolver();
        // No sort order is given, so when a contact has several addresses, the provider decides
        // which one comes first.
        final Cursor cursor = resolver.query(EMAIL_URI, null, CONTACT_EMAIL_ID + "=?", new String[] {id}, null);
        if (cursor==null) return null;
        // The result of moveToFirst is ignored; the row count check below is what guards the read.
        cursor.moveToFirst();
        if (cursor.getCount()==0) {
            cursor.close();
            return null;
        }
        final String result = cursor.getString(cursor.getColumnIndex(EMAIL_COLUMN));
        cursor.close();
        return result;
    }

    /**
     * @brief метод,используемый для получения даты рождения абонента телефонной книжки по заданному id
     * @param id уникальный ID абонента телефонной книги
     * @return дата рождения абонента телефонной книги
     */
    public String  getBirthday(String id) {
        // Selects birthday-type event rows for the contact and returns the stored start date as
        // raw text, without parsing it.
        ContentResolver resolver = getContentResolver();
        Cursor cur = resolver.query(ContactsContract.Data.CONTENT_URI,
                BIRTHDAY_PROJECTION,

                BIRTHDAY_SELECTION + ContactsContract.Data.CONTACT_ID + " = ?",
                new String[] {id}, null );
        if (cur==null) return null;
        cur.moveToFirst();
        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }
        final String result = cur.getString(cur.getColumnIndex(BIRTHDAY_COLUMN));
        cur.close();
        return result;
    }


    /**
     * @brief метод, возвращающий ContentResolver приложения
     */
    private ContentResolver getContentResolver(){
        // Beauty's application context must be available before any query runs.
        return Beauty.getAppContext().getContentResolver();
    }
}
