/*
 * Reports a chosen list of reminder times, given as integers.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

interface RemindTimeCallback {

    fun onRemindTimeClick(remindTimes: ArrayList<Int>)
}
