/*
 * Draws a row of text segments on a rounded track, highlighting one segment with a pill and a bold
 * title, and reporting taps through a callback. The selected index lives in saveable state keyed
 * on startPage, so a tap moves the highlight locally, and a new startPage from the caller resets
 * it. The title and gap lambdas are small composable pieces that the control calls for each
 * segment.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Unselected and selected titles differ only in text style, Regular versus Bold.
 */
private val segmentTitle: @Composable (String) -> Unit = { Text(text = it, style = GarnetixTheme.Text.Regular) }

private val selectedSegmentTitle: @Composable (String) -> Unit = { Text(text = it, style = GarnetixTheme.Text.Bold) }

// Badge next to a segment title, shown only for a non-empty tag
private val segmentTagBadge: @Composable (String) -> Unit = { tag ->
    if (tag.isNotEmpty()) {
        // The padding before background adds 5dp of space outside the colored badge. The padding
        // after it adds 3dp inside, around the text.
        Box(
            modifier = Modifier
                .padding(start = 5.dp)
                .background(
                    color = GarnetixTheme.colors.sale,
                    shape = RoundedCornerShape(2.dp)
                )
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = tag.uppercase(),
                    color = GarnetixTheme.colors.white,
                    style = GarnetixTheme.Text.Big.copy(fontSize = 11.sp)
                )
            }
        )
    }
}

/**
 * A fixed 6dp spacer, placed between segments.
 */
private val segmentGap: @Composable () -> Unit = { Box(modifier = Modifier.width(6.dp)) }

/**
 * iOS-style segments on a rounded track: the selected one is raised on a lighter (or, with
 * [useDarkTheme], darker) pill and its title is bold. [startPage] is the selection at first;
 * [defaultSelectedItemIndex] is used when startPage is out of range. A tap reports the index.
 */
@Composable
fun SegmentControliOS(
    items: List<String>,
    defaultSelectedItemIndex: Int = 0,
    useDarkTheme: Boolean = false,
    cornerRadius: Int = 10,
    onItemSelection: (selectedItemIndex: Int) -> Unit,
    startPage: Int = defaultSelectedItemIndex,
) {
    // Keying on startPage rebuilds the state when the caller passes a new value; otherwise the
    // tapped index survives recomposition and saved state. With 3 items and startPage 5, the index
    // falls back to defaultSelectedItemIndex, which is used without a range check.
    val selected = rememberSaveable(startPage) {
        mutableIntStateOf(if (startPage in items.indices) startPage else defaultSelectedItemIndex)
    }
    val track = if (useDarkTheme) Color(0xFF2C2C2E) else Color(0xFFEEEEF0)
    val pill = if (useDarkTheme) Color(0xFF636366) else GarnetixTheme.colors.white
    Row(
        Modifier
            .background(track, RoundedCornerShape(cornerRadius.dp))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f splits the row width equally among the segments, after the gaps.
        items.forEachIndexed { index, item ->
            Box(
                Modifier
                    .weight(1f)
                    .background(
                        if (index == selected.intValue) pill else Color.Transparent,
                        RoundedCornerShape(cornerRadius.dp)
                    )
                    .rippleClickable(Color.Transparent) {
                        // The local state is set before the callback, so the highlight follows the
                        // tap even if the caller does nothing.
                        selected.intValue = index
                        onItemSelection(index)
                    }
                    .padding(vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                if (index == selected.intValue) selectedSegmentTitle(item) else segmentTitle(item)
            }
            // Gaps go only between segments, so 3 items get 2 gaps.
            if (index != items.lastIndex) segmentGap()
        }
    }
}
