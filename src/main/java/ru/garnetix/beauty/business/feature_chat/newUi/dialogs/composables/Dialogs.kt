/*
 * Draws the chat dialogs screen in Jetpack Compose from a DialogsState. Dialogs collects the paged
 * dialog data against a list scroll state it owns. While that data reports isLoaded, it shows a
 * filter row, then an empty-state placeholder when there is nothing to show, and then the dialog
 * rows. User actions leave only through the callbacks: a chosen filter is wrapped in
 * DialogsIntent.SelectFilter and sent through sendIntent, while support, opening a chat and
 * creating a chat call their lambdas directly. FiltersDialogs builds the horizontal filter row,
 * and Badge draws a red counter label.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.FilterChat
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.utils.Pager
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsIntent
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsState

@Composable
fun Dialogs(
    state: DialogsState,
    openChat: (Dialog) -> Unit,
    sendIntent: (DialogsIntent) -> Unit,
    openSupport: () -> Unit,
    createChat: () -> Unit
) {
    // The same remembered state is passed both to collectAsState and to the LazyColumn below, so
    // the collected data and the visible list share one scroll position across recompositions.
    val lazyListState: LazyListState = rememberLazyListState()
    // When the state holds no dialogs source, nothing is drawn at all, not even the filter row,
    // because the function returns here.
    val dialogs = state.dialogs ?: return
    val dial = dialogs.collectAsState(lazyListState)
    // The whole column, filters included, stays hidden until the collected data sets isLoaded, and
    // it animates in once that flag turns true.
    AnimatedVisibility(visible = dial.value.isLoaded) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.gray_07_or_black)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val filters = state.filters
            FiltersDialogs(dial.value, filters, { sendIntent(DialogsIntent.SelectFilter(it)) }, openSupport)
            // This is the first filter with isSelected set, or null when none is selected.
            val filter = filters.firstOrNull { it.isSelected }
            // The placeholder needs both an empty list and no load in progress, so an empty list
            // during a refresh shows nothing here. The LazyColumn below is still composed, with
            // zero items.
            if (dial.value.list.isEmpty() && !dial.value.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_empty_chat), contentDescription = "", tint = colorResource(
                        id = R.color.gray_2))
                    Text(text = stringResource(id = R.string.chat_empty_title), style = textMedium16())
                    Text(
                        text = stringResource(id = R.string.chat_empty_subtitle),
                        modifier = Modifier.padding(top =dimensionResource(id = R.dimen.margin_4dp)),
                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                    )
                    // The create button is hidden only when the selected filter's key is
                    // "favorite". With no selection, filter is null, the comparison is true, and
                    // the button shows.
                    if (filter?.key != "favorite") {
                        Box(
                            modifier = Modifier
                                .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                                .background(
                                    color = colorResource(id = R.color.blue).copy(alpha = .25f),
                                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp))
                                )
                                .rippleClickable(onClick = createChat),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.create),
                                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_12dp), vertical =dimensionResource(
                                    id = R.dimen.margin_8dp)),
                                style = textMedium14().copy(color = colorResource(id = R.color.blue))
                            )
                        }
                    }
                }
            }
            LazyColumn(state = lazyListState, modifier = Modifier.fillMaxWidth()) {
                val data = dial.value
                // Rows are keyed by dialog id, so Compose keeps each row's state when items move.
                // Compose requires these keys to be unique within the list. Each row gets the
                // whole list and its index rather than a single dialog.
                items(count = data.list.size, key = { data.list[it].id }) { index ->
                    DialogItem(data.list, index, openChat, sendIntent)
                }
            }
        }
    }
}

/**
 * Shapes the badge by text length. A single character such as "5" gets a 20dp square, which
 * CircleShape turns into a circle. Longer text such as "12" fixes only the height at 20dp and pads
 * the text by 8dp on each side, so the same shape stretches into a pill.
 */
@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier
        .then(
            if (text.length == 1) {
                Modifier.size(
                    dimensionResource(id = R.dimen.size_20dp)
                )
            } else {
                Modifier.height(
                    dimensionResource(id = R.dimen.size_20dp)
                )
            }
        )
        .rippleClickable {  }
        .background(colorResource(id = R.color.red), shape = CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {

        // The text is centred in both cases. Only multi-character text gets the horizontal padding
        // that sets the badge's width.
        Text(
            text = text,
            modifier =
                if (text.length > 1 ){
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_8dp))
                        .align(Alignment.Center)
                }else {
                    Modifier.align(Alignment.Center)
                }
            ,
            style = textNormal14().copy(colorResource(id = R.color.white))
        )
    }
}
/**
 * Builds the horizontal filter row with 16dp side padding and 24dp below, which separates it from
 * the list. Filters are drawn by index in the order given, and each FilterItem receives the full
 * list together with selectFilter.
 */
@Composable
fun FiltersDialogs(
    state: Pager<Dialog, Long>.Data,
    filters: List<FilterChat>,
    selectFilter: (FilterChat) -> Unit,
    openSupport: () -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(
            start = dimensionResource(id = R.dimen.margin_16dp),
            end = dimensionResource(id = R.dimen.margin_16dp),
            bottom = dimensionResource(id = R.dimen.margin_24dp)
        )
    ) {
        item {
            // The support entry always sits first in the row, ahead of every filter.
            SupportItem(openSupport = openSupport)
        }
        items(filters.size) { index ->
            FilterItem(filters, index, selectFilter)
        }
    }
}
