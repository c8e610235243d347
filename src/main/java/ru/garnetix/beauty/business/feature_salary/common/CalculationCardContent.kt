/*
 * Renders the body of a salary calculation card as four labelled amount rows with a separator
 * between each pair. The rows are accrued (payroll), withheld (deduction), paid and remaining
 * (balance), all read from one optional dashboard data object. The owner builds the class with
 * nullable click handlers, that data and a shared MutableState flag, then calls invoke during
 * composition. Reading the flag inside invoke means any change to it recomposes the card, which
 * shows or hides the help popup for the paid amount. Each amount falls back to "0.00" when the
 * data object or its field is null.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Card content of the salary calculation: accrued, withheld, paid and remaining amounts.
 * Each row is clickable and shows an arrow when its click handler is set.
 */
internal class CalculationCardContent(
    private val clickAccrued: (() -> Unit)?,
    private val clickWithheld: (() -> Unit)?,
    private val clickPaid: (() -> Unit)?,
    private val clickBalanceAndOverpayment: (() -> Unit)?,
    private val remain: SalaryDashboardResponse.Data?,
    private val showPaymentPopup: MutableState<Boolean>
) {

    /**
     * Emits the rows and separators straight into the caller's layout in a fixed order: accrued,
     * withheld, paid, remaining. The click modifier is attached to every row whether or not its
     * handler is set, so tapping a row with a null handler runs a lambda that does nothing.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Accrued row: the label on the left, the payroll amount on the right, and an optional
        // arrow.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .rippleClickable(onClick = clickAcc@ { clickAccrued?.invoke() })
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.accrued),
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )

            // A null payroll, or a null data object, gives "0.00", so the row never shows an empty
            // value. Otherwise the value goes through toDecimalCostString, and the trailing elvis
            // only matters if that call returns null. The weight(1f) makes this text take all
            // width left after the label and arrow, and TextAlign.End pushes the number against
            // the arrow or the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = if (remain?.payroll == null) "0.00" else remain?.payroll?.toDecimalCostString() ?: "",
                textAlign = TextAlign.End,
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )
            // The arrow appears only when a handler exists, which tells the user this row leads
            // somewhere. The let parameter itself is not used.
            clickAccrued?.let {
                Icon(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)).align(Alignment.CenterVertically),
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    tint = colorResource(R.color.gray_2),
                    contentDescription = "")
            }
        }
        // Separators sit between rows only; none follows the last row.
        Separator(
            modifier = Modifier.fillMaxWidth()
        )

        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth()
                .rippleClickable(onClick = clickHe@ { clickWithheld?.invoke() })
        ) {
            // Withheld row; its value comes from the deduction field.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.held),
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )

            // Same null-to-"0.00" fallback as the accrued amount, applied to deduction.
            Text(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                text = if (remain?.deduction == null) "0.00" else remain?.deduction?.toDecimalCostString() ?: "",
                textAlign = TextAlign.End,
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )
            // Arrow shown only when clickWithheld is non-null.
            clickWithheld?.let {
                Icon(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)).align(Alignment.CenterVertically),
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    tint = colorResource(R.color.gray_2),
                    contentDescription = "")
            }
        }
        Separator(
            modifier = Modifier.fillMaxWidth()
        )

        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth()
                .rippleClickable(onClick = clickPa@ { clickPaid?.invoke() })
        ) {
            // The end padding keeps the label from touching the help icon that follows it.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = dimensionResource(R.dimen.margin_4dp)),
                text = stringResource(id = R.string.payed),
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )

            // Help icon opening an explanatory popup for the paid amount
            Icon(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_16dp))
                    .align(Alignment.CenterVertically)
                    .clickable { showPaymentPopup.value = true },
                painter = painterResource(id = R.drawable.ic_help),
                tint = colorResource(R.color.gray_2),
                contentDescription = "")

            // The popup exists only while the shared flag is true. Dismissing it, for example by
            // tapping outside, sets the flag back to false, and the next recomposition removes it.
            // Because the flag lives outside this class, the owner can also open or close the
            // popup.
            if (showPaymentPopup.value) {
                // The popup is positioned relative to this row, from its top-start corner. The
                // IntOffset is in pixels, so the 64-pixel vertical gap looks different on screens
                // with different densities.
                Popup(
                    alignment = Alignment.TopStart,
                    offset = IntOffset(0, 64),
                    onDismissRequest = { showPaymentPopup.value = false },
                    properties = PopupProperties(clippingEnabled = true)
                ) {
                    // The hint text draws its own background, because the Popup adds none.
                    PaymentPopupContent()
                }
            }

            // Paid amount, with "0.00" when paid or the data object is null.
            Text(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                text = if (remain?.paid == null) "0.00" else remain?.paid?.toDecimalCostString() ?: "",
                textAlign = TextAlign.End,
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )
            // Arrow shown only when clickPaid is non-null.
            clickPaid?.let {
                Icon(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)).align(Alignment.CenterVertically),
                    painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                    tint = colorResource(R.color.gray_2),
                    contentDescription = "")
            }
        }
        Separator(
            modifier = Modifier.fillMaxWidth()
        )

        // Remaining row: the label reads "remain" while the value is taken from the balance field,
        // and its handler covers both balance and overpayment.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .rippleClickable(onClick = clickBa@ { clickBalanceAndOverpayment?.invoke() })
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.remain),
                fontFamily = googleSansFamily,
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                color = colorResource(id = R.color.color_text)
            )

            // The inner row keeps the amount and the arrow together, centred vertically; the
            // amount's weight stretches it across the width left after the label.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The balance falls back to "0.00" when it or the data object is null.
                Text(
                    modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                    text = if (remain?.balance == null) "0.00" else remain?.balance?.toDecimalCostString() ?: "",
                    textAlign = TextAlign.End,
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    color = colorResource(id = R.color.color_text)
                )
                // Arrow shown only when clickBalanceAndOverpayment is non-null.
                clickBalanceAndOverpayment?.let {
                    Icon(
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)).align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                        tint = colorResource(R.color.gray_2),
                        contentDescription = "")
                }
            }
        }
    }
}

/**
 * Contents of the paid-amount help popup: a single block of hint text.
 */
@Composable
private fun PaymentPopupContent() {
    // Modifier order matters here: the background comes before the padding, so the white fill
    // covers the padded area as well as the text.
    Text(
        modifier = Modifier
            .background(Color.White)
            .padding(dimensionResource(R.dimen.margin_12dp)),
        text = stringResource(id = R.string.payment_hint),
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(R.dimen.text_size_16sp),
        color = colorResource(id = R.color.color_text)
    )
}
