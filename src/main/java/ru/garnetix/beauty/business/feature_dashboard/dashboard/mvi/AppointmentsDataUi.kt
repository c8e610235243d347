/*
 * Holds the dashboard's appointment figures as display strings, each paired with an integer growth
 * value.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

data class AppointmentsDataUi(
    val number: String = "",
    val numberGrowth: Int = 0,
    val sum: String = "",
    val sumGrowth: Int = 0,
    val personal: String = "",
    val personalGrowth: Int = 0,
    val online: String = "",
    val onlineGrowth: Int = 0,
)
