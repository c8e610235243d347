/*
 * Draws SaleFragment's refund action as a blue Compose text button that runs the caller's onClick.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_sale.R

internal class SaleFragmentMakeRefundButton(
    private val fragment: SaleFragment
) {
    @Composable
    fun invoke(onClick: () -> Unit) {
        // Only the colour is overridden here, so this label keeps textNormal14's normal weight,
        // unlike the bold add-to-balance and continue buttons.
        TextButton(
            text = fragment.getString(R.string.make_refund),
            onClick = onClick,
            style = textNormal14().copy(
                color = colorResource(id = ru.garnetix.beauty.business.common.R.color.blue),
            ),
        )
    }
}
