/*
 * Actions the prolongation dialog forwards to its view model: unit, mode, count and date changes,
 * plus the prolong request.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.prolongdialog

interface ProlongDialogViewModelInterface {
    fun changeUnitPosition(position: Int, dataUI: String)
    fun changeSegmentControlMode()
    fun changeCount(count: String)
    fun onDateClicked()
    fun onDateChange(date: Long)
    fun onProlongClicked()
}
