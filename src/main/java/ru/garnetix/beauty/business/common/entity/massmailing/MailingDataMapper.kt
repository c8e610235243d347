/*
 * Turns a MailingData into the Mailing used elsewhere, resolving typeId and statusId against the
 * channel and status lists cached in Preferences.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import ru.garnetix.beauty.business.common.data.network.entity.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * An unmatched id yields a default MailingChannel or MailingStatus. A matched channel is copied
 * with its settings replaced by channelItems, and a null price becomes 0.
 */
fun MailingData.toMailing() = Mailing(
    id,
    value,
    date,
    text,
    externalStatus,
    filters.toFilterItems() as ArrayList<FilterItem>,
    Preferences.getInstance().mailingTypes.firstOrNull { it.id == typeId }?.copy(settings = channelItems) ?: MailingChannel(),
    Preferences.getInstance().mailingStatuses.firstOrNull { it.id == statusId } ?: MailingStatus(),
    statistic,
    MailingPriceResponse.MailingPriceInfo(countRecipients, price ?: .0f),
    SendDelayInfo(isDelayed, startDelay),
    paymentUrl,
    checkAgreement
)
