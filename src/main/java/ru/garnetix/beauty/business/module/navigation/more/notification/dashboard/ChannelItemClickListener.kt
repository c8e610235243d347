/*
 * Callbacks for a channel row: a tap on the row, or a tap on its activate control.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.view.View

interface ChannelItemClickListener {
    fun onChannelClick(view: View, position: Int)
    fun onActivateChannelClick(position: Int)
}
