/*
 * Renders one rules-list entry for the rounding setting: a card showing the current rounding mode,
 * a dropdown of the four modes anchored to that card, and a description beneath. The caller owns
 * showRoundingPopup, which holds whether the dropdown is open; a card click sets it to true and a
 * dismiss request sets it to false. Picking a mode does not change anything here. It sends an
 * OnRoundingSelect intent through onIntent, and the new mode comes back in SlotsRulesState, which
 * drives both the card label and the highlighted item.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownMenuItem
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownOrientation
import ru.garnetix.beauty.business.feature_windows.common.composables.SlotsDropDownMenu
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item, though the shown
 * code reads nothing from that scope.
 */
@Composable
internal fun LazyItemScope.RoundingRuleItem(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    showRoundingPopup: MutableState<Boolean>
) {
    // The card and the menu share this Box so the menu is positioned from the card's top-start
    // corner.
    Box(contentAlignment = Alignment.TopStart) {

        RuleSelectionCard(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_8dp)),
            text = stringResource(id = R.string.rounding),
            selectedText = when (state.roundingMode) {
                // Because this when is an expression, it must cover every RoundingMode, so adding
                // a mode needs a branch here and a matching menu item below.
                RoundingMode.Off -> stringResource(R.string.title_turn_off)
                RoundingMode.To15Min -> stringResource(R.string.until_15_min)
                RoundingMode.To30Min -> stringResource(R.string.until_30_min)
                RoundingMode.To60Min -> stringResource(R.string.until_60_min)
            },
            onClick = remember { { showRoundingPopup.value = true } },
        )

        // The dismiss lambda is remembered without a key, so it keeps writing to the MutableState
        // passed on first composition. Each item callback is rebuilt only when onIntent changes.
        SlotsDropDownMenu(
            expanded = showRoundingPopup.value,
            onDismissRequest = remember { { showRoundingPopup.value = false } },
            items = listOf(
                DropDownMenuItem(
                    text = stringResource(id = R.string.title_turn_off),
                    isSelected = state.roundingMode == RoundingMode.Off,
                    onClick = remember(onIntent) {
                        {
                            // For example, when roundingMode is To30Min, only the third item has
                            // isSelected true, and tapping this item sends OnRoundingSelect(Off).
                            onIntent(SlotsRulesIntent.OnRoundingSelect(RoundingMode.Off))
                        }
                    }
                ),
                DropDownMenuItem(
                    text = stringResource(id = R.string.until_15_min),
                    isSelected = state.roundingMode == RoundingMode.To15Min,
                    onClick = remember(onIntent) {
                        {
                            onIntent(SlotsRulesIntent.OnRoundingSelect(RoundingMode.To15Min))
                        }
                    }
                ),
                DropDownMenuItem(
                    text = stringResource(id = R.string.until_30_min),
                    isSelected = state.roundingMode == RoundingMode.To30Min,
                    onClick = remember(onIntent) {
                        {
                            onIntent(SlotsRulesIntent.OnRoundingSelect(RoundingMode.To30Min))
                        }
                    }
                ),
                DropDownMenuItem(
                    text = stringResource(id = R.string.until_60_min),
                    isSelected = state.roundingMode == RoundingMode.To60Min,
                    onClick = remember(onIntent) {
                        {
                            onIntent(SlotsRulesIntent.OnRoundingSelect(RoundingMode.To60Min))
                        }
                    }
                )
            ),
            orientation = DropDownOrientation.RIGHT
        )
    }
    // Drawn outside the Box, so it shows whatever the selected mode or popup state.
    RuleDescriptionText(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_16dp),
            bottom = dimensionResource(R.dimen.margin_16dp)
        ),
        text = stringResource(R.string.slots_rounding_desc),
        "",
    )
}
