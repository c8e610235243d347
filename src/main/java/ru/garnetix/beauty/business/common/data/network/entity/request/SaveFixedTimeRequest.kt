/*
 * Builds the ordered form fields for saving a worker's fixed-time settings, writing every key in
 * the init block. Each switch is sent as "1" or "0", and a null switch set counts as off. Week and
 * date schedules are expanded into indexed keys only when their own switch is on. The map allows
 * null values, so a null date or time is stored as a null entry rather than skipped.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveFixedTimeRequest(workerId: Int, fixTimeSettings: FixTimeSettings) :
    LinkedHashMap<String, String?>() {

    init {
        put("worker", workerId.toString())

        put(
            "use_static_times",
            if (fixTimeSettings.switchSettings?.useStaticTimes == true) "1" else "0"
        )
        put(
            "use_static_times_on_week",
            if (fixTimeSettings.switchSettings?.useOnWeek == true) "1" else "0"
        )
        // Each week w adds workTimesOnWeeks[w][weeks][i] for its day numbers and
        // workTimesOnWeeks[w][times][i] for its times.
        if (fixTimeSettings.switchSettings?.useOnWeek == true) {
            val weeks: MutableList<Week> = fixTimeSettings.weeks
            weeks.forEachIndexed { indexWeek, week ->
                week.daysNumbers.forEachIndexed { indexDays, dayNum ->
                    put("workTimesOnWeeks[$indexWeek][weeks][$indexDays]", dayNum)
                }
                week.timesUI.forEachIndexed { indexTimes, timeUI ->
                    put("workTimesOnWeeks[$indexWeek][times][$indexTimes]", timeUI)
                }
            }
        }
        put(
            "use_static_times_on_date",
            if (fixTimeSettings.switchSettings?.useOnDate == true) "1" else "0"
        )
        val useDates: ArrayList<String> = arrayListOf()
        // Dates before today are dropped. Today is rebuilt from the current time as a date string,
        // so a date equal to today still passes.
        if (fixTimeSettings.switchSettings?.useOnDate == true) fixTimeSettings.dates
            .filter {
                //Если до сегодняшнего дня, то удаляем
                DateUtil.getMillis(it.dateUI) >=
                        DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()))
            }
            .forEachIndexed { indexDate, date ->
                if (date.dateUI !in useDates) {
                    // Only the first occurrence of a date is sent. Indices come from the filtered
                    // list, so a repeated date leaves a gap: dates A, A, B give timesOnDates[0]
                    // and timesOnDates[2]. A null date is never recorded, so repeated null dates
                    // are each sent.
                    date.dateUI?.let { useDates.add(it) }
                    put("timesOnDates[$indexDate][date]", date.dateUI)
                    if (date.timesOnDate.isNotEmpty()) {

                        // With no unavailable ranges, the date is sent as workTimes and lists only
                        // the checked times, renumbered from 0.
                        if (date.periodTimeSetting.unavailableTimesList.isEmpty()) {

                            put("timesOnDates[$indexDate][type]", "workTimes")
                            date.periodTimeSetting.timesList.filter { it.checked }
                                .forEachIndexed { indexTimes, time ->
                                    put(
                                        "timesOnDates[$indexDate][workTimes][$indexTimes]",
                                        time.timeUI
                                    )
                                }
                        } else {
                            // Otherwise the type is breakRanges, with a from and a to per range.
                            // The type key is written again for each range with the same value, so
                            // it keeps its first position in the map.
                            date.periodTimeSetting.unavailableTimesList
                                .forEachIndexed { indexBreaks, unavailableTime ->
                                    put("timesOnDates[$indexDate][type]", "breakRanges")
                                    put(
                                        "timesOnDates[$indexDate][breakRanges][$indexBreaks][from]",
                                        unavailableTime.startUI
                                    )
                                    put(
                                        "timesOnDates[$indexDate][breakRanges][$indexBreaks][to]",
                                        unavailableTime.endUI
                                    )
                                }
                        }
                    } else {
                        // A date with no times is marked empty and sends no time entries.
                        put("timesOnDates[$indexDate][type]", "empty")
                    }
                }
            }
        useDates.clear()
        put(
            "use_other_times_for_static",
            if (fixTimeSettings.switchSettings?.useOtherTimesStatistic == true) "1" else "0"
        )
    }
}
