/*
 * Extends the cashbox edit map with purse fields, which release() writes after the base fields.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class EditPurseRequest(
    var purseType: Int? = null,
    var purseNumber: String? = null,
    var pursePhone: String? = null,
    var purseEmail: String? = null
) : EditCashboxRequest() {

    override fun release() {
        super.release()
        // Each purse key is added only when its value is non-null, while the base fields are put
        // even when null.
        purseType?.let { put("purse_type_id", it.toString()) }
        purseNumber?.let { put("purse_number", it) }
        purseEmail?.let { put("purse_email", it) }
        pursePhone?.let { put("purse_phone", it) }
    }
}
