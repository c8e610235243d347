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
    Text(text = stringResource(R.string.settings), style = textMedium18())
}

/** View type: slots or intervals. */
@Composable
internal fun LazyItemScope.SlotsRulesItem1(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    isWaschiVisible: Boolean
) {
    SlotsTypeItem(state, onIntent, remember { mutableStateOf(isWaschiVisible) })
}

/** Online appointment only. */
@Composable
internal fun LazyItemScope.SlotsRulesItem2(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState
) {
    OnlineAppointmentItem(state, onIntent)
}

/** Appointment duration. */
@Composable
internal fun LazyItemScope.SlotsRulesItem3(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState,
    isServicesVisible: Boolean,
    isHostessesVisible: Boolean
) {
    SlotsRulesPaneItemContent(
        state = state,
        showDurationPopup = remember { mutableStateOf(isServicesVisible) },
        showDurationTimeSelectPopup = remember { mutableStateOf(isHostessesVisible) },
        onIntent = onIntent
    )(this)
}

/** Step between slots. */
@Composable
internal fun LazyItemScope.SlotsRulesItem4(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState,
    isServicesStaffsVisible: Boolean,
    isServicesSexVisible: Boolean
) {
    SlotsRulesPaneItem(
        onIntent = onIntent,
        state = state,
        showStepPopup = remember { mutableStateOf(isServicesStaffsVisible) },
        showStepTimeSelectPopup = remember { mutableStateOf(isServicesSexVisible) }
    )
}

/** Rounding. */
@Composable
internal fun LazyItemScope.SlotsRulesItem5(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    isLeftTimeVisible: Boolean
) {
    RoundingRuleItem(state, onIntent, remember { mutableStateOf(isLeftTimeVisible) })
}

/** Sticking slots to records. */
@Composable
internal fun LazyItemScope.SlotsRulesItem6(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    isRecrodsVisible: Boolean
) {
    val item = SlotsRulesPaneStickingItem(state, onIntent, remember { mutableStateOf(isRecrodsVisible) })
    with(item) { this@SlotsRulesItem6.invoke() }
}

/** Bottom space. */
@Composable
internal fun LazyItemScope.SlotsRulesItem7(
    leftTimeSectionHeight: Dp
) {
    with(SlotsRulesPaneSpacerItem(leftTimeSectionHeight)) { this@SlotsRulesItem7.invoke() }
}
