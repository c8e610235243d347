/*
 * Renders the result screen for a salary payment from a PaymentSuccessState, and nothing at all
 * while that state carries no payment. A remembered period built from the payment's begin and end
 * dates feeds the date line under the remaining-balance label. The layout is a full-height column
 * with three parts: a PaymentStatus header, a scrollable card of balance, overpayment, paid sum,
 * per-cashbox transactions and history, and a bottom action. The bottom action is either a delete
 * row or a continue button, chosen by state.fromCheckout. Tapping delete sets a local flag that
 * composes RemoveOperationAlert over a modal bottom sheet, and the confirm path reports
 * state.sheetId through onRemove.
 */
package ru.garnetix.beauty.business.feature_salary.payment_success.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.DottedShape
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.PaymentStatus
import ru.garnetix.beauty.business.feature_salary.common.RemoveOperationAlert
import ru.garnetix.beauty.business.feature_salary.payment_success.mvi.PaymentSuccessState

/**
 * Both callbacks are optional. When onRemove or onContinue is null, the matching action still
 * shows but does nothing beyond clearing local UI state. Every displayed value falls back to an
 * empty string when its source is null, so partial payment data never hides a row except for the
 * overpayment row.
 */
@Composable
fun PaymentSuccess(
    state: PaymentSuccessState,
    onRemove: ((Int) -> Unit)? = null,
    onContinue: (() -> Unit)? = null
) {
    // Keyed on state.payment, so a later change to the payment rebuilds this period. A payment
    // without begin or end leaves it null.
    val period: MutableState<MainPeriod?> = remember(state.payment) {
        // The takeIf passes the payment on only when both begin and end are non-null, which is why
        // the later !! reads do not meet a null here.
        mutableStateOf(
            state.payment?.takeIf { it.begin != null && it.end != null }?.let {
                // Different begin and end values give a range period. Equal values, for example a
                // payment whose begin and end both hold the same day, take the else branch and
                // give a single-date NowPeriod.
                if (it.begin != it.end) {
                    CustomPeriod(it.begin!!, it.end!!)
                } else {
                    // Calendar.getInstance() starts at the current moment, and the next line
                    // overwrites it with the begin date's millis, so the current time plays no
                    // part in the result.
                    val date: Calendar = Calendar.getInstance()
                    date.timeInMillis = DateUtil.getMillis(it.begin!!)
                    NowPeriod(date)
                }
            }
        )
    }

    // A composition-bound scope is needed because removeSheetState.hide() is a suspend function
    // and cannot be called straight from the alert's callback.
    val scope = rememberCoroutineScope()

    // Local flag that controls whether the removal alert is composed. It is not keyed on the
    // payment, so it survives payment changes for as long as this composable stays in composition.
    val showRemove = remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the removal sheet open straight to its full height, with
    // no half-expanded stop.
    val removeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The whole layout sits inside this let. A state without a payment therefore composes an empty
    // screen, and the removal alert cannot appear either.
    state.payment?.let { payment ->

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The date is converted to millis and then to a UI string. If createUIDate returns
            // null the header gets an empty date, not an error text.
            PaymentStatus(
                isPayment = true,
                workerName = payment.employee.name ?: "",
                workerCategory = payment.employee.categoryName ?: "",
                paymentSum = payment.sum?.toDecimalCostString() ?: "",
                dateOfPayment = DateUtil.createUIDate(DateUtil.getMillis(payment.date)) ?: "",
            )

            // weight(1f) gives this scrollable section all the height left between the header and
            // the bottom action. Together with SpaceBetween, this keeps the action pinned to the
            // bottom however long the transaction list grows.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                DefaultCard(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.margin_16dp)
                        )
                ) {

                    // String.uppercase() uses the invariant locale, so the header's casing does
                    // not depend on the device language.
                    Text(
                        text = stringResource(R.string.footing_and_sums).uppercase(),
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_16dp),
                                top = dimensionResource(id = R.dimen.margin_16dp)
                            ),
                        color = colorResource(id = R.color.gray_2),
                        fontFamily = googleSansFamily
                    )

                    // Остаток
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Label column: the fixed remaining-balance label above a smaller gray
                        // line showing the period's short date. That line is empty when no period
                        // could be built.
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.remain),
                                color = colorResource(id = R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_14sp),
                                fontFamily = googleSansFamily
                            )
                            Text(
                                text = period.value?.shortUiDate() ?: "",
                                color = colorResource(id = R.color.gray_2),
                                fontSize = textSizeResource(R.dimen.text_size_10sp),
                                fontFamily = googleSansFamily
                            )
                        }

                        // weight(1f) together with TextAlign.End pushes the amount to the card's
                        // right edge, whatever the label column's width. The same pairing aligns
                        // the amount column in every row below.
                        Text(
                            text = payment.balance?.toDecimalCostString() ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.End
                        )

                    }

                    // Переплата
                    payment.overpayment?.let {
                        // This row is composed only when overpayment is non-null. The inner safe
                        // call in the amount text reads the same property again, so its
                        // empty-string fallback only matters if the value changes between reads.
                        Row(
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.overpayment),
                                color = colorResource(id = R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_14sp),
                                fontFamily = googleSansFamily
                            )

                            // Formatted with the same toDecimalCostString as the balance and paid
                            // sum, so all amounts in the card share one format.
                            Text(
                                text = payment.overpayment?.toDecimalCostString() ?: "",
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                color = colorResource(id = R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_14sp),
                                fontFamily = googleSansFamily,
                                textAlign = TextAlign.End
                            )
                        }
                    }

                    // dash divider
                    Box(
                        modifier = Modifier
                            .height(0.5.dp)
                            .fillMaxWidth()
                            .background(
                                color = colorResource(id = R.color.gray_4),
                                shape = DottedShape(6.dp)
                            )
                    )

                    // The paid total is set bold at 18sp to mark it as the main figure under the
                    // divider. It repeats payment.sum, which is also passed to the header.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.payed),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_18sp),
                            fontWeight = FontWeight.Bold,
                            fontFamily = googleSansFamily
                        )

                        Text(
                            text = payment.sum?.toDecimalCostString() ?: "",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = colorResource(id = R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_18sp),
                            fontWeight = FontWeight.Bold,
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.End
                        )
                    }


                    // One row per transaction, each showing a cashbox title and that cashbox's
                    // share of the sum in smaller gray text.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Iterates by index over the list's size. A null list yields zero rows,
                        // and getOrNull turns any missing entry into empty title and amount
                        // strings instead of throwing.
                        repeat(payment.transactions?.size ?: 0) { index ->
                            val item = payment.transactions?.getOrNull(index)
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.margin_16dp),
                                        top = dimensionResource(id = R.dimen.margin_4dp),
                                        end = dimensionResource(id = R.dimen.margin_16dp)
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = item?.cashboxTitle ?: "",
                                    color = colorResource(id = R.color.gray_2),
                                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                                    fontFamily = googleSansFamily
                                )

                                Text(
                                    text = item?.sum?.toDecimalCostString() ?: "",
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.CenterVertically),
                                    color = colorResource(id = R.color.gray_2),
                                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                                    fontFamily = googleSansFamily,
                                    textAlign = TextAlign.End
                                )
                            }
                        }

                        // The spacer closes the card with bottom padding even when there are no
                        // transaction rows.
                        Spacer(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp))
                        )
                    }

                }

                // Title, username and datetime are joined with single spaces. When the history or
                // all three fields are null, the line is just the two separating spaces, so it
                // renders blank but still takes up its padded height.
                Text(
                    text = "${payment.history?.title ?: ""} ${payment.history?.username ?: ""} ${payment.history?.datetime ?: ""}",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_32dp),
                            top = dimensionResource(id = R.dimen.margin_4dp),
                        ),
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_10sp),
                    fontFamily = googleSansFamily
                )
            }

            // Outside the checkout flow, the delete row appears only when the project allows
            // deleting salary, and otherwise there is no bottom action at all. Inside the checkout
            // flow, only the continue button is shown.
            if (!state.fromCheckout) {
                if (state.project.canDeleteSalary()) {
                    DefaultCard(
                        modifier = Modifier
                            .padding(
                                bottom = dimensionResource(id = R.dimen.margin_16dp)
                            )
                    ) {
                        // rippleClickable comes before padding, so the whole padded row, not just
                        // its content, is the tap target that opens the removal alert.
                        Row(
                            modifier = Modifier
                                .rippleClickable {
                                    showRemove.value = true
                                }
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                                )
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The empty contentDescription leaves the icon undescribed, and the
                            // Delete text beside it carries the meaning.
                            Image(
                                painter = painterResource(R.drawable.ic_delete_red),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.margin_20dp))
                            )

                            Text(
                                text = stringResource(R.string.delete),
                                modifier = Modifier
                                    .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                                color = colorResource(id = R.color.color_text),
                                style = textNormal16(),
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            } else {
                // The button is always shown in the checkout flow. With a null onContinue its
                // click is a no-op.
                GradientButton(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .padding(bottom = dimensionResource(id = R.dimen.margin_16dp)),
                    text = stringResource(id = R.string.txt_continue),
                    onClick = { onContinue?.invoke() })
            }

            // The alert exists only while the flag is true. Clearing the flag from either callback
            // removes it from composition, and the next tap on delete composes it again with the
            // same sheet state.
            if (showRemove.value) {
                RemoveOperationAlert(
                    removeSheetState,
                    {
                        // First callback: it animates the sheet closed and only then clears the
                        // flag. Clearing the flag first would drop the alert from composition
                        // before hide() finished.
                        scope.launch {
                            removeSheetState.hide()
                            showRemove.value = false
                        }
                    },
                    {
                        // Second callback: it reports the state's sheetId to the caller and clears
                        // the flag at once. The alert then leaves composition without hide() being
                        // awaited.
                        onRemove?.invoke(state.sheetId)
                        showRemove.value = false
                    })
            }


        }

    }
}

@Preview(showBackground = true, device = Devices.PIXEL_4)
@Composable
fun PaymentSuccessPreview() {
    // Preview with a default-constructed state. If that default carries no payment, the preview
    // shows an empty screen because of the let around the layout.
    val state = PaymentSuccessState()
    // Both callbacks are left at their null defaults, so the actions in the preview do nothing.
    PaymentSuccess(state)
}
