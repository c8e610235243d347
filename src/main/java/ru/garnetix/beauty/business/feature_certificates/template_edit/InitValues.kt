/*
 * Seeds the edit state with the certificate being edited and the project's currency symbol taken
 * from the view model, keeping all other state fields as they were.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

fun initValues(
    state: CertificateTemplateEditState,
    certificate: CertificateTemplateUi,
    model: CertificateTemplateEditViewModel,
): CertificateTemplateEditState {
    return state.copy(
        certificate = certificate,
        currencySymbol = model.project.currencySymbol,
    )
}
