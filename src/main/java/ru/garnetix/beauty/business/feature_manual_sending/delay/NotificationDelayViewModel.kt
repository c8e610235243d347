/*
 * Holds the delay dialog's message ids and turns button clicks into a DELAY_CHECKED signal or a
 * close.
 */
package ru.garnetix.beauty.business.feature_manual_sending.delay

import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseViewModel

class NotificationDelayViewModel :
    BaseViewModel<NotificationDelayView>(),
    NotificationDelayVMInterface {

    private var currentMessageId: Int = 0
    var messagesIds = arrayListOf<Int>()

    override fun readArgs(arguments: Bundle) {
        // getInt returns 0 when the key is absent.
        currentMessageId = arguments.getInt("message")
        // The bundle must carry a "messages" list; if it is missing, the !! throws.
        messagesIds = arguments.getIntegerArrayList("messages")!!
    }

    override fun init() {}

    override fun onCancelClicked() {
        view?.closeDialog()
    }

    override fun onAllClicked() {
        // An empty bundle here differs from the single-message signal only by lacking the
        // "message" key.
        view?.sendSignal("DELAY_CHECKED", Bundle())
    }

    override fun onJustThatClicked() {
        view?.sendSignal("DELAY_CHECKED", Bundle().apply {
            putInt("message", currentMessageId)
        })
    }
}
