/*
 * Holds the view state for the created-entries percent screen: the entries data plus two flags,
 * all defaulted, so an empty constructor gives a starting state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData

data class CreatedEntriesPercentState(
    val createdEntriesData: CreatedEntriesData = CreatedEntriesData(),
    val showServicesPercentSettings: Boolean = false,
    val showGoodsPercentSettings: Boolean = false
)
