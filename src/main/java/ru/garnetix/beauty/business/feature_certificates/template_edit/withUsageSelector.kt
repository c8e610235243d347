/*
 * Shows or hides the usage selector through one flag, and the certificate itself is untouched.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

internal fun CertificateTemplateEditState.withUsageSelector(show: Boolean): CertificateTemplateEditState {
    return copy(showUsageSelector = show)
}
