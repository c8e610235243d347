/*
 * Singleton tags for the six payment kinds, which the view model compares against to add, filter
 * and restore methods.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

sealed interface PaymentTypeUi {

    object CashPaymentUi : PaymentTypeUi

    object BonusPaymentUi : PaymentTypeUi

    object QrCodePaymentUi : PaymentTypeUi

    object CardPaymentUi : PaymentTypeUi

    object CertificatePaymentUi : PaymentTypeUi

    object BalancePaymentUi : PaymentTypeUi
}
