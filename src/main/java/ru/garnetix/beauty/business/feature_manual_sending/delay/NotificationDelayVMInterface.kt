/*
 * Actions the delay dialog's view model exposes to its fragment.
 */
package ru.garnetix.beauty.business.feature_manual_sending.delay

import android.os.Bundle

interface NotificationDelayVMInterface {
    fun onCancelClicked()
    fun onAllClicked()
    fun onJustThatClicked()
    fun readArgs(arguments: Bundle)
}
