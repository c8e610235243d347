package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/**
 * Добавляет к сертификату новую дискретную цену со следующим idInList
 */
fun addDiscretePrice(state: CertificateTemplateEditState): CertificateTemplateEditState =
    state.copy(
        certificate = state.certificate.copy(
            priceData = state.certificate.priceData.copy(
                discretePriceList = state.certificate.priceData.discretePriceList +
                        DiscreteCertificatePriceUi().copy(
                            idInList = (state.certificate.priceData.discretePriceList.lastOrNull()?.idInList ?: 0) + 1
                        )
            )
        )
    )
