/*
 * Collapses and expands a header from nested scroll deltas, keeping its offset and progress in
 * Compose state. Upward scroll is taken in onPreScroll before the child moves, and leftover scroll
 * in either direction is applied in onPostScroll. maxHeight and minHeight bound the offset.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.absoluteValue

class CollapsingAppBarNestedScrollConnection : NestedScrollConnection {
    var headerOffset by mutableFloatStateOf(0f)
        private set

    /**
     * Falls from 1 toward minHeight / maxHeight. For example, max 200, min 50, offset -150 gives 1
     * - 150/200 = 0.25.
     */
    var progress by mutableFloatStateOf(1f)
        private set

    var maxHeight by mutableFloatStateOf(0f)
    var minHeight by mutableFloatStateOf(0f)

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y
        if (delta < 0f) {
            val oldHeaderOffset = headerOffset
            // Pinning to 0 keeps coerceIn from getting an empty range, which it rejects.
            headerOffset = if (masterHeaderOffset > 0f) 0f
            else (headerOffset + delta).coerceIn(masterHeaderOffset, 0f)
            progress = 1f - (headerOffset / -maxHeight)
            // Returns the part consumed. From -140, a delta of -30 stops at the -150 limit,
            // returning -10 and leaving -20 for the child.
            return Offset(
                x = 0f,
                y = oldHeaderOffset.absoluteValue - headerOffset.absoluteValue
            )
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y
        val oldHeaderOffset = headerOffset
        // From -50, a delta of +80 reaches 0 and consumes 50.
        headerOffset = if (masterHeaderOffset > 0f) 0f
        else (headerOffset + delta).coerceIn(masterHeaderOffset, 0f)
        progress = 1f - (headerOffset / -maxHeight)
        return Offset(
            x = 0f,
            y = oldHeaderOffset.absoluteValue - headerOffset.absoluteValue
        )
    }

    // Lowest offset the header can be scrolled to; positive when minHeight exceeds maxHeight
    private val masterHeaderOffset: Float
        get() = -(maxHeight - minHeight)
}
