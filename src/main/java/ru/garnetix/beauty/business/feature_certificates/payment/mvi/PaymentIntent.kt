/*
 * Closed set of actions for the certificate payment screen, so a `when` over it can be exhaustive;
 * each subtype carries only its own data.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

sealed class PaymentIntent {

    data class InitValues(
        val saleId: String,
        val sumForPayment: String,
        val clientId: Int,
        val clientImageLink: String,
        val clientName: String,
        val clientPhone: String,
        val clientEmail: String
    ): PaymentIntent()

    /**
     * Both the affected method and the chosen box are passed, because CertificatePaymentMethodUi
     * has no id field of its own.
     */
    data class OnCashboxSelected(
        val certificatePaymentMethod: CertificatePaymentMethodUi,
        val cashbox: CertificateCashBox
    ): PaymentIntent()

    /**
     * The new sum stays raw text, matching the String sum field.
     */
    data class OnSumChanged(
        val certificatePaymentMethod: CertificatePaymentMethodUi,
        val sumString: String
    ): PaymentIntent()

    data class OnPaymentMethodDelete(val paymentMethod: CertificatePaymentMethodUi) : PaymentIntent()

    data class OnSelectPaymentClick(val method: CertificatePaymentMethodUi) : PaymentIntent()

    /**
     * Actions without data are data objects: one instance each, with a readable toString.
     */
    data object OnSaveClick: PaymentIntent()

    data object CheckSaleAvailability : PaymentIntent()
}
