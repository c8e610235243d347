/*
 * Draws the hold tooltip's text as one Text inside the tooltip card. The text has its own rounded
 * background in the card colour, the text colour resource and the Google Sans font family.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.feature_salary.R

internal object HoldTooltipContent {

    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        // Modifier order matters here. Background comes before padding, so it fills the padded
        // area, and width comes after padding, so 224.dp is the width of the text alone. If the
        // dimension resolves to 12dp, the box is 248dp wide.
        Text(
            text = stringResource(R.string.hold_tooltip),
            modifier = Modifier
                .background(
                    colorResource(R.color.color_card),
                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                )
                .padding(dimensionResource(R.dimen.card_corner_radius_12dp))
                .width(224.dp),
            color = colorResource(R.color.color_text),
            fontFamily = googleSansFamily,
        )
    }
}
