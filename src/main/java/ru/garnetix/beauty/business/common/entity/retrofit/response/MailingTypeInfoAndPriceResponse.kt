/*
 * Plain holder pairing a mailing type info response with a mailing price response.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

class MailingTypeInfoAndPriceResponse(
    val mailingTypeInfoResponse: MailingTypeInfoResponse,
    val mailingPriceResponse: MailingPriceResponse
)
