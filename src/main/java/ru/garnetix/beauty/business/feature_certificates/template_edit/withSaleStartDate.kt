/*
 * Stores the sale start time in milliseconds in a new edit state, leaving the selector flags and
 * other certificate data as they were.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

internal fun CertificateTemplateEditState.withSaleStartDate(millis: Long): CertificateTemplateEditState {
    return copy(
        certificate = certificate.copy(
            saleData = certificate.saleData.copy(
                startDate = millis,
            )
        )
    )
}
