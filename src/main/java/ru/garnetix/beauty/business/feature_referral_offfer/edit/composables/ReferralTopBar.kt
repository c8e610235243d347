/*
 * Draws a centered top app bar with a title, a back arrow on the left and a tappable text action
 * on the right. It holds no state: both taps go straight to the caller's lambdas, and sizes,
 * colors and texts come from shared resources.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium20

/**
 * Callers own the back and ready handlers. menuText defaults to the shared ready string, which is
 * resolved during composition, so the label follows the current locale unless a caller passes its
 * own text.
 */
@Composable
internal fun ReferralTopBar(
    modifier: Modifier = Modifier,
    title: String,
    menuText: String = stringResource(R.string.ready),
    onBackClick: () -> Unit,
    onReadyClick: () -> Unit,
) {
    // The bar's height is fixed by a dimension resource. Window insets are zeroed, so the bar adds
    // no status-bar padding and the hosting layout must handle insets. The navigation and action
    // content colors are transparent, yet both items stay visible: Image does not tint with
    // content color, and the action Text sets its own color.
    CenterAlignedTopAppBar(
        modifier = modifier
            .height(dimensionResource(R.dimen.min_height_56dp))
            .fillMaxWidth(),
        windowInsets = WindowInsets(0, 0, 0, 0),
        title = {
            Text(
                text = title,
                style = textMedium20()
            )
        },
        navigationIcon = {
            Row(
                Modifier
                    .padding(start = dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = { onBackClick() }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In the Row above, the clip comes before rippleClickable, which keeps the ripple
                // inside the 12dp rounded corners. The 4dp padding on every side of the Image
                // widens the tap and ripple area around the arrow.
                Image(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_4dp),
                        vertical = dimensionResource(R.dimen.margin_4dp),
                    ),
                    painter = painterResource(R.drawable.ic_arrow_navigation),
                    contentDescription = null,
                )
            }
        },
        actions = {
            Box(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_8dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = { onReadyClick() })
            ) {
                // The copy of the text style sets its color to blue. This overrides the
                // transparent actionIconContentColor.
                Text(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_4dp),
                        vertical = dimensionResource(R.dimen.margin_4dp),
                    ),
                    text = menuText,
                    style = textMedium14().copy(color = colorResource(R.color.blue))
                )
            }
        },
        colors = TopAppBarColors(
            containerColor = colorResource(id = R.color.color_window),
            scrolledContainerColor = colorResource(id = R.color.gray_07_or_gray_06),
            navigationIconContentColor = colorResource(id = R.color.transparent),
            titleContentColor = colorResource(id = R.color.color_text),
            actionIconContentColor = colorResource(id = R.color.transparent),
            subtitleContentColor = colorResource(id = R.color.gray_2),
        )
    )
}
