/*
 * Renders a list of detail groups with one delegate for each group, diffed in the background by
 * DiffCallback. The same listener is passed down to every nested option list.
 */
package ru.garnetix.beauty.business.module.auth.profile.details.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.garnetix.beauty.business.common.entity.DetailItem

class DetailsAdapter(val listener: DetailListItemListener) :
    AsyncListDifferDelegationAdapter<DetailItem>(
        DiffCallback(),
        AdapterDelegatesManager(singleDetailDelegate(listener))
    )
