/*
 * Renders the view-type rule as a lazy-list item: a selection card showing the current TypeMode, a
 * drop-down to pick slots or intervals, and a description beneath. Whether the drop-down is open
 * lives in the caller-owned typePopup flag, which the card sets and the dismiss request clears.
 * The chosen mode leaves only as an OnTypeSelect intent and comes back through state.typeMode.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

/**
 * typePopup is passed in rather than remembered here, so its owner decides how long the open flag
 * lives.
 */
@Composable
fun LazyItemScope.SlotsTypeItem(
    state: SlotsRulesState,
    onIntent: (SlotsRulesIntent) -> Unit,
    typePopup: MutableState<Boolean>
) {
    // The card and its menu share one Box aligned top-start, so both are placed from the same
    // corner.
    Box(contentAlignment = Alignment.TopStart) {
        RuleSelectionCard(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_16dp)),
            text = stringResource(id = R.string.view_type),
            selectedText = when (state.typeMode) {
                // The when is used as a value, so it must cover every TypeMode; adding a mode
                // breaks compilation here until it gets a label.
                TypeMode.Slots -> stringResource(id = R.string.slots)
                TypeMode.Intervals -> stringResource(id = R.string.intervals)
            },
            onClick = { typePopup.value = true }
        )

        // Each entry compares against state.typeMode, so exactly one is marked. For example, with
        // Intervals active, the second entry is selected and tapping the first sends
        // OnTypeSelect(Slots).
        SlotsDropDownMenu(
            expanded = typePopup.value,
            onDismissRequest = { typePopup.value = false },
            items = listOf(
                DropDownMenuItem(
                    text = stringResource(id = R.string.slots),
                    isSelected = state.typeMode == TypeMode.Slots,
                    onClick = { onIntent(SlotsRulesIntent.OnTypeSelect(TypeMode.Slots)) }
                ),
                DropDownMenuItem(
                    text = stringResource(id = R.string.intervals),
                    isSelected = state.typeMode == TypeMode.Intervals,
                    onClick = { onIntent(SlotsRulesIntent.OnTypeSelect(TypeMode.Intervals)) }
                )
            ),
            orientation = DropDownOrientation.RIGHT
        )
    }
    // The empty linkText and the missing click lambda leave this description with no action.
    RuleDescriptionText(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp)
            ),
        text = stringResource(id = R.string.slots_type_desc),
        linkText = ""
    )
}
