/*
 * Lets the filter delegates report text-field taps, filter taps and removal of a filter by id.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter

import ru.garnetix.beauty.business.common.entity.filter.FilterItem

interface FilterCallback {
    fun onFilterEditTextClicked(filterName: String, value: String)
    fun onFilterClicked(filter: FilterItem?)
    fun onFilterRemoveClicked(filterId: String)
}
