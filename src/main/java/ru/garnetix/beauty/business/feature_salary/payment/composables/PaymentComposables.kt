/*
 * Renders the salary payment screen entirely from a PaymentState and reports user actions to the
 * caller as PaymentIntent values through onIntent. It keeps no screen state of its own, so what it
 * shows changes only when the caller supplies a new state. From top to bottom it shows a header
 * with a close icon, a worker card with the payment date, the remaining balance, an editable sum
 * to pay, a continue button, and an optional note about overpayment. Changing the date is a round
 * trip: a tap sends OnChangePaymentDateClick(true), the caller must set showPeriodPicker, and the
 * picker then answers with SetupPeriodFromLocalDate or OnChangePaymentDateClick(false).
 */
package ru.garnetix.beauty.business.feature_salary.payment.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.Title
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentIntent
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentState
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentUi

/**
 * Every payment field is read through a safe call, so while state.payment is null the texts are
 * empty, the image model is null and the continue button is disabled.
 */
@Composable
internal fun Payment(
    state: PaymentState,
    onIntent: (PaymentIntent) -> Unit
) {
    // The focus manager is read here because a CompositionLocal cannot be read inside the
    // non-composable pointerInput block below.
    val focusManager = LocalFocusManager.current
    // The navigation bar and keyboard insets come after verticalScroll, so they pad the scrolled
    // content and let the lower fields scroll clear of the keyboard.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .imePadding()
            .pointerInput(Unit) {
                // A tap on any free area of the column clears focus from the sum field. The Unit
                // key means the detector is never restarted on recomposition and keeps the focus
                // manager captured the first time.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            }
    ) {
        // The title is centred across the full width and the close icon sits on top of it at the
        // top end, so the title stays centred whatever the icon's size.
        Box(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
        ) {
            Text(
                text = stringResource(R.string.payment_operation),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_18sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center
            )
            // The background is drawn on the 30dp circle before the 8dp padding, so the visible
            // glyph is 30 − 2 × 8 = 14dp inside a 30dp grey circle.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .rippleClickable { onIntent(PaymentIntent.OnCloseClicked) }
                    .background(colorResource(R.color.gray_6), CircleShape)
                    .align(Alignment.TopEnd)
                    .size(30.dp)
                    .padding(8.dp),
                tint = colorResource(R.color.gray_2)
            )
        }
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_16dp)
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AsyncImage(
                    model = state.payment?.workerIcon,
                    modifier = Modifier
                        .size(36.dp),
                    contentDescription = ""
                )
                // The weight gives the name column all width left over after the avatar and the
                // date column, so long names and categories ellipsize instead of pushing the date
                // off screen.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1F)
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.payment?.workerName ?: "",
                        color = colorResource(R.color.color_text),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = state.payment?.workerCategory ?: "",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The whole date block is the tap target, and it only asks for the picker; nothing
                // opens until the caller sets showPeriodPicker to true.
                Column(
                    modifier = Modifier
                        .rippleClickable { onIntent(PaymentIntent.OnChangePaymentDateClick(true)) }
                        .align(Alignment.CenterVertically)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = state.payment?.paymentDate?.uiDate() ?: "",
                        modifier = Modifier.wrapContentWidth(),
                        color = colorResource(R.color.blue),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                    Text(
                        text = stringResource(R.string.date_payment_2),
                        modifier = Modifier.wrapContentWidth(),
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                }
            }
        }
        Title(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.footing_and_sums)
        )
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_4dp)
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = stringResource(R.string.remain),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily
                    )
                    // The date under the "remain" label is the balance period in short form,
                    // separate from the payment date shown in the worker card.
                    Text(
                        text = state.payment?.balanceDate?.shortUiDate() ?: "",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily
                    )
                }
                // With weight and end alignment the amount fills the rest of the row and sits at
                // its right edge.
                Text(
                    text = state.payment?.balanceMoney?.toDecimalCostString() ?: "",
                    modifier = Modifier
                        .weight(1F)
                        .align(Alignment.CenterVertically),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End
                )
            }
        }
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_16dp)
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(vertical = dimensionResource(R.dimen.margin_4dp))
                ) {
                    Text(
                        text = stringResource(R.string.to_payment),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily
                    )
                }
                // The field is seeded from balanceMoney, not from paymentSum, so the offered sum
                // is the whole remaining balance and the user edits from there.
                EditText(
                    modifier = Modifier
                        .weight(1F)
                        .align(Alignment.CenterVertically),
                    // A negative balance is offered as zero
                    s = if ((state.payment?.balanceMoney?.toFloatOrNull() ?: 0F) < 0F) "0"
                    else state.payment?.balanceMoney ?: "",
                    onTextChanged = { onIntent(PaymentIntent.OnPaymentSumChanged(it)) },
                    options = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    textAlign = TextAlign.End,
                    style = textNormal16().copy(fontWeight = FontWeight.Bold),
                    filter = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                )
            }
        }
        // The button is enabled only when paymentSum parses to a non-zero number. Null, empty or
        // unparsable text counts as 0F, so "5 000.00" with its space disables it, while a negative
        // sum enables it.
        GradientButton(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_16dp))
                .height(dimensionResource(R.dimen.margin_44dp)),
            text = stringResource(R.string.txt_continue),
            enabled = (state.payment?.paymentSum?.toFloatOrNull() ?: 0F) != 0F,
            onClick = { onIntent(PaymentIntent.OnContinueClicked) }
        )
        // The note shows only when extraPayment is neither null nor empty; orEmpty below only
        // satisfies the type, since null is already excluded here.
        if (!state.payment?.extraPayment.isNullOrEmpty()) {
            Text(
                text = stringResource(
                    R.string.summ_to_pay_is_higher_than_remain,
                    state.payment?.extraPayment.orEmpty()
                ),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_32dp)
                    ),
                style = textNormal12().copy(color = colorResource(R.color.gray_2))
            )
            // The spacer is added only with the note, giving it a bottom margin; without the note
            // the button's own padding ends the column.
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        }
    }
    // The picker is placed after the Column, so it is not part of the scrolling content and
    // appears only while the state flag is set.
    if (state.showPeriodPicker) {
        DatePicker(
            minDate = DateUtil.getMillis(state.payment?.balanceDate?.end),
            maxDate = System.currentTimeMillis(),
            onDateSelected = { localDate -> onIntent(PaymentIntent.SetupPeriodFromLocalDate(localDate)) },
            onDismissRequest = { onIntent(PaymentIntent.OnChangePaymentDateClick(false)) }
        )
    }
}

/**
 * Builds a sample filled state to preview the layout with the worker card, balance, sum field and
 * button.
 */
@Preview(showBackground = true)
@Composable
fun PaymentPreview() {
    // Both periods are built separately from the current calendar, so the payment and balance
    // dates show today.
    val paymentDatePeriod = NowPeriod(Calendar.getInstance())
    val balanceDatePeriod = NowPeriod(Calendar.getInstance())
    // extraPayment is empty here, so the overpayment note is hidden in the preview.
    PaymentState(
        payment = PaymentUi(
            workerId = 8485,
            workerName = "Смирнова Ольга",
            workerIcon = "file:///android_asset/Rectangle_2233.png",
            workerCategory = "Администрат",
            paymentDate = paymentDatePeriod,
            balanceMoney = "27 000.00 ₽",
            balanceDate = balanceDatePeriod,
            paymentSum = "5 000.00",
            extraPayment = ""
        )
    ).let {
        // The empty lambda drops every intent, so the preview is static and taps change nothing.
        Payment(it) {

        }
    }
}
