/*
 * Defines the fixed set of referral statuses, each pairing a numeric id with a display title, an
 * icon and a color resource. The title is read through App.getStr once, when each object is first
 * accessed.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.mvi

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * The ids do not follow declaration order: Inactive is 1, Active 2, Paused 3 and Finished 4. Each
 * id is distinct, so a status can be matched by its id.
 */
sealed class ReferralStatus(
    val id: Int,
    val title: String,
    val drawableId: Int,
    val color: Int
) {
    object Active : ReferralStatus(
        id = 2,
        title = App.getStr(R.string.referral_status_1),
        drawableId = R.drawable.ic_referral_status_active,
        color = R.color.green
    )

    object Paused : ReferralStatus(
        id = 3,
        title = App.getStr(R.string.referral_status_2),
        drawableId = R.drawable.ic_referral_status_paused,
        color = R.color.orange
    )

    /**
     * Finished shares the gray_2 color with Inactive, so the two differ on screen only by title
     * and icon.
     */
    object Finished : ReferralStatus(
        id = 4,
        title = App.getStr(R.string.referral_status_4),
        drawableId = R.drawable.ic_referral_status_finished,
        color = R.color.gray_2
    )

    object Inactive : ReferralStatus(
        id = 1,
        title = App.getStr(R.string.referral_status_3),
        drawableId = R.drawable.ic_referral_status_inactive,
        color = R.color.gray_2
    )
}
