package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/**
 * Меняет тип цены сертификата
 */
fun changePriceType(
    state: CertificateTemplateEditState,
    priceType: CertificatePriceType
): CertificateTemplateEditState = state.copy(
    certificate = state.certificate.copy(
        priceData = state.certificate.priceData.copy(
            priceType = priceType
        )
    )
)
