package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/** Нижняя граница диапазона цены; нечисловой ввод даёт 0. */
internal fun CertificateTemplateEditState.withPriceRangeFrom(priceFrom: String) = copy(
    certificate = certificate.copy(
        priceData = certificate.priceData.copy(
            rangePrice = certificate.priceData.rangePrice.copy(
                from = priceFrom.toFloatOrNull() ?: 0f,
            )
        )
    )
)
