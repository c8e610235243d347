/*
 * Parcelable counts of sold and maximum certificates plus a sale period in milliseconds.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The start default is evaluated anew from DateUtil.getNowMillis each time an instance is built
 * without it, while the other fields default to zero.
 */
@Parcelize
data class SaleData(
    val soldAmount: Int = 0,
    val maxAmount: Int = 0,
    val startPeriodMillis: Long = DateUtil.getNowMillis(),
    val endPeriodMillis: Long = 0
) : Parcelable
