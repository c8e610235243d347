/*
 * Sealed set of intents for this feature; InitParam, the only one, carries no data.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.withheld.mvi

sealed class WithheldWorkerIntent {

    data object InitParam : WithheldWorkerIntent()
}
