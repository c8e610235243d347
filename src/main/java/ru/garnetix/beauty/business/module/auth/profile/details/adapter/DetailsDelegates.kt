/*
 * Builds the delegate that draws one detail group as a title above a nested option list. It seeds
 * that list's selection from the options flagged as selected. Option clicks go straight to the
 * shared listener.
 */
package ru.garnetix.beauty.business.module.auth.profile.details.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.databinding.FilterDetailSingleBinding
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.ListItem

fun singleDetailDelegate(listener: DetailListItemListener) =
    adapterDelegateViewBinding<DetailListItem, DetailItem, FilterDetailSingleBinding>(
        { layoutInflater, root -> FilterDetailSingleBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            // A fresh nested adapter is created on every bind, with the group's selected options marked
            val adapter = DetailsListAdapter(listener)
            binding.name.text = item.title
            binding.rvDetails.adapter = adapter
            // The ids are parsed to Long here and in the nested adapter, so an id that is not
            // numeric throws NumberFormatException during bind.
            adapter.selectedItems = item.list.filter { it.isSelected }.mapTo(ArrayList()) { it.id.toLong() }
            // Selection and group are set before items, because the items setter redraws the whole
            // list and each row reads both.
            adapter.detailItem = item
            adapter.items = item.list as ArrayList<ListItem>
        }
    }
