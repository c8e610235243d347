/*
 * Keeps the delay choices as an ordered map from minutes to display label. init publishes the
 * labels in insertion order, so list position n matches the n-th key. When a row is clicked, it
 * sends the matching minutes and the message id as the signal DELAY_TIME_CHECKED through the
 * attached view.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel

class NotificationTimeViewModel : BaseViewModel<NotificationTimeView>(), NotificationTimeVMInterface {
    /**
     * Set by readArgs from the dialog arguments; stays 0 when none are given.
     */
    var messageId = 0

    // Delay in minutes mapped to its display label
    private val times = linkedMapOf(
        Pair(5, "5 ${Beauty.getStr(R.string.shortMin)}"),
        Pair(10, "10 ${Beauty.getStr(R.string.shortMin)}"),
        Pair(30, "30 ${Beauty.getStr(R.string.shortMin)}"),
        Pair(60, "1 ${Beauty.getStr(R.string.shortHour)}"),
        Pair(120, "2 ${Beauty.getStr(R.string.shortHour)}"),
        Pair(180, "3 ${Beauty.getStr(R.string.shortHour)}"),
        Pair(240, "4 ${Beauty.getStr(R.string.shortHour)}"),
        Pair(360, "6 ${Beauty.getStr(R.string.shortHour)}"),
        Pair(720, "12 ${Beauty.getStr(R.string.shortHour)}"))

    val providerTimes = MutableLiveData<ArrayList<String>>()

    override fun init() {
        // Copies the labels in map order into a new list. postValue allows the call from any
        // thread.
        providerTimes.postValue(ArrayList(times.values))
    }

    override fun onCancelClicked() {
        getView()?.closeDialog()
    }

    override fun readArgs(arguments: Bundle) {
        messageId = arguments.getInt("message")
    }

    override fun onItemClick(clickedView: View, position: Int) {
        getView()?.let {
            val bundle = Bundle()
            // Uses the list position to pick a key in the same order as the labels. For example,
            // position 3 gives 60 and position 8 gives 720. elementAt throws for any position
            // outside 0..8.
            bundle.putInt("time", times.keys.elementAt((position)))
            bundle.putInt("message", messageId)
            // Nothing is sent when no view is attached.
            it.sendSignal("DELAY_TIME_CHECKED", bundle)
        }
    }

}
