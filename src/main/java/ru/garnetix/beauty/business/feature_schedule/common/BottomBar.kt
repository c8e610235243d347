/*
 * A Compose action bar that expands into view and shrinks away with a vertical animation,
 * following a visibility flag. It shows three equal-width text actions between two thin
 * separators. The caller owns the visibility state and the three optional callbacks, and the bar
 * keeps no state of its own. Tapping a label runs its callback if one was passed and does nothing
 * otherwise.
 */
package ru.garnetix.beauty.business.feature_schedule.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.core.spring
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.AutoSizeText
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.feature_schedule.R

/**
 * Every parameter has a default, and visible defaults to false, so a call with no arguments
 * renders nothing until the caller turns visible on.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    onCancel: (() -> Unit)? = null,
    onRemoveClicked: (() -> Unit)? = null,
    onConfigureClicked: (() -> Unit)? = null
) {
    // The enter animation uses the default expand, while the exit uses a spring with stiffness
    // 150f, a softer spring than the default, for the collapse. The caller's modifier goes on this
    // animated container, so outside sizing and placement apply to the whole bar, including while
    // it animates.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = expandVertically(),
        exit = shrinkVertically(animationSpec = spring(stiffness = 150f))
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This 0.7dp line, filled with the separator color, divides the bar from the content
            // above it.
            Separator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.7.dp)
                    .background(colorResource(id = R.color.color_separator))
            )
            // Because height comes after wrapContentHeight, the row ends up fixed at the size_48dp
            // dimension. The background is applied after that sizing, so it fills the full fixed
            // height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .height(dimensionResource(id = R.dimen.size_48dp))
                    .background(colorResource(id = R.color.color_card)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each label has weight 1f, so the three labels split the row width equally. For
                // example, a 360dp-wide row gives each label 120dp. Since onCancel is invoked with
                // a safe call, a null callback makes the tap a no-op.
                AutoSizeText(
                    text = stringResource(R.string.reset),
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .clickable { onCancel?.invoke() },
                    color = colorResource(R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Medium,
                    fontFamily = googleSansFamily,
                    maxLines = 1
                )

                // This middle action calls onRemoveClicked and is drawn in red, which sets it
                // apart from the gray reset label.
                AutoSizeText(
                    text = stringResource(R.string.clear),
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .clickable { onRemoveClicked?.invoke() },
                    color = colorResource(R.color.red),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Medium,
                    fontFamily = googleSansFamily,
                    maxLines = 1
                )

                // The last action calls onConfigureClicked in blue, with the same size, weight and
                // font settings as the other two labels.
                AutoSizeText(
                    text = stringResource(R.string.configure),
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .clickable { onConfigureClicked?.invoke() },
                    color = colorResource(R.color.blue),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Medium,
                    fontFamily = googleSansFamily,
                    maxLines = 1
                )
            }
            // This bottom line mirrors the top separator and closes the bar off below the row.
            Separator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.7.dp)
                    .background(colorResource(id = R.color.color_separator))
            )
        }
    }
}
