/*
 * Shows a snapping wheel built on a LazyColumn and mirrors the middle item into PickerState. Blank
 * rows pad both ends so every real item can reach the middle row. Because of that padding, the
 * first visible index maps straight to the list index, and a flow on that index writes the
 * selection. The tallest measured row sets the row height, which sizes both the viewport and the
 * two dividers.
 */
package ru.garnetix.beauty.business.common.compose.pickers.time_picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A wheel of [list] showing [visibleItemsCount] rows (an odd number); the row between the two
 * dividers is the chosen one and is written to [pickerState]. The wheel starts at [startIndex]
 * (the first item if it is out of range). [label] turns an item into its shown text.
 */
@Composable
fun Picker(
    list: List<String>,
    pickerState: PickerState,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    visibleItemsCount: Int = 3,
    textModifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyleOrDefault,
    textColor: Color = Color.Unspecified,
    dividerColor: Color = Color.LightGray,
    label: (String) -> String = { it },
) {
    // With 3 visible rows, half is 1, so the rows are blank, the list, blank. First visible index
    // 0 then shows blank, list[0] and list[1], with list[0] in the middle.
    val half = visibleItemsCount / 2
    // Blank rows before and after let the first and last items reach the middle.
    val rows = remember(list, half) { List(half) { "" } + list + List(half) { "" } }
    // coerceAtLeast(0) keeps the upper bound from being -1 for an empty list, where coerceIn would
    // throw.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = startIndex.coerceIn(0, (list.size - 1).coerceAtLeast(0)))
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // Holds the tallest row height seen, in pixels. It only grows, so the viewport and dividers
    // use one height.
    var itemHeightPx by remember { mutableStateOf(0) }
    val itemHeight = with(LocalDensity.current) { itemHeightPx.toDp() }

    // Restarts when the list changes. snapshotFlow emits the current index first, so the start
    // item is written at once, and getOrNull skips indexes past the list.
    LaunchedEffect(listState, list) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { index -> list.getOrNull(index)?.let { pickerState.selectedItem = it } }
    }

    Box(modifier) {
        LazyColumn(
            state = listState,
            flingBehavior = flingBehavior,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleItemsCount),
        ) {
            items(rows.size) { index ->
                val selected = index == listState.firstVisibleItemIndex + half
                // Blank padding rows skip label and stay empty, and rows other than the middle one
                // are drawn at 40% alpha.
                Text(
                    text = rows[index].takeIf { it.isNotEmpty() }?.let(label) ?: "",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .onSizeChanged { if (it.height > itemHeightPx) itemHeightPx = it.height }
                        .alpha(if (selected) 1f else 0.4f)
                        .then(textModifier),
                )
            }
        }
        // The dividers sit half and half + 1 row heights down, bracketing the middle row: with
        // 40dp rows and half 1, they are at 40dp and 80dp.
        HorizontalDivider(Modifier.offset(y = itemHeight * half), thickness = 1.dp, color = dividerColor)
        HorizontalDivider(Modifier.offset(y = itemHeight * (half + 1)), thickness = 1.dp, color = dividerColor)
    }
}

/**
 * The plain default text style; it is not read from any composition local.
 */
private val LocalTextStyleOrDefault = TextStyle.Default
