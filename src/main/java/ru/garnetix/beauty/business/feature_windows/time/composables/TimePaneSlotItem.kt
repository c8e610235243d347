/*
 * Renders one row of the time-slot list inside a lazy list, choosing its layout from the kind of
 * SlotListItemUi at the given index of the shared TimeState. Each of the three title levels shows
 * a heading and, when no deeper title with text sits under it, a show/hide toggle. The toggle only
 * sends TimeIntent.OnShowClicked through onIntent. Titles are linked by matching one item's id to
 * another item's parentId in the same slots list. Timing items lay out their times through
 * TimePaneSlotItems, passing on the caller's lastClickedSlot and showIntervalSheet, and end with a
 * divider.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotListItemUi
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeIntent
import ru.garnetix.beauty.business.feature_windows.time.mvi.TimeState

/**
 * Элемент списка слотов: заголовки, время и разделители.
 */
internal class TimePaneSlotItem(
    private val state: TimeState,
    private val onIntent: (TimeIntent) -> Unit,
    private val lastClickedSlot: MutableState<SlotItem?>,
    private val showIntervalSheet: MutableState<Boolean>,
) {
    /**
     * Extends LazyItemScope, so it must be called from a lazy list item; index must be a valid
     * position in state.slots, the same list the nested-title lookups below scan.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LazyItemScope.SlotContent(
        index: Int,
    ) {
        val item = state.slots[index]
        // An item whose text, title or times are empty renders nothing, so it adds no height to
        // the list.
        when (item) {
            is SlotListItemUi.PrimaryTitle -> if (item.text.isNotEmpty()) {
                // The title row spans the full width with 12dp above it, and the weighted title
                // keeps the toggle at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // weight(1f) gives the title the width left over after the toggle is measured,
                    // so a long title wraps instead of pushing the toggle out.
                    Text(
                        text = item.text,
                        modifier = Modifier.weight(1f),
                        style = textMedium18(),
                    )
                    // The secondary title is the first slot whose parentId equals this title's id,
                    // or null if no slot has that parentId; the tertiary title is found the same
                    // way from the secondary title's id.
                    val secondaryTitle =
                        state.slots.firstOrNull { item.id == it.parentId } as SlotListItemUi.SecondaryTitle?
                    val tertiaryTitle =
                        state.slots.firstOrNull { secondaryTitle?.id == it.parentId } as SlotListItemUi.TertiaryTitle?
                    // Переключатель показываем только если нет вложенных заголовков с текстом
                    if (secondaryTitle?.title.isNullOrEmpty() && tertiaryTitle?.title.isNullOrEmpty()) {
                        // Example: with a secondary title of "" and no tertiary title, both checks
                        // pass and the toggle appears here; a secondary title with text hides it
                        // on this row. The label reads hide_slots while item.show is true and
                        // show_slots otherwise.
                        Text(
                            text = stringResource(if (item.show) R.string.hide_slots else R.string.show_slots),
                            modifier = Modifier.rippleClickable { onIntent(TimeIntent.OnShowClicked(item)) },
                            style = textNormal14().copy(color = colorResource(id = R.color.blue)),
                        )
                    }
                }
            }

            is SlotListItemUi.SecondaryTitle -> if (item.title.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = item.title,
                        modifier = Modifier.weight(1f),
                        style = textMedium16(),
                    )
                    // This is the same lookup one level down: the first slot whose parentId equals
                    // this secondary title's id.
                    val tertiaryTitle =
                        state.slots.firstOrNull { item.id == it.parentId } as SlotListItemUi.TertiaryTitle?
                    // Переключатель показываем только если нет вложенного заголовка с текстом
                    if (tertiaryTitle?.title.isNullOrEmpty()) {
                        Text(
                            text = stringResource(if (item.show) R.string.hide_slots else R.string.show_slots),
                            modifier = Modifier.rippleClickable { onIntent(TimeIntent.OnShowClicked(item)) },
                            style = textNormal14().copy(color = colorResource(id = R.color.blue)),
                        )
                    }
                }
            }

            is SlotListItemUi.TertiaryTitle -> if (item.title.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = item.title,
                        modifier = Modifier.weight(1f),
                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                    )
                    // A tertiary title has no deeper title to hand the toggle to, so a non-empty
                    // tertiary title always shows it.
                    Text(
                        text = stringResource(if (item.show) R.string.hide_slots else R.string.show_slots),
                        modifier = Modifier.rippleClickable { onIntent(TimeIntent.OnShowClicked(item)) },
                        style = textNormal14().copy(color = colorResource(id = R.color.blue)),
                    )
                }
            }

            is SlotListItemUi.TimingContent -> if (item.times.isNotEmpty()) {
                // Times wrap onto new lines when they run out of width, 8dp apart and vertically
                // centred within each line, with 12dp above and below the whole block.
                FlowRow(
                    modifier = Modifier.padding(
                        vertical = dimensionResource(
                            id = R.dimen.margin_12dp,
                        )
                    ),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                    itemVerticalAlignment = Alignment.CenterVertically,
                ) {
                    // lastClickedSlot and showIntervalSheet belong to the caller and are passed on
                    // unchanged. Changes made in TimePaneSlotItems are therefore seen outside this
                    // item.
                    TimePaneSlotItems(
                        item = item,
                        state = state,
                        onIntent = onIntent,
                        lastClickedSlot = lastClickedSlot,
                        showIntervalSheet = showIntervalSheet,
                    )
                }
                // The divider follows every non-empty block of times, so Separator items draw
                // nothing themselves.
                Separator(Modifier.fillMaxWidth())
            }

            is SlotListItemUi.Separator -> Unit
        }
    }
}
