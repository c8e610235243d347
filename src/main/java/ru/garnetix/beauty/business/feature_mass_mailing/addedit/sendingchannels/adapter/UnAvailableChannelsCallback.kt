/*
 * Hooks for the host: a row tap passes its channel, and the link passes its URL.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter

import ru.garnetix.beauty.business.common.entity.massmailing.MailingChannel

interface UnAvailableChannelsCallback {
    fun onUnAvailableChannelClicked(channel: MailingChannel)
    fun onMoreClicked(url: String)
}
