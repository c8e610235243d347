/*
 * Holds the immutable salary payment checkout screen state, with empty or zero defaults.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod

data class PaymentCheckoutState(
    val period: MainPeriod = NowPeriod(Calendar.getInstance()),
    val workerId: Int = 0,
    val workerName: String = "",
    val workerCategory: String = "",
    val paymentSum: String = "",
    val overpayment: String = "",
    val date: MainPeriod = NowPeriod(Calendar.getInstance()),
    val accounts: List<Account> = emptyList(),
    val balance: Float = 0f,
)
