/*
 * Screen operations for the notification dashboard. They set up the segmented control, banner and
 * spinners, show the date dialog and pop-up menu, and open links and other screens.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import ru.garnetix.beauty.business.common.core.BaseView

interface NotificationDashboardView : BaseView {
  fun createSegmentedControl()
  fun renderBanner()
  fun setUpSpinner()
  fun setUpSpinnerChannels()
  fun showDateDialog()
  fun showPopUpMenu()
  fun checkManualSending(start: String, end: String)
  fun openLink(link: String, needUpdate: Boolean)
  fun openOnlineEntryFragment()
  fun startGarnetixApp()
  fun openPersonalAppFragment()
}
