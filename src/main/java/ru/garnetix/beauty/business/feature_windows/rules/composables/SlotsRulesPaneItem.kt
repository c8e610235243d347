/*
 * Draws the step-rule card for a lazy list item: a tappable row showing whether the step is
 * automatic or manual, a value row shown only in manual mode, two dropdown menus in the same Box
 * as the card, and a description with a details link. The caller owns the two
 * MutableState<Boolean> flags. Tapping a row sets its flag true, dismissing its menu sets it
 * false, and each menu reads its flag to decide whether it is expanded. Choices are never written
 * into state here. They are sent as SlotsRulesIntent values through onIntent, and the
 * SlotsRulesState passed back decides what is shown and which menu item is marked selected.
 */
package ru.garnetix.beauty.business.feature_windows.rules.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownMenuItem
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownOrientation
import ru.garnetix.beauty.business.feature_windows.common.composables.SlotsDropDownMenu
import ru.garnetix.beauty.business.feature_windows.rules.mvi.ManualStepValue
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.toDisplayString

/**
 * The LazyItemScope receiver means this is called from a lazy list item block; it emits two
 * siblings, the Box with card and menus and then the description text, both laid out by the
 * enclosing item.
 */
@Composable
internal fun LazyItemScope.SlotsRulesPaneItem(
    onIntent: (SlotsRulesIntent) -> Unit,
    state: SlotsRulesState,
    showStepPopup: MutableState<Boolean>,
    showStepTimeSelectPopup: MutableState<Boolean>,
) {
    // Both menus are children of this Box placed after the card, so they are composed above it,
    // and TopStart alignment applies to every child.
    Box(contentAlignment = Alignment.TopStart) {
        // Padding comes before clip and background, so the 16dp bottom gap stays outside the
        // rounded, coloured card area.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
        ) {
            // The click modifier is applied before padding, so the touch and ripple area covers
            // the padded row, not just its text.
            Row(
                modifier = Modifier
                    .rippleClickable { showStepPopup.value = true }
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.step),
                    style = textNormal18()
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.margin_8dp)
                    )
                ) {
                    // The when has no else branch, so it compiles only while Auto and Manual cover
                    // every StepMode case; a new case would have to be added here.
                    Text(
                        text = when (state.stepMode) {
                            StepMode.Auto -> stringResource(R.string.auto)
                            is StepMode.Manual -> stringResource(R.string.manual)
                        },
                        style = textNormal18().copy(colorResource(R.color.blue))
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                        contentDescription = null
                    )
                }
            }
            // The value row exists only in manual mode, so switching to Auto removes it and its
            // tap target from the card.
            if (state.stepMode is StepMode.Manual) {
                Separator(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)))
                Row(
                    modifier = Modifier
                        .rippleClickable { showStepTimeSelectPopup.value = true }
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.value),
                        style = textNormal18()
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(
                            dimensionResource(R.dimen.margin_8dp)
                        )
                    ) {
                        // The cast depends on the is check above; outside that check it would
                        // throw ClassCastException in Auto mode.
                        Text(
                            text = (state.stepMode as StepMode.Manual).value.toDisplayString(),
                            style = textNormal18().copy(colorResource(R.color.blue))
                        )
                    }
                }
            }
        }

        // Choosing Manual sends StepMode.Manual() built with its default value, not the value
        // currently shown. Auto is marked selected by equality, but Manual by an is check, so any
        // manual value marks the Manual item.
        SlotsDropDownMenu(
            expanded = showStepPopup.value,
            onDismissRequest = { showStepPopup.value = false },
            items = listOf(
                DropDownMenuItem(
                    text = stringResource(R.string.auto),
                    isSelected = state.stepMode == StepMode.Auto
                ) { onIntent(SlotsRulesIntent.OnStepSelect(StepMode.Auto)) },
                DropDownMenuItem(
                    text = stringResource(R.string.manual),
                    isSelected = state.stepMode is StepMode.Manual
                ) { onIntent(SlotsRulesIntent.OnStepSelect(StepMode.Manual())) }
            ),
            orientation = DropDownOrientation.RIGHT
        )
        // One item is built per ManualStepValue entry, in declaration order. The as? cast yields
        // null in Auto mode, so no item is selected then. Each click wraps the picked entry in a
        // new StepMode.Manual and sends it as OnStepTimeSelect.
        SlotsDropDownMenu(
            expanded = showStepTimeSelectPopup.value,
            onDismissRequest = { showStepTimeSelectPopup.value = false },
            items = ManualStepValue.entries.map { value ->
                DropDownMenuItem(
                    text = value.toDisplayString(),
                    isSelected = (state.stepMode as? StepMode.Manual)?.value == value
                ) { onIntent(SlotsRulesIntent.OnStepTimeSelect(StepMode.Manual(value))) }
            },
            orientation = DropDownOrientation.RIGHT
        )
    }
    // The description sits outside the Box, below the card's 16dp bottom gap. Its start padding
    // matches the card rows' inner 16dp, and tapping the details link sends OnStepDetailsClick
    // rather than opening anything here.
    RuleDescriptionText(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_16dp),
            bottom = dimensionResource(R.dimen.margin_16dp)
        ),
        text = stringResource(R.string.slots_step_desc),
        linkText = stringResource(R.string.details),
        onClick = { onIntent(SlotsRulesIntent.OnStepDetailsClick) }
    )
}
