/*
 * Pointer handler that lets a vertical drag move the window of one pager page. Each gesture waits
 * for a press, then for touch slop. Slop counts as reached only when the slop callback consumes
 * the change, and it does so only for mostly vertical motion. A vertical gesture then both updates
 * that page's stored offset and reports each delta as an intent.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import kotlin.math.abs

internal class WindowDragInput(
    private val windowsOffsets: SnapshotStateList<Offset>,
    private val pageIndex: Int,
    private val onIntent: (ShareIntent) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // requireUnconsumed = false accepts a press even if another handler already consumed
            // it.
            val down = awaitFirstDown(requireUnconsumed = false)
            val acceptedPointerId = down.id
            val verticalSlop = awaitTouchSlopOrCancellation(acceptedPointerId) { change, offset ->
                if (abs(offset.y) > abs(offset.x)) {
                    change.consume()
                }
            }
            // Null means the pointer lifted or the gesture was cancelled before vertical slop, and
            // then no drag runs.
            if (verticalSlop?.isConsumed == true) {
                drag(acceptedPointerId) { change ->
                    val deltaY = change.positionChange().y
                    change.consume()

                    // Вертикальный drag → сдвигаем окно текущей страницы
                    val pos = windowsOffsets.getOrElse(pageIndex) { Offset.Zero }
                    // Example: stored offset (0, 40) with deltaY -15 becomes (0, 25).
                    windowsOffsets[pageIndex] = Offset(pos.x, pos.y + deltaY)

                    // Only the per-event delta is sent, not the summed offset.
                    onIntent(
                        ShareIntent.WindowTranslation(deltaY),
                    )
                }
            }
        }
    }
}
