/*
 * Pairs a statuses response with a channels response so both can travel as one value.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

class MailingStatusesAndTypesResponse(
    val mailingStatusesResponse: MailingStatusesResponse,
    val mailingChannelResponse: MailingChannelResponse
)
