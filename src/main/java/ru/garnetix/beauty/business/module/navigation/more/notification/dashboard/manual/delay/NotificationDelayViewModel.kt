/*
 * Keeps the ids given to the delay dialog and maps each button to a result. Both delay choices
 * raise "DELAY_CHECKED": the single one carries the current id under "message", and the all choice
 * sends an empty bundle. Cancel just closes.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.delay

import android.os.Bundle
import androidx.core.os.bundleOf
import ru.garnetix.beauty.business.common.core.BaseViewModel

class NotificationDelayViewModel : BaseViewModel<NotificationDelayView>(),
    NotificationDelayVMInterface {


    private var currentMessageId = 0
    var messagesIds = arrayListOf<Int>()

    override fun readArgs(arguments: Bundle) {
        currentMessageId = arguments.getInt("message")
        // Throws if "messages" is absent. newInstance supplies it.
        messagesIds = arguments.getIntegerArrayList("messages")!!
    }

    override fun onCancelClicked() {
        getView()?.closeDialog()
    }

    override fun onAllClicked() {
        // An empty bundle, with no "message" key, is what marks the choice as all messages.
        getView()?.sendSignal("DELAY_CHECKED", Bundle())
    }

    override fun onJustThatClicked() {
        getView()?.sendSignal("DELAY_CHECKED", bundleOf("message" to currentMessageId))
    }


    override fun init() {}

}
