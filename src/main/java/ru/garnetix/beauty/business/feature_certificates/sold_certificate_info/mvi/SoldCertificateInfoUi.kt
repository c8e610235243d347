/*
 * Holds the display values of one sold certificate. Price, amounts and validity period are stored
 * as ready-made strings rather than numbers, and every field has a default, so an empty instance
 * can be built.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus

/**
 * Defaults are id 0, empty strings, ACTIVE status and SERVICES_AND_GOODS use, with both the extend
 * and cancel flags false.
 */
data class SoldCertificateInfoUi(
    val id: Int = 0,
    val title: String = "",
    val background: String = "",
    val price: String = "",
    val useFor: CertificateUseType = CertificateUseType.SERVICES_AND_GOODS,
    val status: SoldCertificateStatus = SoldCertificateStatus.ACTIVE,
    val soldPrice: String = "",
    val validityPeriod: String = "",
    val canBeExtended: Boolean = false,
    val canBeCanceled: Boolean = false,
    val amount: String = "",
    val amountLeft: String = "",
)
