/*
 * Carries sales figures already formatted as text, each paired with an integer growth value; the
 * defaults are empty strings and zero growth.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

data class SalesDataUi(
    val salesVolume: String = "",
    val salesGrowth: Int = 0,
    val services: String = "",
    val servicesGrowth: Int = 0,
    val goods: String = "",
    val goodsGrowth: Int = 0,
    val averageCheck: String = "",
    val enabled: Boolean = false,
    val activateText: String = ""
)
