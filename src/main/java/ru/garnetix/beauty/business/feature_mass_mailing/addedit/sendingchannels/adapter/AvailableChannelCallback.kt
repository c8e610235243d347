/*
 * Receives taps on an available channel row and on its "more" link, which passes the details URL.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter

import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel

interface AvailableChannelCallback {
    fun onAvailableChannelClicked(channel: MailingChannel)
    fun onMoreClicked(url: String)
}
