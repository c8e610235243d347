/*
 * Flattens contacts into a string map with indexed keys such as name[0] and phone[0].
 */
package ru.garnetix.beauty.business.core_network.contacts

class AddContactsRequest(items: List<AddContactItemNM>) : HashMap<String, String>() {
    init {
        items.forEachIndexed { index, item ->
            put("name[$index]", item.name)
            put("phone[$index]", item.phone)
            // A null email or birthday adds no key.
            item.email?.let { put("email[$index]", it) }
            item.birthday?.let { put("birthday[$index]", it) }
        }
    }
}
