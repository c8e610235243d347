/*
 * Renders one row of the free-slots list by reading state.slots at the given index and switching
 * on its SlotListItemUi subtype. A title row shows its text only when it is both selected and
 * non-empty. Each title row has a 12dp top margin, and the three levels use textMedium18,
 * textMedium16 and gray textNormal14 in turn. A timing row lays out its time chips in a wrapping
 * FlowRow followed by a full-width separator. Unselected rows, empty titles and Separator items
 * emit nothing, so those lazy items take no height.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.SlotListItemContent(state: FreeSlotsState, index: Int) {
    // The explicit cast throws ClassCastException for any element that is not a SlotListItemUi.
    when (val item = state.slots[index] as SlotListItemUi) {
        is SlotListItemUi.PrimaryTitle -> if (item.text.isNotEmpty() && item.selected) {
            Text(
                item.text,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                style = textMedium18()
            )
        }
        is SlotListItemUi.SecondaryTitle -> if (item.title.isNotEmpty() && item.selected) {
            Text(
                item.title,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                style = textMedium16()
            )
        }
        is SlotListItemUi.TertiaryTitle -> if (item.title.isNotEmpty() && item.selected) {
            Text(
                item.title,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )
        }
        is SlotListItemUi.TimingContent -> {
            // takeIf turns false into null, so the let block, with both chips and separator, is
            // skipped for unselected groups.
            item.selected.takeIf { it }?.let {
                // Chips wrap onto new lines when they overflow the width, are spaced by
                // margin_16dp and are centered vertically within each line.
                FlowRow(
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    TimeChipsContent(items = item.times)
                }
                // The separator is drawn only together with the chip block, below it.
                Separator(modifier = Modifier.fillMaxWidth())
            }
        }
        is SlotListItemUi.Separator -> {
            // separator items render nothing
        }
    }
}
