/*
 * Holds what the sold-certificate info screen renders; the defaults form a blank initial state,
 * and two flags control the prolong bottom sheet and the cancel dialog.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi

import androidx.compose.runtime.Immutable

@Immutable
data class SoldCertificateInfoState(
    val certificate: SoldCertificateInfoUi = SoldCertificateInfoUi(),
    val user: CertificateUser = CertificateUser(),
    val recipient: String = "",
    val soldDate: String = "",
    val currencySymbol: String = "",
    val showProlongBottomSheet: Boolean = false,
    val showCancelDialog: Boolean = false
)
