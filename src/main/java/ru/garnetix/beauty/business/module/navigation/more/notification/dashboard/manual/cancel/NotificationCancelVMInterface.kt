/*
 * Declares three click handlers and one method that reads arguments from a Bundle.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.cancel

import android.os.Bundle

interface NotificationCancelVMInterface {
    fun onJustThatClicked()
    fun onCancelClicked()
    fun onAllClicked()
    fun readArgs(arguments: Bundle)
}
