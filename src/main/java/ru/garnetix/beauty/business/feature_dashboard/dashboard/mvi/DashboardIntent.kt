/*
 * Defines the closed set of events the dashboard's MVI flow accepts: singleton objects for plain
 * actions, and data classes for events that carry period values.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

/**
 * Because the class is sealed, a `when` over these intents can be exhaustive without an else
 * branch.
 */
sealed class DashboardIntent {
    data object InitData : DashboardIntent()
    data object OnVisitedClick : DashboardIntent()
    data object OnRegularClick : DashboardIntent()
    data object OnNewClick : DashboardIntent()
    data object OnLostClick : DashboardIntent()
    data object OnNextClick : DashboardIntent()
    data object OnPrevClick : DashboardIntent()
    /**
     * Both the comparison and custom periods are nullable, so a change can carry only the main
     * period.
     */
    data class OnPeriodChanged(
        val main: Period,
        val comparison: Period?,
        val custom: CustomPeriod?
    ) : DashboardIntent()
    data class SavePeriod(
        val custom: CustomPeriod?
    ) : DashboardIntent()
    /**
     * Unlike OnPeriodChanged, this event carries no CustomPeriod.
     */
    data class UpdateData(
        val period: Period,
        val comparison: Period?
    ) : DashboardIntent()

    data object OnActivateSalesClick : DashboardIntent()
    data object OnActivateCashflowClick : DashboardIntent()

    data object OnNotVisitedClick : DashboardIntent()
    data object OnSleepingClick : DashboardIntent()
    data object OnFilterClick : DashboardIntent()
    data object OnBackClick : DashboardIntent()
}
