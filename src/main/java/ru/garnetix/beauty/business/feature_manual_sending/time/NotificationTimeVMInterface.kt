/*
 * Contract for the delay-picker view model: cancelling, reading dialog arguments, and row clicks
 * inherited from SimpleItemClickListener.
 */
package ru.garnetix.beauty.business.feature_manual_sending.time

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface NotificationTimeVMInterface : SimpleItemClickListener {

    fun onCancelClicked()

    fun readArgs(arguments: Bundle)
}
