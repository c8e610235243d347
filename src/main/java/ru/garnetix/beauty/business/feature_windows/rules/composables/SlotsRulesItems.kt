/*
 * Thin LazyItemScope wrappers, one per list row, each forwarding the state and onIntent to the
 * composable that draws the row. remember is called without keys, so a wrapper reads its popup
 * flag once, on the row's first composition. Rows use two call shapes: most are direct composable
 * calls, while the duration, sticking and bottom-space rows build an item and then invoke it with
 * the row's LazyItemScope.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState

/*
 * The rows of SlotsRulesPane in list order. Each popup flag the pane passes is only the starting
 * value of the row's own popup state.
 */

@Composable
internal fun SlotsRulesPaneTitle() {
    // Header text comes from the settings string resource.
    Text(text = stringResource(R.string.settings), style = textMedium18())
}

/** View type: slots or intervals. */
@Composable
internal fun LazyItemScope.SlotsRulesTypeRow(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    showTypePopup: Boolean
) {
    // The remembered state is handed to SlotsTypeItem, which can open and close the popup without
    // the pane's help.
    SlotsTypeItem(state, onIntent, remember { mutableStateOf(showTypePopup) })
}

/** Online appointment only. */
@Composable
internal fun LazyItemScope.SlotsRulesOnlineAppointmentRow(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState
) {
    // The only row with no popup, so nothing is remembered; the argument order is swapped when
    // forwarding.
    OnlineAppointmentItem(state, onIntent)
}

/** Appointment duration. */
@Composable
internal fun LazyItemScope.SlotsRulesDurationRow(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState,
    showDurationPopup: Boolean,
    showDurationTimeSelectPopup: Boolean
) {
    // SlotsRulesPaneItemContent returns something that takes a LazyItemScope, and (this) invokes
    // it with this row's scope. Each of the two popups gets its own remembered state.
    SlotsRulesPaneItemContent(
        state = state,
        showDurationPopup = remember { mutableStateOf(showDurationPopup) },
        showDurationTimeSelectPopup = remember { mutableStateOf(showDurationTimeSelectPopup) },
        onIntent = onIntent
    )(this)
}

/** Step between slots. */
@Composable
internal fun LazyItemScope.SlotsRulesStepRow(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState,
    showStepPopup: Boolean,
    showStepTimeSelectPopup: Boolean
) {
    // Called directly with named arguments; each of the two step popups keeps its own remembered
    // state.
    SlotsRulesPaneItem(
        onIntent = onIntent,
        state = state,
        showStepPopup = remember { mutableStateOf(showStepPopup) },
        showStepTimeSelectPopup = remember { mutableStateOf(showStepTimeSelectPopup) }
    )
}

/** Rounding. */
@Composable
internal fun LazyItemScope.SlotsRulesRoundingRow(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    showRoundingPopup: Boolean
) {
    // Like the type row, the popup state is remembered here and owned by RoundingRuleItem from
    // then on.
    RoundingRuleItem(state, onIntent, remember { mutableStateOf(showRoundingPopup) })
}

/** Sticking slots to records. */
@Composable
internal fun LazyItemScope.SlotsRulesStickingRow(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    showStickingPopup: Boolean
) {
    // The item is built once for each composition of this row, while the popup state inside it
    // survives recomposition because it is remembered here.
    val item = SlotsRulesPaneStickingItem(state, onIntent, remember { mutableStateOf(showStickingPopup) })
    // invoke is an extension on LazyItemScope declared inside the item's type, so with puts the
    // item in scope and the row's scope is passed as the explicit receiver.
    with(item) { this@SlotsRulesStickingRow.invoke() }
}

/** Bottom space. */
@Composable
internal fun LazyItemScope.SlotsRulesBottomSpaceRow(
    leftTimeSectionHeight: Dp
) {
    // Same invoke pattern as the sticking row; the spacer height comes from leftTimeSectionHeight.
    with(SlotsRulesPaneSpacerItem(leftTimeSectionHeight)) { this@SlotsRulesBottomSpaceRow.invoke() }
}
