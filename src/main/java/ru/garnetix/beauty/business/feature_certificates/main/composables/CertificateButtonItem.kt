/*
 * Draws one of three fixed-height action buttons for a certificate template inside a grid item.
 * The button index picks the icon, the title and the intent sent on click, and the template's
 * status decides what the middle button shows. The caller lays the buttons out in a Column and
 * passes its scope in, so each button can take an equal weighted share of that column. Clicks are
 * not handled here: they go out as intents through onIntent.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent

// Button indices: 0 - sales, 1 - change active status, 2 - edit template
@Composable
internal fun LazyGridItemScope.PageContent(
    thisColumn: ColumnScope,
    certificateTemplate: CertificateTemplateUi,
    index: Int,
    onIntent: (CertificatesIntent) -> Unit,
) {
    // weight(1f) exists only inside ColumnScope, so it is built with thisColumn; heightIn with
    // equal bounds pins the height at 64dp.
    CertificateButtonCard(
        modifier = with(thisColumn) { Modifier.weight(1f) }
            .heightIn(min = 64.dp, max = 64.dp),
        icon = when (index) {
            0 -> R.drawable.ic_sales_and_write_offs
            1 -> {
                // The toggle shows the opposite of the current state: an ACTIVE template offers
                // deactivation, while NOT_ACTIVE and ARCHIVED both offer activation.
                when (certificateTemplate.certificateStatus) {
                    CertificateStatus.ACTIVE -> R.drawable.ic_inactive_certificate
                    CertificateStatus.NOT_ACTIVE,
                    CertificateStatus.ARCHIVED,
                    -> R.drawable.ic_active_certificate
                }
            }
            2 -> R.drawable.ic_settings_template
            else -> R.drawable.ic_sales_and_write_offs
        },
        title = when (index) {
            0 -> R.string.sales
            1 -> {
                // This must mirror the icon choice above, so that the icon and the title always
                // describe the same action.
                when (certificateTemplate.certificateStatus) {
                    CertificateStatus.ACTIVE -> R.string.to_make_inactive
                    CertificateStatus.NOT_ACTIVE,
                    CertificateStatus.ARCHIVED,
                    -> R.string.to_make_active
                }
            }
            2 -> R.string.settings_template
            else -> R.string.sales
        },
        onClick = {
            when (index) {
                // Only indices 0 to 2 send an intent; any other index is drawn with the sales icon
                // and title through the else branches, but its click does nothing.
                0 -> onIntent(CertificatesIntent.OnSalesClick(certificateTemplate.id))
                // Toggling and editing receive the whole template, while the sales intent needs
                // only its id.
                1 -> onIntent(
                    CertificatesIntent.ChangeCertificateActiveStatus(certificateTemplate)
                )
                2 -> onIntent(
                    CertificatesIntent.OnEditCertificate(certificateTemplate)
                )
            }
        }
    )
}
