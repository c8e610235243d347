/*
 * Moves the current period to a given date and keeps its kind. Only FixedNow, NowPeriod,
 * CurrentWeekPeriod and CurrentMonthPeriod are rebuilt, each from a Calendar made from the date.
 * Any other period is returned unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.main

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun setupPeriodFromLocalDate(state: SalaryState, localDate: LocalDate): SalaryState {
    val newPeriod: MainPeriod = when (state.period) {
        is FixedNow -> FixedNow(localDate.toCalendar())
        is NowPeriod -> NowPeriod(localDate.toCalendar())
        is CurrentWeekPeriod -> CurrentWeekPeriod(localDate.toCalendar())
        is CurrentMonthPeriod -> CurrentMonthPeriod(localDate.toCalendar())
        else -> state.period
    }
    return state.copy(period = newPeriod)
}

private fun LocalDate.toCalendar(): Calendar {
    return Calendar.getInstance().apply {
        // The instant is midnight UTC of the date. The Calendar from getInstance keeps the default
        // time zone, which is used when its fields are read.
        timeInMillis = atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()
    }
}
