/*
 * Form fields for deleting a payment; id is omitted when zero, and type when null.
 */
package ru.garnetix.beauty.business.core_network.payment

class DeletePaymentRequest(
    id: Long,
    type: String?,
) : HashMap<String, String>() {
    init {
        if (id != 0L) put("id", id.toString())
        if (type != null) put("type", type)
    }
}
