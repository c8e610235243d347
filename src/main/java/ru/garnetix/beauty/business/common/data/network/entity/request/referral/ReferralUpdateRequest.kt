/*
 * Ordered string-to-string map that adds no entries of its own.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.referral

class ReferralUpdateRequest() :
    LinkedHashMap<String, String>() {
}
