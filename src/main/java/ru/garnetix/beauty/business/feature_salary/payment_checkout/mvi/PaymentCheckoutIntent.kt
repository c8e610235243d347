/*
 * Sealed set of intents for the payment checkout flow. A `when` over it can be exhaustive without
 * an else branch. Data-class intents carry Account values or entered text, while the payout and
 * cash-box loading intents are parameterless singletons.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

sealed class PaymentCheckoutIntent {
    /**
     * Mixes types: paymentSum and overpayment arrive as strings, but balance arrives as a Float.
     */
    data class InitValues(
        val period: MainPeriod,
        val workerName: String,
        val workerCategory: String,
        val workerId: Int,
        val date: MainPeriod,
        val paymentSum: String,
        val overpayment: String,
        val balance: Float
    ) : PaymentCheckoutIntent()

    data object PayOut: PaymentCheckoutIntent()
    data object LoadCashBoxes : PaymentCheckoutIntent()

    data class OnDeleteClicked(
        val selectedAccount: Account
    ) : PaymentCheckoutIntent()
    data class OnAccountSumClear(
        val account: Account
    ) : PaymentCheckoutIntent()

    data class OnAccountClicked(
        val account: Account
    ) : PaymentCheckoutIntent()

    /**
     * The new sum stays raw text here, so converting it to a number is up to whoever handles this
     * intent.
     */
    data class OnUpdateAccountSum(
        val account: Account,
        val sum: String
    ) : PaymentCheckoutIntent()
}
