/*
 * Draws an editable default percent with a list of exceptions, as a composable that keeps no data
 * of its own apart from scroll position. It reads percent, selectedExceptionsList, currency and
 * showBottomSheet from DefaultPercentState. Each edit, tap, delete and sheet action is wrapped in
 * a DefaultPercentIntent and passed to onIntent. What is drawn changes when the caller supplies a
 * new state, including whether the bottom sheet is open. The preview at the end renders the screen
 * with no exceptions and ignores all intents.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.compose.BottomSheet
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentState

/**
 * Lays the screen out as a scrolling column: the percent card, the exceptions header, the
 * exceptions card with its add row, and a description. The bottom sheet sits outside the column,
 * so it is not part of the scrolled content.
 */
@Composable
internal fun DefaultPercentScreen(
    state: DefaultPercentState,
    onIntent: (DefaultPercentIntent) -> Unit,
) {
    // Remembered so the scroll position survives recomposition when a new state arrives.
    val scrollState = rememberScrollState()
    // The background and navigation-bar padding come after verticalScroll, so they belong to the
    // scrolled content. The last text can therefore be scrolled clear of the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorResource(id = R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        // The outer padding comes before clip and background, so the margin stays outside the
        // rounded card. The vertical padding after background is space inside the card. The
        // children's weights of 8, 2 and 1 split the row width, so the label gets 8/11, the field
        // 2/11 and "%" 1/11.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                )
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(
                                id = R.dimen.card_corner_radius_12dp
                            )
                        )
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.default_percent),
                modifier = Modifier
                    .weight(8f)
                    .padding(start = dimensionResource(id = R.dimen.margin_16dp)),
                style = textNormal16().copy(
                    color = colorResource(id = R.color.color_text)
                )
            )
            // The field shows state.percent converted to a string, so the visible value follows
            // whatever the intent handler stores after OnPercentChange. Typed text goes through
            // FormatUtils.toIntPercentString as the filter.
            EditText(
                modifier = Modifier
                    .weight(2f)
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_8dp),
                        end = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                s = state.percent.toString(),
                onTextChanged = { onIntent(DefaultPercentIntent.OnPercentChange(it)) },
                options = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                filter = { FormatUtils.toIntPercentString(it) },
                textAlign = TextAlign.End,
                style = textNormal16().copy(
                    color = colorResource(id = R.color.blue)
                ),
            )
            // A fixed percent sign in the same blue as the field, placed to the right of the
            // right-aligned number.
            Text(
                text = "%",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(id = R.dimen.margin_16dp)),
                style = textNormal16().copy(
                    color = colorResource(id = R.color.blue)
                )
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(id = R.dimen.margin_32dp)),
            verticalAlignment = Alignment.Top,
        ) {
            // Kotlin's uppercase() does not depend on the device locale, so the header converts
            // the same way on every device.
            Text(
                text = stringResource(id = R.string.exceptions).uppercase(),
                modifier = Modifier.weight(1f),
                style = textNormal14().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))

        // clip comes before background, so the card's corners are rounded. animateContentSize
        // makes the card's height change smoothly when exception rows are added or removed.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(
                                id = R.dimen.card_corner_radius_12dp
                            )
                        )
                    )
                )
                .background(colorResource(id = R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // rippleClickable is applied before padding, so the whole padded row, not
                        // just the icon and text, is the tap target.
                        onIntent(DefaultPercentIntent.OnAddDefaultPercentClick)
                    }
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = null,
                    tint = colorResource(id = R.color.blue)
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                Text(
                    text = stringResource(id = R.string.add_exceptions),
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.blue)
                    )
                )
            }
            // Each exception row is preceded by a separator. This puts a line between the add row
            // and the first exception, and between each pair of exceptions. If the list is empty,
            // only the add row is shown. The click and delete lambdas read the item at index i
            // from the state captured in this composition.
            for (i in state.selectedExceptionsList.indices) {
                Separator()
                // Taps and deletes send the item itself, not its index, in OnExceptionClick and
                // OnExceptionDelete.
                SchemeExceptionItem(
                    exception = state.selectedExceptionsList[i],
                    onExceptionClick = {
                        onIntent(
                            DefaultPercentIntent.OnExceptionClick(state.selectedExceptionsList[i])
                        )
                    },
                    onDelete = {
                        onIntent(
                            DefaultPercentIntent.OnExceptionDelete(state.selectedExceptionsList[i])
                        )
                    },
                    currency = state.currency,
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // A description below the exceptions card, indented from the start to line up with the
        // uppercase header.
        Text(
            text = stringResource(id = R.string.default_percent_description),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_32dp),
                end = dimensionResource(id = R.dimen.margin_16dp)
            ),
            style = textNormal14().copy(
                color = colorResource(id = R.color.gray_2)
            )
        )
    }
    // The sheet appears only while showBottomSheet is true. Dismissing it sends
    // OnBottomSheetDismiss, and it stays visible until a state with the flag off arrives.
    if (state.showBottomSheet) {
        BottomSheet(
            onDismissRequest = { onIntent(DefaultPercentIntent.OnBottomSheetDismiss) },
        ) {
            // The sheet receives only the exceptions whose isSelected is true. With a list of
            // three items where one is selected, it gets one item. Updates are sent as
            // OnUpdateExceptions with the list, type and value, and removal as OnDeleteExceptions.
            PercentSettingsSheetContent(
                exceptionsList = state.selectedExceptionsList.filter { it.isSelected },
                currency = state.currency,
                showRemove = true,
                updateExceptions = { exceptionsList, type, value ->
                    onIntent(
                        DefaultPercentIntent.OnUpdateExceptions(
                            exceptionsList,
                            type,
                            value
                        )
                    )
                },
                onRemove = { exceptionsList ->
                    onIntent(
                        DefaultPercentIntent.OnDeleteExceptions(
                            exceptionsList
                        )
                    )
                },
            )
        }
    }
}

/**
 * Preview with an empty exceptions list, so only the add row appears in the card. Every other
 * field uses DefaultPercentState's defaults.
 */
@Preview
@Composable
fun DefaultPercentScreenPreview() {
    // onIntent does nothing here, so edits and taps in the preview do not change what is shown.
    DefaultPercentScreen(
        state = DefaultPercentState(selectedExceptionsList = emptyList()),
        onIntent = {}
    )
}
