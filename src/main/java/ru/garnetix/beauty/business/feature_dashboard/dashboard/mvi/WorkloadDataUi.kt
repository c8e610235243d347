/*
 * Holds workload text with its integer growth; growthEnabled is off by default.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

data class WorkloadDataUi(
    val load: String = "",
    val loadGrowth: Int = 0,
    val growthEnabled: Boolean = false
)
