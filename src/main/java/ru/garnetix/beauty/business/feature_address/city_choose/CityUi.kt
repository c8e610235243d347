package ru.garnetix.beauty.business.feature_address.city_choose

/**
 * Город. UI версия
 */
data class CityUi(
    val id: Int,
    val name: String,
    val region: String,
    val city: String,
    val isSelected: Boolean = false
)
