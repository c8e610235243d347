/*
 * Argument intake and the three button actions the delay dialog forwards to its view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.delay

import android.os.Bundle

interface NotificationDelayVMInterface {

    fun readArgs(arguments: Bundle)
    fun onCancelClicked()
    fun onAllClicked()
    fun onJustThatClicked()
}
