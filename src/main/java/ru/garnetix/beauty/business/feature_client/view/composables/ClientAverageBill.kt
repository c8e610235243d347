/*
 * Renders a client's average bill as a centred two-line block, with the amount in bold above a
 * smaller gray caption. The class holds the ClientState it reads. It exposes its content through
 * an invoke that extends ColumnScope, so it can only be called from inside a parent column's
 * scope, for example with(ClientAverageBill(state)) { invoke() }.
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

/**
 * The state is fixed at construction, so showing a changed amount takes a new instance built with
 * the new ClientState.
 */
class ClientAverageBill(
    private val state: ClientState
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // Padding comes before fillMaxWidth and clip, so the 8dp rounded clip lies inside the
        // margin and the column fills the width that remains.
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_8dp))
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // averageBill goes through toInt before it is printed, so an average such as 1499.9
            // appears as 1499, and an amount too long for one line ends in an ellipsis.
            Text(
                text = state.averageBill.toInt().toString(),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The caption sits 4dp below the amount and is drawn smaller and in gray, so it reads
            // as a label under the number.
            Text(
                text = stringResource(R.string.average_bill),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
