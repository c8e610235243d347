/*
 * Renders a text button labelled with the add-to-balance string from the sale module, in the
 * textNormal14 style recoloured to the common blue and made bold.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton

@Composable
fun EntryPreviewFragment.AddToBalanceButton(onClick: () -> Unit) {
    TextButton(
        text = getString(ru.garnetix.beauty.business.feature_sale.R.string.add_to_balance),
        onClick = onClick,
        style = textNormal14().copy(
            color = colorResource(ru.garnetix.beauty.business.common.R.color.blue),
            fontWeight = FontWeight.Bold
        )
    )
}
