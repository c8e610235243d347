/*
 * Small composables and alert callbacks used by FreeSlotsPane. FreeSlotItem reads one entry of
 * state.slots by index and chooses its look from the SlotListItemUi subtype. The alert helpers
 * take a plain visibility Boolean and each call wraps it in a new MutableState before handing it
 * to the shared force and reset helpers, so the caller's Boolean is never changed.
 * stepDurationPriorityMessageDismiss instead writes its flag straight onto the FreeSlotsState it
 * receives.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsIntent
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi

/*
 * Parts of FreeSlotsPane: its title, info icon, slot rows, list footer and the actions of its two
 * priority alerts. The alerts' visibility follows the state flags, so the actions clear those.
 */

@Composable
internal fun FreeSlotsPaneTitle() {
    // Title text comes from the free_windows string resource.
    Text(text = stringResource(R.string.free_windows), style = textMedium18())
}

/**
 * The null contentDescription makes accessibility services skip this icon.
 */
@Composable
internal fun InfoIcon() {
    Image(painter = painterResource(R.drawable.ic_info_outline), contentDescription = null)
}

/** One row of state.slots: a title, or the times of a timing block. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FreeSlotItem(state: FreeSlotsState, index: Int) {
    // index must lie inside state.slots, since the list lookup throws otherwise.
    when (val item = state.slots[index]) {
        is SlotListItemUi.PrimaryTitle -> if (item.text.isNotEmpty()) {
            // An empty text draws nothing, so the row takes no height.
            Text(text = item.text, style = textMedium16())
        }
        is SlotListItemUi.SecondaryTitle -> if (item.title.isNotEmpty()) {
            // Secondary titles share textMedium16 with primary ones; only tertiary titles use the
            // smaller textNormal14.
            Text(text = item.title, style = textMedium16())
        }
        is SlotListItemUi.TertiaryTitle -> if (item.title.isNotEmpty()) {
            Text(text = item.title, style = textNormal14())
        }
        is SlotListItemUi.TimingContent -> FlowRow(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        ) {
            // Each time is turned into a string and formatted by Dates.toInternationalTime. The
            // FlowRow sets only horizontal spacing, so the top padding on each chip is what
            // separates wrapped lines.
            item.times.forEach { slot ->
                Text(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.margin_8dp))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                        .background(colorResource(R.color.gray_7))
                        .padding(dimensionResource(R.dimen.margin_8dp)),
                    text = Dates.toInternationalTime(slot.toString(), true),
                    style = textNormal14()
                )
            }
        }
        is SlotListItemUi.Separator -> Unit
    }
}

/** Space as tall as the bottom bar, so the last row can scroll clear of it. */
@Composable
internal fun FreeSlotFooter(bottomBarHeight: Dp) {
    // Callers pass the measured bottom bar height; zero gives no extra space.
    Spacer(Modifier.height(bottomBarHeight))
}

/**
 * Differs from the dismiss variant only in also passing onIntent, so the helper can send intents
 * besides resetting the flag.
 */
internal suspend fun servicesPriorityMessageAction(
    onIntent: (FreeSlotsIntent) -> Unit,
    state: FreeSlotsState,
    isVisible: Boolean,
) = forceDurationStepAndResetServicesAttention(onIntent, state, mutableStateOf(isVisible))

/**
 * Passes no onIntent, so this path can only reset the attention, not send an intent.
 */
internal suspend fun servicesPriorityMessageDismiss(
    state: FreeSlotsState,
    isVisible: Boolean,
) = resetServicesAttention(state, mutableStateOf(isVisible))

/**
 * Mirror of the services action, with onIntent passed for the step-duration alert.
 */
internal suspend fun stepDurationPriorityMessageAction(
    onIntent: (FreeSlotsIntent) -> Unit,
    state: FreeSlotsState,
    isVisible: Boolean,
) = forceServicesAndResetStepDurationAttention(onIntent, state, mutableStateOf(isVisible))

/**
 * Unlike the other three alert helpers, this one ignores isVisible and delegates nothing.
 */
internal suspend fun stepDurationPriorityMessageDismiss(
    state: FreeSlotsState,
    @Suppress("UNUSED_PARAMETER") isVisible: Boolean,
) {
    // showStepDurationAttention is a var, so this changes the given FreeSlotsState object itself
    // instead of producing a copy, and every holder of that instance sees the change.
    state.showStepDurationAttention = false
}
