/*
 * Builds a ReferralUpdateRequest from a ReferralOffer by putting each field under a bracketed key
 * such as recommenderData[bonusesLifetime][count], and skips optional parts that are null.
 */
package ru.garnetix.beauty.business.common.entity.referral

import ru.garnetix.beauty.business.common.data.network.entity.request.referral.ReferralUpdateRequest

/**
 * Трансформирует РП в реквест
 */
fun ReferralOffer.toRequest(): ReferralUpdateRequest {

    val request = ReferralUpdateRequest()

    title?.let { request.put("title", it) }

    // imageId and image both come from icon, so they are sent together or not at all.
    icon?.let { image ->
        request.put("imageId", image.id.toString())
        request.put("image", image.big.toString())
    }

    rewards?.let { rewards ->

        rewards.recommender?.let { recommender ->

            recommender.type?.let { type ->
                request.put("recommenderData[type]", type)
            }

            // This is put whenever a recommender exists, even when it has no type.
            request.put("recommenderData[value]", recommender.value)

            recommender.bonusLifeTime?.let { bonusLifeTime ->

                bonusLifeTime.type?.let { type ->
                    request.put("recommenderData[bonusesLifetime][type]", type)
                }

                request.put("recommenderData[bonusesLifetime][count]", bonusLifeTime.count)
            }
        }
    }

    // This check is separate from the recommender block, so the invited discount is still sent
    // when recommender is null.
    rewards?.invited?.let { invitedData ->
        request.put("invitedData[discount]", invitedData.discount)
    }

    request.put("action", "onlyFirstTime")

    request.put("startDate", startDate)
    endDate?.let { request.put("endDate", it) }

    return request
}
