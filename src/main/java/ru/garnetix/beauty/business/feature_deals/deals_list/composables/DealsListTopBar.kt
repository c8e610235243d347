/*
 * Draws a centered Material 3 top app bar whose only visible content is a back arrow that calls
 * onBackClick. All colors and sizes come from shared resources, and an optional scroll behavior
 * lets the bar switch to its scrolled color when content passes beneath it.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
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
 * With behavior left null, the bar keeps containerColor. A passed scroll behavior only reacts if
 * the scrolling content is wired to its nestedScrollConnection.
 */
@ExperimentalMaterial3Api
@Composable
fun DealsListTopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    behavior: TopAppBarScrollBehavior? = null,
) {
    // The icon colors are transparent, but the arrow still shows because Image does not tint with
    // the content color. scrolledContainerColor applies once the scroll behavior reports
    // overlapping content.
    val colors = TopAppBarColors(
        containerColor = colorResource(R.color.color_window),
        scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
        navigationIconContentColor = colorResource(R.color.transparent),
        titleContentColor = colorResource(R.color.color_text),
        actionIconContentColor = colorResource(R.color.transparent),
        subtitleContentColor = colorResource(R.color.gray_2),
    )

    // The title is empty, so the bar is just the arrow at a fixed 56dp height. Clip precedes
    // rippleClickable so its drawing stays within the rounded corners, and the start padding lies
    // outside the touch area.
    CenterAlignedTopAppBar(
        modifier = modifier.fillMaxWidth(),
        title = {},
        navigationIcon = {
            Row(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = onBackClick),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 4dp padding on every side enlarges the tappable region around the arrow.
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
        expandedHeight = dimensionResource(R.dimen.size_56dp),
        colors = colors,
        scrollBehavior = behavior
    )
}
