/*
 * Builds the form fields for saving a payment: fixed fields first, then one indexed method,
 * method_id and price trio per method, with payment_id sent only for a non-null, nonzero id.
 */
package ru.garnetix.beauty.business.core_network.payment

/**
 * Запрос на сохранение платежа.
 */
class PaymentRequest(
    saleId: Long,
    paymentId: Long?,
    clientId: Int,
    date: String,
    time: String,
    methods: List<PaymentMethodPayload>,
) : HashMap<String, String>() {
    init {
        put("sale_id", saleId.toString())
        if (paymentId != null && paymentId != 0L) put("payment_id", paymentId.toString())
        put("client", clientId.toString())
        put("date", date)
        put("time", time)
        methods.forEachIndexed { index, method ->
            if (method.isCertificate) put("is_certificate", "1")
            put("method[${index}]", method.type)
            put("method_id[${index}]", method.methodId)
            put("price[${index}]", method.price)
        }
    }
}
