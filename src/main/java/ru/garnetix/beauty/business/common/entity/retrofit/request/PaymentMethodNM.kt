/*
 * Sealed set of payment kinds, each holding the amount and, for cash, card and certificate, the id
 * that the request builders send as method_id.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

sealed class PaymentMethodNM {
    data class PaymentCash(val sum: Float, val cashBoxId: Long) : PaymentMethodNM()
    data class PaymentCard(val sum: Float, val paymentAccountId: Long) : PaymentMethodNM()
    data class PaymentCertificate(val sum: Float, val certificateId: String) : PaymentMethodNM()
    data class PaymentBonus(val sum: Float) : PaymentMethodNM()
    data class PaymentBalance(val sum: Float) : PaymentMethodNM()
    data class PaymentQRCode(val sum: Float) : PaymentMethodNM()
}
