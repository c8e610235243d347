/*
 * Holds one worker's payment screen data as display-ready values: identity, payment and balance
 * periods, and amounts already formatted as strings.
 */
package ru.garnetix.beauty.business.feature_salary.payment.mvi

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

data class PaymentUi(
    val workerId: Int,
    val workerName: String,
    val workerIcon: String,
    val workerCategory: String,
    val paymentDate: MainPeriod,
    val balanceMoney: String,
    val balanceDate: MainPeriod,
    val paymentSum: String,
    val extraPayment: String
)
