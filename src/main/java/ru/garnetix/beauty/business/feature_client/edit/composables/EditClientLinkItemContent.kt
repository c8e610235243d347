/*
 * Draws one link icon inside a lazy list item, taking the image resource at the given index of
 * state.links and clipping it to a circle of the margin_36dp size.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class EditClientLinkItemContent(private val state: ClientState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val modifier = Modifier
            .clip(CircleShape)
            .size(size = dimensionResource(R.dimen.margin_36dp))
        // links must be non-null, or the !! throws, and index must be within its bounds. The empty
        // contentDescription gives the image no spoken label.
        Image(
            painter = painterResource(state.links!![index].imageCircled),
            contentDescription = "",
            modifier = modifier,
        )
    }
}
