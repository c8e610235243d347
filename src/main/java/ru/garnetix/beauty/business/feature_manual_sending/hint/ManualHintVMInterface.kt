/*
 * Actions the hint dialog's view model exposes to its fragment.
 */
package ru.garnetix.beauty.business.feature_manual_sending.hint

import android.os.Bundle

interface ManualHintVMInterface {
    fun onContinueClicked()
    fun readArgs(arguments: Bundle)
}
