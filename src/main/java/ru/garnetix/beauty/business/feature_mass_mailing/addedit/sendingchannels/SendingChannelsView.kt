/*
 * Defines the callbacks the sending-channels view model uses to make its screen save the chosen
 * channel or open a link.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem

interface SendingChannelsView : BaseView {

    fun openLinkWithOutDomain(link: String)
    fun openLinkMore(link: String)
    fun saveChannel(id: Int, settings: ArrayList<MailingTypeItem>, isTypeChanged: Boolean)

}
