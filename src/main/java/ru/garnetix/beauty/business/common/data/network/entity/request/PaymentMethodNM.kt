/*
 * Each subclass is one payment part with its sum: cash names a cash box, card a payment account,
 * certificate its id, and QR code, bonus and balance carry only the sum.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

sealed class PaymentMethodNM {
    data class PaymentCash(val sum: Float, val cashBoxId: Long) :
        PaymentMethodNM()

    data class PaymentCard(val sum: Float, val paymentAccountId: Long) :
        PaymentMethodNM()

    data class PaymentQRCode(val sum: Float) :
        PaymentMethodNM()

    data class PaymentBonus(val sum: Float) :
        PaymentMethodNM()

    data class PaymentBalance(val sum: Float) :
        PaymentMethodNM()

    data class PaymentCertificate(val sum: Float, val certificateId: String) :
        PaymentMethodNM()
}
