/*
 * Holds one deal as the list screen shows it, reusing the category, status and period types from
 * the edit feature.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealLifecycleStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus

/**
 * As a data class, two items with equal fields compare equal, and copy gives an altered item while
 * this one stays unchanged.
 */
data class DealItemUi(
    val categories: List<DealCategory>,
    val usedCount: Int,
    val discountBefore: Boolean,
    val discountValue: Int,
    val id: Long,
    val name: String,
    val publicationStatus: DealPublishStatus,
    val lifecycleStatus: DealLifecycleStatus,
    val periodType: DealPeriod,
    val timeStart: String,
    val timeStop: String,
    val viewCount: Int,
    val icon: String,
)
