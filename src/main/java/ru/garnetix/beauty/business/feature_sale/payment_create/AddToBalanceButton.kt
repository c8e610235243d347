/*
 * Draws the add-to-balance action as a bold blue text button. Because it extends
 * PaymentCreationFragment, it reads its label through the fragment's getString, and clicks go to
 * the caller's onClick.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14

@Composable
internal fun PaymentCreationFragment.AddToBalanceButton(onClick: () -> Unit) {
    // copy keeps the rest of textNormal14's style and changes only the color and the weight.
    val textStyle = textNormal14().copy(
        color = colorResource(ru.garnetix.beauty.business.common.R.color.blue),
        fontWeight = FontWeight.Bold
    )
    TextButton(
        text = getString(ru.garnetix.beauty.business.feature_sale.R.string.add_to_balance),
        style = textStyle,
        onClick = onClick
    )
}
