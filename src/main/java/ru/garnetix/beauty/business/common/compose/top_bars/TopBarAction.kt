/*
 * Draws a clickable icon for a top bar in a rounded box, with the title used only as the content
 * description.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

/**
 * A top bar action: its icon, with [title] as what accessibility services read.
 */
@Composable
fun TopBarAction(
    @DrawableRes iconRes: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The end margin comes before clip and click, so it stays outside the ripple and the touch
    // area. Clipping before the click keeps the ripple inside the rounded corners.
    Box(
        modifier = modifier
            .padding(end = dimensionResource(R.dimen.margin_8dp))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .rippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The inner padding lies inside the clickable box, so it enlarges the tap area around the
        // icon. The minimum width keeps narrow icons from shrinking it.
        Image(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_4dp))
                .defaultMinSize(minWidth = dimensionResource(R.dimen.size_24dp))
        )
    }
}
