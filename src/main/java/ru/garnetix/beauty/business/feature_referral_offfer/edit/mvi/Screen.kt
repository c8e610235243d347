/*
 * Names the three edit-flow screens as plain enum constants, matching the route names.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi

enum class Screen { Offer, EditRecommender, EditInvited }
