/*
 * Draws the dashboard's center-aligned Material 3 top app bar: a back arrow on the left, a filter
 * icon on the right and a title from the choose_period string resource. Both icons are wrapped in
 * containers that are clipped to a 12dp rounded shape before rippleClickable is applied, so
 * anything that modifier draws stays inside the rounded corners. The bar holds no state and only
 * forwards taps to the two callbacks the caller passes in.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

/**
 * Stateless: the caller owns navigation and filter handling. The caller's modifier is applied to
 * the bar itself, with fillMaxWidth added after it.
 */
@Composable
internal fun DashboardTopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    // With scrollBehavior set to null the bar never collapses or changes color on scroll, and its
    // height stays at the size_56dp resource. The title size turns the Dp value of text_14sp into
    // sp, so a value of 14 becomes 14.sp and follows the user's font scale. The icon content
    // colors point at the transparent resource, but Image applies no tint from the content color,
    // so both drawables keep their own colors.
    CenterAlignedTopAppBar(
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            Row(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = { onBackClick() }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The 4dp padding on every side makes the clickable Row larger than the arrow
                // itself. Because contentDescription is null, accessibility services get no label
                // for the back control.
                Image(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_4dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                    painter = painterResource(
                        R.drawable.ic_arrow_navigation
                    ),
                    contentDescription = null,
                )
            }
        },
        actions = {
            Box(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_8dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = { onFilterClick() }),
                contentAlignment = Alignment.TopStart
            ) {
                // Same padding and null description as the back arrow. The outer Box adds 8dp at
                // the end, against 4dp at the start on the left side.
                Image(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_4dp),
                        vertical = dimensionResource(R.dimen.margin_4dp)
                    ),
                    painter = painterResource(
                        R.drawable.ic_filter
                    ),
                    contentDescription = null,
                )
            }
        },
        title = {
            Text(
                stringResource(R.string.choose_period),
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.text_14sp).value.sp,
                    fontFamily = FontFamily(Font(R.font.ubuntu_medium)),
                    fontWeight = FontWeight(500),
                    color = colorResource(R.color.color_text),
                )
            )
        },
        expandedHeight = dimensionResource(R.dimen.size_56dp),
        colors = TopAppBarColors(
            containerColor = colorResource(R.color.color_window),
            scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
            navigationIconContentColor = colorResource(R.color.transparent),
            titleContentColor = colorResource(R.color.color_text),
            actionIconContentColor = colorResource(R.color.transparent),
            subtitleContentColor = colorResource(R.color.gray_2),
        ),
        scrollBehavior = null
    )
}
