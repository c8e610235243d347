/*
 * Renders a card for editing a deal's discount percentage and its date period, plus a preview of
 * that card. Tapping the percentage first shows a two-button warning dialog, and each of its three
 * outcomes closes it and opens the percent picker. Tapping the period row opens a date range
 * picker whose allowed dates depend on the deal period type, and a complete selection is passed up
 * as a CustomPeriod. The overlay flags are local remembered state, while the discount and period
 * values come from the caller and change only through the callbacks.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DateRangeConstraint
import ru.garnetix.beauty.business.common.compose.DateRangePicker
import ru.garnetix.beauty.business.common.compose.PercentPicker
import ru.garnetix.beauty.business.common.compose.TextButton
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.createDefaultEnd
import ru.garnetix.beauty.business.feature_deals.edit.mvi.createDefaultStart

/**
 * Discount and period are drawn straight from the parameters. The caller must feed back what
 * onDiscountChanged and onPeriodChange report, or the card keeps showing the old values.
 */
@Composable
fun DiscountArea(
    discount: Int,
    showFrom: Boolean,
    focusManager: FocusManager,
    onDiscountChanged: (String) -> Unit,
    onPeriodChange: (CustomPeriod) -> Unit,
    periodType: DealPeriod,
    period: CustomPeriod
) {
    // The three flags are independent, and each decides whether one overlay is shown. They are
    // remembered, so they survive recomposition but reset when the composable leaves the
    // composition.
    var isDateRangeOpen: Boolean by remember { mutableStateOf(false) }
    var isPercentOpen: Boolean by remember { mutableStateOf(false) }
    var isDialogOpen: Boolean by remember { mutableStateOf(false) }

    // The dialog gates the percent picker. Cancel, confirm and dismiss all close it and set
    // isPercentOpen, so the picker opens however the user leaves. Only confirm also clears focus
    // through the passed focusManager.
    if (isDialogOpen) {
        TwoButtonsDialog(
            header = stringResource(R.string.attention),
            description = stringResource(R.string.total_discount),
            cancelButtonText = stringResource(R.string.cancel),
            confirmButtonText = stringResource(R.string.ok),
            onCancelClick = { isDialogOpen = false; isPercentOpen = true },
            onConfirmClick = { isDialogOpen = false; isPercentOpen = true; focusManager.clearFocus() },
            onDismissRequest = { isDialogOpen = false; isPercentOpen = true; },
        )
    }
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(id = R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp))
    ) {
        Row(
            Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
                end = dimensionResource(id = R.dimen.margin_12dp),
                top = dimensionResource(id = R.dimen.margin_12dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all leftover width, which pushes the value group to the
            // end of the row.
            Text(
                text = stringResource(id = R.string.discount_size),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.gray_2),
                fontSize = dimensionResource(id = R.dimen.text_size_16sp).value.sp
            )
            Row(verticalAlignment = Alignment.CenterVertically) {


                // With showFrom on, a "from" label with an 8dp end gap precedes the value. For
                // example, discount 23 shows as that label followed by "23%".
                if (showFrom) {
                    Text(
                        text = stringResource(R.string.from),
                        modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_8dp)),
                        style = textNormal16(),
                    )
                }
                // The button only opens the warning dialog. The picker appears after the dialog is
                // closed.
                TextButton(
                    text = "$discount%"
                ) {
                    isDialogOpen = true
                }
            }
        }

        if (isPercentOpen) {
            // The picker gets the current value as text and passes the chosen value back as a
            // String. Turning it into the Int discount is left to onDiscountChanged. The picker
            // closes only through onDismiss.
            PercentPicker(
                header = stringResource(id = R.string.text_description_percent),
                value = discount.toString(),
                onDismiss = { isPercentOpen = false },
                onApply = { discountAmount -> onDiscountChanged(discountAmount) },
            )
        }
        // The first padding (12dp horizontal, 0 vertical) sits outside the clip and the clickable,
        // so it stays untouched by the ripple. The later vertical 12dp and horizontal 4dp padding
        // lies inside the clickable area, so the whole padded row reacts to taps.
        Row(
            Modifier
                .padding(dimensionResource(id = R.dimen.margin_12dp), 0.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .rippleClickable { isDateRangeOpen = true }
                .padding(
                    vertical = dimensionResource(R.dimen.margin_12dp),
                    horizontal = dimensionResource(id = R.dimen.margin_4dp)
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label joins the period prefix, ": ", the start date, " - " and the end date.
            // Both dates are formatted by DateUtil.UI.fullDayMonth.
            Text(
                text = stringResource(R.string.period) + ": " + DateUtil.UI.fullDayMonth(period.start) + " - " + DateUtil.UI.fullDayMonth(period.end),
                modifier = Modifier.weight(1f),
                style = textMedium16()
            )
            Image(painter = painterResource(id = R.drawable.ic_calendar), null)
        }
    }
    // The date picker is emitted after the Column, not inside the card. Both bounds are passed as
    // epoch millis cut back to midnight by toMidnight.
    if (isDateRangeOpen) {
        DateRangePicker(
            startDateMillis = when (periodType) {
                // The when over DealPeriod is an expression, so it must cover every constant.
                // Adding a new DealPeriod value stops compilation here and in the constraint below
                // until a branch is added.
                DealPeriod.VISIT -> DateUtil.getMillis(period.start).toMidnight()
                DealPeriod.APPOINTMENT -> DateUtil.getMillis(period.start).toMidnight()
            },
            endDateMillis = DateUtil.getMillis(period.end).toMidnight(),
            constraint = when (periodType) {
                // The period type picks the constraint handed to the picker. A VISIT deal gets
                // FutureOnly, and an APPOINTMENT deal gets TodayAndFuture.
                DealPeriod.VISIT -> DateRangeConstraint.FutureOnly
                DealPeriod.APPOINTMENT -> DateRangeConstraint.TodayAndFuture
            },
            onRangeCancel = {
                isDateRangeOpen = false
            },
            onRangeSelected = { fromDate, toDate ->
                if (fromDate != null && toDate != null) {
                    // Only a range with both ends set reaches onPeriodChange. If either end is
                    // null, nothing is reported, but the picker still closes and the old period
                    // stays shown.
                    onPeriodChange.invoke(
                        CustomPeriod(
                            fromDate.createDate(),
                            toDate.createDate()
                        )
                    )
                }
                isDateRangeOpen = false
            },
        )
    }
}

@Preview
@Composable
fun DiscountAreaPreview() {
    // The preview uses the default start and end from the edit MVI helpers with the APPOINTMENT
    // type. showFrom is on, so the "from" label is visible.
    DiscountArea(discount = 23,
        showFrom = true,
        focusManager = LocalFocusManager.current,
        onDiscountChanged = {},
        onPeriodChange = {},
        period = CustomPeriod(createDefaultStart(), createDefaultEnd()),
        periodType = DealPeriod.APPOINTMENT)
}
