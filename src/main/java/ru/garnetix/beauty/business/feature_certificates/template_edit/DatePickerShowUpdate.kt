/*
 * Sets showDatePicker to true in a copy of the edit state; ValidityDatePickerDismissUpdate sets
 * the same flag back to false.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class DatePickerShowUpdate : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        return state.copy(showDatePicker = true)
    }

}
