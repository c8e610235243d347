/*
 * Converts a picked LocalDate into milliseconds through DateUtil and stores it as the
 * certificate's usage validity date.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import java.time.LocalDate
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/** Выбор даты действия также закрывает выбор даты. */
internal fun CertificateTemplateEditState.withValidityDate(date: LocalDate): CertificateTemplateEditState {
    // The month is passed as its zero-based ordinal, so March gives 2, while the day of month and
    // the year go unchanged.
    return copy(
        certificate = certificate.copy(
            usageData = certificate.usageData.copy(
                validityDate = DateUtil.getMillis(
                    date.dayOfMonth,
                    date.month.ordinal,
                    date.year,
                ),
            )
        ),
        showValidityDateSelector = false,
    )
}
