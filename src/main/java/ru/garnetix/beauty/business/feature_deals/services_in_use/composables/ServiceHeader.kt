/*
 * Shows one header string in the textMedium16 style, recolored with a gray resource and inset from
 * both sides, plus an IDE preview.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium16

/**
 * Padding comes before fillMaxWidth, so the full width includes the side margins; copy changes
 * only the style's color.
 */
@Composable
fun ServiceHeader(modifier: Modifier = Modifier, header: String) {
    Text(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .fillMaxWidth(),
        text = header,
        style = textMedium16().copy(color = colorResource(R.color.gray_2))
    )
}

/**
 * The preview renders only in design tooling, using a sample price string.
 */
@Preview
@Composable
fun ServiceHeaderPreview() {
    ServiceHeader(header = "1000 руб.")
}
