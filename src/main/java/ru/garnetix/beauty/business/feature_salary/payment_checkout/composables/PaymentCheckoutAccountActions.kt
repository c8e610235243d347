/*
 * Draws a red delete icon. A tap sends OnDeleteClicked with the account at index in accounts. The
 * lookup happens at click time, so index must still be valid in that list then.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.Account
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent

/**
 * The action revealed behind a checked account's row: delete takes that account off the checkout.
 */
@Composable
internal fun PaymentCheckoutAccountActions(
    index: Int,
    accounts: List<Account>,
    onIntent: (PaymentCheckoutIntent) -> Unit,
) {
    // The modifier order matters: background and rippleClickable come before padding, so both the
    // red fill and the touch area include the 16dp padding around the icon.
    Icon(
        painter = painterResource(R.drawable.ic_delete_white_19dp_x_22dp),
        contentDescription = null,
        modifier = Modifier
            .background(colorResource(R.color.red))
            .rippleClickable { onIntent(PaymentCheckoutIntent.OnDeleteClicked(accounts[index])) }
            .padding(dimensionResource(R.dimen.margin_16dp)),
        tint = colorResource(R.color.white)
    )
}
