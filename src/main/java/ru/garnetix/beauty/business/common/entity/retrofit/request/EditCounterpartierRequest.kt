/*
 * Builds a counterparty edit form map once, in init, from the constructor values.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class EditCounterpartierRequest(
    val id: String,
    val type: Int?,
    val title: String?,
    val phone: String?,
    val email: String?,
    val tin: String?,
    val address: String?,
    val comment: String?
) : HashMap<String, String?>() {

    init {
        put("id", id)
        put("type_id", type.toString())
        put("title", title)
        put("phone", phone)
        put("email", email)
        // The tin value goes under the key "inn", not "tin".
        put("inn", tin)
        put("address", address)
        put("comment", comment)
    }

}
