/*
 * Sets the sale quantity in a new edit state, leaving other fields unchanged.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

internal fun CertificateTemplateEditState.withQuantity(quantity: Int): CertificateTemplateEditState {
    // Any Int, zero or negative included, is stored without a check.
    return copy(
        certificate = certificate.copy(
            saleData = certificate.saleData.copy(
                quantity = quantity,
            )
        )
    )
}
