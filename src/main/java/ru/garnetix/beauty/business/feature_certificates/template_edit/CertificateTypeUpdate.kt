/*
 * Swaps the certificate type in the edit state by copying the certificate with the new type and
 * then the state with that certificate.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class CertificateTypeUpdate(private val certificateType: CertificateTemplateType) :
    suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        // Only certificateType changes; title, price data and usage data are carried over from the
        // current certificate, and neither input object is mutated.
        val certificate = state.certificate.copy(certificateType = certificateType)
        return state.copy(certificate = certificate)
    }

}
