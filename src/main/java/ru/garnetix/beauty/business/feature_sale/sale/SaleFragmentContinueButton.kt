/*
 * Draws SaleFragment's continue action as a bold blue Compose text button and runs whatever
 * onClick the caller passes in.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_sale.R

internal class SaleFragmentContinueButton(
    private val fragment: SaleFragment
) {
    @Composable
    fun invoke(onClick: () -> Unit) {
        // The style copies textNormal14 and changes only weight and colour; the label text is read
        // through the fragment at each recomposition.
        TextButton(
            text = fragment.getString(R.string.txt_continue),
            onClick = onClick,
            style = textNormal14().copy(
                fontWeight = FontWeight.Bold,
                color = colorResource(id = ru.garnetix.beauty.business.common.R.color.blue),
            ),
        )
    }
}
