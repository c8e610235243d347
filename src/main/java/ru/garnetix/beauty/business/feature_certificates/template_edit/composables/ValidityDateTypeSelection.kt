/*
 * Maps a row index to a validity date type: invoking it with index 0 reports PERIOD, and with
 * index 1 reports DATE.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType

private class ValidityDateTypeSelection(
    private val index: Int,
    private val onChangeValidityDateType: (type: CertificatesDateType) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Any other index matches no branch, so invoking does nothing.
        when (index) {
            0 -> onChangeValidityDateType(CertificatesDateType.PERIOD)
            1 -> onChangeValidityDateType(CertificatesDateType.DATE)
        }
    }
}
