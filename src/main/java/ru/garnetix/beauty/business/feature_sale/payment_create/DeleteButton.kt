/*
 * Draws the delete action as a blue text button labelled through the fragment's getString. The
 * click is passed to the caller.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
internal fun PaymentCreationFragment.DeleteButton(onClick: () -> Unit) {
    // Unlike AddToBalanceButton, only the color is overridden here, so the weight stays as
    // textNormal14 sets it.
    val textStyle = textNormal14().copy(
        color = colorResource(ru.garnetix.beauty.business.common.R.color.blue)
    )
    TextButton(
        text = getString(ru.garnetix.beauty.business.feature_sale.R.string.delete),
        style = textStyle,
        onClick = onClick
    )
}
