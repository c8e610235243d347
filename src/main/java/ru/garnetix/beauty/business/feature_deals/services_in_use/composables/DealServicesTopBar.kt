/*
 * Renders a full-width, center-aligned top app bar whose title slot holds a decorative image and
 * whose navigation slot holds a tappable back arrow. The only callback is onBackClick, run on each
 * tap of the arrow, so the caller decides what going back means. The bar takes its colors, spacing
 * and expanded height from shared resources.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

/**
 * The caller's modifier is kept, but fillMaxWidth is always appended, so the bar spans the full
 * width whatever width the caller set.
 */
@Composable
fun DealServicesTopBar(modifier: Modifier = Modifier, onBackClick: () -> Unit) {
    // In the navigation Row, padding comes before clip and clickable, so the start margin stays
    // outside the tap area and the ripple is clipped to the rounded corners.
    CenterAlignedTopAppBar(
        title = {
            Image(
                painter = painterResource(R.drawable.ics_emoji_lips),
                contentDescription = null,
            )
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            Row(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable { onBackClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 4dp-resource padding on every side enlarges the ripple and tap area around
                // the arrow. Image does not tint its painter with the content color, so
                // navigationIconContentColor does not recolor the arrow.
                Image(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_4dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                    painter = painterResource(R.drawable.ic_arrow_navigation),
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarColors(
            containerColor = colorResource(R.color.color_window),
            scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
            navigationIconContentColor = colorResource(R.color.transparent),
            titleContentColor = colorResource(R.color.color_text),
            actionIconContentColor = colorResource(R.color.transparent),
            subtitleContentColor = colorResource(R.color.gray_2)
        ),
        expandedHeight = dimensionResource(R.dimen.size_56dp),
    )
}
