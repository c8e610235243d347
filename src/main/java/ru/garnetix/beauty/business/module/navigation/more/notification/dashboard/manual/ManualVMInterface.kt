/*
 * Actions the manual-notification screen sends to its view model: reading arguments, loading the
 * queue, paging, delay and cancel handling, link-hint updates and, through
 * SimpleItemClickListener, item clicks.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ManualMessage

interface ManualVMInterface : SimpleItemClickListener {

    fun loadNotifications()

    fun onPageSelected(position: Int)

    fun onDelayClicked()

    fun onCancelClicked()

    fun onCancelOne(messageId: Int)

    fun onDelayReceived(bundle: Bundle)

    fun onLinkAfterHintReceived(link: ManualMessage.Link?)

    fun readArgs(args: Bundle)

}
