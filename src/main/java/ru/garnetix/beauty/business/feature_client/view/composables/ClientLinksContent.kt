/*
 * Renders the client's links section as one padded row, with a titled column on the left and a
 * grey right-arrow icon on the right. The column holds a horizontally scrolling list with one
 * entry per element of state.links. Because the class implements the ColumnScope content-lambda
 * type, an instance can be passed directly as a column's content. Each entry is drawn by
 * LinkItemContent, which gets the shared listener and state plus the entry's index, so looking up
 * the link happens there.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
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
import ru.garnetix.beauty.business.feature_client.view.LinkClickListener
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class ClientLinksContent(
    private val state: ClientState,
    private val listener: LinkClickListener
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // SpaceBetween with fillMaxWidth pins the text column to the start edge and the arrow to
        // the end edge, whatever the width of the link list.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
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
                    stringResource(R.string.links),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
                // The list only reserves space for what it shows and scrolls sideways when the
                // links overflow; spacedBy adds the 12dp gap between entries only, not before the
                // first or after the last.
                LazyRow(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = dimensionResource(id = R.dimen.margin_12dp),
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The !! makes a non-null links list a precondition, and composing this with
                    // null links throws. A list of size 3 yields indices 0, 1 and 2, and an empty
                    // list leaves the row blank under the header.
                    items(state.links!!.size) { index ->
                        LinkItemContent(listener, state, index)
                    }
                }
            }
            // Only LinkItemContent receives the listener, so this code attaches no click handling
            // to the arrow or the header.
            Icon(
                painterResource(id = R.drawable.ic_grey_arrow_right),
                "",
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                tint = colorResource(id = R.color.gray_2)
            )
        }

    }
}
