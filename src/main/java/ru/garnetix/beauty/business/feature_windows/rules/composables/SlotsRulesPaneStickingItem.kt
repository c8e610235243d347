/*
 * Renders the sticking rule as a lazy-list item: a card showing the current sticking mode, a
 * drop-down for choosing Off or On, and a description below. The caller owns showStickingPopup.
 * The card's click sets it to true, and the menu's dismissal sets it to false, which decides
 * whether the menu is expanded. Picking an item only sends OnStickingSelect to onIntent. The
 * displayed mode and the selection mark come from the state passed in, so they change only when a
 * new state arrives.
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
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode

internal class SlotsRulesPaneStickingItem(
    private val state: SlotsRulesState,
    private val onIntent: (SlotsRulesIntent) -> Unit,
    private val showStickingPopup: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The card and menu share one Box aligned to top-start, so the menu is laid out from the
        // card's corner.
        Box(contentAlignment = Alignment.TopStart) {
            RuleSelectionCard(
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.margin_8dp)),
                text = stringResource(R.string.sticking),
                selectedText = when (state.stickingMode) {
                    // This when expression must cover every StickingMode, so adding a mode will
                    // not compile until it gets a label here.
                    StickingMode.Off -> stringResource(R.string.title_turn_off)
                    StickingMode.On -> stringResource(R.string.title_turn_on)
                },
                onClick = { showStickingPopup.value = true }
            )
            // isSelected marks the item that equals state.stickingMode, so mode On marks the
            // second item. Each click lambda is remembered with onIntent as its key, so it is
            // rebuilt only when onIntent changes.
            SlotsDropDownMenu(
                expanded = showStickingPopup.value,
                onDismissRequest = { showStickingPopup.value = false },
                items = listOf(
                    DropDownMenuItem(
                        text = stringResource(R.string.title_turn_off),
                        isSelected = state.stickingMode == StickingMode.Off,
                        onClick = remember(onIntent) {
                            { onIntent(SlotsRulesIntent.OnStickingSelect(StickingMode.Off)) }
                        }
                    ),
                    DropDownMenuItem(
                        text = stringResource(R.string.title_turn_on),
                        isSelected = state.stickingMode == StickingMode.On,
                        onClick = remember(onIntent) {
                            { onIntent(SlotsRulesIntent.OnStickingSelect(StickingMode.On)) }
                        }
                    )
                ),
                orientation = DropDownOrientation.RIGHT
            )
        }
        // The description is emitted after the Box, not inside it, so it is not overlaid on the
        // card. It has 16dp start and bottom padding.
        RuleDescriptionText(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_16dp)
            ),
            text = stringResource(R.string.slots_sticking_desc),
            ""
        )
    }
}
