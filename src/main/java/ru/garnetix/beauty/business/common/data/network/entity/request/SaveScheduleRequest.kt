/*
 * Builds the form map for saving worker schedules, with three factory methods that differ in how
 * they pick the dates. The first method takes dates from Day entries, the second walks a date
 * range filtered by selected weekdays, and the third takes explicit date strings for several
 * workers. Each method adds optional work and break hours, one masters[worker][date] key per
 * worker and date, a max_date field and get_error_days set to "1".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import java.util.Calendar
import ru.garnetix.beauty.business.common.base.mondaySundayTrick
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.GlobalScope

class SaveScheduleRequest : HashMap<String, String?>() {

    companion object {
        /**
         * Workers and dates both come from the model, so each Day adds its own masters key.
         */
        fun createNewOne(
            startTime: String? = null,
            endTime: String? = null,
            startBreak: String? = null,
            endBreak: String? = null,
            model: List<Day>
        ): SaveScheduleRequest {
            return SaveScheduleRequest().apply {

                fun time(startTime: String?, endTime: String?) {
                    // An end of "00:00" is sent as "24:00", so a shift ending at midnight runs to
                    // the end of that day rather than to its start.
                    val end = if (endTime == "00:00") "24:00" else endTime
                    if (startTime?.isNotEmpty() == true) {
                        put("work[begin]", "$startTime")
                        put("work[end]", end)
                    }
                }

                time(startTime, endTime)

                // The break end is sent as given, even when it is null.
                if (startBreak?.isNotEmpty() == true) {
                    put("break[begin]", "$startBreak")
                    put("break[end]", endBreak)
                }

                model.forEach {
                    // Days sharing a worker and date overwrite one key, so duplicates collapse.
                    put("masters[${it.workerId}][${it.date}]", it.date)
                }

                // max_date is the greatest non-null date string in plain String ordering, which is
                // not always the same as calendar order.
                put("max_date", model.mapNotNull { it.date }.max())
                put("get_error_days", "1")
            }
        }

        fun createWeekSettings(
            workersId: List<Int>,
            days: ArrayList<Day>,
            startDate: Long,
            endDate: Long,
            startTime: String? = null,
            endTime: String? = null,
            startBreak: String? = null,
            endBreak: String? = null
        ): SaveScheduleRequest {
            // This is true when at least one weekday is selected, and work and break hours are
            // sent only in that case.
            val dates = days.firstOrNull { it.selected } != null
            return SaveScheduleRequest().apply {

                fun time(startTime: String?, endTime: String?) {
                    val end = if (endTime == "00:00") "24:00" else endTime
                    if (startTime?.isNotEmpty() == true && dates) {
                        put("work[begin]", "$startTime")
                        put("work[end]", end)
                    }
                }

                fun pause(startTime: String?, endTime: String?) {
                    if (startTime?.isNotEmpty() == true && dates) {
                        put("break[begin]", "$startTime")
                        put("break[end]", endTime)
                    }
                }

                time(startTime, endTime)
                pause(startBreak, endBreak)
                // max_date comes from the range end, not from the dates actually added.
                put("max_date", DateUtil.createDate(endDate))

                // The range is walked again for each worker, from startDate to endDate inclusive.
                workersId.forEach { workerId ->

                    var iterator = Calendar.getInstance().apply {
                        timeInMillis = startDate
                        firstDayOfWeek = GlobalScope.getStartDayOfWeek()
                    }

                    // Both ends are set to midnight, so the loop compares whole days and the end
                    // day is included whatever its time of day.
                    Dates.resetTimeToMidnight(iterator)

                    val iteratorTo = Calendar.getInstance().apply {
                        timeInMillis = endDate
                        firstDayOfWeek = GlobalScope.getStartDayOfWeek()
                    }

                    Dates.resetTimeToMidnight(iteratorTo)

                    while (iterator.timeInMillis <= iteratorTo.timeInMillis) {
                        // The value from mondaySundayTrick minus one indexes days, so days needs
                        // an entry for every value it can return. With only index 0 selected, only
                        // dates where that value is 1 are added.
                        if (days[iterator.mondaySundayTrick()-1].selected){
                            val s: String = DateUtil.createDate(iterator.timeInMillis)
                            put("masters[$workerId][$s]", s)
                        }

                        // with no weekday selected, every date of the range is taken
                        val d = days.firstOrNull { it.selected } != null
                        if (!d){
                            val s: String = DateUtil.createDate(iterator.timeInMillis)
                            put("masters[$workerId][$s]", s)
                        }
                        // Adding one day of the year keeps stepping across month and year
                        // boundaries.
                        iterator.add(Calendar.DAY_OF_YEAR, 1)
                    }
                }

                put("get_error_days", "1")
            }
        }

        /**
         * Every worker gets every given date, so 2 workers and 3 dates give 6 masters keys.
         */
        fun createScheme(
            workersId: List<Int>,
            dates: ArrayList<String>,
            startTime: String? = null,
            endTime: String? = null,
            startBreak: String? = null,
            endBreak: String? = null
        ): SaveScheduleRequest {

            return SaveScheduleRequest().apply {
                // max_date is the greatest string in the list in String ordering.
                put("max_date", dates.max())

                fun time(startTime: String?, endTime: String?) {
                    val end = if (endTime == "00:00") "24:00" else endTime
                    if (startTime?.isNotEmpty() == true) {
                        put("work[begin]", "$startTime")
                        put("work[end]", end)
                    }
                }

                fun pause(startTime: String?, endTime: String?) {
                    // Unlike createWeekSettings, hours here do not depend on any weekday
                    // selection, only on a non-empty start.
                    if (startTime?.isNotEmpty() == true) {
                        put("break[begin]", "$startTime")
                        put("break[end]", endTime)
                    }
                }
                time(startTime, endTime)
                pause(startBreak, endBreak)
                workersId.forEach { workerId ->
                    dates.forEach { date ->
                        put("masters[$workerId][$date]", date)
                    }
                }

                put("get_error_days", "1")
            }
        }

    }
}
