/*
 * Draws the inner content of a client notes card as one full-width row, with a text column at the
 * start and an arrow icon at the end. The only data it reads is `state.comment`, which decides
 * both the text and its color. A null or blank comment is replaced by a placeholder string in a
 * lighter gray.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * As an extension on `ColumnScope`, this can only be called from code already inside a `Column`.
 */
@Composable
internal fun ColumnScope.NotesCardContent(
    state: ClientState,
) {
    // `fillMaxWidth` combined with `SpaceBetween` pushes the text column to the start edge and the
    // icon to the end edge, whatever the text length.
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.notes),
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End

            )
            // Both text and color use the same `isNullOrBlank` test. For example, null, "" or "  "
            // shows `add_notes_customer` in `gray_4`, while "Allergic to latex" is shown as is in
            // `color_text`.
            Text(
                text = if (state.comment.isNullOrBlank())
                    stringResource(R.string.add_notes_customer)
                else
                    state.comment ?: "",
                color = colorResource(
                    if (state.comment.isNullOrBlank())
                        R.color.gray_4
                    else
                        R.color.color_text
                ),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Start
            )
        }
        // The arrow uses the same `gray_2` tint as the "notes" label and sits 8dp from the text.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
            contentDescription = "",
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.margin_8dp)),
            tint = colorResource(R.color.gray_2)
        )
    }
}
