/*
 * Shows or hides the validity-from date selector through one flag, and the certificate data stays
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

internal fun CertificateTemplateEditState.withValidityFromDateSelector(show: Boolean): CertificateTemplateEditState {
    return copy(showValidityFromDateSelector = show)
}
