/*
 * Renders the filter options in stateFilter as a scrolling list, one clickable row per
 * FilterListItemData with a round checkbox and its text. The list is read from stateFilter.value
 * inside the composable, so assigning a new list to that state recomposes the rows. A tap reports
 * the item's id through onClickFilter, or an empty string when id is null. Selection itself is
 * owned by whoever updates stateFilter, not by this class.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.utils.FilterListItemData

internal class FiltersItemCardContent(
    private val onClickFilter: (key: String) -> Unit,
    private val stateFilter: MutableState<List<FilterListItemData>>
) {

    /**
     * The ColumnScope receiver columnScope is not used; the rows lay out in their own LazyColumn.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // LazyColumn composes only the rows in view, so a long filter list is not built all at
        // once.
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No key is passed, so rows are identified by position and any per-row state follows
            // the index when the list is reordered.
            itemsIndexed(
                items = stateFilter.value
            ) { index, item ->
                Column(
                    modifier = Modifier
                        .rippleClickable(
                            onClick = { onClickFilter.invoke(item.id.orEmpty()) }
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Padding comes before fillMaxWidth, so the row spans the full width with the
                    // 12dp and 8dp margins inside the clickable area.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            )
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clicking a row does not toggle this checkbox; it only passes item.id
                        // up, so a new selection shows only after stateFilter is updated.
                        CircularCheckbox(state = item.isSelected)
                        Text(
                            text = item.value,
                            modifier = Modifier.padding(
                                start = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                            fontFamily = googleSansFamily,
                            style = textMedium16()
                        )
                    }
                    // Separator between items, none after the last one
                    if (stateFilter.value.size - 1 > index)
                        // With three items the size minus one is 2, so indexes 0 and 1 draw a
                        // separator and index 2 does not.
                        Separator()
                }
            }
        }
    }
}
