package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/** Верхняя граница диапазона цены; нечисловой ввод даёт 0. */
internal fun CertificateTemplateEditState.withPriceRangeTo(priceTo: String) = copy(
    certificate = certificate.copy(
        priceData = certificate.priceData.copy(
            rangePrice = certificate.priceData.rangePrice.copy(
                to = priceTo.toFloatOrNull() ?: 0f,
            )
        )
    )
)
