/*
 * Contract for the cancel dialog's argument intake and its three button actions.
 */
package ru.garnetix.beauty.business.feature_manual_sending.cancel

import android.os.Bundle

interface NotificationCancelVMInterface {
    fun readArgs(args: Bundle)

    fun onJustThatClicked()
    fun onAllClicked()
    fun onCancelClicked()
}
