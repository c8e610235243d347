/*
 * Actions the close dialog forwards from its two buttons.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.close

interface CloseVMInterface {
    fun onDelayClicked()
    fun onCancelClicked()
}
