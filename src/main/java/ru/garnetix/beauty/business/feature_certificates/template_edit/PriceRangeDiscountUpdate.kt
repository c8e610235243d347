/*
 * Writes the discount typed for the price range into the certificate, turning the text into an Int
 * on the way.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class PriceRangeDiscountUpdate(private val discount: String) : suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(currentState: CertificateTemplateEditState): CertificateTemplateEditState {
        // toIntOrNull falls back to 0 on bad input, so "15" becomes 15 and "12a" becomes 0; there
        // is no range check, so "-5" is stored as -5.
        val priceData = currentState.certificate.priceData.copy(rangePrice = currentState.certificate.priceData.rangePrice.copy(discount = discount.toIntOrNull() ?: 0))
        val certificate = currentState.certificate.copy(priceData = priceData)
        return currentState.copy(certificate = certificate)
    }

}
