/*
 * Draws a screen header with a centred single-line title, a back arrow on the left and optional
 * trailing actions, built on Material 3's CenterAlignedTopAppBar. Tapping the arrow only invokes
 * onBackClick, so the caller decides what going back means. Sizes, colours and the arrow image
 * come from the module's resources. A preview stacks two bars to show the plain case and the
 * long-title case.
 */
package ru.garnetix.beauty.business.common.compose.top_bars

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium20

/**
 * Modifier comes first but onBackClick and title have no defaults, so callers pass them by name;
 * actions defaults to an empty slot, leaving the right side blank.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    title: String,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // fillMaxWidth is added to the caller's modifier, so the bar spans its parent's width whatever
    // modifier is passed.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textMedium20()
            )
        },
        modifier = modifier.fillMaxWidth(),
        navigationIcon = {
            Row(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable {
                        // The start padding sits outside the clip, so the 4dp gap is not
                        // clickable; clipping before rippleClickable keeps anything it draws
                        // inside the 12dp rounded corners.
                        onBackClick.invoke()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 4dp padding on every side makes the clickable rounded area larger than the
                // arrow itself.
                Image(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_4dp),
                            vertical = dimensionResource(R.dimen.margin_4dp)
                        ),
                    painter = painterResource(id = R.drawable.ic_arrow_navigation),
                    contentDescription = null
                )
            }
        },
        actions = actions,
        expandedHeight = dimensionResource(R.dimen.size_56dp),
        colors = TopAppBarColors(
            containerColor = colorResource(R.color.color_window),
            scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
            navigationIconContentColor = colorResource(R.color.transparent),
            titleContentColor = colorResource(R.color.color_text),
            actionIconContentColor = colorResource(R.color.transparent),
            subtitleContentColor = colorResource(R.color.gray_2)
        )
    )
}

@Composable
@Preview(showBackground = true)
fun TopBarPreview() {
    Column {
        // A short title with no actions shows the default empty trailing slot.
        TopBar(onBackClick = {}, title = "Beauty Studio")
        // A long title beside an action checks that the title is cut to one line with an ellipsis.
        TopBar(
            onBackClick = {},
            title = "Выбор услуг ууу как много",
            actions = {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_navigation),
                    contentDescription = null
                )
            }
        )
    }
}
