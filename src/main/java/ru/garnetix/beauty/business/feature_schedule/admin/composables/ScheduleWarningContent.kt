/*
 * Draws a clickable warning banner about the end of the work schedule, using the number of days
 * left in ScheduleState to pick its colour and message. The banner is an operator invoke on
 * AnimatedVisibilityScope, so callers render it as a call on an instance from inside an animated
 * visibility block. Tapping anywhere on it runs the supplied callback.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleState

/**
 * Holds the state snapshot and the tap callback; the composable body reads
 * state.daysBeforeLastWorkingDay twice, once for the colour and once for the text.
 */
class ScheduleWarningContent(
    private val state: ScheduleState,
    private val showBottomSheetInfo: () -> Unit
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Banner colour depends on how close the last working day is
        val backgroundColor: Color = when (state.daysBeforeLastWorkingDay) {
            in 2..7 -> colorResource(R.color.yellow)
            // For example, 5 days gives yellow and 1 gives orange; 0, any negative value and
            // anything above 7 all fall to the red branch.
            1 -> colorResource(R.color.orange)
            else -> colorResource(R.color.red)
        }

        // The ripple click wraps the whole box, so a tap on the text, the icons or the empty space
        // all trigger showBottomSheetInfo.
        Box(
            modifier = Modifier
                .rippleClickable { showBottomSheetInfo() }
                .background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart
        ) {
            // The gradient fades to 85% alpha at its end, so the white box background behind it
            // shows through and lightens that end of the banner.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush = Brush.horizontalGradient(listOf(backgroundColor, backgroundColor.copy(alpha = 0.85f)))),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The info icon has no content description, so screen readers skip it and only
                    // the text is announced.
                    Icon(
                        painter = painterResource(R.drawable.ic_info_white_20dp_x_20dp),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.margin_4dp))
                            .size(dimensionResource(R.dimen.margin_16dp)),
                        tint = colorResource(R.color.white)
                    )
                    // Only a negative count switches to the expired message, so 0 still shows the
                    // about-to-expire text, while -1 shows the expired one.
                    Text(
                        text = stringResource(
                            if (state.daysBeforeLastWorkingDay < 0) R.string.work_schedule_has_expired_notification
                            else R.string.work_schedule_to_expire
                        ),
                        style = textNormal14().copy(color = colorResource(R.color.white))
                    )
                }
                // SpaceBetween in the outer row pushes this arrow to the far end, away from the
                // icon and text group.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_9dp_x_16dp),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.margin_12dp))
                        .size(dimensionResource(R.dimen.margin_12dp)),
                    tint = colorResource(R.color.white)
                )
            }
        }
    }
}
