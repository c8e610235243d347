/*
 * Declares the actions a booking settings screen forwards to its view model: clicks, selections
 * passed as an int id or value, an advertising toggle and save.
 */
package ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings

interface BookingVMInterface {

    fun onMinTimeSelected(id: Int)

    fun onLimitCancelTimeSelected(id: Int)

    fun onBlackListValueSelected(value: Int)

    fun onCompanyRatingValueSelected(value: Int)

    fun onMasterRatingValueSelected(value: Int)

    fun onMinTimeClicked()

    fun onCompanyRatingClicked()

    fun onMasterRatingClicked()

    fun changeAdvertising(isChecked: Boolean)

    fun onOptimalSwitchClicked()

    fun onSaveClicked()

    fun onBlackListValueClicked()

}
