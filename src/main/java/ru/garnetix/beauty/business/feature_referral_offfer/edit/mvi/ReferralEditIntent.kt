/*
 * Declares the actions the referral-offer edit flow accepts as one sealed hierarchy, so a when
 * over an intent can be checked for exhaustiveness. Typed-in numbers and dates arrive as raw
 * Strings, and toggles carry a Boolean.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi

import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer

sealed class ReferralEditIntent {
    /**
     * The offer is nullable, so whatever handles Init must also work when no existing offer is
     * supplied.
     */
    data class Init(
        val referralOffer: ReferralOffer?
    ) : ReferralEditIntent()

    data class EditName(val name: String) : ReferralEditIntent()

    data class IconSelect(val path: String) : ReferralEditIntent()

    data class UpdateRecommenderDiscountPercent(val percent: String) : ReferralEditIntent()

    data class UpdateRecommenderDiscountValue(val value: String) : ReferralEditIntent()

    data class DiscountChange(val enabled: Boolean) : ReferralEditIntent()

    data class BonusChange(val enabled: Boolean) : ReferralEditIntent()

    data class ChangeBonusType(val percent: Boolean) : ReferralEditIntent()

    data class LimitsChange(val enabled: Boolean) : ReferralEditIntent()

    data class EndDateChange(val enabled: Boolean) : ReferralEditIntent()

    data class UpdateLifeTime(val value: String, val type: String) : ReferralEditIntent()

    data class UpdateInvitedDiscountPercent(val value: String) : ReferralEditIntent()

    data class StartDateSelected(val date: String) : ReferralEditIntent()

    data class EndDateSelected(val date: String) : ReferralEditIntent()

    /**
     * A data object is a single shared instance with no payload, with a readable toString.
     */
    data object SaveProgram : ReferralEditIntent()
}
