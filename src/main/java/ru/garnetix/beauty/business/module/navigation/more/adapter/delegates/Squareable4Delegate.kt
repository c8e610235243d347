/*
 * Binds one menu block to a four-tile layout. The adapter calls the `on` predicate to choose this
 * delegate, and `bind` then fills each tile from one entry of the block. Each tile shows a name,
 * an image, one line of text, its contains icons and a warning, and reports clicks to the shared
 * `PartitionCallback`. Because views are recycled, every tile field is set on every bind.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable2MenuUi
import ru.garnetix.beauty.business.databinding.Squareable4ItemsBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.displayWarning
import ru.garnetix.beauty.business.module.navigation.more.adapter.setOnlineStatusText
import ru.garnetix.beauty.business.module.navigation.more.adapter.setPartitionContainsIcon

/**
 * This delegate takes any MenuBlock that is a Squarable2MenuUi holding at least four entries and
 * draws it as a two-by-two grid of tiles.
 */
fun squareable4menuDelegate(
    callback: PartitionCallback
): AdapterDelegate<List<MenuBlock>> = adapterDelegateViewBinding<Squarable2MenuUi, MenuBlock, Squareable4ItemsBinding>(
    { layoutInflater, root -> Squareable4ItemsBinding.inflate(layoutInflater, root, false) },
    on = { item, _, _ -> item is Squarable2MenuUi && item.items.size >= 4 }
) {
    // RecyclerView may run this block again for a view that held another block. So each tile sets
    // its text, listener, icons and warning every time, and no value from the earlier block
    // remains.
    bind {
        // Indices 0 to 3 cannot go out of range, because `on` only accepts blocks with at least
        // four entries. A block with six entries still draws only its first four, and entries 4
        // and 5 appear nowhere.
        val topLeft = item.items[0]
        val topRight = item.items[1]
        val bottomLeft = item.items[2]
        val bottomRight = item.items[3]

        binding.topLeft.apply {
            itemName.text = topLeft.name
            itemImage.background = Beauty.getImage(topLeft.imageID)
            // clientsNumber wins over onlineEntryStatus. When both are null, itemText is cleared.
            if (topLeft.clientsNumber != null) {
                // For example, a `clientsNumber` of 12 shows "12", and any online status is
                // ignored.
                itemText.text = topLeft.clientsNumber.toString()
            } else if (topLeft.onlineEntryStatus != null) {
                topLeft.setOnlineStatusText(itemText)
            } else {
                // Clearing the text matters for recycled views, where it would otherwise keep the
                // previous entry's count or status.
                itemText.text = ""
            }
            // The lambda captures this entry's `id`, and a new listener replaces the old one on
            // each bind, so a click reports the entry shown now.
            root.setOnClickListener { callback.onPartitionClicked(topLeft.id) }
            topLeft.setPartitionContainsIcon(containsImage1, containsImage2, containsImage3)
            warning.displayWarning(topLeft)
        }

        // This tile uses the same text order as the top-left tile: client count first, then online
        // status, then empty.
        binding.topRight.apply {
            itemName.text = topRight.name
            itemImage.background = Beauty.getImage(topRight.imageID)
            if (topRight.clientsNumber != null) {
                itemText.text = topRight.clientsNumber.toString()
            } else if (topRight.onlineEntryStatus != null) {
                topRight.setOnlineStatusText(itemText)
            } else {
                itemText.text = ""
            }
            root.setOnClickListener { callback.onPartitionClicked(topRight.id) }
            topRight.setPartitionContainsIcon(containsImage1, containsImage2, containsImage3)
            warning.displayWarning(topRight)
        }

        binding.bottomLeft.apply {
            itemName.text = bottomLeft.name
            itemImage.background = Beauty.getImage(bottomLeft.imageID)
            if (bottomLeft.clientsNumber != null) {
                itemText.text = bottomLeft.clientsNumber.toString()
            } else if (bottomLeft.onlineEntryStatus != null) {
                bottomLeft.setOnlineStatusText(itemText)
            } else {
                itemText.text = ""
            }
            root.setOnClickListener { callback.onPartitionClicked(bottomLeft.id) }
            bottomLeft.setPartitionContainsIcon(containsImage1, containsImage2, containsImage3)
            warning.displayWarning(bottomLeft)
        }

        // The bottom-right tile always takes the entry at index 3.
        binding.bottomRight.apply {
            itemName.text = bottomRight.name
            itemImage.background = Beauty.getImage(bottomRight.imageID)
            if (bottomRight.clientsNumber != null) {
                itemText.text = bottomRight.clientsNumber.toString()
            } else if (bottomRight.onlineEntryStatus != null) {
                bottomRight.setOnlineStatusText(itemText)
            } else {
                itemText.text = ""
            }
            root.setOnClickListener { callback.onPartitionClicked(bottomRight.id) }
            bottomRight.setPartitionContainsIcon(containsImage1, containsImage2, containsImage3)
            warning.displayWarning(bottomRight)
        }
    }
}
