/*
 * Groups a certificate's usage target, validity mode, validity date or periods and selling window
 * into one Parcelable value; validWhenMillis defaults to creation time, selling bounds to zero.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UsageData(
    val useFor: CertificateUseType = CertificateUseType.SERVICES_AND_GOODS,
    val validType: CertificatesDateType = CertificatesDateType.PERIOD,
    val validWhenMillis: Long = System.currentTimeMillis(),
    val validWhenPeriod: ValueAndDateUnits = ValueAndDateUnits(),
    val validityPeriod: ValueAndDateUnits = ValueAndDateUnits(),
    val sellingFrom: Long = 0,
    val sellingTo: Long = 0,
) : Parcelable
