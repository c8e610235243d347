/*
 * Applies a chosen design to a template edit state: the text-hiding flag and the background list
 * given at construction replace the certificate's current ones in the returned state.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class ProcessUpdateDesign(
    private val hideText: Boolean,
    private val backgroundList: ArrayList<CertificateBackground>
) {
    suspend fun invoke(
        state: CertificateTemplateEditState
    ): CertificateTemplateEditState =
        state.copy(
            certificate = state.certificate.copy(
                hideText = hideText,
                backgrounds = backgroundList
            )
        )
}
