/*
 * Maps a worker list index to a DraggableItem holding that index; indexing items throws for any
 * index outside the list.
 */
package ru.garnetix.beauty.business.feature_journal

import ru.garnetix.beauty.business.common.compose.drag_and_drop.DraggableItem
import ru.garnetix.beauty.business.common.entity.Worker

internal class DraggableItemFactory(
    private val items: List<Worker>
) : (Int) -> DraggableItem {
    override fun invoke(index: Int): DraggableItem {
        items[index]
        return DraggableItem(index)
    }
}
