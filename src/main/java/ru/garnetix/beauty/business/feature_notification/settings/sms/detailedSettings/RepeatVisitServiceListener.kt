/*
 * Position-keyed callbacks for a check toggle and for opening the period dialog with an item's
 * count and type.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

interface RepeatVisitServiceListener {
    fun onCheckChanged(position: Int)
    fun showChangePeriodDialog(position: Int, periodCount: Int, periodType: Int)
}
