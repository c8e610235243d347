/*
 * Draws a salary overview card on a diagonal three-colour gradient. The card shows a remaining
 * amount, an optional "to payment" line, and an optional overpayment block; in admin mode the
 * overpayment block also carries a hold line. The caller owns the boolean `MutableState` flags,
 * which open and close each explanatory popup, and the `TextLayoutResult` states. Each label
 * stores its own layout in `onTextLayout`, and `underlinedWithDots` reads that stored layout when
 * it draws. The remain and overpay rows forward taps to the nullable callbacks; in admin mode
 * their arrow icons are hidden.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.getGoogleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.underlinedWithDots
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Holds the display strings, the nullable click callbacks and the shared state holders. Writes
 * made here to the `MutableState` fields are seen by whoever created them, so popup visibility and
 * stored layouts outlive a single recomposition of this content.
 */
private class OverviewWidgetContent(
    private val remainClicked: (() -> Unit)?,
    private val topToPay: String?,
    private val bottomOverpay: String?,
    private val overpayClicked: (() -> Unit)?,
    private val showAdminMode: Boolean,
    private val topRemain: String?,
    private val showPaymentPopup: MutableState<Boolean>,
    private val layoutPay: MutableState<TextLayoutResult?>,
    private val layoutHold: MutableState<TextLayoutResult?>,
    private val showOverpay: MutableState<Boolean>,
    private val bottomHold: String?,
    private val showHold: MutableState<Boolean>
) {

    /**
     * Declared on `ColumnScope`, so it can only be called from inside a column. It builds its own
     * full-width `Column` as the card.
     */
    @Composable
    fun ColumnScope.Content() {
        // The gradient runs from bottom-left to top-right, because Compose clamps infinite offsets
        // to the drawn bounds. All three colours are drawn at 85% alpha.
        val brush = Brush.linearGradient(
            colors = listOf(
                colorResource(id = R.color.salary_gradient_1).copy(alpha = 0.85f),
                colorResource(id = R.color.salary_gradient_2).copy(alpha = 0.85f),
                colorResource(id = R.color.salary_gradient_3).copy(alpha = 0.85f)
            ),
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )

        // The background comes before the padding in the chain, so the gradient also fills the
        // 16dp bottom padding.
        val widgetModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(brush)
            .padding(bottom = dimensionResource(id = R.dimen.margin_16dp))

        Column(
            modifier = widgetModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.remain),
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_12dp),
                    top = dimensionResource(id = R.dimen.margin_12dp)
                ),
                color = colorResource(id = R.color.white).copy(alpha = 0.8f),
                fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                fontFamily = getGoogleSansFamily()
            )

            // Keying `remember` on `remainClicked` keeps the same wrapper lambda across
            // recompositions until the callback changes. A null callback becomes a no-op, but the
            // row still shows a ripple on tap.
            val remainClickedRemember: () -> Unit = remember(remainClicked) { { remainClicked?.invoke() } }

            Row(
                modifier = Modifier.rippleClickable(onClick = remainClickedRemember),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The `"0.00"` fallback covers both a null `topRemain` and a null result from
                // `toDecimalCostString`.
                Text(
                    text = topRemain?.toDecimalCostString() ?: "0.00",
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    color = colorResource(id = R.color.white),
                    fontSize = textSizeResource(id = R.dimen.text_size_28sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = getGoogleSansFamily()
                )
                // The arrow is only shown outside admin mode. The row stays clickable in both
                // modes.
                if (!showAdminMode) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                        tint = colorResource(id = R.color.white)
                    )
                }
            }

            // The whole "to payment" row appears only when `topToPay` is non-null. Inside `run`,
            // `this` is that string.
            topToPay?.run {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping sets `showPaymentPopup`, and the popup below reacts to it.
                    // `layoutPay` is written only after this text is laid out, so the first pass
                    // hands `underlinedWithDots` a null layout; a later recomposition that reads
                    // the stored layout gets the real one.
                    Text(
                        text = stringResource(id = R.string.to_payment),
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_12dp)
                            )
                            .clickable {
                                showPaymentPopup.value = true
                            }
                            .underlinedWithDots(
                                layoutPay.value,
                                colorResource(id = R.color.white).copy(alpha = 0.5f)
                            ),
                        color = colorResource(id = R.color.white).copy(alpha = 0.5f),
                        onTextLayout = { layoutPay.value = it },
                        fontFamily = getGoogleSansFamily()
                    )

                    // The popup's y offset of 64 is in pixels, because `IntOffset` is in pixels,
                    // so its distance below the anchor changes with screen density. Dismissing it
                    // clears the same flag that opened it.
                    if (showPaymentPopup.value) {
                        Popup(
                            alignment = Alignment.TopStart,
                            offset = IntOffset(
                                x = 0,
                                y = 64
                            ),
                            onDismissRequest = {
                                showPaymentPopup.value = false
                            },
                            properties = PopupProperties(
                                clippingEnabled = true
                            )
                        ) {
                            SalaryCommonLeaveContent(
                                leaveText = stringResource(id = R.string.base_will_be_sort_of_salary_next_payment),
                                leaveLayout = null
                            )
                        }
                    }

                    // Unlike the remain amount, a null formatted value falls back to an empty
                    // string here, not `"0.00"`.
                    Text(
                        text = this@run.toDecimalCostString() ?: "",
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_4dp),
                        ),
                        color = colorResource(id = R.color.white).copy(alpha = 0.5f),
                        onTextLayout = { },
                        fontFamily = getGoogleSansFamily()
                    )
                }
            }

            // The annotated string and the `inlineContent` map must use this same key, or the
            // placeholder is left empty.
            val imageId = "imageId"

            // Builds the overpayment label with an inline placeholder appended right after the
            // text.
            val underlined = buildAnnotatedString {
                append(stringResource(id = R.string.overpayment))
                appendInlineContent(imageId)
            }

            // Reserves a 20sp by 12sp slot, centred on the text line.
            // `OverviewWidgetInlineContent` fills the slot and receives the same `showOverpay`
            // state that drives the overpayment popup below.
            val inlineContent = mapOf(
                Pair(
                    imageId,
                    InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 12.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        OverviewWidgetInlineContent(
                            showAdminMode = showAdminMode,
                            showOverpay = showOverpay
                        )
                    }
                )
            )

            // The label and the inline content are built on every pass. They are shown only when
            // `bottomOverpay` is non-null, and the hold row below lives inside this block too. So
            // in admin mode a null `bottomOverpay` also hides the hold line, even when
            // `bottomHold` is set.
            bottomOverpay?.run {
                Text(
                    text = underlined,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_12dp),
                        top = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    color = colorResource(id = R.color.white).copy(alpha = 0.8f),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = getGoogleSansFamily(),
                    inlineContent = inlineContent
                )

                // This popup is controlled only by `showOverpay`, and dismissing it resets that
                // flag. The label `Text` has no click handler of its own.
                if (showOverpay.value) {
                    Popup(
                        alignment = Alignment.TopStart,
                        offset = IntOffset(
                            x = 0,
                            y = 64
                        ),
                        onDismissRequest = {
                            showOverpay.value = false
                        },
                        properties = PopupProperties(
                            clippingEnabled = true
                        )
                    ) {
                        SalaryCommonLeaveContent(
                            leaveText = stringResource(id = R.string.Base_sum_of_money_that_went_to_hand_by_mistake),
                            leaveLayout = null
                        )
                    }
                }

                // Keyed on `overpayClicked` for the same stable-lambda reason as the remain row.
                // It is called inside `run`, so it is only remembered while the overpay block is
                // in the composition.
                val overpayClickedRemember: () -> Unit = remember(overpayClicked) { { overpayClicked?.invoke() } }

                Row(
                    modifier = Modifier.rippleClickable(onClick = overpayClickedRemember),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Inside `run`, `this@run` is `bottomOverpay`. It is drawn at 22sp, smaller
                    // than the 28sp remain amount.
                    Text(
                        text = this@run.toDecimalCostString() ?: "",
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_12dp)
                        ),
                        color = colorResource(id = R.color.white),
                        fontSize = textSizeResource(id = R.dimen.text_size_22sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = getGoogleSansFamily()
                    )
                    // As with the remain row, the arrow is dropped in admin mode while the row's
                    // ripple click stays active.
                    if (!showAdminMode) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                            tint = colorResource(id = R.color.white)
                        )
                    }
                }

                // The hold row is shown only together with the overpay block in admin mode
                if (showAdminMode) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Here `clickable` comes after `underlinedWithDots`, the reverse of the
                        // "to payment" label. Each label keeps its own layout state, so the two
                        // underlines do not share measurements.
                        Text(
                            text = stringResource(id = R.string.to_hold),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.margin_12dp)
                                )
                                .underlinedWithDots(
                                    layoutHold.value,
                                    colorResource(id = R.color.white).copy(alpha = 0.5f)
                                )
                                .clickable {
                                    showHold.value = true
                                },
                            color = colorResource(id = R.color.white).copy(alpha = 0.5f),
                            onTextLayout = { layoutHold.value = it },
                            fontFamily = getGoogleSansFamily()
                        )

                        // Opened by tapping the hold label, and closed through `onDismissRequest`,
                        // which resets `showHold`. It uses the same 64-pixel offset as the other
                        // popups.
                        if (showHold.value) {
                            Popup(
                                alignment = Alignment.TopStart,
                                offset = IntOffset(
                                    x = 0,
                                    y = 64
                                ),
                                onDismissRequest = {
                                    showHold.value = false
                                },
                                properties = PopupProperties(
                                    clippingEnabled = true
                                )
                            ) {
                                SalaryCommonLeaveContent(
                                    leaveText = stringResource(id = R.string.base_amount_of_money_that_have_been_suspended),
                                    leaveLayout = null
                                )
                            }
                        }
                        // A null `bottomHold` shows `"0.00"`. A non-null `bottomHold` whose
                        // conversion returns null shows an empty string.
                        Text(
                            text = bottomHold?.let { it.toDecimalCostString() ?: "" } ?: "0.00",
                            modifier = Modifier.padding(
                                start = dimensionResource(id = R.dimen.margin_4dp),
                            ),
                            color = colorResource(id = R.color.white).copy(alpha = 0.5f),
                            onTextLayout = { },
                            fontFamily = getGoogleSansFamily()
                        )
                    }
                }
            }
        }
    }
}
