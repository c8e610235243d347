/*
 * Draws a rounded card filled with a gradient and labelled with the configure-schedule text, and
 * calls the given callback when tapped. As an extension on AnimatedVisibilityScope, it can only be
 * called inside a scope of that type.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.feature_schedule.R

@Composable
internal fun AnimatedVisibilityScope.ScheduleConfigureContent(
    onConfigureClicked: () -> Unit
) {
    // Alpha comes first in the chain, so the gradient and the text both draw at 0.93 opacity. The
    // gradient runs left to right, starting from the colour listed first.
    Box(
        modifier = Modifier
            .alpha(0.93f)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        colorResource(id = R.color.color_garnetix_gradient_end),
                        colorResource(id = R.color.color_garnetix_gradient_start)
                    )
                ),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
            )
            .rippleClickable(onClick = onConfigureClicked),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box has no size of its own and wraps this text, so the text's padding sets the
        // card's size. The copy keeps every attribute of textMedium16 and changes only the colour
        // to white.
        Text(
            text = stringResource(id = R.string.configure_schedule),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
            style = textMedium16().copy(color = colorResource(id = R.color.white))
        )
    }
}
