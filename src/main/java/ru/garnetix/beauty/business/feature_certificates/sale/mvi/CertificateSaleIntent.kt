/*
 * Lists the user actions of the certificate sale screen as one sealed hierarchy, so a `when` over
 * them can be exhaustive. Actions that target one sale entry carry its `SaleCertificate`.
 * `InitValues` carries a `CertificateTemplateUi`, and `OnAddClick` and `OnContinueClick` carry
 * nothing.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi

sealed class CertificateSaleIntent {
	data class InitValues(val cert: CertificateTemplateUi) : CertificateSaleIntent()
	data object OnAddClick : CertificateSaleIntent()
	data class OnPlusClick(val saleCertificate: SaleCertificate) : CertificateSaleIntent()
	data class OnMinusClick(val saleCertificate: SaleCertificate) : CertificateSaleIntent()
	data class OnDeleteClick(val saleCertificate: SaleCertificate) : CertificateSaleIntent()
	data class OnDiscretePriceChange(
		val saleCertificate: SaleCertificate,
		val price: SaleDiscreteCertificatePrice,
		val priceValue: Float,
	) : CertificateSaleIntent()
	/**
	 * The range price arrives as unparsed String text, unlike the Float `priceValue` of
	 * `OnDiscretePriceChange`.
	 */
	data class OnRangePriceChange(
		val saleCertificate: SaleCertificate,
		val price: String,
	) : CertificateSaleIntent()
	data class OnBackgroundClick(
		val saleCertificate: SaleCertificate,
		val saleBackground: SaleBackground,
	) : CertificateSaleIntent()
	data class OnNumberEdit(val saleCertificate: SaleCertificate, val certNumber: String) : CertificateSaleIntent()
	data object OnContinueClick : CertificateSaleIntent()
}
