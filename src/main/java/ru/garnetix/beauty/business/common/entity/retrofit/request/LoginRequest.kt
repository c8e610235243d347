/*
 * Builds the login parameter map from phone and password, adding fixed source, app and version
 * values.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class LoginRequest(phone: String, password: String): HashMap<String, String?>() {
    init {
        put("number", phone)
        put("password", password)
        put("source", "android")
        put("app", "beauty.admin")
        put("version", "424")
    }
}
