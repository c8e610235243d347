/*
 * Converts a Client into the form-field map used to save it, adding each field only when its value
 * is present; discount and source_id are the exception and are always sent.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.FormatUtils

class AddEditClientRequest(client: Client) : HashMap<String, String>() {

    init {
        if (client.name != null) {
            put("name", client.name ?: "")
        }
        if (client.surname != null) {
            put("surname", client.surname ?: "")
        }
        if (client.email != null) {
            put("email", client.email ?: "")
        }
        if (client.sex != null) {
            put("sex", client.sex.toString())
        }
        put("discount", client.discount.toString())
        client.phone?.let {
            // Only the digits of the phone are sent.
            put("phone", FormatUtils.getDigits(it))
        }
        client.birthDay?.let {
            put("birthday", it)
        }
        if (client.isBlocked != null) {
            put("blacklist", client.isBlocked ?: "")
        }
        if (client.comment != null) {
            put("comment", client.comment ?: "")
        }
        if (client.iconId != null) {
            put("icon_id", client.iconId ?: "")
        }
        val links = client.links
        if (links != null) {
            // Each link produces a pair of fields that share index i, so links[0] and
            // code_links[0] describe the same link.
            for (i in links.indices) {
                put("links[$i]", links[i].link)
                put("code_links[$i]", links[i].code)
            }
        }
        // An empty, non-null list still sends empty links[] and code_links[] fields, while a null
        // list sends no link fields at all.
        if (client.links?.isEmpty() == true) {
            put("links[]", "")
            put("code_links[]", "")
        }
        // When there is no source, the id falls back to 0.
        put("source_id", client.source?.id ?: "0")

        // Each notification flag below is sent only when it is set, as its toString text.
        if (client.notificationAppointment != null)
            put("notification_appointment", client.notificationAppointment.toString())

        if (client.remindAppointment != null)
            put("remind_appointment", client.remindAppointment.toString())
        if (client.askReviewAppointment != null)
            put("ask_review_appointment", client.askReviewAppointment.toString())
        if (client.repeatVisitAppointment != null)
            put("repeat_visit_appointment", client.repeatVisitAppointment.toString())
        if (client.cancelledVisit != null)
            put("cancelled_visit", client.cancelledVisit.toString())
        if (client.birthdayGreetings != null)
            put("birthday_greetings", client.birthdayGreetings.toString())
    }
}
