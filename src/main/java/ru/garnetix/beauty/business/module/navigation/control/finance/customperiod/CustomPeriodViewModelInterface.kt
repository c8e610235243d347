/*
 * Handlers for the custom-period picker: choosing which boundary to edit, receiving a date and
 * finishing.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance.customperiod

interface CustomPeriodViewModelInterface {
    fun onStartClicked()

    fun onEndClicked()

    fun onDoneClicked()

    fun updateDate(date: String)

}
