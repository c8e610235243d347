/*
 * Renders rows of a client card inside a Column from a ClientState. The class holds the state and
 * a click callback, and its Content extension draws an optional row counting entries, followed by
 * a divider, and then always a row showing state.entryCount. Both of those rows invoke the same
 * clickVisits callback. The top-level ClientCardContent function draws the client's source with a
 * fallback text, and its row has no click handler. Nothing here changes the state; it is only read
 * during composition.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Content is a member extension on ColumnScope, so a caller needs both an instance of this class
 * and a ColumnScope receiver in scope to invoke it.
 */
internal class ClientCardContent(

    private val state: ClientState,
    private val clickVisits: () -> Unit,
) {

    /**
     * The count is recomputed from state.entries on every recomposition; for statusIDs [1, 2, 3]
     * it yields 2, and a null list yields 0.
     */
    @Composable
    fun ColumnScope.Content() {
        // Entries with status 2 are not counted
        val finishedEntriesCount = state.entries?.filter { it.statusID != 2 }?.size ?: 0

        // When the count is 0, either from a null list or from every entry having status 2, this
        // row and its divider are skipped, so the entries row appears directly below whatever
        // precedes it.
        if (finishedEntriesCount > 0) {
            // Padding comes before rippleClickable in the modifier chain, so the ripple and touch
            // area stay inside the 16/12 margins rather than covering them.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp),
                    )
                    .rippleClickable(onClick = { clickVisits() })
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween pushes this label to the start and the count-and-arrow group to the
                // end; TextAlign.End only affects text inside this Text's own width.
                Text(
                    text = stringResource(id = R.string.upcoming_appointments),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The filtered count is drawn in green, whereas the total in the lower row is
                    // gray.
                    Text(
                        text = finishedEntriesCount.toString(),
                        color = colorResource(R.color.green),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = "",
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                        tint = colorResource(id = R.color.gray_2)
                    )
                }

            }
            // The half-dp divider is drawn only together with the row above, separating it from
            // the entries row.
            HorizontalDivider(thickness = .5.dp)
        }

        // This row is always drawn and uses the same clickVisits callback as the row above, so
        // both lead to the same action.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp),
                )
                .rippleClickable(onClick = { clickVisits() })
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.entries),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // entryCount is read directly rather than derived from entries, so this number and
                // the filtered count above come from separate fields.
                Text(
                    text = state.entryCount.toString(),
                    color = colorResource(R.color.gray_2),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = "",
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                    tint = colorResource(id = R.color.gray_2)
                )
            }

        }

    }

}

/**
 * A one-argument call inside a ColumnScope resolves to this function, because the class
 * constructor also requires the click callback.
 */
@Composable
internal fun ColumnScope.ClientCardContent(state: ClientState) {
    Row(
        Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.text_source_title),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )

            // When source is null, the localized non_specified string is shown; otherwise the name
            // is displayed as is.
            Text(
                text = state.source?.name ?: stringResource(R.string.non_specified),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
        }

        // The arrow is shown, but the enclosing Row has no click modifier, so tapping this row
        // triggers nothing.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
            contentDescription = "",
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
            tint = colorResource(id = R.color.gray_2)
        )
    }
}
