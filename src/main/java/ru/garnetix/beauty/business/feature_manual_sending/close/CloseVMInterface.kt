/*
 * Declares the two click handlers the close dialog's buttons call.
 */
package ru.garnetix.beauty.business.feature_manual_sending.close

interface CloseVMInterface {
    fun onDelayClicked()
    fun onCancelClicked()
}
