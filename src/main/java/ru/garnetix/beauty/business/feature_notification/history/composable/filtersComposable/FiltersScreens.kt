/*
 * Both screens draw only from data the caller passes in and report every action through callbacks,
 * so the caller owns navigation and the applied filters. The values screen changes a local copy of
 * one filter's values on each tap and hands the copy back only on Apply.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.utils.FilterListItemData
import ru.garnetix.beauty.business.common.utils.FiltersData
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState
import ru.garnetix.beauty.business.feature_notifications.R

// The filter sheet's two screens, made of the rows beside them: the list of filters, and the values
// of one filter.

/** The filters with what each has selected; a filter opens its values, Apply reloads the list. */
@Composable
fun FiltersScreenComposable(
    data: HistoryState,
    onItemClick: (String) -> Unit,
    onShowFilterList: () -> Unit,
    onShowBottomSheet: () -> Unit,
    clearFilter: () -> Unit,
) {
    // The filters source is optional. When it is null, items falls back to an empty list and
    // nothing is shown. Otherwise the screen recomposes on each new filter list.
    val filters = data.filters?.collectAsState()
    val items = filters?.value ?: listOf()
    Column(Modifier.fillMaxWidth()) {
        LazyColumn {
            // There is one lazy item per filter, built from the whole list and the collected state
            // and rendered for its index. A tap reports the filter's name.
            items(items.size) { index ->
                with(FilterItemContent(items, { onItemClick(it.name) }, filters)) { invoke(index) }
            }
        }
        Column(Modifier.rippleClickable { clearFilter() }) { resetFilterRow() }
        ApplyButton(onShowFilterList)
    }
}

/** The values of one filter with select all; Apply hands the chosen list back. */
@Composable
fun FiltersItemScreenComposable(
    data: FiltersData,
    onItemSelected: (String) -> Unit,
    onListSelected: (List<FilterListItemData>) -> Unit,
    onBack: () -> Unit,
) {
    // This state is keyed on data. A new FiltersData resets both local states, while recomposing
    // with the same data keeps the user's unapplied toggles.
    val stateFilter = remember(data) { mutableStateOf(data.listValue) }
    // Select all starts on only when every value is selected. An empty list also starts on,
    // because all() is true when there are no elements.
    val selectAll = remember(data) { mutableStateOf(data.listValue.all { it.isSelected }) }
    Column(Modifier.fillMaxWidth()) {
        Text(
            text = data.value,
            modifier = Modifier.fillMaxWidth().rippleClickable { onBack() }.padding(dimensionResource(R.dimen.margin_12dp)),
            fontFamily = googleSansFamily,
            style = textMedium16()
        )
        FiltersItemSwitchContent(selectAll, stateFilter).invoke(this)
        // A toggle replaces the list with a mapped copy, so the state sees a new value. For
        // example, if a is selected and b is not, tapping b leaves both selected. Every entry with
        // that id flips.
        FiltersItemCardContent({ id ->
            stateFilter.value = stateFilter.value.map { if (it.id == id) it.copy(isSelected = !it.isSelected) else it }
            // The id is reported at once, but the full list reaches the caller only through Apply.
            onItemSelected(id)
        }, stateFilter).invoke(this)
        ApplyButton { onListSelected(stateFilter.value) }
    }
}

@Composable
private fun ApplyButton(onClick: () -> Unit) {
    // The first padding is a margin outside the ripple. The second enlarges the tap area inside
    // it, so reordering them changes what can be tapped.
    Text(
        text = stringResource(R.string.apply),
        modifier = Modifier
            .padding(dimensionResource(R.dimen.margin_12dp))
            .fillMaxWidth()
            .rippleClickable { onClick() }
            .padding(dimensionResource(R.dimen.margin_12dp)),
        textAlign = TextAlign.Center,
        fontFamily = googleSansFamily,
        style = textMedium16().copy(color = colorResource(R.color.blue))
    )
}

/** A round check mark: filled when selected. */
@Composable
fun CircularCheckbox(state: Boolean) {
    // The checkbox is purely visual and handles no taps, so the row around it must.
    Box(
        Modifier
            .size(20.dp)
            .border(1.dp, colorResource(R.color.blue), CircleShape)
            .background(if (state) colorResource(R.color.blue) else colorResource(R.color.transparent), CircleShape)
    )
}
