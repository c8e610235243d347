/*
 * Builds a new period of the same kind as the current one, anchored at the chosen date, and closes
 * the period picker. The date becomes a Calendar set to that day's midnight in UTC.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Rebuilds the current period kind around the given date (start of day, UTC).
 */
internal class ProcessSetupPeriodFromLocalDateUpdate(private val localDate: LocalDate) {

    operator fun invoke(state: WorkerSalaryState): WorkerSalaryState {
        // Only the four listed kinds are rebuilt. Any other period kind stays as it was, though
        // the picker still closes.
        val newPeriod: MainPeriod = when (state.period) {
            is FixedNow ->  FixedNow(Calendar.getInstance().apply {
                // This is midnight in UTC, not local midnight. A Calendar in a zone behind UTC
                // shows that instant as the evening of the day before.
                timeInMillis = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            })
            is NowPeriod -> NowPeriod(Calendar.getInstance().apply {
                timeInMillis = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            })
            is CurrentWeekPeriod -> CurrentWeekPeriod(Calendar.getInstance().apply {
                timeInMillis = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            })
            is CurrentMonthPeriod -> CurrentMonthPeriod(Calendar.getInstance().apply {
                timeInMillis = localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            })
            else -> state.period
        }
        return state.copy(period = newPeriod, showPeriodPicker = false)
    }
}
