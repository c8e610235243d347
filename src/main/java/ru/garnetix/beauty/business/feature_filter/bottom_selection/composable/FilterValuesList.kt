/*
 * Shows a card of paged filter values with checkboxes, a search field and Reset/Ready actions, and
 * reports every user action as a FilterValuesIntent through onIntent. Data flows one way. The
 * state supplies the filter title, the set of selected ids and a paging flow of values. The
 * composable never changes the selection itself; it emits SelectValue, Search, Reset or Save and
 * redraws from whatever state comes back. Its only local state is the search text and the isLoaded
 * flag, and it requires state.filterValues to be non-null whenever it is composed.
 */
package ru.garnetix.beauty.business.feature_filter.bottom_selection.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.paging.compose.collectAsLazyPagingItems

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi.FilterValuesIntent
import ru.garnetix.beauty.business.feature_filter.bottom_selection.mvi.FilterValuesState

/**
 * The opt-in is required because LocalOverscrollConfiguration, provided below, is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FilterValuesList(state: FilterValuesState, onIntent: (FilterValuesIntent) -> Unit) {
    // Starts false and is switched to true after the search field's first layout. The guard inside
    // onGloballyPositioned stops it from being reassigned on later layout passes.
    var isLoaded by remember { mutableStateOf(false) }
    // The !! turns a null filterValues into a NullPointerException, so callers must set the paging
    // flow before this is shown. The collected LazyPagingItems recomposes the list as pages
    // arrive.
    val items = state.filterValues?.collectAsLazyPagingItems()!!
    // This is the only copy of the typed query. The state hears about it only through Search
    // intents, so the field's text never comes from state.
    var editText by rememberSaveableWithVolatileInitialValue("")

    // Providing null as the overscroll configuration turns off the overscroll effect for
    // scrollables inside this block, including the value list.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        // The transparent surface only hosts the nested-scroll connection. That connection lets
        // scrolls in this Compose content take part in nested scrolling with a View-based parent
        // that holds it.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            color = Color.Transparent,
            contentColor = Color.Transparent
        ) {
            // Only the top corners are rounded. statusBarsPadding keeps the full-size card below
            // the status bar.
            Card(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize(),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
                    topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp)
                ),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.gray_07_or_gray_06)
                )
            ) {
                // All three header texts share one Box and are placed by alignment (start, center,
                // end) rather than by a Row. Because of that, the title stays centred whether or
                // not Reset is shown.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_24dp),
                            bottom = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reset appears only when at least one value is selected. With an empty
                    // selection, the header shows just the title and Ready.
                    if (state.selectedItems.isNotEmpty()) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .rippleClickable { onIntent(FilterValuesIntent.Reset) },
                            text = stringResource(id = R.string.reset),
                            textAlign = TextAlign.Center,
                            style = textNormal16().copy(
                                color = colorResource(id = R.color.red)
                            )
                        )
                    }

                    // Falls back to an empty title when either the filter or its name is null.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = textMedium16().copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        text = state.filter?.name.orEmpty()
                    )

                    // Ready is always shown. It only emits Save; closing or applying the selection
                    // is left to whoever handles the intent.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .rippleClickable { onIntent(FilterValuesIntent.Save) },
                        text = stringResource(id = R.string.ready),
                        textAlign = TextAlign.Center,
                        style = textNormal16().copy(
                            color = colorResource(id = R.color.blue)
                        )
                    )
                }

                // The search row places the icon, the text field and an optional clear button side
                // by side on a rounded background.
                Row(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                        .background(
                            color = colorResource(id = R.color.white_or_black),
                            shape = RoundedCornerShape(
                                dimensionResource(id = R.dimen.card_corner_radius_12dp)
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    androidx.compose.foundation.Image(
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_16dp)),
                        painter = painterResource(id = R.drawable.ic_search_grey),
                        colorFilter = ColorFilter.tint(color = colorResource(id = R.color.gray_2)),
                        contentDescription = null
                    )

                    // weight(1f) gives the field all width left over after the icon and the clear
                    // button.
                    EditText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(dimensionResource(id = R.dimen.margin_8dp))
                            // Remembers that the text field has been laid out at least once
                            .onGloballyPositioned {
                                // Writes only on the first layout, so repeated layout passes do
                                // not trigger further state writes.
                                if (!isLoaded) {
                                    isLoaded = true
                                }
                            },
                        s = editText,
                        onTextChanged = { text ->
                            editText = text
                            onIntent(FilterValuesIntent.Search(editText))
                        },
                        hint = stringResource(id = R.string.search)
                    )

                    // The clear button exists only while text is present. Typing the first
                    // character adds it and deleting the last removes it.
                    if (editText.isNotEmpty()) {
                        androidx.compose.foundation.Image(
                            modifier = Modifier
                                .padding(end = dimensionResource(id = R.dimen.margin_8dp))
                                .clickable {
                                    // The text is cleared first and then a Search is sent with the
                                    // now-empty value, so the state's query matches the visible
                                    // field.
                                    editText = ""
                                    onIntent(FilterValuesIntent.Search(editText))
                                },
                            painter = painterResource(id = R.drawable.ic_close_round),
                            contentDescription = null
                        )
                    }
                }

                // The list has its own rounded background inset by 16dp, separate from the search
                // row above.
                LazyColumn(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_16dp))
                        .background(
                            color = colorResource(id = R.color.white_or_black),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_16dp))
                        )
                ) {
                    // Items are addressed by index rather than by key. Reading items[index] also
                    // lets the paging library load further pages as the user scrolls near the end.
                    // It may return null for a not-yet-loaded placeholder.
                    items(
                        count = items.itemCount
                    ) { index ->
                        val listItem = items[index]

                        // A separator is drawn above every row except the first, so N rows get N−1
                        // separators; for example, three values give two separators.
                        if (index != 0) Separator()

                        Row(
                            modifier = Modifier
                                .rippleClickable {
                                    // A tap on a placeholder (null item) or on a value with a null
                                    // id sends nothing. Otherwise it sends SelectValue with that
                                    // id and leaves the toggling to the state.
                                    listItem?.id?.let {
                                        onIntent(FilterValuesIntent.SelectValue(it))
                                    }
                                }
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                                )
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The checkbox only mirrors state.selectedItems. Setting
                            // onCheckedChange to null makes it non-interactive, so the row click
                            // is the single way to change the selection.
                            Checkbox(
                                checked = state.selectedItems.contains(listItem?.id),
                                colors = CheckboxDefaults.colors().copy(
                                    uncheckedBorderColor = colorResource(id = R.color.gray_5),
                                    checkedBorderColor = colorResource(id = R.color.blue),
                                    checkedBoxColor = colorResource(id = R.color.blue)
                                ),
                                onCheckedChange = null
                            )

                            // The name takes the remaining width, is cut to one line with an
                            // ellipsis, and shows as empty for placeholders.
                            Text(
                                modifier = Modifier
                                    .padding(start = dimensionResource(id = R.dimen.margin_16dp))
                                    .weight(1f),
                                text = listItem?.name.orEmpty(),
                                fontFamily = googleSansFamily,
                                fontSize = textSizeResource(R.dimen.text_size_16sp),
                                color = colorResource(id = R.color.color_text),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}
