/*
 * Draws a tappable banner with a horizontal gradient behind the configure-schedule text. Tapping
 * it asks the hosting fragment's parent to replace the current screen with an EditScheduleFragment
 * built from an empty list. The class keeps only the fragment and is called like a function from
 * composable code, so the click action always targets that fragment's parent.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import ru.garnetix.beauty.business.feature_schedule.edit.EditScheduleFragment

/**
 * Composable content for an AnimatedVisibility block: called with that block's
 * AnimatedVisibilityScope.
 */
internal class ConfigureScheduleBanner(
    private val fragment: WorkerScheduleFragment
) {

    /**
     * As an operator, invoke lets callers write banner(scope) inside composition. Colors,
     * dimensions and text are read from resources on each composition, so they follow the current
     * configuration.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The click handler is kept across recompositions while the fragment stays the same
        val onClick: () -> Unit = remember(fragment) {
            {
                // The parent is reached with a safe call, so when the fragment has no parent the
                // tap does nothing.
                fragment.parent?.replaceFragment(
                    EditScheduleFragment.newInstance(
                        arrayListOf()
                    )
                )
            }
        }
        // Alpha comes first in the chain, so the 0.93 opacity covers both the gradient and the
        // text. The gradient puts gradient_end at the left edge and gradient_start at the right,
        // inside the 12dp rounded shape.
        Box(
            modifier = Modifier
                .alpha(alpha = 0.93f)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.color_garnetix_gradient_end),
                            colorResource(id = R.color.color_garnetix_gradient_start)
                        )
                    ),
                    shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.card_corner_radius_12dp))
                )
                .rippleClickable(
                    onClick = onClick
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box has no size of its own, so this text and its 12dp by 16dp padding set the
            // banner's size. The text uses the medium 16 style with its color changed to white.
            Text(
                text = stringResource(id = R.string.configure_schedule),
                modifier = Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.margin_12dp),
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                ),
                style = textMedium16().copy(color = colorResource(id = R.color.white))
            )
        }
    }
}
