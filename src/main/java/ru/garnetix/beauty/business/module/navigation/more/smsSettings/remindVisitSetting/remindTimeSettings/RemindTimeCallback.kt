/*
 * Lets a listener receive the list of reminder times picked by a click.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.remindVisitSetting.remindTimeSettings

interface RemindTimeCallback {

    fun onRemindTimeClick(remindTimes: ArrayList<Int?>)
}
