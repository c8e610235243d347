/*
 * Declares the actions a booking-settings model handles: a switch, minimum-time and black-list
 * choices, cancel-limit selection by item id, and saving.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings

interface BookingVMInterface {
    fun onOptimalSwitchClicked()

    fun onMinTimeClicked()

    fun onMinTimeSelected(itemId:Int)

    fun onBlackListValueClicked()

    fun onBlackListValueSelected(itemId:Int)

    fun onSaveClicked()

    fun onLimitCancelTimeSelected(itemId:Int)

}
