/*
 * Composes one row of a drag-and-drop worker list by looking up the Worker at the given index and
 * rendering it through DragItem. DragDropState decides which index is being dragged. Only that row
 * gets the raised z-order and vertical offset, while all other rows get a plain Modifier.
 */
package ru.garnetix.beauty.business.feature_journal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

import ru.garnetix.beauty.business.common.compose.drag_and_drop.DragDropState
import ru.garnetix.beauty.business.common.entity.Worker

internal class FilterWorkersItemContent(
    private val items: List<Worker>,
    private val dragDropState: DragDropState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // the dragged item is drawn above the others and follows the drag offset
        val draggableModifier = if (dragDropState.draggingItemIndex == index) {
            Modifier
                .zIndex(1f)
                .graphicsLayer { translationY = dragDropState.delta }
        } else Modifier
        DragItem(draggableModifier, item)
    }
}
