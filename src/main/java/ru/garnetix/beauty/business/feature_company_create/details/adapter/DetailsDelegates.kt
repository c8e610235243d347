package ru.garnetix.beauty.business.feature_company_create.details.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.databinding.FilterDetailSingleBinding
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.ListItem

/**
 * Draws one DetailListItem as a title above its own nested list of options.
 */
fun singleDetailDelegate(listener: DetailListItemListener) =
    adapterDelegateViewBinding<DetailListItem, DetailItem, FilterDetailSingleBinding>(
        { layoutInflater, root -> FilterDetailSingleBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is DetailListItem },
    ) {

        bind {
            // A new nested adapter on every bind, so no selection carries over from a group
            // previously bound to this holder; the group's own selected options are marked again.
            val detailsAdapter = DetailsListAdapter(listener)
            binding.name.text = item.title
            binding.rvDetails.adapter = detailsAdapter
            detailsAdapter.selectedItems = item.list.filter { it.isSelected }.mapTo(ArrayList()) { it.id.toLong() }
            // Set before rows are clicked. While detailItem is null, taps reach no listener.
            detailsAdapter.detailItem = item
            detailsAdapter.setAll(item.list as ArrayList<ListItem>)
        }
    }
