/*
 * Hides the date picker by returning a copy of the edit state with showDatePicker set to false.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class ValidityDatePickerDismissUpdate : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        return state.copy(showDatePicker = false)
    }

}
