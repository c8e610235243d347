/*
 * Holds the immutable state of the referral list screen; the month and year default to the device
 * clock each time an instance is built.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.referral.AnalyticsResponse
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillis

data class ReferralListState(
    val list: List<ReferralOffer>,
    val isLoading: Boolean = true,
    val isAvailable: Boolean = false,
    val currentMonth: Int = DateUtil.getMonthFromDate(System.currentTimeMillis()),
    val currentYear: Int = DateUtil.getYearFromDate(System.currentTimeMillis()),
    val analytics: AnalyticsResponse.Data? = null,
    val statuses: List<ReferralStatus>
) {
    /**
     * An end date at or before now gives Finished whatever statusId is; otherwise, or with no end
     * date, it returns the status with a matching id, or null.
     */
    fun getCurrentStatus(statusId: Int, endDate: String? = null): ReferralStatus? {
       endDate?.let {
           if (it.toMillis() <= System.currentTimeMillis()) return ReferralStatus.Finished
           return statuses.find { it.id == statusId }
       }
        return statuses.find { it.id == statusId }
    }
}
