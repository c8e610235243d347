/*
 * Records how the certificate may be used, and collapses the usage type dropdown in the same
 * returned state copy.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class UsageTypeUpdate(
    private val certificateUseType: CertificateUseType
) : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        // Only the type field of usageData is replaced; dateType and any other usage fields carry
        // over unchanged.
        val certificate = state.certificate.copy(usageData = state.certificate.usageData.copy(type = certificateUseType))
        // The usage type selector is closed once a type is picked
        return state.copy(certificate = certificate, isUsageTypeDropdownExpanded = false)
    }

}
