/*
 * Draws the certificate payment screen from a PaymentState and passes every user action back as a
 * PaymentIntent through one onIntent callback. The only state these composables hold themselves is
 * scroll positions and each card's dropdown-open flag. PaymentScreen splits state.paymentMethods
 * by mode. USING methods become editable PaymentCard rows, and AVAILABLE methods become tappable
 * PaymentItem tiles. Each card's sum, chosen cashbox and presence come from the state passed in,
 * so edits, cashbox picks and deletions only show on screen once a new PaymentState is supplied.
 * The previews at the end build sample data for the tile, the card and the whole screen.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.composables

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateCashBox
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateMethodType
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificatePaymentMethodUi
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificatePaymentMode
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.PaymentIntent
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.PaymentState
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.SaleClient

/**
 * Stateless entry point: everything shown is read from state, and every action is wrapped in a
 * PaymentIntent for onIntent. The whole screen is one vertically scrolled column, so the header,
 * payer block, cards and save button scroll together. The navigation-bar insets are applied as
 * padding so the last element can scroll clear of the system navigation bar.
 */
@Composable
fun PaymentScreen(
    state: PaymentState,
    onIntent: (PaymentIntent) -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(WindowInsets.navigationBars.asPaddingValues())) {
        // The green header shows the amount due and the amount already paid, taken straight from
        // the state's two Float fields.
        PaymentInfoBlock(
            sumForPayment = state.sumForPayment,
            paidSum = state.paidSum
        )
        PayerAndDateInfoBlock(
            clientImageLink = state.saleClient.clientImageLink,
            clientName = state.saleClient.clientName,
            clientPhoneNumber = state.saleClient.clientPhoneNumber,
            paymentDate = state.saleClient.paymentDate
        )
        // Only methods in USING mode become editable cards. The filter runs again on every
        // recomposition, so a method whose mode changes moves between this section and the tiles
        // below. With no USING methods, only this section's heading is drawn.
        SelectedPaymentMethods(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                ),
            list = state.paymentMethods.filter { it.mode == CertificatePaymentMode.USING },
            onIntent = onIntent,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        // Shows the AVAILABLE methods as tiles. For example, the preview state has one USING CASH
        // method and one AVAILABLE CARD method, giving one cash card above and one card tile here.
        AvailablePaymentMethods(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            paymentMethods = state.paymentMethods.filter { it.mode == CertificatePaymentMode.AVAILABLE },
        ) {
            // The trailing lambda is AvailablePaymentMethods' onMethodClick. It receives the
            // tapped tile's own method object and wraps it in OnSelectPaymentClick.
            onIntent(PaymentIntent.OnSelectPaymentClick(it))
        }
        // Saving only sends OnSaveClick and carries no data, so whoever handles it must read the
        // current state itself. The button is disabled whenever state.isSaleAvailable is false.
        // The start and end colours are the same green, so the gradient draws as a flat colour.
        GradientButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .padding(top = dimensionResource(R.dimen.margin_20dp)),
            text = stringResource(R.string.save),
            onClick = {
                onIntent(PaymentIntent.OnSaveClick)
            },
            enabled = state.isSaleAvailable,
            startColor = colorResource(id = R.color.green),
            endColor = colorResource(id = R.color.green)
        )
    }
}

/**
 * Both amounts are turned into text by Kotlin string templates, that is Float.toString, with no
 * currency or fixed decimal places. So 1500.45f shows as "1500.45", 500.9f as "500.9" and 1500f as
 * "1500.0". Values of ten million or more come out in exponent form, such as "1.0E7".
 */
@Composable
fun PaymentInfoBlock(
    sumForPayment: Float,
    paidSum: Float,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.green))) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_16dp)
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.amount_pay),
                modifier = Modifier.fillMaxWidth(),
                style = textNormal16().copy(
                    color = colorResource(id = R.color.white),
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = "$sumForPayment",
                modifier = Modifier.fillMaxWidth(),
                style = textMedium20().copy(
                    color = colorResource(id = R.color.white),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            // The paid amount is inserted as a format argument into the paid_price string
            // resource. The translucent rounded background draws a pill behind just this text,
            // because the text is centred rather than stretched to full width.
            Text(
                text = stringResource(id = R.string.paid_price, "$paidSum"),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(
                        color = colorResource(id = R.color.transparent_white_33),
                        shape = RoundedCornerShape(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        )
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                style = textNormal16().copy(color = colorResource(id = R.color.white))
            )
        }
    }

}

/**
 * The green Box sits behind a column whose top corners are clipped round and filled with the
 * window colour. Green shows through only in those two corners, so the sheet appears to continue
 * out of the green header above it.
 */
@Composable
fun PayerAndDateInfoBlock(
    clientImageLink: String,
    clientName: String,
    clientPhoneNumber: String,
    paymentDate: String,
) {
    Box(
        modifier = Modifier
            .background(color = colorResource(id = R.color.green))
            .fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(id = R.dimen.card_corner_radius_12dp),
                        topEnd = dimensionResource(id = R.dimen.card_corner_radius_12dp)
                    )
                )
                .background(color = colorResource(id = R.color.color_window))
                .padding(top = dimensionResource(id = R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
            horizontalAlignment = Alignment.Start,
        ) {
            // IntrinsicSize.Min gives the row the height of its tallest child, the 48dp avatar.
            // The name-and-phone column below then fills that same height and can centre its two
            // lines against the avatar.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty link shows the bundled ic_user_ava drawable. Any other link is loaded
                // by Coil's AsyncImage, and no placeholder or error painter is passed to it. Both
                // branches are clipped to a 48dp circle.
                if (clientImageLink.isNotEmpty()) {
                    AsyncImage(
                        model = clientImageLink,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.size_48dp))
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_user_ava),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(dimensionResource(id = R.dimen.size_48dp))
                    )
                }
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_12dp)))
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = clientName,
                        style = textNormal16().copy(fontWeight = FontWeight.Bold)
                    )
                    Text(
                        text = clientPhoneNumber,
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                    )
                }
            }
            Separator()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.payment_date),
                    style = textNormal16()
                )
                // The weighted spacer takes up all the leftover width, pushing the date to the end
                // of the row whatever the label's length.
                Spacer(modifier = Modifier.weight(1f))
                // The font size comes from a dimension resource: its numeric value is read and
                // used as sp. A 16dp dimension therefore becomes 16.sp, so the text does not
                // follow any separate scaling between the two units.
                Text(
                    text = paymentDate,
                    color = colorResource(id = R.color.blue),
                    fontSize = dimensionResource(id = R.dimen.text_size_16sp).value.sp,
                    textAlign = TextAlign.End
                )
            }
            Separator()
        }
    }

}

/**
 * Draws a fixed heading, then one PaymentCard per entry in list. The default empty list leaves
 * just the heading.
 */
@Composable
fun SelectedPaymentMethods(
    modifier: Modifier = Modifier,
    list: List<CertificatePaymentMethodUi> = emptyList(),
    onIntent: (PaymentIntent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.payment_ways),
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.margin_8dp))
                .fillMaxWidth(),
            style = textMedium16()
                .copy(
                    color = colorResource(id = R.color.gray_2),
                    fontWeight = FontWeight.Bold
                )
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer is added before every card except the first, so 8dp gaps appear only
            // between cards. Three cards get two spacers.
            list.forEachIndexed { index, it ->
                if (index != 0) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
                }
                // The when is used as a value and has no else branch. A new CertificateMethodType
                // value therefore needs a branch here and in both whens in PaymentItem before the
                // code compiles.
                val sumText = when (it.methodType) {
                    CertificateMethodType.CASH -> stringResource(id = R.string.cash)
                    CertificateMethodType.CARD -> stringResource(id = R.string.payment_card)
                }
                // Each callback captures it, the method object for this card, so every intent
                // names the method by that object rather than by its position in the list. The sum
                // callback forwards the raw text unchanged, and the cashbox callback forwards the
                // tapped CertificateCashBox.
                PaymentCard(
                    title = sumText,
                    cashboxList = it.cashBoxes,
                    sum = it.sum,
                    onSumChanged = { sum ->
                        onIntent(PaymentIntent.OnSumChanged(it, sum))
                    },
                    onCashboxSelected = { cashbox ->
                        onIntent(PaymentIntent.OnCashboxSelected(it, cashbox))
                    },
                    onDelete = {
                        onIntent(PaymentIntent.OnPaymentMethodDelete(it))
                    }
                )
            }
        }
    }
}

/**
 * A single horizontally scrolling row of fixed-size tiles with 16dp gaps. Tapping a tile passes
 * that tile's method to onMethodClick, and tiles do not remember whether they have been tapped.
 */
@Composable
fun AvailablePaymentMethods(
    modifier: Modifier = Modifier,
    paymentMethods: List<CertificatePaymentMethodUi>,
    onMethodClick: (CertificatePaymentMethodUi) -> Unit
) {
    // The horizontal scroll has its own remembered position, separate from the vertical scroll of
    // the enclosing screen.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
        verticalAlignment = Alignment.Top
    ) {
        paymentMethods.forEach { paymentMethod ->
            PaymentItem(
                payment = paymentMethod,
                onClick = onMethodClick
            )
        }
    }
}

/**
 * One selected payment method shown as a card. The title row has a close icon that calls onDelete.
 * The second row splits its width evenly, through weight(1f) on each side, between a cashbox
 * dropdown and a sum field. Apart from whether the dropdown is open, everything shown comes from
 * the parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentCard(
    title: String,
    cashboxList: List<CertificateCashBox>,
    sum: String,
    onSumChanged: (sum: String) -> Unit,
    onCashboxSelected: (cashbox: CertificateCashBox) -> Unit,
    onDelete: () -> Unit
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.color_card),
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = textNormal16().copy(fontWeight = FontWeight.Bold)
            )
            // rippleClickable comes before size, so the tappable area is exactly the 16dp icon.
            Image(
                painter = painterResource(id = R.drawable.ic_close_secondary),
                contentDescription = null,
                modifier = Modifier
                    .rippleClickable {
                        onDelete.invoke()
                    }
                    .size(dimensionResource(id = R.dimen.margin_16dp))
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each card remembers its own open flag, which starts closed. It only changes through
            // onExpandedChange, through a dismiss request, or when an item is picked.
            val expanded = remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
                modifier = Modifier.weight(1f)
            ) {
                // The anchor is marked as primary and not editable, so tapping the row itself
                // toggles the menu through onExpandedChange. There is no text field here.
                Row(
                    modifier = Modifier
                        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Shows the name of the first cashbox flagged isSelected. The text is empty
                    // when no cashbox is selected or when the selected one has a null name.
                    // Tapping a menu item does not change this text until the caller supplies a
                    // list with updated flags.
                    Text(
                        text = cashboxList.find { it.isSelected }?.name ?: "",
                        style = textNormal16().copy(
                            color = colorResource(id = R.color.blue),
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                ExposedDropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .background(color = colorResource(id = R.color.color_card))
                        .crop(vertical = dimensionResource(id = R.dimen.margin_8dp)),
                ) {
                    // Every cashbox gets an item, and the separator check skips the last index, so
                    // separators fall only between items. A one-item list has none.
                    cashboxList.forEachIndexed { index, cashBox ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = cashBox.name ?: "",
                                    style = textNormal16().copy(
                                        color = colorResource(id = R.color.blue),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            },
                            onClick = {
                                onCashboxSelected.invoke(cashBox)
                                expanded.value = false
                            },
                            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                        )
                        if (index != cashboxList.lastIndex) {
                            Separator()
                        }
                    }
                }
            }
            // The sum is held as a String, and the typed text is passed to onSumChanged without
            // any parsing or checking. The decimal keyboard makes number entry easier but does not
            // limit what reaches the callback, and the "0.00" hint shows only while the text is
            // empty.
            EditText(
                modifier = Modifier.weight(1f),
                s = sum,
                onTextChanged = {
                    onSumChanged.invoke(it)
                },
                hint = "0.00",
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done,
                ),
                textAlign = TextAlign.End,
                style = textMedium16(),
                maxLines = 1
            )
        }
    }

}

/**
 * A fixed 180 by 80 dp tile with the method's label at the top and its icon at the bottom.
 * SpaceBetween keeps the two apart. Only methodType is read, so the sum and cashboxes of the
 * method do not affect the tile.
 */
@Composable
fun PaymentItem(
    payment: CertificatePaymentMethodUi,
    onClick: (CertificatePaymentMethodUi) -> Unit
) {
    Column(
        modifier = Modifier
            .rippleClickable { onClick.invoke(payment) }
            .height(80.dp)
            .width(180.dp)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .background(
                color = colorResource(id = R.color.color_card),
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // Label is chosen the same way as the card titles in SelectedPaymentMethods, so a tile and
        // its card show the same name.
        val text = when (payment.methodType) {
            CertificateMethodType.CASH -> {
                stringResource(id = R.string.cash)
            }

            CertificateMethodType.CARD -> {
                stringResource(id = R.string.payment_card)
            }
        }
        Text(
            text = text,
            style = textMedium16()
        )
        // The icon follows methodType: cash and card each have their own drawable.
        val image = when (payment.methodType) {
            CertificateMethodType.CASH -> painterResource(id = R.drawable.ic_payment_cash)
            CertificateMethodType.CARD -> painterResource(id = R.drawable.ic_payment_card)
        }
        Image(
            painter = image,
            contentDescription = null
        )
    }
}

/**
 * The sum text here never appears on screen, since PaymentItem does not read sum or cashBoxes.
 * Only methodType, CASH in this case, affects the preview.
 */
@Preview(showBackground = true)
@Composable
fun PaymentItemPreview() {
    PaymentItem(
        payment = CertificatePaymentMethodUi(
            mode = CertificatePaymentMode.USING,
            sum = "an",
            cashBoxes = emptyList(),
            methodType = CertificateMethodType.CASH
        ),
        onClick = {}
    )
}

/**
 * Uses a single cashbox flagged isSelected, so the dropdown anchor shows "Test Cashbox" and the
 * menu, when opened, has no separators.
 */
@Preview(showBackground = true)
@Composable
fun PaymentCardPreview() {
    PaymentCard(
        title = "detracto",
        cashboxList = listOf(
            CertificateCashBox(
                name = "Test Cashbox",
                id = 5241,
                isSelected = true
            )
        ),
        sum = "6.7",
        onSumChanged = {},
        onCashboxSelected = {},
        onDelete = {}
    )
}

/**
 * One USING CASH method and one AVAILABLE CARD method give one card and one tile. The empty image
 * link selects the bundled avatar, and isSaleAvailable set to false draws the save button
 * disabled.
 */
@Preview(showBackground = true)
@Composable
fun PaymentScreenPreview() {
    PaymentScreen(
        state = PaymentState(
            sumForPayment = 1500.45f,
            paidSum = 500.9f,
            saleClient = SaleClient(
                clientImageLink = "",
                clientName = "Test Client",
                clientPhoneNumber = "(555) 010-0100",
                paymentDate = "12.05.2015"
            ),
            paymentMethods = listOf(
                CertificatePaymentMethodUi(
                    mode = CertificatePaymentMode.USING,
                    sum = "mediocrem",
                    cashBoxes = emptyList(),
                    methodType = CertificateMethodType.CASH
                ),
                CertificatePaymentMethodUi(
                    mode = CertificatePaymentMode.AVAILABLE,
                    sum = "mediocrem",
                    cashBoxes = emptyList(),
                    methodType = CertificateMethodType.CARD
                ),
            ),
            isSaleAvailable = false
        ), onIntent = {})
}
