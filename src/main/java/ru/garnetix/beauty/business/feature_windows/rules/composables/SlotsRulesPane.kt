/*
 * Renders the slot-rules editing sheet: a panel with rounded top corners, a Cancel/Ready top bar,
 * and a scrolling list of rule rows below it. Data flows one way. The whole SlotsRulesState goes
 * to each row, and every user action leaves as a SlotsRulesIntent through the single onIntent
 * callback, so this composable keeps no rule values of its own. Its own state is limited to
 * popup-visibility flags held with remember. Which rows appear depends on state.typeMode, and a
 * preview renders the pane with a manual duration.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_windows.rules.mvi.ManualDurationValue
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

/**
 * Apart from the popup flags the pane only reads its arguments, so the caller must keep state
 * current and pass the updated state back after handling each intent; otherwise the rows keep
 * showing the old values.
 */
@Composable
fun SlotsRulesPane(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit
) {
    // There are seven flags and all start false. Because remember ties them to this call site,
    // they return to false whenever the pane leaves composition. Each row receives the current
    // Boolean value rather than a setter, so a row cannot change a flag through these parameters.
    var showTypePopup by remember { mutableStateOf(false) }
    var showDurationPopup by remember { mutableStateOf(false) }
    var showStepPopup by remember { mutableStateOf(false) }
    var showRoundingPopup by remember { mutableStateOf(false) }
    var showStickingPopup by remember { mutableStateOf(false) }
    var showDurationTimeSelectPopup by remember { mutableStateOf(false) }
    var showStepTimeSelectPopup by remember { mutableStateOf(false) }
    // This fixed 64dp value goes only to the bottom space row and is not read from a dimension
    // resource like the other sizes.
    val leftTimeSectionHeight = 64.dp

    // The clip comes before the background, so the gray fill is cut to 22dp rounded corners at the
    // top while the bottom corners stay square. If the two modifiers were swapped, the fill would
    // be painted square before the clip applies.
    Box(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                    topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                )
            )
            .background(color = colorResource(R.color.gray_07_or_gray_06))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The container and scrolled colors match the pane background, so the bar does
                    // not show as a separate strip. The navigation and action content colors are
                    // transparent, yet the Cancel and Ready labels stay visible. That works
                    // because their styles set an explicit blue, and Text uses a specified style
                    // color ahead of the ambient content color.
                    CenterAlignedTopAppBar(
                        title = { SlotsRulesPaneTitle() },
                        modifier = Modifier
                            .fillMaxWidth(),
                        navigationIcon = {

                            Box(
                                modifier = Modifier
                                    .clip(
                                        shape = RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable {
                                        // Cancel only reports the intent. Closing the pane or
                                        // dropping edits is left to whatever handles onIntent.
                                        onIntent(SlotsRulesIntent.OnCancelClick)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The padding sits inside the clickable Box, so the tappable area
                                // extends 8dp beyond the label on each side and 4dp above and
                                // below it.
                                Text(
                                    text = stringResource(R.string.cancel),
                                    modifier = Modifier
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_8dp),
                                            vertical = dimensionResource(R.dimen.margin_4dp)
                                        ),
                                    style = textNormal18().copy(
                                        color = colorResource(R.color.blue)
                                    )
                                )
                            }
                        },
                        actions = {
                            Box(
                                modifier = Modifier
                                    .clip(
                                        shape = RoundedCornerShape(
                                            dimensionResource(R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                    .rippleClickable {
                                        // Ready likewise only emits OnDoneClick, and any saving
                                        // happens in the intent handler.
                                        onIntent(SlotsRulesIntent.OnDoneClick)
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    text = stringResource(R.string.ready),
                                    modifier = Modifier
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_8dp),
                                            vertical = dimensionResource(R.dimen.margin_4dp)
                                        ),
                                    style = textNormal18().copy(
                                        color = colorResource(R.color.blue)
                                    )
                                )
                            }
                        },
                        colors = TopAppBarColors(
                            containerColor = colorResource(R.color.gray_07_or_gray_06),
                            scrolledContainerColor = colorResource(R.color.gray_07_or_gray_06),
                            navigationIconContentColor = colorResource(R.color.transparent),
                            titleContentColor = colorResource(R.color.color_text),
                            actionIconContentColor = colorResource(R.color.transparent)
                        )
                    )
                }
            }

            // The 16dp horizontal padding comes before fillMaxWidth, so the list takes the full
            // width while its rows get that width minus 32dp. The extra 8dp at the top separates
            // the list from the top bar.
            LazyColumn(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_8dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth()
            ) {
                item {
                    // The type row sees the state that holds typeMode. An intent from this row
                    // that changes typeMode adds or removes the step and sticking rows once the
                    // new state arrives.
                    SlotsRulesTypeRow(
                        state = state,
                        onIntent = onIntent,
                        showTypePopup = showTypePopup
                    )
                }
                item {
                    // Unlike the other rule rows, the online-appointment row receives no popup
                    // flag, only the state and the callback.
                    SlotsRulesOnlineAppointmentRow(
                        onIntent = onIntent,
                        state = state
                    )
                }
                item {
                    // The duration row takes two flags: one for its choice popup and one for its
                    // time-select popup.
                    SlotsRulesDurationRow(
                        onIntent = onIntent,
                        state = state,
                        showDurationPopup = showDurationPopup,
                        showDurationTimeSelectPopup = showDurationTimeSelectPopup
                    )
                }
                // The step row exists only in Slots mode. The items have no keys, so LazyColumn
                // tracks them by position, and switching typeMode shifts the rounding row onto the
                // step row's old index.
                if (state.typeMode == TypeMode.Slots) {
                    item {
                        // The step row follows the same two-flag pattern as the duration row.
                        SlotsRulesStepRow(
                            onIntent = onIntent,
                            state = state,
                            showStepPopup = showStepPopup,
                            showStepTimeSelectPopup = showStepTimeSelectPopup
                        )
                    }
                }
                item {
                    // The rounding row appears in every mode and takes a single flag. In Slots
                    // mode the list holds seven items: type, online appointment, duration, step,
                    // rounding, sticking and bottom space.
                    SlotsRulesRoundingRow(
                        state = state,
                        onIntent = onIntent,
                        showRoundingPopup = showRoundingPopup
                    )
                }
                // The sticking row is also limited to Slots mode. In any other mode the list has
                // five items and the bottom space row follows the rounding row directly.
                if (state.typeMode == TypeMode.Slots) {
                    item {
                        // The sticking row only has its single popup flag to manage, with no
                        // time-select popup.
                        SlotsRulesStickingRow(
                            state = state,
                            onIntent = onIntent,
                            showStickingPopup = showStickingPopup
                        )
                    }
                }
                // The bottom space row is always the last item, whatever the mode, and it receives
                // only the height value, not state or onIntent.
                item {
                    SlotsRulesBottomSpaceRow(
                        leftTimeSectionHeight = leftTimeSectionHeight
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SlotsRulesPanePreview() {
    // The preview starts from the default state and replaces only durationMode with a manual
    // two-and-a-half-hour value, so the duration row renders its manual case. typeMode keeps its
    // default, which decides whether the step and sticking rows appear. onIntent does nothing, so
    // taps in the preview change nothing on screen.
    SlotsRulesPane(
        state = SlotsRulesState().copy(
            durationMode = RulesDurationMode.Manual(
                value = ManualDurationValue._2Hour30Mins
            )
        ),
        onIntent = { }
    )
}
