/*
 * Binds a Squarable2MenuUi block as one row of two square partition tiles, taken from the first
 * and second entries of the block's items. Each tile gets the partition's name, background image,
 * a secondary text line, contains icons and a warning. A click on a tile reports that partition's
 * id to the PartitionCallback. Both tiles are filled by the same steps, except for how the online
 * status branch is chosen.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.Partition
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable2MenuUi
import ru.garnetix.beauty.business.databinding.Squareable2ItemsBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.displayWarning
import ru.garnetix.beauty.business.module.navigation.more.adapter.setOnlineStatusText
import ru.garnetix.beauty.business.module.navigation.more.adapter.setPartitionContainsIcon

/**
 * Two squareable items in one row
 */
fun squareable2menuDelegate(callback: PartitionCallback): AdapterDelegate<List<MenuBlock>> {
    return adapterDelegateViewBinding<Squarable2MenuUi, MenuBlock, Squareable2ItemsBinding>(
        { layoutInflater, root ->
            Squareable2ItemsBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }) {
        bind {
            with(binding.block1) {
                // The block must hold at least two items, and both must be Partition; otherwise
                // the index or the cast throws during bind.
                val partition = item.items[0] as Partition
                itemName.text = (partition as Partition).name
                itemImage.background = Beauty.getImage(partition.imageID)
                // A client count wins over the online status. If neither branch matches, itemText
                // is cleared.
                when {
                    partition.clientsNumber != null -> {
                        itemText.text = partition.clientsNumber.toString()
                    }
                    !partition.onlineEntryStatus?.text.isNullOrEmpty() -> {
                        setOnlineStatusText(partition, itemText)
                    }
                    else -> itemText.text = ""
                }
                // The listener captures this partition, so each rebind replaces it with the new
                // item's id.
                root.setOnClickListener { callback.onPartitionClicked(partition.id) }
                // Passes the tile's three icon views so the shared helper can set them from this
                // partition.
                setPartitionContainsIcon(partition, containsImage1, containsImage2, containsImage3)
                warning.displayWarning(partition)
            }

            with(binding.block2) {
                val partition = item.items[1] as Partition
                itemName.text = partition.name
                itemImage.background = Beauty.getImage(partition.imageID)
                when {
                    partition.clientsNumber != null -> {
                        itemText.text = partition.clientsNumber.toString()
                    }
                    // Unlike the first tile, this branch is taken whenever onlineEntryStatus is
                    // non-null, even if its text is null or empty.
                    partition.onlineEntryStatus != null -> {
                        setOnlineStatusText(partition, itemText)
                    }
                    else -> itemText.text = ""
                }
                root.setOnClickListener { callback.onPartitionClicked(partition.id) }
                setPartitionContainsIcon(partition, containsImage1, containsImage2, containsImage3)
                warning.displayWarning(partition)
            }
        }
    }
}
