/*
 * Maps the certificate use and date enums to display strings from the feature's resources. The
 * when expressions are exhaustive, so adding an enum constant does not compile until it gets a
 * title here.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import android.content.Context
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType

/**
 * Reads through Context.getString, so it can be called outside composition.
 */
fun CertificateUseType.getTitle(context: Context): String = when (this) {
    CertificateUseType.ONLY_SERVICES -> context.getString(R.string.services_only)
    CertificateUseType.ONLY_GOODS -> context.getString(R.string.goods_only)
    CertificateUseType.SERVICES_AND_GOODS -> context.getString(R.string.goods_and_services)
}

/**
 * PERIOD takes the sale_moment string, and DATE takes the valid-date string.
 */
fun CertificatesDateType.getTitle(context: Context): String = when (this) {
    CertificatesDateType.PERIOD -> context.getString(R.string.sale_moment)
    CertificatesDateType.DATE -> context.getString(R.string.certificates_usage_valid_date)
}
