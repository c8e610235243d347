/*
 * Flattens an AddEditClientItemNM into string key/value pairs at construction, so the object
 * itself serves as the request's parameter map. Most fields are put only when non-null, while
 * discount and source_id are always present.
 */
package ru.garnetix.beauty.business.core_network.client

class AddEditClientRequest(item: AddEditClientItemNM): HashMap<String, String>() {

    init {
        item.name?.let { put("name", it) }
        item.surname?.let { put("surname", it) }
        item.email?.let { put("email", it) }
        item.sex?.let { put("sex", it) }
        put("discount", item.discount.toString())
        item.phoneDigits?.let { put("phone", it) }
        item.birthday?.let { put("birthday", it) }
        item.blacklist?.let { put("blacklist", it) }
        item.comment?.let { put("comment", it) }
        item.iconId?.let { put("icon_id", it) }
        // A null links list is handled like an empty one, so both reach the marker branch below.
        val links = item.links ?: listOf()
        // The shared index keeps the two arrays aligned: pair (a, b) at index 0 gives links[0]=a
        // and code_links[0]=b.
        links.forEachIndexed { index, l ->
            put("links[$index]", l.first)
            put("code_links[$index]", l.second)
        }
        // Empty array markers so the server clears the links
        if (links.isEmpty()){
            put("links[]", "")
            put("code_links[]", "")
        }
        // A null sourceId is sent as "0" rather than leaving the key out.
        put("source_id", item.sourceId ?: "0")
        item.notificationAppointment?.let { put("notification_appointment", it.toString()) }
        item.remindAppointment?.let { put("remind_appointment", it.toString()) }
        item.askReviewAppointment?.let { put("ask_review_appointment", it.toString()) }
        item.repeatVisitAppointment?.let { put("repeat_visit_appointment", it.toString()) }
        item.cancelledVisit?.let { put("cancelled_visit", it.toString()) }
        item.birthdayGreetings?.let { put("birthday_greetings", it.toString()) }
    }

}
