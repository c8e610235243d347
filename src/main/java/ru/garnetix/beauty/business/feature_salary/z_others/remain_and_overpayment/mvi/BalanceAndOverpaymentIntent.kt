/*
 * Sealed root type that this feature's intents extend; it declares no members.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.mvi

sealed class BalanceAndOverpaymentIntent
