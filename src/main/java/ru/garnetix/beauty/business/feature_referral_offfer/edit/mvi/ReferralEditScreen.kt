/*
 * Turns the edit state into a ReferralUpdateRequest of string keys, using bracketed names such as
 * recommenderData[type] for nested fields; optional sections are written only when their state
 * toggle is on.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi

import ru.garnetix.beauty.business.common.data.network.entity.request.referral.ReferralUpdateRequest

internal fun ReferralEditState.toRequest(): ReferralUpdateRequest = ReferralUpdateRequest().apply {
    this@toRequest.name?.let { put("title", it) }
    this@toRequest.image?.let {
        put("imageId", it.id.toString())
        put("image", it.big.toString())
    }
    if (bonusesEnabled) {
        // The percent flag picks both value and label: true sends recommenderPercentValue with
        // "percent", false sends recommenderDiscountValue with "bonuses".
        put("recommenderData[value]", if (percent) recommenderPercentValue else recommenderDiscountValue)
        put("recommenderData[type]", if (percent) "percent" else "bonuses")
    }
    if (limitsEnabled) {
        put("recommenderData[bonusesLifetime][type]", limitsType)
        put("recommenderData[bonusesLifetime][count]", limitsValue)
    }
    if (invitedDiscountEnabled) put("invitedData[discount]", invitedDiscountPercent)
    put("action", "onlyFirstTime")
    // startDate is always put, falling back to an empty string when null.
    put("startDate", startDate ?: "")
    if (endDateEnabled) put("endDate", endDate ?: "")
}
