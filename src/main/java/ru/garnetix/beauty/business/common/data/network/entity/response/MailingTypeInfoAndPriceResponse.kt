/*
 * Holds a MailingTypeInfoResponse and a MailingPriceResponse together as one read-only pair.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

class MailingTypeInfoAndPriceResponse (
    val mailingTypeInfoResponse: MailingTypeInfoResponse,
    val mailingPriceResponse: MailingPriceResponse
)
