/*
 * Renders the appointment-duration settings card for a lazy list item, followed by a description
 * with a details link. A mode row shows Auto or Manual, and a second row showing the chosen value
 * appears only in manual mode. Tapping a row sets one of two externally owned MutableState flags
 * to true, which expands the matching drop-down menu; that menu's dismiss request sets the flag
 * back to false. Menu choices never change state here: they emit SlotsRulesIntent values through
 * onIntent, so the labels change only when a new SlotsRulesState arrives and this content
 * recomposes.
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
import ru.garnetix.beauty.business.feature_windows.rules.mvi.ManualDurationValue
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.toDisplayString

/**
 * Элемент списка с настройкой длительности записи: выбор режима (авто/ручной)
 * и значения длительности через выпадающие меню. Видимость меню
 * (showDurationPopup/showDurationTimeSelectPopup) хранится снаружи.
 */
internal class SlotsRulesPaneItemContent(
    private val state: SlotsRulesState,
    private val showDurationPopup: MutableState<Boolean>,
    private val showDurationTimeSelectPopup: MutableState<Boolean>,
    private val onIntent: (SlotsRulesIntent) -> Unit,
) {
    /**
     * The caller invokes the instance with its LazyItemScope, which arrives here as the itemScope
     * parameter.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // A single local snapshot keeps the labels, the manual-only row and both menus' selection
        // marks consistent within one composition, and lets the `is` checks below smart-cast it to
        // read the manual value.
        val durationMode = state.durationMode
        // Both menus are siblings of the card Column inside this Box, so the Box, not any one row,
        // is their layout parent.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Modifier order matters here: the bottom padding comes first, so the 16dp gap lies
            // outside the card, and clip comes before background, so the card colour is drawn with
            // rounded corners.
            Column(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(R.color.color_card))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The click modifier comes before padding, so the whole padded row, including its
                // margins, responds to taps.
                Row(
                    modifier = Modifier
                        .rippleClickable {
                            // This only opens the mode menu. Closing it is left to that menu's
                            // onDismissRequest.
                            showDurationPopup.value = true
                        }
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp),
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.appointment_duration),
                        style = textNormal18(),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This `when` has no else branch, so it covers exactly Auto and Manual.
                        // Any further RulesDurationMode subtype would make it fail to compile
                        // until a label is added.
                        Text(
                            text = when (durationMode) {
                                RulesDurationMode.Auto -> stringResource(R.string.auto)
                                is RulesDurationMode.Manual -> stringResource(R.string.manual)
                            },
                            style = textNormal18().copy(
                                color = colorResource(R.color.blue),
                            ),
                        )
                        // The arrow is decorative. A null contentDescription keeps it out of
                        // accessibility announcements.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                            contentDescription = null,
                        )
                    }
                }
                // In Auto mode the card holds a single row. In Manual mode a separator and a value
                // row are added, and the smart cast here is what allows durationMode.value to be
                // read below.
                if (durationMode is RulesDurationMode.Manual) {
                    Separator(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                        ),
                    )
                    // в ручном режиме можно выбрать значение длительности
                    Row(
                        modifier = Modifier
                            .rippleClickable {
                                // This is the only way to open the value menu, so that menu can be
                                // opened only while the mode is Manual.
                                showDurationTimeSelectPopup.value = true
                            }
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_16dp),
                                vertical = dimensionResource(R.dimen.margin_12dp),
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.value),
                            style = textNormal18(),
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The value uses the same toDisplayString formatting as the value
                            // menu's entries, so this label matches the entry shown as selected.
                            Text(
                                text = durationMode.value.toDisplayString(),
                                style = textNormal18().copy(
                                    color = colorResource(R.color.blue),
                                ),
                            )
                        }
                    }
                }
            }
            // In the mode menu, Auto is marked by equality and Manual by type check, so a Manual
            // mode with any value marks the manual entry. Choosing manual sends Manual() built
            // from its default arguments, so this call does not pass along a previously chosen
            // value.
            SlotsDropDownMenu(
                expanded = showDurationPopup.value,
                onDismissRequest = {
                    showDurationPopup.value = false
                },
                items = listOf(
                    DropDownMenuItem(
                        text = stringResource(R.string.auto),
                        isSelected = durationMode == RulesDurationMode.Auto,
                        onClick = {
                            onIntent(SlotsRulesIntent.OnDurationSelect(RulesDurationMode.Auto))
                        },
                    ),
                    DropDownMenuItem(
                        text = stringResource(R.string.manual),
                        isSelected = durationMode is RulesDurationMode.Manual,
                        onClick = {
                            onIntent(SlotsRulesIntent.OnDurationSelect(RulesDurationMode.Manual()))
                        },
                    ),
                ),
                orientation = DropDownOrientation.RIGHT,
            )
            // The value menu has one entry per ManualDurationValue, in declaration order. When the
            // mode is Auto, the `as?` cast yields null and no entry is marked. A choice is sent as
            // OnDurationTimeSelect carrying a new Manual with that value, which is a separate
            // intent from the mode menu's OnDurationSelect.
            SlotsDropDownMenu(
                expanded = showDurationTimeSelectPopup.value,
                onDismissRequest = {
                    showDurationTimeSelectPopup.value = false
                },
                items = ManualDurationValue.entries.map { item ->
                    DropDownMenuItem(
                        text = item.toDisplayString(),
                        isSelected = item == (durationMode as? RulesDurationMode.Manual)?.value,
                        onClick = {
                            onIntent(
                                SlotsRulesIntent.OnDurationTimeSelect(
                                    RulesDurationMode.Manual(
                                        value = item,
                                    ),
                                ),
                            )
                        },
                    )
                },
                orientation = DropDownOrientation.RIGHT,
            )
        }
        // The description sits after the Box, outside the clipped card background, as its next
        // sibling in the item content. Its link click is reported as OnDurationDetailsClick
        // instead of being handled here.
        RuleDescriptionText(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_16dp),
                ),
            text = stringResource(R.string.slots_duration_desc),
            linkText = stringResource(R.string.details),
            onClick = {
                onIntent(SlotsRulesIntent.OnDurationDetailsClick)
            },
        )
    }
}
