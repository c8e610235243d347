/*
 * Builds the registration form as a string map at construction, skipping a null name, phone, email
 * or password, while the code and the fixed app and version entries are always sent.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class RegistrationRequest(
    phone: String?,
    email: String?,
    name: String?,
    password: String?,
    code: String
): HashMap<String, String>() {
    init {
        name?.also {
            put("name", it)
        }
        phone?.also {
            put("number", it)
        }
        email?.also {
            put("email", it)
        }
        password?.also {
            put("password", it)
        }
        put("key_token", code)
        put("app", "beauty.admin")
        put("version", "441")
    }
}
