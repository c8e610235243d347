/*
 * Flattens the selected contacts into indexed form fields: each contact position gets a name and a
 * phone, plus an email and a birthday when they are present.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.client.Contact

class AddContactsRequest(checkedContacts: ArrayList<Contact>) : HashMap<String, String?>() {
    init {
        for (i in checkedContacts.indices) {
            val checkedContact = checkedContacts[i]

            if (checkedContact.fullName != null) {
                put("name[$i]", checkedContact.fullName)
            } else {
                // With no full name, the first phone is used as the name, so phones must be
                // non-null and non-empty or this throws.
                put("name[$i]", checkedContact.phones!![0])
            }

            if (checkedContact.email != null) put("email[$i]", checkedContact.email)
            if (checkedContact.birthday != null)
                put("birthday[$i]", checkedContact.birthday)
            put("phone[$i]", checkedContact.phones!![0])
        }
    }
}
