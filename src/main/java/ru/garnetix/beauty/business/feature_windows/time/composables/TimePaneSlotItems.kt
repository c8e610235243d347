/*
 * Draws each time of a timing row as a rounded, tappable chip in a flow row and routes taps by
 * mode. In Slots mode a tap sends the slot id as OnSlotClick. In any other mode it stores the
 * tapped slot and raises showIntervalSheet for the caller to act on. Selected times use the teal_2
 * background and all others use gray_7.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeState

/**
 * In the modifier chain, clipping comes before the click and background modifiers, so the ripple
 * and the fill stay inside the rounded corners. The top and start padding added earlier stay
 * outside the tappable area.
 */
@Composable
internal fun FlowRowScope.TimePaneSlotItems(
    item: SlotListItemUi,
    state: TimeState,
    onIntent: (TimeIntent) -> Unit,
    lastClickedSlot: MutableState<SlotItem?>,
    showIntervalSheet: MutableState<Boolean>,
) {
    // The item must be TimingContent, because any other subtype makes this cast throw. One chip is
    // drawn per entry in times, and index picks that same entry for its text, colour and click.
    repeat((item as SlotListItemUi.TimingContent).times.size) { index ->
        Text(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_8dp))
                // Slots whose text contains "P" get a 1dp start offset
                .padding(start = (if (item.times[index].toString().contains("P", true)) 1 else 0).dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                .rippleClickable {
                    onSlotClick(
                        state = state,
                        onIntent = onIntent,
                        item = item,
                        index = index,
                        lastClickedSlot = lastClickedSlot,
                        showIntervalSheet = showIntervalSheet,
                    )
                }
                .background(
                    colorResource(
                        if (item.times[index].selected) R.color.teal_2
                        else R.color.gray_7
                    )
                )
                .padding(dimensionResource(R.dimen.margin_8dp)),
            text = buildAnnotatedString {
                // tnum turns on tabular figures, so every digit has the same width and the times
                // line up.
                withStyle(SpanStyle(fontFeatureSettings = "tnum")) {
                    // The label comes from the slot's toString, the same string the P check above
                    // inspects.
                    append(Dates.toInternationalTime(item.times[index].toString(), true))
                }
            },
            style = textNormal14()
        )
    }
}

private fun onSlotClick(
    state: TimeState,
    onIntent: (TimeIntent) -> Unit,
    item: SlotListItemUi,
    index: Int,
    lastClickedSlot: MutableState<SlotItem?>,
    showIntervalSheet: MutableState<Boolean>,
) {
    // Every mode other than Slots takes the interval path below.
    if (state.type == TypeMode.Slots) {
        onIntent(TimeIntent.OnSlotClick((item as SlotListItemUi.TimingContent).times[index].id))
    } else {
        // Kept for the interval sheet that the flag below brings up. Nothing is sent to the view
        // model on this path.
        lastClickedSlot.value = (item as SlotListItemUi.TimingContent).times[index]
        showIntervalSheet.value = true
    }
}
