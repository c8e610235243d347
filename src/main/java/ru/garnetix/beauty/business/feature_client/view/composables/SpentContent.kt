/*
 * Shows the client's spent amount in bold 16sp above a smaller gray "spent" caption, both centered
 * in a full-width column. It reads only `state.spent` and a fixed string resource. Each line stays
 * on one line and is cut with an ellipsis if it runs too long.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.getGoogleSansFamily
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/** Колонка «потрачено». */
@Composable
internal fun ColumnScope.SpentContent(
    state: ClientState,
) {
    // Padding comes before `fillMaxWidth`, so the 8dp margin sits outside the filled width. The
    // column is therefore the parent's width minus 16dp. Both texts are centered horizontally
    // inside it.
    Column(
        modifier = Modifier
            .padding( dimensionResource(R.dimen.margin_8dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The amount is shown through `toString()`, so its format is whatever that produces. It
        // has no currency or grouping added here. The text is only as wide as its content, so
        // `TextAlign.End` shows no effect until the value fills the column's width.
        Text(
            text = state.spent.toString(),
            color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(R.dimen.text_size_16sp),
            fontWeight = FontWeight.Bold,
            fontFamily = getGoogleSansFamily(),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )

        // The caption sits 4dp below the amount in gray at 12sp. It follows the same single-line,
        // ellipsis and alignment rules as the amount.
        Text(
            text = stringResource(R.string.spent),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
            color = colorResource(id = R.color.gray_2),
            fontSize = textSizeResource(R.dimen.text_size_12sp),
            fontFamily = getGoogleSansFamily(),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
