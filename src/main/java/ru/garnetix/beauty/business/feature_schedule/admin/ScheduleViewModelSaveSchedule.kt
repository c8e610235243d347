/*
 * Builds a SaveScheduleRequest from the work hours, break times and selected days and sends it
 * through the repository singleton's apiSaveSchedule, passing 3 as the second argument; the call's
 * result is returned.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveScheduleRequest
import ru.garnetix.beauty.business.common.entity.Day

private suspend fun saveSchedule(
    startTime: String,
    endTime: String,
    startBreak: String,
    endBreak: String,
    selectedDays: List<Day>,
) = Repository.getInstance().apiSaveSchedule(
    SaveScheduleRequest.createNewOne(
        startTime = startTime,
        endTime = endTime,
        startBreak = startBreak,
        endBreak = endBreak,
        model = selectedDays,
    ),
    3,
)
