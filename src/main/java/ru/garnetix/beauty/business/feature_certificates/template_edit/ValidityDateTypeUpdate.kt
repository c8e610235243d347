/*
 * Sets the validity date type of the certificate and collapses the date type dropdown, both in one
 * returned copy of the edit state.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class ValidityDateTypeUpdate(
    private val dateType: CertificatesDateType
) : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        // Only dateType changes, while UsageTypeUpdate touches only type, so the two steps can run
        // in either order without undoing each other.
        val certificate = state.certificate.copy(usageData = state.certificate.usageData.copy(dateType = dateType))
        // The date type selector is closed once a type is picked
        return state.copy(certificate = certificate, isDateTypeDropdownExpanded = false)
    }

}
