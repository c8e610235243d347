package ru.garnetix.beauty.business.feature_certificates.sold.mvi

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.R as CertificatesR

fun CertificateUseType.getUsedForString(): String {
    return when (this) {
        CertificateUseType.ONLY_SERVICES   -> App.getStr(R.string.services_only)
        CertificateUseType.ONLY_GOODS      -> App.getStr(R.string.goods_only)
        CertificateUseType.SERVICES_AND_GOODS -> App.getStr(R.string.goods_and_services)
    }
}

fun SoldCertificateStatus.statusString(): String = when (this) {
    SoldCertificateStatus.ACTIVE     -> App.getStr(CertificatesR.string.active)
    SoldCertificateStatus.INACTIVE   -> App.getStr(CertificatesR.string.inactive)
    SoldCertificateStatus.EXPIRED    -> App.getStr(CertificatesR.string.status_expired)
    SoldCertificateStatus.CANCELED   -> App.getStr(CertificatesR.string.status_canceled)
    SoldCertificateStatus.EXTINGUISHED -> App.getStr(CertificatesR.string.status_extinguished)
}

/**
 * Same mapping as textColor: EXPIRED, CANCELED and EXTINGUISHED all share red.
 */
fun SoldCertificateStatus.iconColor(): Int = when (this) {
    SoldCertificateStatus.ACTIVE     -> CertificatesR.color.green
    SoldCertificateStatus.INACTIVE   -> CertificatesR.color.gray_2
    SoldCertificateStatus.EXPIRED    -> CertificatesR.color.red
    SoldCertificateStatus.CANCELED   -> CertificatesR.color.red
    SoldCertificateStatus.EXTINGUISHED -> CertificatesR.color.red
}

fun SoldCertificateStatus.textColor(): Int = when (this) {
    SoldCertificateStatus.ACTIVE     -> CertificatesR.color.green
    SoldCertificateStatus.INACTIVE   -> CertificatesR.color.gray_2
    SoldCertificateStatus.EXPIRED,
    SoldCertificateStatus.CANCELED,
    SoldCertificateStatus.EXTINGUISHED -> CertificatesR.color.red
}

/**
 * Absent ids become 0 and absent text fields an empty string; soldAt goes to DateUtil unchanged,
 * even when null.
 */
fun SoldCertificatesResponse.Cert.toUiModel() = SoldCertificateUi(
    id = id ?: 0,
    templateId = templateId ?: 0,
    title = template?.title ?: "",
    background = background ?: "",
    number = number ?: "",
    useType = when (template?.usedFor) {
        // Codes outside 1..3, or a missing template or usedFor, fall back to ONLY_SERVICES.
        1    -> CertificateUseType.ONLY_SERVICES
        2    -> CertificateUseType.ONLY_GOODS
        3    -> CertificateUseType.SERVICES_AND_GOODS
        else -> CertificateUseType.ONLY_SERVICES
    },
    status = when (statusId) {
        // Codes 4 and 5 map to EXTINGUISHED then CANCELED; any other value, including a null
        // statusId, shows as ACTIVE.
        1    -> SoldCertificateStatus.ACTIVE
        2    -> SoldCertificateStatus.INACTIVE
        3    -> SoldCertificateStatus.EXPIRED
        4    -> SoldCertificateStatus.EXTINGUISHED
        5    -> SoldCertificateStatus.CANCELED
        else -> SoldCertificateStatus.ACTIVE
    },
    sum      = soldPrice?.let { FormatUtils.toMoneyValue(it) } ?: "",
    amount   = amount ?: "",
    balance  = amountLeft ?: "",
    date     = DateUtil.createUiDigitDateFromString(soldAt)
)
