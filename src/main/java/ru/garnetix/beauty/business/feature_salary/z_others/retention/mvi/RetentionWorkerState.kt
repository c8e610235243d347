/*
 * Retention worker screen state holding a single id that defaults to zero.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention.mvi

data class RetentionWorkerState(
    val id: Int = 0
) {

}
