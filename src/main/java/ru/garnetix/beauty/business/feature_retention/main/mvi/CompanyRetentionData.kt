/*
 * Groups paired integer counts and percentages, each defaulting to zero, so CompanyRetentionData()
 * is a valid all-zero value.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class CompanyRetentionData(
    val totalCount: Int = 0,
    val newCount: Int = 0,
    val newPercent: Int = 0,
    val totalRetentionCount: Int = 0,
    val totalRetentionPercent: Int = 0,
    val totalLostCount: Int = 0,
    val totalLostPercent: Int = 0,
    val newReturnedCount: Int = 0,
    val newReturnedPercent: Int = 0,
    val newLostCount: Int = 0,
    val newLostPercent: Int = 0,
)
