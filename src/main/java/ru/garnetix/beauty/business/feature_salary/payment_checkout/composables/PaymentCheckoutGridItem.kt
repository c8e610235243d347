/*
 * Draws one account card in the checkout grid. The account is looked up by index in accounts,
 * which throws if the index is out of range. A tap sends OnAccountClicked with that account
 * through onIntent. The optional icon is followed by a column with the name and the formatted sum.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.Account
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent

/**
 * One unchecked account in the grid: its icon, name and balance. A tap asks to check it.
 */
@Composable
internal fun PaymentCheckoutGridItem(
    index: Int,
    onIntent: (PaymentCheckoutIntent) -> Unit,
    accounts: List<Account>,
) {
    val account = accounts[index]
    // One shape serves for both clip and background, so the card and its ripple share the rounded
    // corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
    // The outer 4dp padding sits outside the clip and the clickable, so the gap between cards does
    // not react to taps. The inner 8dp padding is inside the card.
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.margin_4dp))
            .clip(shape)
            .background(colorResource(R.color.color_card), shape)
            .rippleClickable { onIntent(PaymentCheckoutIntent.OnAccountClicked(account)) }
            .padding(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 0 means the account has no icon of its own.
        if (account.image != 0) {
            // The icon is drawn at a fixed 24dp, whatever the drawable's own size.
            Image(
                painter = painterResource(account.image),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Column(modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp))) {
            // A null name shows as empty text, so the row keeps its layout.
            Text(
                text = account.name ?: "",
                style = textNormal14().copy(color = colorResource(R.color.color_text))
            )
            // The sum is turned into a string first and then formatted with toDecimalCostString.
            Text(
                text = account.sum.toString().toDecimalCostString(),
                style = textNormal12().copy(color = colorResource(R.color.gray_2))
            )
        }
    }
}
