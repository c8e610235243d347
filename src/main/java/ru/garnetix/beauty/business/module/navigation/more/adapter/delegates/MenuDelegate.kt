/*
 * Renders a ListableMenuUi block of the "more" menu as a row that holds its own vertical
 * RecyclerView. On bind, the block's items go to a PartitionsAdapter built with the same
 * PartitionCallback, so clicks inside the nested list reach the outer screen's callback.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.delegates

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.entity.more.menu.ListableMenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.databinding.ListItemMorePartitionsBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.partition.PartitionsAdapter

fun menuDelegate(callback: PartitionCallback): AdapterDelegate<List<MenuBlock>> {
    return adapterDelegateViewBinding<ListableMenuUi, MenuBlock, ListItemMorePartitionsBinding>(
        { layoutInflater, root -> ListItemMorePartitionsBinding.inflate(layoutInflater, root, false) }) {
        bind {
            // A new adapter and layout manager are created on every bind, so no nested list state
            // carries over when a recycled row view is rebound.
            val adapter = PartitionsAdapter(callback)

            binding.rvPartitions.apply {
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                this.adapter = adapter
            }

            adapter.submitList(item.items)
        }
    }
}
