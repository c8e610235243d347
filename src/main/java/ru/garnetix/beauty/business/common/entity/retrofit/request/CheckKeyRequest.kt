/*
 * Stores the phone, type and key token as map entries under the server field names number, type
 * and key_token.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class CheckKeyRequest(val phone: String?, val type: String?, val key: String?) : HashMap<String, String?>() {
    init {
        put("number", phone)
        put("type", type)
        put("key_token", key)
    }
}
