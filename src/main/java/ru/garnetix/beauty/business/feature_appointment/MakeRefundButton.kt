/*
 * Renders a text button labelled with the make-refund string from the sale module, in the
 * textNormal14 style recoloured blue, forwarding the caller's onClick unchanged.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton

@Composable
fun EntryPreviewFragment.MakeRefundButton(onClick: () -> Unit) {
    TextButton(
        text = getString(ru.garnetix.beauty.business.feature_sale.R.string.make_refund),
        onClick = onClick,
        style = textNormal14().copy(
            color = colorResource(ru.garnetix.beauty.business.common.R.color.blue)
        )
    )
}
