/*
 * Packs phone number, type and key token into a form map; null values are stored as null entries.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.HashMap

class CheckKeyRequest(
        val phone: String?,
        val type: String?,
        val key: String?
) : HashMap<String, String?>() {

    init {
        put("number", phone)
        put("type", type)
        put("key_token", key)
    }
}
