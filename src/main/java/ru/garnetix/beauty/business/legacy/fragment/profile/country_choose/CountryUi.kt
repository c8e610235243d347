/*
 * Immutable row model for the country list: ISO code, display name and selection flag.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.country_choose

data class CountryUi(
    val iso: String,
    val name: String,
    val isSelected: Boolean
)
