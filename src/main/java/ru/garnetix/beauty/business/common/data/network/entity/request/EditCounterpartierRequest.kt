/*
 * Maps counterparty fields onto server parameter names, sending tin under the inn key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class EditCounterpartierRequest(
        val id: String,
        val type: Int?,
        val title: String?,
        val phone: String?,
        val email: String?,
        val tin: String?,
        val address: String?,
        val comment: String?
): HashMap<String, String?>() {

    /**
     * Every key is put even when its value is null, so null fields remain in the map as null
     * entries.
     */
    init {
        put("id", id)
        put("type_id", type.toString())
        put("title", title)
        put("phone", phone)
        put("email", email)
        put("inn", tin)
        put("address", address)
        put("comment", comment)
    }
}
