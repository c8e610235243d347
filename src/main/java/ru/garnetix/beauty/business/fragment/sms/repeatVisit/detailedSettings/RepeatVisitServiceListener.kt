/*
 * Callback the service list uses to ask its host for a period dialog.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

interface RepeatVisitServiceListener {
    fun showChangePeriodDialog(position: Int, periodCount: Int, periodType: Int)
}
