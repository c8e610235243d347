/*
 * Shows the hold tooltip as a raised card with rounded corners. The card draws the surface, shape
 * and elevation, then passes its column receiver to HoldTooltipContent, which draws the text.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_salary.R

internal object HoldTooltipCard {

    /**
     * Declared as an operator invoke, so callers write HoldTooltipCard(). It takes no arguments,
     * so every call shows the same fixed string resource.
     */
    @Composable
    operator fun invoke() {
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
                contentColor = colorResource(id = R.color.color_card),
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 2.dp
            ),
            content = { HoldTooltipContent.invoke(this) },
        )
    }
}
