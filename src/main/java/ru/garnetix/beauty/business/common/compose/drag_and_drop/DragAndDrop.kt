package ru.garnetix.beauty.business.common.compose.drag_and_drop

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * One row of a drag-sortable list, by its index.
 */
data class DraggableItem(val index: Int)

/**
 * Which row of a LazyColumn is being dragged and how far. A row moves to the place of the row it
 * is dragged across the middle of, and [onMove] tells the caller to move it in its list.
 */
class DragDropState internal constructor(
    private val state: LazyListState,
    private val onMove: (Int, Int) -> Unit,
) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    /** How far the dragged row is drawn from its place, in pixels. */
    var delta by mutableFloatStateOf(0f)
        private set

    private var draggingItemOffset = 0

    private fun itemAt(y: Float): LazyListItemInfo? =
        state.layoutInfo.visibleItemsInfo.firstOrNull { y.toInt() in it.offset..(it.offset + it.size) }

    internal fun onDragStart(y: Float) {
        itemAt(y)?.let {
            draggingItemIndex = it.index
            draggingItemOffset = it.offset
        }
    }

    internal fun onDrag(dy: Float) {
        val index = draggingItemIndex ?: return
        delta += dy
        val current = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return
        val middle = draggingItemOffset + delta + current.size / 2f
        val target = state.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != index && middle.toInt() in it.offset..(it.offset + it.size)
        } ?: return
        onMove(index, target.index)
        // The row now stands in the target's place; the drawn offset is kept where the finger is.
        delta += draggingItemOffset - target.offset
        draggingItemOffset = target.offset
        draggingItemIndex = target.index
    }

    internal fun onDragEnd() {
        draggingItemIndex = null
        delta = 0f
    }
}

@Composable
fun rememberDragDropState(lazyListState: LazyListState, onMove: (Int, Int) -> Unit): DragDropState {
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(lazyListState) { DragDropState(lazyListState) { from, to -> currentOnMove(from, to) } }
}

/**
 * The list's gestures: a long press picks a row up, dragging moves it.
 */
fun Modifier.dragContainer(dragDropState: DragDropState): Modifier =
    pointerInput(dragDropState) {
        detectDragGesturesAfterLongPress(
            onDragStart = { offset -> dragDropState.onDragStart(offset.y) },
            onDrag = { change, offset ->
                change.consume()
                dragDropState.onDrag(offset.y)
            },
            onDragEnd = { dragDropState.onDragEnd() },
            onDragCancel = { dragDropState.onDragEnd() },
        )
    }

/**
 * Rows for [items]; [content] gets a modifier that lifts the dragged row and moves it with the
 * finger.
 */
fun <T> LazyListScope.draggableItems(
    items: List<T>,
    dragDropState: DragDropState,
    content: @Composable LazyItemScope.(Modifier, T) -> Unit,
) {
    itemsIndexed(items) { index, item ->
        val modifier = if (dragDropState.draggingItemIndex == index) {
            Modifier
                .zIndex(1f)
                .graphicsLayer { translationY = dragDropState.delta }
        } else Modifier
        content(modifier, item)
    }
}
