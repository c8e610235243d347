/*
 * Deletes one discrete price from the certificate being edited. It rebuilds the nested data from
 * the inside out: a new price list, then price data, then the certificate, then the state.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class DiscretePriceDeleteUpdate(private val price: DiscreteCertificatePriceUi) :
    suspend (CertificateTemplateEditState) -> CertificateTemplateEditState {

    override suspend fun invoke(state: CertificateTemplateEditState): CertificateTemplateEditState {
        // filter keeps every entry not equal to price, so all equal duplicates go at once; if none
        // matches, the list keeps its contents and order.
        val priceData = state.certificate.priceData.copy(
            discretePriceList = state.certificate.priceData.discretePriceList.filter { it != price }
        )
        val certificate = state.certificate.copy(priceData = priceData)
        return state.copy(certificate = certificate)
    }

}
