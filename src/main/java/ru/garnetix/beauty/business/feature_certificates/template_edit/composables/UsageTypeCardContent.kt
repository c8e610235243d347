/*
 * Shows the certificate usage-type choices inside a rounded card with a slight elevation. The
 * selection callback passes straight through to the rows, untouched.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType

@Composable
private fun ColumnScope.UsageTypeCardContent(
    onChangeUsageType: (type: CertificateUseType) -> Unit
) {
    // Container and content colors are both set to color_card, so any child text that takes the
    // card's content color would match the card background.
    Card(
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_card),
            contentColor = colorResource(id = R.color.color_card),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Card's content lambda is a ColumnScope, which is what lets this ColumnScope extension be
        // called here and stack its rows vertically.
        UsageTypeRowContent(onChangeUsageType)
    }
}
