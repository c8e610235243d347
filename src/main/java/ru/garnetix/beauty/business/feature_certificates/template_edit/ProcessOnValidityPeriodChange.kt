/*
 * Writes a fixed validity period, supplied at construction, into the certificate usage data of a
 * template edit state and returns the updated state.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class ProcessOnValidityPeriodChange(
    private val valueAndDateUnits: ValueAndDateUnits
) {
    suspend fun invoke(
        state: CertificateTemplateEditState
    ): CertificateTemplateEditState =
        state.copy(
            certificate = state.certificate.copy(
                usageData = state.certificate.usageData.copy(validityPeriod = valueAndDateUnits)
            )
        )
}
