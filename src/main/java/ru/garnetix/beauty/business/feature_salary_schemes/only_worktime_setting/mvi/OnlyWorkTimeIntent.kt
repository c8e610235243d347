package ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

sealed class OnlyWorkTimeIntent {
    /**
     * Supplies the CompanySalesData that serves as the starting values.
     */
    data class InitValues(
        val companySalesData: CompanySalesData
    ) : OnlyWorkTimeIntent()

    /**
     * Announcement the state of the work time switch
     */
    data class OnWorkTimeSwitchChange(
        val checked: Boolean
    ): OnlyWorkTimeIntent()

    /**
     * Announcement the state of the online entry switch
     */
    data class OnOnlineEntrySwitchChange(
        val checked: Boolean
    ): OnlyWorkTimeIntent()

    /**
     * Has no payload, so one shared instance serves every click.
     */
    data object OnDoneClick: OnlyWorkTimeIntent()
}
