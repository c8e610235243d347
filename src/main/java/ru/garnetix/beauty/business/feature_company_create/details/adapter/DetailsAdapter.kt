/*
 * Shows detail groups through a single delegate with asynchronous diffing via DiffCallback,
 * passing the one listener down so taps from every group's option list reach it.
 */
package ru.garnetix.beauty.business.feature_company_create.details.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.DetailItem

class DetailsAdapter(
    val listener: DetailListItemListener
) : AsyncListDifferDelegationAdapter<DetailItem>(
    DiffCallback(),
    AdapterDelegatesManager(
        singleDetailDelegate(listener)
    )
)
