/*
 * Declares the events a manual-sending screen passes to its view model: reading arguments, loading
 * the queue, paging, delaying or cancelling messages, and returning link hints.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import android.os.Bundle

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ManualMessage

interface ManualVMInterface : SimpleItemClickListener {
    fun readArgs(args: Bundle)
    fun loadNotifications()
    fun onPageSelected(position: Int)
    fun onDelayClicked()
    fun onCancelClicked()
    fun onCancelOne(messageId: Int)
    /**
     * The bundle is read for an int "message", where 0 means all queued messages, and an int
     * "time".
     */
    fun onDelayReceived(bundle: Bundle)
    fun onLinkAfterHintReceived(link: ManualMessage.Link?)
}
