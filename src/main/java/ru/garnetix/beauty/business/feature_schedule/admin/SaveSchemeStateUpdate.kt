/*
 * After a scheme save, writes the saved times and breaks into the table rows of the selected
 * workers and sets the snackbar to show the server message.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import ru.garnetix.beauty.business.common.data.network.entity.response.SaveScheduleResponse
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent

suspend fun ScheduleViewModel.saveSchemeUpdateState(
    response: SaveScheduleResponse,
    intent: ScheduleIntent.SaveSchemeSettings,
    schemeDates: ArrayList<String>
) {
    updateState { state ->
        val table = state.table
        // Rows are matched by key against the worker ids, so rows of other workers stay untouched
        // and ids without a row are skipped.
        table.forEach { entry ->
            val workerIds = intent.workers.map { it.id }
            if (workerIds.contains(entry.key)) {
                entry.value.updateSchemeRange(
                    dates = schemeDates,
                    startTime = intent.settings.startText(),
                    endTime = intent.settings.endText(),
                    startBreak = intent.settings.startBreakText(),
                    endBreak = intent.settings.endBreakText(),
                    failure = response.data.blocked
                )
            }
        }
        // The same table object goes back into the new state, so the rows changed above carry the
        // update.
        state.copy(
            table = table,
            showSnackBar = true,
            message = response.data.message,
            daysBeforeLastWorkingDay = GlobalScope.daysBeforeLastWorkingDay()
        )
    }
}
