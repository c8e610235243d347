/*
 * Renders one entry of the time list in Compose. Title entries become styled text, a timing block
 * becomes a wrapping row of chips, and a separator draws nothing. A chip's colour follows
 * slot.selected as it arrives in the item. The mode in state decides where a tap goes: a
 * TimeIntent with the slot id, or the caller's callback with the whole slot.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeState

/**
 * One row of the time list: a title, or the chips of a timing block. In Slots mode a chip sends
 * its id to the model; otherwise it goes to onIntervalClick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TimePaneSlot(
    item: SlotListItemUi,
    state: TimeState,
    onIntent: (TimeIntent) -> Unit,
    onIntervalClick: (SlotItem) -> Unit,
) {
    // Each title kind emits nothing when its text is empty, so a blank heading takes no space in
    // the list.
    when (item) {
        is SlotListItemUi.PrimaryTitle -> if (item.text.isNotEmpty()) {
            Text(text = item.text, style = textMedium16())
        }
        is SlotListItemUi.SecondaryTitle -> if (item.title.isNotEmpty()) {
            Text(text = item.title, style = textMedium16())
        }
        is SlotListItemUi.TertiaryTitle -> if (item.title.isNotEmpty()) {
            // The tertiary title uses the smaller normal weight, while the other two titles use
            // medium 16.
            Text(text = item.title, style = textNormal14())
        }
        is SlotListItemUi.TimingContent -> FlowRow(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        ) {
            // The modifier order matters: the top padding comes before the clip, so it stays
            // outside the rounded shape and spaces the wrapped lines. The FlowRow itself only
            // spaces chips sideways. The ripple and background are clipped to the corners, and the
            // inner 8dp padding widens the tappable, coloured area around the text.
            item.times.forEach { slot ->
                Text(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.margin_8dp))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                        .rippleClickable {
                            // The mode is checked when the chip is tapped, not when it is drawn.
                            if (state.type == TypeMode.Slots) onIntent(TimeIntent.OnSlotClick(slot.id))
                            else onIntervalClick(slot)
                        }
                        .background(colorResource(if (slot.selected) R.color.teal_2 else R.color.gray_7))
                        .padding(dimensionResource(R.dimen.margin_8dp)),
                    text = Dates.toInternationalTime(slot.toString(), true),
                    style = textNormal14()
                )
            }
        }
        is SlotListItemUi.Separator -> Unit
    }
}
