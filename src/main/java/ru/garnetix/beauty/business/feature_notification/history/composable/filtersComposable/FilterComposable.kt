/*
 * Draws a horizontal strip of filter cards, one per filter group read from the state's filters
 * holder, and lets the user change each group's selections through a checkbox dropdown. Each card
 * shows a summary of its group's current selection and opens its dropdown when tapped. Every
 * toggle inside a dropdown is passed up through selectFilter with the group's index and the tapped
 * item. A flag remembered once for the whole strip records that a toggle happened. When a dropdown
 * is dismissed, updateList runs only if that flag is set, so the list reloads once per editing
 * session rather than on every toggle.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FilterListItemData
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Does not change the filters itself: the checkbox state shown comes from each item's isSelected
 * as held in state, so a toggle only becomes visible after the caller updates that state in
 * response to selectFilter.
 */
@Composable
fun FilterComposable(
    state: HistoryState, selectFilter: (Int, FilterListItemData) -> Unit, updateList: () -> Unit
) {
    // Stays null when the state has no filters holder; the items block below then falls back to an
    // empty list, and the row renders no cards.
    val filters = state.filters?.collectAsState()
    // Remembered outside the items, so every card's dropdown uses this same scroll position.
    val scrollState = rememberScrollState()
    // One flag for all cards, not one per card: a toggle in any group sets it, and whichever
    // dropdown is dismissed next triggers the reload and clears it.
    val changeFilters = remember {
        mutableStateOf(false)
    }
    LazyRow(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_12dp),
            bottom = dimensionResource(R.dimen.margin_20dp)
        ),
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_16dp)),
        reverseLayout = false,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.margin_12dp)
        )
    ) {
        // The index is forwarded to selectFilter so the caller can tell which group the tapped
        // item belongs to.
        itemsIndexed(
            items = filters?.value ?: emptyList()
        ) { ind, it ->
            val showFilterSelect = remember {
                // Kept per card, so opening one card's dropdown does not open the others.
                mutableStateOf(false)
            }
            Card(
                modifier = Modifier.rippleClickable { showFilterSelect.value = !showFilterSelect.value },
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.color_card)
                )
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The inner lambda's it is the list entry, shadowing the group's it only
                    // inside count. For example, two selected values out of five choose the else
                    // branch and show the formatted count.
                    when (val countSelect = it.listValue.count { it.isSelected }) {
                        0 -> {
                            // The group name picks the all-values label; a name other than these
                            // three strings shows no text, leaving only the arrow icon.
                            when (it.name) {
                                "notification_statuses" -> Text(
                                    text = stringResource(R.string.notification_all_statuses),
                                    style = textNormal16(),
                                    fontFamily = googleSansFamily
                                )

                                "notification_channels" -> Text(
                                    text = stringResource(R.string.notification_all_chanels),
                                    style = textNormal16(),
                                    fontFamily = googleSansFamily
                                )

                                "notification_types" -> Text(
                                    text = stringResource(R.string.notification_all_type),
                                    style = textNormal16(),
                                    fontFamily = googleSansFamily
                                )
                            }
                        }

                        // With exactly one selection, first always finds a match, so it cannot
                        // throw here.
                        1 -> {
                            Text(
                                text = it.listValue.first { it.isSelected }.value,
                                style = textNormal16(),
                                fontFamily = googleSansFamily
                            )
                        }

                        else -> {
                            // The count is passed as a string, so the checked resource must format
                            // its argument as a string.
                            Text(
                                text = String.format(stringResource(R.string.checked), countSelect.toString()),
                                style = textNormal16(),
                                fontFamily = googleSansFamily,
                            )
                        }
                    }
                    // An empty content description gives the arrow no spoken label.
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_down_11dp_x_6dp),
                        contentDescription = "",
                        tint = colorResource(R.color.gray_2)
                    )
                }
                // The list is reloaded on dismiss only if a filter was toggled
                DropdownMenu(expanded = showFilterSelect.value, onDismissRequest = {
                    showFilterSelect.value = false
                    if (changeFilters.value) {
                        // Clearing the flag after the reload stops a later dismiss without new
                        // toggles from reloading again.
                        updateList()
                        changeFilters.value = false
                    }
                }, modifier = Modifier.heightIn(0.dp, 400.dp), scrollState = scrollState, shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)), containerColor = colorResource(R.color.gray_07_or_gray_06)) {
                    // Lists every value in the group, selected or not, in list order.
                    it.listValue.forEach { filtersListItem ->
                        Row(
                            modifier = Modifier
                                .rippleClickable {
                                    // Set before selectFilter, so the flag is already true if the
                                    // dropdown is dismissed right after this tap.
                                    changeFilters.value = true
                                    selectFilter(ind, filtersListItem)
                                }
                                .padding(horizontal = dimensionResource(R.dimen.margin_12dp))
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Tapping the box itself does the same as tapping the row, so both
                            // paths mark the change and report the same item.
                            Checkbox(
                                checked = filtersListItem.isSelected,
                                onCheckedChange = {
                                    changeFilters.value = true
                                    selectFilter(ind, filtersListItem)
                                },
                                colors = CheckboxDefaults.colors().copy(
                                    checkedBoxColor = colorResource(id = R.color.blue),
                                    checkedBorderColor = colorResource(id = R.color.blue)
                                )
                            )
                            Text(
                                text = filtersListItem.value,
                                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_8dp)),
                                style = textNormal16(),
                                fontFamily = googleSansFamily
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses a HistoryState built from its defaults, so the strip shows whatever filters those defaults
 * hold, or nothing if they give no filters holder.
 */
@Preview
@Composable
fun PreviewFilterComposable() {
    FilterComposable(
        state = HistoryState(
        ),
        selectFilter = { index, filterListItemData ->

        }, updateList = {}
    )
}
