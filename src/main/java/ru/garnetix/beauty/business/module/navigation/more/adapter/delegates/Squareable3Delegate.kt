/*
 * Builds a list adapter delegate that renders a Squarable3MenuUi menu block as three tappable
 * partitions from one view-binding layout. The first item gets its name, image, a secondary text
 * line, contains icons and a warning, while the second and third show only name and image. Each
 * tap passes that item's id to the shared PartitionCallback.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable3MenuUi
import ru.garnetix.beauty.business.databinding.Squareable3ItemsBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.displayWarning
import ru.garnetix.beauty.business.module.navigation.more.adapter.setOnlineStatusText
import ru.garnetix.beauty.business.module.navigation.more.adapter.setPartitionContainsIcon

fun squareable3menuDelegate(callback: PartitionCallback): AdapterDelegate<List<MenuBlock>> =
    adapterDelegateViewBinding<Squarable3MenuUi, MenuBlock, Squareable3ItemsBinding>(
        { layoutInflater, root ->
            Squareable3ItemsBinding.inflate(layoutInflater, root, false)
        }
    ) {
        bind {
            // The first three entries are read without a size check, so a block with fewer than
            // three items throws IndexOutOfBoundsException, and entries past the third are never
            // shown.
            val item1 = item.items[0]
            val item2 = item.items[1]
            val item3 = item.items[2]

            binding.item1Container.itemName.text = item1.name
            binding.item1Container.itemImage.background = Beauty.getImage(item1.imageID)
            // The client count wins over the online status. The status text is used only when
            // there is no count, and with neither the text is cleared.
            if (item1.clientsNumber != null) {
                binding.item1Container.itemText.text = item1.clientsNumber.toString()
            } else if (item1.onlineEntryStatus != null) {
                setOnlineStatusText(item1, binding.item1Container.itemText)
            } else {
                // The text is cleared explicitly because a recycled view would otherwise keep the
                // previous item's text.
                binding.item1Container.itemText.text = ""
            }
            // Listeners are set again on every bind, so a recycled view reports the current item's
            // id.
            binding.item1Container.root.setOnClickListener { callback.onPartitionClicked(item1.id) }

            binding.item1Container.run {
                // Inside run the container binding is the receiver, so containsImage1 to
                // containsImage3 and warning are views within the first item's container.
                setPartitionContainsIcon(item1, containsImage1, containsImage2, containsImage3)
                warning.displayWarning(item1)
            }

            // The second and third items use views on the top-level binding, not a nested
            // container layout.
            binding.item2Name.text = item2.name
            binding.item2Image.background = Beauty.getImage(item2.imageID)
            binding.item2Container.setOnClickListener { callback.onPartitionClicked(item2.id) }

            binding.item3Name.text = item3.name
            binding.item3Image.background = Beauty.getImage(item3.imageID)
            binding.item3Container.setOnClickListener { callback.onPartitionClicked(item3.id) }
        }
    }
