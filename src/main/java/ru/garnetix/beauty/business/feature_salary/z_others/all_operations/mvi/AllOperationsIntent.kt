/*
 * Defines the intents for the all-operations MVI flow; LoadData requests loading.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.all_operations.mvi

sealed class AllOperationsIntent {

    data object LoadData : AllOperationsIntent()
}
