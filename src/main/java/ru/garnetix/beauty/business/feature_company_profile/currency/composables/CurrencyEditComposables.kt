/*
 * Renders a searchable currency picker as one scrolling list. The list holds a search field, a
 * caption, then the currency rows drawn together as a single rounded card with separators between
 * them. The query, the list and the selected flags all come from the caller, and edits and row
 * taps go back through the two callbacks. Focus is dropped in two ways: a layout listener reacts
 * when the keyboard goes away, and a tap on the list area clears it directly.
 */
package ru.garnetix.beauty.business.feature_company_profile.currency.composables

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.garnetix.beauty.business.common.compose.SearchInput
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.currency.mvi.CurrencyUi

/**
 * Holds no state of its own, so each recomposition rebuilds the rows from currencyList, and a new
 * query result or selection flag shows as soon as the caller passes a new list.
 */
@Composable
internal fun CurrencyList(
    currencyList: List<CurrencyUi>,
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    onCurrencyClick: (CurrencyUi) -> Unit,
) {
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    // Keyed on the observer, so if the view's observer changes, the listener is moved to the new
    // one; onDispose removes it so it does not outlive the composition.
    DisposableEffect(viewTreeObserver) {
        // Drops focus once the soft keyboard has been hidden
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Insets can be null, for example before the view is attached, and then nothing
            // happens. Global layout fires on every layout pass, so clearFocus runs again on each
            // pass while the keyboard stays hidden.
            val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
            if (rootWindowInsets != null && !rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                view?.clearFocus()
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Read here because composition locals can't be read inside the pointerInput block. With the
    // Unit key that block never restarts and keeps this first instance.
    val focusManager = LocalFocusManager.current

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_window))
            .pointerInput(Unit) {
                // A tap on the list area clears focus, for example to take it away from the search
                // field.
                detectTapGestures(
                    onTap = { focusManager.clearFocus() },
                )
            },
        verticalArrangement = Arrangement.spacedBy(0.dp),
        contentPadding = PaddingValues(dimensionResource(R.dimen.margin_16dp)),
    ) {
        // The search field is a list item, not a fixed header, so it scrolls away with the rows.
        item {
            SearchInput(
                text = searchQuery,
                onTextChanged = onSearchQueryChanged,
                hint = stringResource(R.string.search_by_name),
            )
        }
        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        dimensionResource(R.dimen.margin_16dp),
                    ),
                text = stringResource(R.string.search_by_name),
                color = colorResource(R.color.text_gray),
                fontSize = textSizeResource(R.dimen.text_size_12sp),
            )
        }
        // One row per currency; every row but the first draws a separator above itself. With three
        // items, separators appear before index 1 and index 2.
        items(currencyList.size) { index ->
            if (currencyList.isNotEmpty() && index != 0) {
                Separator()
            }

            // Rounds the outer corners of the group so the rows read as one card. With three
            // items, index 0 gets the top corners, index 1 is a plain rectangle and index 2 gets
            // the bottom corners. With one item, index 0 matches the first branch before the
            // last-index branch, so that row gets all four corners.
            val shape = when (index) {
                0 -> {
                    if (currencyList.size == 1) {
                        RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    } else {
                        RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                            topEnd = dimensionResource(R.dimen.card_corner_radius_12dp),
                        )
                    }
                }

                // Reached only for the last row when the list has more than one item.
                currencyList.size - 1 -> {
                    RoundedCornerShape(
                        bottomStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        bottomEnd = dimensionResource(R.dimen.card_corner_radius_12dp),
                    )
                }

                else -> {
                    if (currencyList.size == 1) {
                        RoundedCornerShape(
                            CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp)),
                        )
                    } else {
                        RectangleShape
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = shape)
                    .background(colorResource(R.color.color_card))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true, color = colorResource(R.color.gray_2)),
                    ) {
                        // Passes the whole item; this composable doesn't change selection itself,
                        // which follows from the isSelected flag in the next list.
                        onCurrencyClick(currencyList[index])
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp),
                        ),
                    text = currencyList[index].toUiString(),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                )
                // Only selected rows show the check mark. It has no content description, so the
                // selection is not read out separately.
                if (currencyList[index].isSelected) {
                    Image(
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_16dp)),
                        painter = painterResource(R.drawable.ic_check_blue_16dp_x_14dp),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Sample data for the IDE preview, with one item selected so the check mark shows.
 */
@Preview
@Composable
internal fun CurrencyListPreview() {
    CurrencyList(
        listOf(
            CurrencyUi("RUB", "Russian derevo", false),
            CurrencyUi("EUR", "Gryaznaya bumajka", false),
            CurrencyUi("GVN", "American pound", true),
            CurrencyUi("SHT", "Canadian Peso", false),
            CurrencyUi("HUI", "Pikachu pokemon", false),
        ),
        "",
        onSearchQueryChanged = {},
        onCurrencyClick = {},
    )
}
