/*
 * Defines the intents for the accruals screen; only InitParam exists.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accruals.mvi

sealed class AccrualsWorkerIntent {
    data object InitParam: AccrualsWorkerIntent()
}
