/*
 * Stores the sale end time, in milliseconds as passed, in a new edit state.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

internal fun CertificateTemplateEditState.withSaleEndDate(millis: Long): CertificateTemplateEditState {
    // Only saleData.endDate changes, and the start date is left as it was.
    return copy(
        certificate = certificate.copy(
            saleData = certificate.saleData.copy(
                endDate = millis,
            )
        )
    )
}
