/*
 * Callbacks the service adapter fires when a row's checkbox or period is tapped.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

interface RepeatVisitServiceListener {
    fun onCheckChanged(position: Int)
    fun showChangePeriodDialog(position: Int, periodCount: Int, periodType: Int)
}
