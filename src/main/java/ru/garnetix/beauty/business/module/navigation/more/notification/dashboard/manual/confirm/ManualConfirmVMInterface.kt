/*
 * Actions the confirm dialog calls on its view model; readArgs accepts a null bundle.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.confirm

import android.os.Bundle

interface ManualConfirmVMInterface {
    fun readArgs(arguments: Bundle?)
    fun onYesClicked()
    fun onNoClicked()
}
