/*
 * Parcelable service entry for a deal that bundles its price, time, category and employee data.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The employee count and the excluded ids list are separate fields that are not checked against
 * each other.
 */
@Parcelize
data class DealService(
    val id: Long,
    val name: String,
    val discount: Int,
    val price: DealPriceUi,
    val time: DealTimeUi,
    val employeesCount: Int,
    val category: DealServiceCategory,
    val excludedEmployeesIdList: List<Long>,
) : Parcelable
