/*
 * Draws a filter header: an uppercase title, an optional sort selector with a dropdown menu, and a
 * horizontal row of filter chips led by an "All" chip. FilterChipsWithSort splits filterItems by
 * type, so the item typed "sort" drives the selector and every other item becomes a chip. Chips
 * and the sort menu only report taps through the optional callbacks. Selection comes back through
 * new filterItems on the next composition.
 */
package ru.garnetix.beauty.business.feature_filter.composables

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.feature_filter.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FilterChipsWithSort(
    title: String,
    filterItems: List<FilterItem>?,
    sortValues: List<FilterValue>? = null,
    onSortClick: ((FilterItem) -> Unit)? = null,
    onSortSelected: ((FilterValue) -> Unit)? = null,
    onItemClick: ((FilterItem) -> Unit)? = null,
    onAllClick: (() -> Unit)? = null
) {
    // True while the sort menu is open. A tap on the selector opens it, and it closes on dismiss
    // or once a value is picked.
    val selectSortExpanded = remember { mutableStateOf(false) }
    val isAllSelectedState = remember { mutableStateOf(false) }
    // Recomputed on every composition, not only at creation, so the "All" chip follows the latest
    // items. For example, items [sort, A selected, B] give true, while null or no selected item
    // gives false.
    isAllSelectedState.value = filterItems?.filter { it.isSelected() }.isNullOrEmpty().not()

    val listState = rememberLazyListState()
    // Last touch point inside the selector row, in the units of MotionEvent.x/y. It is read when
    // the menu is placed.
    var offset: Offset by remember { mutableStateOf(Offset.Zero) }
    // Remembers the touch position so the sort menu opens where the user tapped
    val onPress = { press: MotionEvent ->
        offset = Offset(
            x = press.x,
            y = press.y
        )
        false
    }
    Column(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                text = title.uppercase(),
            )
            (filterItems?.firstOrNull { it.type == "sort" } as FilterSingle?)?.apply {
                Box {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_16dp))
                            .pointerInteropFilter(onTouchEvent = onPress)
                            .rippleClickable(onClick = {
                                onSortClick?.invoke(this@apply)
                                selectSortExpanded.value = true
                            }),
                    ) {
                        // Label fallback: the name of the first chosen value, else the value of
                        // the first default, else empty. weight with fill = false lets a long
                        // label shrink and truncate to one line without pushing the icon out.
                        Text(
                            text = (filterValues?.getOrNull(0)?.name
                                ?: defaultValues?.getOrNull(0)?.value
                                ?: ""),
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .weight(1f, fill = false),
                            maxLines = 1,
                            style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .size(12.dp),
                            tint = colorResource(id = R.color.blue),
                        )
                    }
                    // The menu is anchored to this Box and shifted by the remembered tap point.
                    // For example, a tap at x=40, y=10 gives an offset of floatToDp(40),
                    // floatToDp(10).
                    DropdownMenu(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(colorResource(id = R.color.white_or_gray_06)),
                        expanded = selectSortExpanded.value,
                        onDismissRequest = { selectSortExpanded.value = false },
                        offset = DpOffset(
                            x = ru.garnetix.beauty.business.common.compose.floatToDp(offset.x),
                            y = ru.garnetix.beauty.business.common.compose.floatToDp(offset.y),
                        ),
                        properties = PopupProperties(
                            dismissOnClickOutside = true,
                        )
                    ) {
                        // A null or empty sortValues opens an empty menu. The selected value is
                        // not marked here; it only appears in the label after the caller updates
                        // filterItems.
                        sortValues?.forEach { filterValue ->
                            DropdownMenuItem(
                                text = { filterChipsSortText(filterValue) },
                                onClick = {
                                    onSortSelected?.invoke(filterValue)
                                    selectSortExpanded.value = false
                                },
                            )
                        }
                    }
                }
            }
        }
        LazyRow(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
            verticalAlignment = Alignment.CenterVertically,
            state = listState,
        ) {
            item { FilterChipsSingletons.rowStartSpacer(this) }
            item { filterChipsAllItem(onAllClick, isAllSelectedState) }
            // The count and each item's list use the same filter, so index it always matches a
            // position in the list that filterChipsItem reads. With [sort, A, B], the count is 2,
            // and indexes 0 and 1 map to A and B.
            items(filterItems?.filter { it.type != "sort" }?.size ?: 0) {
                filterChipsItem(
                    filterItems?.filter { it.type != "sort" },
                    onItemClick,
                    it,
                )
            }
            item { FilterChipsSingletons.rowEndSpacer(this) }
        }
    }
}

/** One choice of the sort menu. */
@Composable
private fun filterChipsSortText(filterValue: FilterValue) {
    // A null name shows as an empty entry instead of failing.
    Text(text = filterValue.name.orEmpty(), style = textNormal16())
}

/** The "All" chip: shown selected while no item is selected; a tap calls onAllClick. */
@Composable
private fun LazyItemScope.filterChipsAllItem(onAllClick: (() -> Unit)?, isAllSelectedState: MutableState<Boolean>) {
    // The "All" state is negated here, so the chip is highlighted exactly when isAllSelectedState
    // is false.
    filterChipsChip(stringResource(R.string.all), !isAllSelectedState.value) { onAllClick?.invoke() }
}

/** The chip of items[index]; a tap reports that item. */
@Composable
private fun LazyItemScope.filterChipsItem(items: List<FilterItem>?, onItemClick: ((FilterItem) -> Unit)?, index: Int) {
    // A null list or an out-of-range index draws nothing for this slot instead of throwing.
    val item = items?.getOrNull(index) ?: return
    filterChipsChip(item.name, item.isSelected()) { onItemClick?.invoke(item) }
}

/**
 * Shared look for every chip. When selected, it is blue with white text. Otherwise it is gray_6
 * with gray_2 text.
 */
@Composable
private fun filterChipsChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // clip uses the same corner radius as shape, so the ripple from rippleClickable stays inside
    // the rounded corners instead of filling the square bounds.
    Card(
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.margin_8dp))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .rippleClickable(onClick = onClick),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = if (selected) R.color.blue else R.color.gray_6)
        ),
    ) {
        // The padding here sets the chip size, since the Card has no size of its own.
        Text(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
            text = text,
            style = textNormal14().copy(
                color = colorResource(id = if (selected) R.color.white else R.color.gray_2)
            )
        )
    }
}
