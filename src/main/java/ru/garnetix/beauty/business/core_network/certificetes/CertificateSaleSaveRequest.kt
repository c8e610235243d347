/*
 * Builds the form fields for saving a certificate sale as a string map. It holds sale, client,
 * date and time entries and an is_certificate flag of "1". It then adds indexed method, method_id
 * and price entries for each payment method.
 */
package ru.garnetix.beauty.business.core_network.certificetes

class CertificateSaleSaveRequest(
    saleId: Int,
    clientId: Int,
    date: String,
    time: String,
    paymentMethods: List<PaymentMethodNM>,
): HashMap<String, String?>() {

    init {
        this["sale_id"] = saleId.toString()
        this["client"] = clientId.toString()
        this["date"] = date
        this["time"] = time
        this["is_certificate"] = "1"

        // Methods with a sum of zero or less are dropped before indexing, so sums 0 and 500 give
        // only method[0] for the 500.
        paymentMethods.filter { it.sumForPayment > 0 }.forEachIndexed { index, paymentMethodNM ->
            this["method[$index]"] = paymentMethodNM.type.let {
                when(it) {
                    CertificatePaymentType.CASH -> "cash"
                    CertificatePaymentType.CARD -> "card"
                }
            }
            this["method_id[$index]"] = paymentMethodNM.cashboxId.toString()
            this["price[$index]"] = paymentMethodNM.sumForPayment.toString()
        }

    }

    data class PaymentMethodNM(
        val type: CertificatePaymentType,
        val cashboxId: Long,
        val sumForPayment: Float
    )

    enum class CertificatePaymentType { CASH, CARD }

}
