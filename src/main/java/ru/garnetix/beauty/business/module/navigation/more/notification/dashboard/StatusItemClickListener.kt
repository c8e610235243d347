/*
 * Callback for a tap on a status row, identified by list position.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.view.View

interface StatusItemClickListener {
    fun onStatusClick(view: View?, position: Int)
}
