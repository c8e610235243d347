/*
 * Holds the form values for editing a referral offer, with numeric inputs kept as strings and
 * defaults for a new offer. It derives the status to show from statusId and an optional end date,
 * and formats the limit for display.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_referral_offfer.R
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralStatus

/**
 * No default for statuses: getCurrentStatus searches only this list.
 */
data class ReferralEditState(
    val statuses: List<ReferralStatus>,

    val id: String? = null,

    val statusId: Int = 0,

    val image: Image? = null,

    val name: String? = "",

    val endDateEnabled: Boolean = false,
    val startDate: String? = null,
    val endDate: String? = null,

    val bonusesEnabled: Boolean = false,
    val percent: Boolean = true,
    val recommenderPercentValue: String = "1",
    val recommenderDiscountValue: String = "0",

    val limitsEnabled: Boolean = false,
    val limitsValue: String = "1",
    val limitsType: String = "day",

    val invitedDiscountEnabled: Boolean = false,
    val invitedDiscountPercent: String = "0",
) {
    // An end date that has already passed makes the offer finished regardless of its status id
    fun getCurrentStatus(statusId: Int, endDate: String? = null): ReferralStatus? {
        return if (endDate != null) {
            // An end date equal to now already counts as finished; a statusId missing from
            // statuses yields null.
            if (endDate.toMillis() <= System.currentTimeMillis())
                ReferralStatus.Finished
            else statuses.find { it.id == statusId }
        } else statuses.find { it.id == statusId }
    }

    fun getUiLimits(): String {
        // Any type other than day or week falls back to month, so value 3 with type year reads as
        // 3 plus the month string.
        return limitsValue + " " + when (limitsType) {
            "day" -> App.getStr(R.string.day)
            "week" -> App.getStr(R.string.week)
            else -> App.getStr(R.string.month)
        }
    }
}
