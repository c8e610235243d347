/*
 * Returns a copy of the edit state whose certificate carries the given title, as a suspend
 * function from old state to new state; nothing else in the state changes.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class CertificateTitleUpdate(private val title: String) : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(currentState: CertificateTemplateEditState): CertificateTemplateEditState {
        // The title is stored exactly as passed, with no trimming or empty check.
        val newState = currentState.certificate.copy(title = title)
        return currentState.copy(certificate = newState)
    }

}
