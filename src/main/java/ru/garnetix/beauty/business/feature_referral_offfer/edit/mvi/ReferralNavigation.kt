/*
 * Each edit-flow destination is a singleton object whose route string equals its name.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi

sealed class ReferralNavigation(val route: String) {
    object Offer : ReferralNavigation("Offer")
    object EditRecommender : ReferralNavigation("EditRecommender")
    object EditInvited : ReferralNavigation("EditInvited")
}
