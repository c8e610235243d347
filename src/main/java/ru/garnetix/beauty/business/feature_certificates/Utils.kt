/*
 * Turns certificate enums into display strings, drawable ids and color ids, and builds validity
 * and usage text for a certificate template. The validity text joins an optional start part with
 * an optional duration part. saleAvailable checks the sold count against a cap, where a cap of
 * zero means no limit. Each when covers an enum exhaustively, so adding a constant means adding a
 * branch here.
 */
package ru.garnetix.beauty.business.feature_certificates

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits

fun CertificateStatus.getStatusString() = when (this) {
    CertificateStatus.ACTIVE ->  App.getStr(R.string.active)
    CertificateStatus.NOT_ACTIVE -> App.getStr(R.string.inactive)
    CertificateStatus.ARCHIVED -> App.getStr(R.string.deal_status_archive)
}

fun CertificateStatus.getStatusIcon() = when (this) {
    CertificateStatus.ACTIVE -> R.drawable.ic_status_active
    CertificateStatus.NOT_ACTIVE -> R.drawable.ic_status_inactive
    CertificateStatus.ARCHIVED -> R.drawable.ic_status_archive
}

fun CertificateStatus.getStatusColor() = when (this) {
    CertificateStatus.ACTIVE -> R.color.green
    CertificateStatus.NOT_ACTIVE -> R.color.orange
    CertificateStatus.ARCHIVED -> R.color.gray_4
}

fun DateUnits.getUiString() = when (this) {
    DateUnits.UNLIMITED -> App.getStr(R.string.unlimited)
    DateUnits.DAY -> App.getStr(R.string.short_day)
    DateUnits.WEEK -> App.getStr(R.string.short_week)
    DateUnits.MONTH -> App.getStr(R.string.short_month)
    DateUnits.YEAR -> App.getStr(R.string.lower_case_year)
}


/**
 * Example: validWhenMillis 0, validWhenPeriod 2 WEEK and validityPeriod 6 MONTH give the
 * from-period text, a space, and then the during text built from "6" and the short month string.
 */
fun CertificateTemplateUi.getValidityString(): String {
    // Unlimited is shown only when there is no start date and the validity period is also
    // unlimited.
    return if (this.usageData.validWhenMillis == 0L && this.usageData.validityPeriod.units == DateUnits.UNLIMITED) {
        App.getStr(R.string.certificate_unlimited)
    } else {
        // A start date counts only when the start period is unlimited. If both a date and a
        // limited start period are set, the start part stays empty.
        val firstPartString = if (this.usageData.validWhenMillis != 0L && this.usageData.validWhenPeriod.units == DateUnits.UNLIMITED) {
            App.getStr(
                R.string.certificate_valid_from_date,
                DateUtil.createUIDate(this.usageData.validWhenMillis).toString()
            )
        } else if (this.usageData.validWhenMillis == 0L && this.usageData.validWhenPeriod.units != DateUnits.UNLIMITED) {
            App.getStr(
                R.string.certificate_valid_from_period,
                "${this.usageData.validWhenPeriod.value} ${this.usageData.validWhenPeriod.units.getUiString()}"
            )
        } else ""
        // With an unlimited validity period only the start part remains, and the result can be
        // empty when that part is empty too.
        val lastPartString = if (this.usageData.validityPeriod.units != DateUnits.UNLIMITED) {
            App.getStr(R.string.certificate_valid_during, "${this.usageData.validityPeriod.value} ${this.usageData.validityPeriod.units.getUiString()}")
        } else ""
        // The space is added only when a start part exists, so there is no leading blank.
        if (firstPartString.isNotEmpty()) "$firstPartString $lastPartString" else lastPartString
    }
}

fun CertificateTemplateUi.getUsedForString(): String {
    return when (this.usageData.useFor) {
        CertificateUseType.ONLY_SERVICES -> App.getStr(R.string.services_only)
        CertificateUseType.ONLY_GOODS -> App.getStr(R.string.goods_only)
        CertificateUseType.SERVICES_AND_GOODS -> App.getStr(R.string.goods_and_services)
    }
}

fun CertificateTemplateUi.saleAvailable(): Boolean =
    this.saleData.maxAmount == 0 || this.saleData.soldAmount < this.saleData.maxAmount
