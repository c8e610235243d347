/*
 * Draws SaleFragment's add-to-balance action as a bold blue Compose text button, with the action
 * supplied by the caller.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_sale.R

internal class SaleFragmentAddToBalanceButton(
    private val fragment: SaleFragment
) {
    @Composable
    fun invoke(onClick: () -> Unit) {
        // The label comes from the feature's strings and the colour from the common module's
        // resources; only weight and colour override textNormal14, so size and font stay shared.
        TextButton(
            text = fragment.getString(R.string.add_to_balance),
            onClick = onClick,
            style = textNormal14().copy(
                fontWeight = FontWeight.Bold,
                color = colorResource(id = ru.garnetix.beauty.business.common.R.color.blue),
            ),
        )
    }
}
