/*
 * Holds the on/off states of the work-time and online-entry switches, both false by default.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi

data class OnlyWorkTimeState(
    val timeSwitchState: Boolean = false,
    val onlineEntrySwitchState: Boolean = false
)
