/*
 * Draws one row of a filtered selectable list as a card-colored column and sends a tap on the row
 * as an item-click intent. The caller passes the whole filtered list and an index rather than the
 * item, so the corner shape depends on the index matching the list being iterated.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectionIntent

/**
 * One row of the selectable list; only the first and last rows get rounded corners,
 * so the rows together look like a single card.
 */
@Composable
internal fun LazyItemScope.SmartSelectablePaneItemContent(
    filteredItems: List<SmartSelectableItemUi>,
    onIntent: (SmartSelectionIntent) -> Unit,
    index: Int,
) {
    // With one item, index 0 is both first and last, so all four corners get the radius; with
    // three items, index 1 gets none. Clipping comes before the background so the color stays
    // inside the rounded shape.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = if (index == 0) dimensionResource(id = R.dimen.card_corner_radius_12dp) else 0.dp,
                    topEnd = if (index == 0) dimensionResource(id = R.dimen.card_corner_radius_12dp) else 0.dp,
                    bottomEnd = if (index == filteredItems.size - 1) dimensionResource(id = R.dimen.card_corner_radius_12dp) else 0.dp,
                    bottomStart = if (index == filteredItems.size - 1) dimensionResource(id = R.dimen.card_corner_radius_12dp) else 0.dp
                )
            )
            .background(color = colorResource(id = R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The separator appears only between rows, so nothing draws along the card's top edge.
        if (index != 0) {
            Separator(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_16dp)
                )
            )
        }
        // The click lambda reads filteredItems[index] when tapped, using the list captured in this
        // composition.
        SmartSelectableItem(
            ui = filteredItems[index],
            onClick = { onIntent(SmartSelectionIntent.OnItemClick(filteredItems[index])) }
        )
    }
}
