/*
 * Immutable UI state for one country row: its iso, name and whether it is selected.
 */
package ru.garnetix.beauty.business.feature_address.country_choose

data class CountryUi(
    val iso: String,
    val name: String,
    val isSelected: Boolean
)
