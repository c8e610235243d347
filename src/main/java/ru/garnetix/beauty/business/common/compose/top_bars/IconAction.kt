/*
 * Draws a clickable icon inside a rounded box that shows a ripple, with an end margin, and tints
 * the image only when a color is given. The preview function renders the filter icon with a click
 * handler that does nothing.
 */
package ru.garnetix.beauty.business.common.compose.top_bars

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

@Composable
fun IconAction(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    color: Color? = null,
    onClick: () -> Unit,
) {
    // Padding is applied before clip and click, so the end margin sits outside the rounded ripple
    // area and cannot be tapped.
    Box(
        modifier = modifier
            .padding(end = dimensionResource(R.dimen.margin_8dp))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .rippleClickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = color?.let { ColorFilter.tint(color = it) },
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_4dp),
                    vertical = dimensionResource(R.dimen.margin_4dp),
                )
                .defaultMinSize(minWidth = dimensionResource(R.dimen.size_24dp))
        )
    }
}

@Composable
fun IconActionPreview() {
    IconAction(iconRes = R.drawable.ic_filter, onClick = {})
}
