/*
 * Fills a string map with form fields for saving a certificate sale: sale and client ids, the
 * current date, a certificate flag, and indexed entries for each paid method.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Сохранение сертификатов
 */
class SaleCertificateSaveRequest(
    saleId: Int,
    client: Client,
    paymentMethods: ArrayList<PaymentMethod>
) : HashMap<String, String>() {

    init {
        put("sale_id", saleId.toString())
        put("client", client.id.toString())
        put("date", DateUtil.createDate(System.currentTimeMillis()))
        put("is_certificate", "1")
        // Methods with a zero sum are dropped before indexing, so paid sums 0 and 500 give only
        // method[0] with price 500.
        for ((index, paymentMethod) in paymentMethods.filter { it.paidSum > 0f }.withIndex()) {
            when (paymentMethod.type) {
                // Every type other than CASH is sent as card.
                PaymentMethod.Type.CASH -> put("method[$index]", "CASH".lowercase())
                else -> put("method[$index]", "CARD".lowercase())
            }
            put("method_id[$index]", paymentMethod.methodId.toString())
            put("price[$index]", paymentMethod.paidSum.toString())
        }
    }
}
