/*
 * Carries the dashboard's client figures as display strings: visited and new counts have integer
 * growth, and four client groups have float percentages beside an integer total.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

data class ClientsDataUi(
    val visited: String = "",
    val visitedGrowth: Int = 0,
    val new: String = "",
    val newGrowth: Int = 0,
    val total: Int = 0,
    val regular: String = "",
    val regularPercent: Float = 0f,
    val inactive: String = "",
    val inactivePercent: Float = 0f,
    val lost: String = "",
    val lostPercent: Float = 0f,
    val notVisited: String = "",
    val notVisitedPercent: Float = 0f,
)
