/*
 * Holds an immutable snapshot of the sale screen. Every field has a default, so
 * `CertificateSaleState()` gives an empty starting state.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

data class CertificateSaleState(
	val certificateName: String = "",
	val certificatesForSale: List<SaleCertificate> = emptyList(),
	val currencySymbol: String = "",
	val totalAmount: Int = 0,
	val maxAmount: Int = 0,
	val certificateId: Int = 0,
)
