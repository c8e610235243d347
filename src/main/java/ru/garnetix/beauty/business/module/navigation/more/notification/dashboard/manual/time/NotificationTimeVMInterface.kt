/*
 * Calls the dialog makes into its view model: row clicks through SimpleItemClickListener, cancel,
 * and argument reading.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface NotificationTimeVMInterface : SimpleItemClickListener {
    fun onCancelClicked()
    fun readArgs(arguments: Bundle)
}
