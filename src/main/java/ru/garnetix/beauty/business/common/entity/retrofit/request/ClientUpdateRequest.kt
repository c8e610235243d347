/*
 * Flattens a Client into string form fields for an update call, with its links sent as indexed
 * arrays.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Client

class ClientUpdateRequest(client: Client) : HashMap<String, String?>() {

    init {
        put("name", client.getName())
        // Null optional text fields become empty strings, so the key is still sent; name and phone
        // are passed through as they are.
        put("surname", if (client.getSurname() == null) "" else client.getSurname())
        put("email", if (client.getEmail() == null) "" else client.getEmail())
        put("sex", client.getSex().toString())
        put("discount", client.getDiscount().toString())
        put("phone", client.getPhone())
        put("comment", if (client.getComment() == null) "" else client.getComment())
        put("birthday", if (client.getBirthDay() == null) "" else client.getBirthDay())
        put("blacklist", client.isBlocked().toString())

        client.getLinks()?.let {
            if (it.size > 0) {
                // links[i] and code_links[i] share one index, which pairs each link with its code,
                // e.g. links[0] with code_links[0].
                for ((index, link) in it.withIndex()) {
                    put("links[$index]", link.getLink())
                    put("code_links[$index]", link.getCode())
                }
            }
        }

        client.getIconId()?.let {
            put("icon_id", it)
        }
    }
}
