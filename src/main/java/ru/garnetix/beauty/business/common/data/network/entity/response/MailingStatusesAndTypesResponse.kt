/*
 * Holds a MailingStatusesResponse and a MailingChannelResponse together as one read-only pair.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

class MailingStatusesAndTypesResponse (
    val mailingStatusesResponse: MailingStatusesResponse,
    val mailingChannelResponse: MailingChannelResponse
)
