/*
 * Draws a cashbox's name as a dropdown label in the normal 14 text style, in blue when the option
 * is marked selected and in the regular text colour otherwise.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateCashBox

@Composable
internal fun PaymentCardOptionContent(
    option: CertificateCashBox
) {
    // The colour is read from option.isSelected on each composition, so the caller highlights the
    // current cashbox through that flag in the list it passes.
    Text(
        text = option.name,
        style = textNormal14().copy(
            color = if (option.isSelected) colorResource(id = R.color.blue) else colorResource(
                id = R.color.color_text
            )
        ),
        overflow = TextOverflow.Ellipsis
    )
}
