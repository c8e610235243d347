/*
 * Lets the user choose a publication date range for a deal, shows the price for that range and
 * offers a payment button and a tappable terms line. The chosen range lives in local state
 * (customPeriod), not in PublicationState. It is reported to the caller through
 * onIntent(OnPeriodChange) once when the pane first enters composition, and again each time the
 * range picker closes. The caller supplies the computed price, length in days and any error back
 * through state. The range picker and the error dialog are composed after the scrolling column,
 * each shown while its local flag is true.
 */
package ru.garnetix.beauty.business.feature_deals.publication.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.OneButtonDialog
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationIntent
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationState

@Composable
fun PublicationPaymentPane(
    state: PublicationState,
    onIntent: (PublicationIntent) -> Unit
) {
    // Either date card sets this to true. DateRangePicker is composed only while it holds.
    var isPickerVisible by remember { mutableStateOf(false) }
    // Remembered once, so the default dates below do not move on recomposition.
    val now = remember { System.currentTimeMillis() }
    // Both initial dates are read from state only on first composition, because remember has no
    // key. An empty string falls back to today, so a fresh state yields a one-day range starting
    // and ending today.
    val initialStart = remember { state.timeStart.ifEmpty { DateUtil.createDate(now) } }
    val initialEnd = remember { state.timeEnd.ifEmpty { DateUtil.createDate(now) } }
    // With neverEqualPolicy, every assignment is treated as a change and triggers recomposition,
    // even when the new CustomPeriod equals the old one.
    var customPeriod by remember {
        mutableStateOf(
            CustomPeriod(initialStart, initialEnd),
            neverEqualPolicy()
        )
    }
    // Evaluated once, at first composition. It is true only for a non-null, non-empty message.
    // Closing the dialog sets it to false.
    var showError by remember { mutableStateOf(!state.errorToShow.isNullOrEmpty()) }

    // Keyed on Unit, so it runs once when the pane enters composition. It sends the initial range
    // so the caller can compute the price before the user touches the picker.
    LaunchedEffect(Unit) {
        onIntent(PublicationIntent.OnPeriodChange(customPeriod))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.discount_publish_duration).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            style = textNormal16()
        )

        // Two equal-width cards, start and end. Both open the same range picker, so either date
        // can be changed from either card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = colorResource(R.color.color_card),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .clickable { isPickerVisible = true }
                    .padding(dimensionResource(R.dimen.margin_16dp))
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.label_start_date),
                        style = textNormal16().gray2()
                    )

                    // Formats the stored date string for display with DateUtil.UI.fullDayMonth.
                    Text(
                        text = DateUtil.UI.fullDayMonth(customPeriod.start),
                        style = textNormal16()
                    )
                }
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = colorResource(R.color.color_card),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .clickable { isPickerVisible = true }
                    .padding(dimensionResource(R.dimen.margin_16dp))
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.label_custom_end),
                        style = textNormal16().gray2()
                    )

                    Text(
                        text = DateUtil.UI.fullDayMonth(customPeriod.end),
                        style = textNormal16()
                    )
                }
            }
        }
        // The price block and the payment button appear only when errorToShow is null. An empty
        // string still hides them, while showError stays false for it, so no dialog opens either.
        if (state.errorToShow == null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    )
                    .background(
                        color = colorResource(R.color.color_card),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                    )
                    .padding(dimensionResource(R.dimen.margin_16dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fills the discount_range template with lengthInDays taken from state.
                Text(
                    text = stringResource(R.string.discount_range, state.lengthInDays),
                    style = textNormal14()
                )

                Row(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the total price followed by the currency.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = state.price.toString(),
                            style = textMedium24()
                        )
                        Text(
                            text = state.currency,
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                            style = textNormal16()
                        )
                    }

                    Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                    // Shows the per-day price with a "currency/day" suffix. Font sizes come from
                    // dimension resources converted to sp.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = state.pricePerDay.toString(),
                            color = colorResource(R.color.color_text),
                            fontSize = dimensionResource(R.dimen.text_size_20sp).value.sp
                        )
                        Text(
                            text = state.currency + "/" + stringResource(R.string.day),
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                            color = colorResource(R.color.color_text),
                            fontSize = dimensionResource(R.dimen.text_size_16sp).value.sp
                        )
                    }
                }
            }

            // The pane only emits OnGoToPaymentClick. Any navigation or payment is handled by the
            // receiver of onIntent.
            GradientButton(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    ),
                text = stringResource(R.string.go_to_payment),
                onClick = { onIntent(PublicationIntent.OnGoToPaymentClick) }
            )
        }

        val termsStr = stringResource(R.string.deal_publication_terms)
        val template = stringResource(R.string.deal_publication_requirements_public)

        // The terms text replaces the "%1$s" placeholder and is highlighted
        val termsText = buildAnnotatedString {
            // Finds the positional placeholder in the localized template. Example: for "Read %1$s
            // now" the index is 5.
            val index = template.indexOf("%1\$s")
            if (index >= 0) {
                // Copies the text before the placeholder, "Read " in the example above.
                append(template.substring(0, index))

                withStyle(
                    SpanStyle(color = colorResource(R.color.blue))
                ) {
                    // The terms string is inserted in blue in place of the placeholder.
                    append(termsStr)
                }

                // The offset 4 is the length of "%1$s". In the example, substring(9) appends "
                // now".
                append(template.substring(index + 4))
            } else {
                // Without the placeholder, the template is shown as is and the terms string does
                // not appear.
                append(template)
            }
        }

        // The whole terms line is a single tap target that emits OnTermsClick.
        Box(
            modifier = Modifier
                .rippleClickable { onIntent(PublicationIntent.OnTermsClick) }
                .padding(
                    dimensionResource(id = R.dimen.margin_4dp)
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
        ) {
            Text(
                text = termsText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    ),
                style = textNormal16(),
                textAlign = TextAlign.Center
            )
        }

        // Bottom spacing so the last line is not flush with the end of the scroll area.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    }


    // Placed outside the scrolling column, so the picker does not scroll with the content.
    if (isPickerVisible) {
        DateRangePicker(
            startDateMillis = when (state.periodType) {
                DealPeriod.VISIT -> DateUtil.getMillis(customPeriod.start).toMidnight()
                DealPeriod.APPOINTMENT -> DateUtil.getMillis(customPeriod.start).toMidnight()
            },

            endDateMillis = DateUtil.getMillis(customPeriod.end).toMidnight(),
            onRangeCancel = { isPickerVisible = false },
            onRangeSelected = { startMillis, endMillis ->
                if (startMillis != null && endMillis != null) {
                    val old = customPeriod
                    // The selected millis are turned back into date strings, the same form held by
                    // CustomPeriod.
                    val newPeriod = CustomPeriod(
                        startMillis.createDate(),
                        endMillis.createDate()
                    )
                    // Carries the previous compared-period choice into the new range, clamped to
                    // its list. Example: old index 3 and a new list of two entries gives 1. An
                    // empty list leaves the new period's own default.
                    val oldIndex = old.selectedComparedPeriod
                    if (newPeriod.comparedPeriods.isNotEmpty()) {
                        newPeriod.selectedComparedPeriod = oldIndex.coerceIn(
                            0,
                            newPeriod.comparedPeriods.lastIndex
                        )
                    }
                    // Assigned before the intent below, so OnPeriodChange carries the new range.
                    customPeriod = newPeriod
                }
                isPickerVisible = false
                onIntent(PublicationIntent.OnPeriodChange(customPeriod))
            },
            constraint = when (state.periodType) {
                DealPeriod.VISIT -> DateRangeConstraint.FutureOnly
                DealPeriod.APPOINTMENT -> DateRangeConstraint.TodayAndFuture
            }
        )
    }

    // Shows the error text from state, or an empty description if the error has since become null.
    if (showError) {
        OneButtonDialog(
            header = stringResource(R.string.error),
            description = state.errorToShow ?: "",
            onConfirmClick = {
                showError = false
            },
            onDismissRequest = {
                showError = false
            }
        )
    }
}

/**
 * Renders the pane with a default PublicationState and an onIntent that ignores every intent.
 */
@Preview(showBackground = true)
@Composable
fun PublicationPaymentPanePreview() {
    val state = PublicationState()

    PublicationPaymentPane(state = state, onIntent = {})
}
