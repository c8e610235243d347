/*
 * Actions the confirm dialog's view model must handle.
 */
package ru.garnetix.beauty.business.feature_manual_sending.confirm

import android.os.Bundle

interface ManualConfirmVMInterface {
    fun onNoClicked()
    fun onYesClicked()
    fun readArgs(arguments: Bundle?)
}
