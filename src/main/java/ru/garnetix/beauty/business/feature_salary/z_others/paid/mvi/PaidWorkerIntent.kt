/*
 * Sealed intent set for the paid-worker flow, holding one case, InitParam.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi

sealed class PaidWorkerIntent {
    data object InitParam: PaidWorkerIntent()
}
