/*
 * Adds bank card fields to the cashbox edit map; like the base fields, they are written only when
 * release() is called.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class EditCardRequest(
    var cardNumber: String? = null,
    var bankName: String? = null,
    var cardType: String? = null
) : EditCashboxRequest() {

    override fun release() {
        super.release()
        // Spaces are stripped, so "1234 5678" is sent as "12345678".
        put("card_number", cardNumber?.replace(" ", ""))
        put("bank_name", bankName)
        put("card_type_id", cardType)
    }
}
