/*
 * Immutable screen state for template editing: the edited template, a currency symbol, and three
 * flags saying which selector or date picker is shown, all hidden by default.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi

data class CertificateTemplateEditState(
    val certificate: CertificateTemplateUi = CertificateTemplateUi(),
    val currencySymbol: String = "",
    val showUsageSelector: Boolean = false,
    val showValidityFromSelector: Boolean = false,
    val showApplicabilityDatePicker: Boolean = false,
)
