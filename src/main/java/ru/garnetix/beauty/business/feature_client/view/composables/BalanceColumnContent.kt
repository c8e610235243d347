/*
 * Renders a client's balance as a small two-line block: a bold whole-number figure above a smaller
 * gray caption taken from string resources. It reads only the balance from ClientState and keeps
 * no state of its own, so what it shows follows whatever state the caller passes. Being a
 * ColumnScope extension, it can only be called from inside another Column's content.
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
internal fun ColumnScope.BalanceColumnContent(
    state: ClientState
) {
    // Padding comes before fillMaxWidth and clip in the chain, so the 8dp margin sits outside the
    // full-width rounded area, and both texts are stacked from the top and centered horizontally.
    Column(
        modifier = Modifier
            .padding(all = dimensionResource(id = R.dimen.margin_8dp))
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The balance passes through toInt before printing, so no decimals appear, and a floating
        // value of 1250.75 would read 1250; one line with an ellipsis keeps a long figure from
        // wrapping.
        Text(
            text = state.balance.toInt().toString(),
            color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
            fontWeight = FontWeight.Bold,
            fontFamily = googleSansFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(id = R.string.client_balance),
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
