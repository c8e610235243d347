/*
 * Combines the click callbacks of both channel lists with a settings click, so one view model can
 * serve both adapters and the settings button.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels

import ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter.AvailableChannelCallback
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.adapter.UnAvailableChannelsCallback

interface SendingChannelsViewModelInterface:
    UnAvailableChannelsCallback,
    AvailableChannelCallback {
    fun onSettingsClicked()
}
