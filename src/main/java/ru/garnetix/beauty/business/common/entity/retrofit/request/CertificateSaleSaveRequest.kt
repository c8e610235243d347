/*
 * Builds the form fields that save a certificate sale, as a string map. It holds the sale and
 * client ids, the current date and time, and a certificate flag set to "1". Each payment method
 * with a positive sum adds a method, method_id and price entry under the same index.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class CertificateSaleSaveRequest(saleId: Int, clientId: Int, paymentMethods: List<PaymentMethodNM>) : HashMap<String, String?>() {

    init {
        put("sale_id", saleId.toString())
        put("client", clientId.toString())
        put("date",  (DateUtil.createDate(System.currentTimeMillis())))
        put("time",  (DateUtil.createTime(System.currentTimeMillis())))
        put("is_certificate", "1")
        // Sums of zero or less are dropped before indexing, so indices stay contiguous. With sums
        // 0 and 500, the 500 entry becomes method[0], method_id[0] and price[0].
        paymentMethods
            .filter { it.sumForPayment > 0f }
            .forEachIndexed { index, it ->
                when (it.type) {
                    CertificatePaymentType.CASH -> put("method[$index]", "cash")
                    CertificatePaymentType.CARD -> put("method[$index]", "card")
                }
                put("method_id[$index]", it.cashboxId.toString())
                put("price[$index]", it.sumForPayment.toString())
            }
    }

    enum class CertificatePaymentType {
        CASH, CARD
    }

    data class PaymentMethodNM(val type: CertificatePaymentType, val cashboxId: Long, val sumForPayment: Float)
}
