/*
 * Actions the screen forwards to its view model: three button taps and a chosen date.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.customperiod

interface CustomPeriodViewModelInterface {
  fun onStartClicked()
  fun onEndClicked()
  fun onDoneClicked()
  fun updateDate(date: String)
}
