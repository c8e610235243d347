/*
 * Represents a device contact that is built from a contacts cursor row and parcelled by hand. The
 * cursor constructor reads the id, lookup key, name, photo and one phone, then derives phoneString
 * from the phone list; addPhones appends a phone and rebuilds that string. readDetails is a
 * separate later step that queries ContactsDao by id for the birthday and email.
 */
package ru.garnetix.beauty.business.common.entity.client

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.base.contacts.ContactsDao
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils

@Parcelize
class Contact() : Parcelable {

    var phones: ArrayList<String>? = null
    var fullName: String? = null
    var phoneString: String? = null
    var email: String? = null
    var birthday: String? = null
    var id = 0
    var isAdd = false
    var photoUri: String? = null

    var lookUp: String? = null

    /**
     * Columns are read by position: 0 id, 1 lookup key, 2 name, 3 photo URI, 4 phone. The query's
     * projection must keep this order.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getInt(0)
        photoUri = cursor.getString(3)
        phones = ArrayList()
        val phone = cursor.getString(4)
        if (phone != null && phones != null) {
            phones!!.add(FormatUtils.normalizeOldFormat(phone))
        }
        lookUp = cursor.getString(1)
        fullName = cursor.getString(2)
        setupPhoneString()
    }

    fun readDetails() {
        birthday = ContactsDao().getBirthday(id.toString())
        email = ContactsDao().getEmail(id.toString())
        if (birthday != null) {
            // Only birthdays longer than 10 characters are reformatted; shorter ones are left as
            // they are.
            if (birthday!!.length > 10) {
                fixDate()
            }
        }
    }

    private fun fixDate() {
        val dateFormat = SimpleDateFormat(
            "dd MMM yyyy",
            Preferences.getInstance().getAppLocale()
        )

        val out = SimpleDateFormat("yyyy-MM-dd", Preferences.getInstance().getAppLocale())
        var date = Date()
        try {
            // Parses day, abbreviated month and year in the app locale, so 17 May 1990 becomes
            // 1990-05-17; on a parse failure birthday stays unchanged.
            date = dateFormat.parse(birthday)
            birthday = out.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return
    }

    private fun setupPhoneString() {
        phoneString = ""
        if (phones != null && !phones!!.isEmpty()) {
            for (phone in phones!!) {
                // After trimIndent the literal gives the phone plus one newline, so phones 123 and
                // 456 build 123\n456\n.
                phoneString += """
                $phone
                
                """.trimIndent()
            }
            // Dropping the last character removes the trailing newline, giving 123\n456; the
            // isEmpty guard stops this from running on an empty string.
            phoneString = phoneString!!.substring(0, phoneString!!.length - 1)
        }
    }

    /**
     * Requires phones to be non-null; the no-argument constructor leaves it null.
     */
    fun addPhones(phone: String) {
        phones!!.add(phone)
        setupPhoneString()
    }

    companion object : Parceler<Contact> {
        /**
         * isAdd is written as an int, 1 or 0, and create turns any non-zero value back into true.
         */
        override fun Contact.write(parcel: Parcel, flags: Int) {
            parcel.writeStringList(phones)
            parcel.writeString(fullName)
            parcel.writeString(phoneString)
            parcel.writeString(email)
            parcel.writeString(birthday)
            parcel.writeInt(id)
            parcel.writeInt(if (isAdd) 1 else 0)
            parcel.writeString(photoUri)
            parcel.writeString(lookUp)
        }

        override fun create(parcel: Parcel): Contact {
            val contact = Contact()
            contact.phones = parcel.createStringArrayList()
            contact.fullName = parcel.readString()
            contact.phoneString = parcel.readString()
            contact.email = parcel.readString()
            contact.birthday = parcel.readString()
            contact.id = parcel.readInt()
            contact.isAdd = parcel.readInt() != 0
            contact.photoUri = parcel.readString()
            contact.lookUp = parcel.readString()
            return contact
        }
    }
}
