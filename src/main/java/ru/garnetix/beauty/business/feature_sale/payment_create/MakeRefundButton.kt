/*
 * Draws the make-refund action as a blue text button at normal weight. It reads its label through
 * the fragment's getString and forwards clicks to onClick.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
internal fun PaymentCreationFragment.MakeRefundButton(onClick: () -> Unit) {
    // Only the color changes; all other style values come from textNormal14.
    val textStyle = textNormal14().copy(
        color = colorResource(ru.garnetix.beauty.business.common.R.color.blue)
    )
    TextButton(
        text = getString(ru.garnetix.beauty.business.feature_sale.R.string.make_refund),
        style = textStyle,
        onClick = onClick
    )
}
