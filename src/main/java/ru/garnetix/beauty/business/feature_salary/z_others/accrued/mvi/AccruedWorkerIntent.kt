/*
 * Sealed set of accrued-worker screen intents; InitParam is its only case.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi

sealed class AccruedWorkerIntent {
    data object InitParam : AccruedWorkerIntent()
}
