/*
 * Closed set of six stateless payment kinds, so a when over them needs no else branch.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

sealed interface PaymentTypeUi {
    object CardPaymentUi : PaymentTypeUi
    object CashPaymentUi : PaymentTypeUi
    object BalancePaymentUi : PaymentTypeUi
    object QrCodePaymentUi : PaymentTypeUi
    object CertificatePaymentUi : PaymentTypeUi
    object BonusPaymentUi : PaymentTypeUi
}
