/*
 * Copies the profile state with the company's schedule rebuilt from day items, keeping only days
 * whose from and to are both set.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem

private fun ProfileState.withSchedule(schedule: List<DayItem>) = copy(
    company = company.copy(
        schedule = schedule.mapNotNull {
            if (it.from != null && it.to != null) {
                ScheduleItem(
                    dayCode = it.dayCode,
                    timeFrom = it.from,
                    timeTo = it.to
                )
            } else {
                null
            }
        }.takeIf { it.isNotEmpty() }
    )
)
