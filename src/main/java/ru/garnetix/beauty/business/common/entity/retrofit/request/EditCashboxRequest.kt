/*
 * Holds a cashbox edit form as a string map. Properties are set first, then release() copies them
 * under the server's field names. Subclasses call super.release() before adding their own keys.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

open class EditCashboxRequest(
    var id: Long = 0,
    var title: String? = null,
    var type: String? = null,
    var balance: String? = null,
    var date: String? = null,
    var statusId: String? = null,
    var responsibleId: Int? = 0,
    var comment: String? = null
) : HashMap<String, String?>() {

    open fun release() {
        put("id", id.toString())
        put("title", title)
        put("type_id", type)
        put("begin_balance", balance)
        put("begin_balance_date", date)
        put("status_id", statusId)
        put("responsible_id", responsibleId.toString())
        // A null comment is sent as an empty string instead of a null entry.
        put("comment", comment.orEmpty())
    }
}
