/*
 * Renders the screen for choosing exceptions and giving them a default percent. It draws
 * everything from a DefaultPercentAddState and reports each user action to the caller as a
 * DefaultPercentAddIntent through onIntent. A scrolling column holds the search input, a
 * description, optional filter chips and a card of selectable exceptions. A bar overlaid at the
 * bottom offers select-all when nothing is selected, and reset and configure once something is.
 * Configure opens a bottom sheet, and its result goes back as OnUpdateExceptions.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.BottomSheet
import ru.garnetix.beauty.business.common.compose.SearchInput
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.chip.ExceptionsChipList
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables.PercentSettingsSheetContent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.DefaultPercentAddIntent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.DefaultPercentAddState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

/**
 * The state is only read here and every change goes out as an intent; the one value kept locally
 * is whether the settings sheet is open.
 */
@Composable
fun DefaultPercentAddScreen(
    state: DefaultPercentAddState,
    onIntent: (DefaultPercentAddIntent) -> Unit
) {
    val scrollState: ScrollState = rememberScrollState()
    // Sheet visibility is never part of DefaultPercentAddState and no intent reports it, so
    // opening and closing the sheet happens entirely inside this composable.
    var showBottomSheet: Boolean by remember { mutableStateOf(false) }
    // The Box lets the bottom bars align to BottomCenter on top of the scrolling column instead of
    // following it.
    Box {
        // The navigation-bar inset padding keeps the scrolled content clear of the system
        // navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(colorResource(id = R.color.color_window))
                .padding(WindowInsets.navigationBars.asPaddingValues())
        ) {
            // The field is given an empty text here, and each edit is sent as OnSearchQueryChanged
            // so the state can narrow showedExceptions.
            SearchInput(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                text = "",
                onTextChanged = { onIntent(DefaultPercentAddIntent.OnSearchQueryChanged(it)) },
                hint = stringResource(R.string.search)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            Text(
                stringResource(R.string.default_percent_description),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_32dp), end = dimensionResource(R.dimen.margin_16dp)),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
            // The chip row is composed only when there are chips, so an empty list leaves no gap
            // for it.
            if (state.chipList.isNotEmpty()) {
                ExceptionsChipList(
                    chipList = state.chipList,
                    onChipClicked = {
                        onIntent(DefaultPercentAddIntent.OnChipClicked(it))
                    }
                )
            }
            // The clip comes before the background so the card color keeps the rounded corners.
            // animateContentSize animates the card's height as showedExceptions grows or shrinks,
            // for example after a search.
            Column(
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                    .background(colorResource(id = R.color.color_card))
                    .fillMaxWidth()
                    .animateContentSize()
            ) {
                // A separator goes before every item except the first, so three exceptions get two
                // separators.
                state.showedExceptions.forEachIndexed { index, selectableExceptionUi ->
                    if (index != 0) {
                        Separator()
                    }
                    // The click looks the item up by index in the same showedExceptions list being
                    // iterated, so it sends the exception that was drawn at that row.
                    SelectableExceptionItem(
                        exception = selectableExceptionUi,
                        onExceptionClick = {
                            onIntent(DefaultPercentAddIntent.OnExceptionClick(state.showedExceptions[index]))
                        },
                        onDelete = {}
                    )
                }
            }
            // The 56.dp spacer extends the scroll so the last rows can move out from under the bar
            // overlaid at the bottom.
            Spacer(modifier = Modifier.height(56.dp))
        }
        // This check and the one below are exact opposites, so only one bar is ever shown. An
        // empty list counts as none selected and gets the select-all bar.
        if (state.showedExceptions.none { it.isSelected }) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(colorResource(id = R.color.color_window))
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    stringResource(R.string.select_all),
                    modifier = Modifier
                        .rippleClickable { onIntent(DefaultPercentAddIntent.SelectAll) },
                    style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                )
            }
        }
        // With at least one exception selected, the bar offers reset and configure in place of
        // select-all.
        if (state.showedExceptions.any { it.isSelected }) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(colorResource(id = R.color.color_window))
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    stringResource(R.string.reset),
                    modifier = Modifier
                        .rippleClickable {
                            onIntent(DefaultPercentAddIntent.OnResetClick)
                        },
                    style = textNormal16().copy(color = colorResource(id = R.color.red)),
                )
                Text(
                    stringResource(R.string.configure),
                    modifier = Modifier
                        .rippleClickable {
                            // Configure only opens the sheet; no intent is sent until the sheet
                            // reports its result.
                            showBottomSheet = true
                        },
                    style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                )
            }
        }
    }
    // The sheet sits outside the Box, so it is not laid out among the screen's overlaid content.
    if (showBottomSheet) {
        BottomSheet(onDismissRequest = { showBottomSheet = false }) {
            // Only the selected exceptions are passed in, and removal is hidden. On update, the
            // sheet is closed first and then the new exceptions and both rest values are sent as
            // one OnUpdateExceptions intent.
            PercentSettingsSheetContent(
                exceptionsList = state.showedExceptions.filter { it.isSelected },
                currency = state.currency,
                showRemove = false,
                updateExceptions = { exceptions, restWork, restNotWork ->
                    showBottomSheet = false
                    onIntent(
                        DefaultPercentAddIntent.OnUpdateExceptions(
                            exceptions,
                            restWork,
                            restNotWork
                        )
                    )
                }
            )
        }
    }
}

@Preview
@Composable
fun DefaultPercentAddScreenPreview() {
    // The preview fills both chips and exceptions from DummySchemes, so the chip row and the card
    // both render. Its intent callback ignores every action.
    val state = DefaultPercentAddState(
        chipList = DummySchemes.exceptionsFilter,
        showedExceptions = DummySchemes.exceptions,
    )
    DefaultPercentAddScreen(state, {})
}
