/*
 * Renders a client's discount as a two-line block laid out like the balance block: a bold
 * percentage above a smaller gray caption. Only the discount field of ClientState is read and
 * nothing is remembered between recompositions, so the caller's state alone decides what shows.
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
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

@Composable
internal fun ColumnScope.DiscountColumnContent(
    state: ClientState
) {

    // Modifier order matters here: the 8dp padding is applied first, then the full width and the
    // 8dp rounded clip, so the margin lies outside the clipped area.
    Column(
        modifier = Modifier
            .padding(all = dimensionResource(id = R.dimen.margin_8dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The value is interpolated unchanged with a space before the sign, so a discount of 15
        // reads "15 %"; unlike the balance it is not passed through toInt, so a fractional
        // discount keeps its decimals.
        Text(
            text = "${state.discount} %",
            color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
            fontWeight = FontWeight.Bold,
            fontFamily = googleSansFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The caption is held to one line with an ellipsis, so a long localized label is cut short
        // rather than making the block taller.
        Text(
            text = stringResource(id = R.string.discount),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
            color = colorResource(id = R.color.gray_2),
            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
