/*
 * Retention screen state: access, project id, freelancer and details flags, and loaded retention
 * data.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class RetentionState(
    val access: RetentionAccess = RetentionAccess.UNKNOWN,
    val projectId: Int = 0,
    val isFreelancer: Boolean = false,
    val isDetailsMode: Boolean = false,
    val retentionData: RetentionData = RetentionData()
)
