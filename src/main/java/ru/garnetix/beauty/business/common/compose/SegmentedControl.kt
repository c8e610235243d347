/*
 * Draws a generic segmented switch: a clipped, tinted track row holding one equal-width box per
 * item, and the box whose item equals selectedItem gets selectedColor. Selection is not kept here.
 * The caller holds selectedItem and must pass the new one back after onItemSelection, or the
 * highlight will not move. SegmentText is a ready label for itemContent in the regular 14 sp
 * style.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R

/**
 * A row of segments, one per item, on a rounded track; the segment of [selectedItem] is
 * highlighted and a tap reports its item. Each segment's content comes from [itemContent]. While
 * [loading], the track is shown dimmed and taps do nothing.
 */
@Composable
fun <T> SegmentedControl(
    items: List<T>,
    selectedItem: T,
    onItemSelection: (T) -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = colorResource(R.color.white_or_black),
    loading: Boolean = false,
    itemContent: @Composable (T) -> Unit,
) {
    val shape = RoundedCornerShape(dimensionResource(R.dimen.margin_8dp))
    val indicatorShape = RoundedCornerShape(dimensionResource(R.dimen.margin_6dp))
    // Order matters: clip and background paint the track before the 3dp padding, so the padding
    // shows as track around the segments. Alpha comes last, so it dims segments and labels
    // together while loading.
    Row(
        modifier
            .height(dimensionResource(R.dimen.margin_32dp))
            .clip(shape)
            .background(colorResource(R.color.gray_06_or_gray_07), shape)
            .padding(3.dp)
            .alpha(if (loading) 0.5f else 1f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { item ->
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(indicatorShape)
                    .background(if (item == selectedItem && !loading) selectedColor else Color.Transparent)
                    .rippleClickable(Color.Transparent) {
                        // Equality decides the match, so with duplicate items every equal one is
                        // highlighted. A tap on the item already selected, or any tap while
                        // loading, sends nothing.
                        if (!loading && item != selectedItem) onItemSelection(item)
                    },
                contentAlignment = Alignment.Center,
            ) {
                itemContent(item)
            }
        }
    }
}

/** The label of one segment. */
@Composable
fun SegmentText(text: String) {
    Text(text = text, style = textNormal14())
}
