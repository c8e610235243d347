/*
 * Display model of one city, with a flag for the selected entry.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.city_choose

data class CityUi(
    val id: Int,
    val name: String,
    val region: String,
    val city: String,
    val isSelected: Boolean = false
)
