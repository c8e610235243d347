/*
 * Holds one sold certificate ready for display, with the price, amounts and sale date already
 * formatted as strings.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType

/**
 * Every field has a default, so an instance built with no arguments is active and usable for
 * services and goods.
 */
data class SoldCertificateUi(
    val id: Int = 0,
    val templateId: Int = 0,
    val title: String = "",
    val backgroundLink: String = "",
    val number: String = "",
    val useFor: CertificateUseType = CertificateUseType.SERVICES_AND_GOODS,
    val certificateStatus: SoldCertificateStatus = SoldCertificateStatus.ACTIVE,
    val soldPrice: String = "",
    val amount: String = "",
    val amountLeft: String = "",
    val saleDate: String = ""
)
