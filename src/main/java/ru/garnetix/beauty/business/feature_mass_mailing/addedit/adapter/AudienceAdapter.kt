/*
 * Lists audience filters as a RecyclerView whose item lists are diffed asynchronously. For each
 * item, one of five delegates renders it, and all of them report taps and removals to the same
 * FilterCallback.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.feature_filter.filter.adapter.FiltersAdapter.DiffCallback

class AudienceAdapter(
    filterCallback: FilterCallback
) : AsyncListDifferDelegationAdapter<FilterItem>(
    DiffCallback(),
    AdapterDelegatesManager(
        singleFilterDelegate(filterCallback),
        multiFilterDelegate(filterCallback),
        intFilterDelegate(filterCallback),
        intRangeFilterDelegate(filterCallback),
        dateRangeFilterDelegate(filterCallback),
    )
)
