/*
 * Draws a tappable back arrow for the period selection sheet. The object holds the dismiss
 * callback. When invoked, it renders a row with rounded corners and a ripple click, wrapping the
 * arrow image.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

internal class PeriodSelectionBackIcon(
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Padding is applied before the clip, so the 4dp start gap lies outside the rounded 12dp
        // shape that the click modifier is later chained onto.
        val backgroundModifier = Modifier
            .padding(start = dimensionResource(R.dimen.margin_4dp))
            .run { clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))) }
        // The lambda is remembered per onDismiss instance, so the same one is reused across
        // recompositions and is replaced only when a different callback is supplied.
        val onClick = remember(onDismiss) { { onDismiss() } }
        Row(
            modifier = backgroundModifier.rippleClickable(
                onClick = onClick
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 4dp padding on every side enlarges the clickable row around the arrow.
            Image(
                painter = painterResource(R.drawable.ic_arrow_navigation),
                contentDescription = null,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_4dp),
                    vertical = dimensionResource(R.dimen.margin_4dp),
                )
            )
        }
    }
}
