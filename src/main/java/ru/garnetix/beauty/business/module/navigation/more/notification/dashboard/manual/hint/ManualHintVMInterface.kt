/*
 * Contract for the hint view model: reading dialog arguments and handling Continue.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.hint

import android.os.Bundle

interface ManualHintVMInterface {
    fun readArgs(arguments: Bundle)
    fun onContinueClicked()
}
