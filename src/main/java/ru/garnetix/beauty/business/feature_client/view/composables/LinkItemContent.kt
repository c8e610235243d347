/*
 * Draws one client link as a tappable round icon inside a lazy list item, and a tap passes that
 * same link to the listener. The click handler and the image both read `state.links` at `index`,
 * so the list must be non-null and hold that index, or the `!!` or the index access throws.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_client.view.LinkClickListener
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/** Иконка одной ссылки (`onLinkClickedItem` при нажатии). */
@Composable
internal fun LazyItemScope.LinkItemContent(
    onLinkClickedItem: LinkClickListener,
    state: ClientState,
    index: Int,
) {
    // The handler lambda is remembered with the listener, state and index as keys, so it is
    // rebuilt only when one of them changes. The icon is clipped to a circle 36dp across.
    val modifier = Modifier
        .rippleClickable(onClick = remember(onLinkClickedItem, state, index) {
            {
                // The link is looked up when the tap happens, from the state captured at the last
                // recomposition.
                onLinkClickedItem.onLinkClickedItem(state.links!![index])
            }
        })
        .clip(CircleShape)
        .size(dimensionResource(R.dimen.margin_36dp))
    // The picture comes from the same link's `imageCircled` resource.
    Image(
        painter = painterResource(state.links!![index].imageCircled),
        contentDescription = "",
        modifier = modifier
    )
}
