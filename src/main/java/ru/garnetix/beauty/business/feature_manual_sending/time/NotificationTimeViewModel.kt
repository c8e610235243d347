/*
 * Holds a fixed set of delay options, publishes their labels to the dialog, and on a row click
 * signals the chosen minutes together with the message id.
 */
package ru.garnetix.beauty.business.feature_manual_sending.time

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_manual_sending.R

class NotificationTimeViewModel : BaseViewModel<NotificationTimeView>(), NotificationTimeVMInterface {

    // delay in minutes to its display label
    private val times = linkedMapOf(
            5 to "5 ${App.getStr(R.string.shortMin)}",
            10 to "10 ${App.getStr(R.string.shortMin)}",
            30 to "30 ${App.getStr(R.string.shortMin)}",
            60 to "1 ${App.getStr(R.string.shortHour)}",
            120 to "2 ${App.getStr(R.string.shortHour)}",
            180 to "3 ${App.getStr(R.string.shortHour)}",
            240 to "4 ${App.getStr(R.string.shortHour)}",
            360 to "6 ${App.getStr(R.string.shortHour)}",
            720 to "12 ${App.getStr(R.string.shortHour)}",
    )

    val providerTimes = MutableLiveData<ArrayList<String>>()

    override fun init() {

        // LinkedHashMap keeps insertion order, so list position N matches the Nth key used in
        // onItemClick.
        providerTimes.postValue(times.values.toMutableList() as ArrayList<String>)


    }
    override fun onCancelClicked() {
        view?.closeDialog()
    }
    /**
     * Stays 0 until readArgs runs.
     */
    var messageId = 0

    override fun readArgs(arguments: Bundle) {
        messageId = arguments.getInt("message")
    }

    override fun onItemClick(clickedView: View, position: Int) {

            view?.apply {
                val args = Bundle().apply {
                    // Example: a tap on position 3 sends 60, which is the minute value for the "1
                    // hour" label.
                    putInt("time",times.keys.elementAt(position) )
                    putInt("message",messageId )
                }
                sendSignal("DELAY_TIME_CHECKED", args)
            }
        }


}
