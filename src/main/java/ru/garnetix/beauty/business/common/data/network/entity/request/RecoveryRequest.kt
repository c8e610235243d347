/*
 * Builds a password recovery form map: phone and code go in only when non-null, the password
 * always.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class RecoveryRequest(phone: String?, code: String?, password: String): HashMap<String, String>() {
    init {
        phone?.also {
            put("number", it)
        }
        code?.also {
            put("key_token", it)
        }
        put("password", password)
    }
}
