/*
 * InfoTip renders a single line of hint text with the app's small grey text style.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * A grey hint text across the width, padded like the cards of the retention screen.
 */
@Composable
fun InfoTip(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The caller's modifier comes first, so anything it adds sits outside the full width and the
    // 16dp side padding.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
        text = text,
        style = textNormal14().gray2()
    )
}
