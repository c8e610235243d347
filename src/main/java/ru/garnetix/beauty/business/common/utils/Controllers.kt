/*
 * Names the string keys for app controllers such as user info, schedules, support, mailing,
 * notifications and salary. It holds only constants.
 */
package ru.garnetix.beauty.business.common.utils

object Controllers {
    const val CONTROLLER_USER = "info"
    const val CONTROLLER_SCHEDULE = "schedule"
    const val CONTROLLER_SUPPORT = "support"
    const val CONTROLLER_MAILING = "mailing"
    const val CONTROLLER_ONLINE_RECORD = "propertiesOfOnlineRecord"
    const val CONTROLLER_NOTIFY = "notify"
    const val CONTROLLER_SCHEDULES = "schedules"
    const val CONTROLLER_SALARY = "salary"
}
