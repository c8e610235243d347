/*
 * Immutable state holder with one optional Int that defaults to null.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.mvi

data class BalanceAndOverpaymentState(val state: Int? = null)
