/*
 * Sealed intent type for the retention worker screen; it has no subtypes.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention.mvi

sealed class RetentionWorkerIntent {

}
