/*
 * Builds the flat field map for a worker's fixed-time settings. Three on/off flags are sent as "1"
 * or "0", weekly day and time lists only when the weekly switch is on, and per-date entries only
 * when the date switch is on. A null switchSettings makes every flag "0" and skips both sections.
 * Each date entry is typed workTimes, breakRanges or empty, depending on which lists it holds.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveFixedTimeRequest(workerId: Int, fixTimeSettings: FixTimeSettings) :
    LinkedHashMap<String, String?>() {

    init {
        put("worker", workerId.toString())

        //static times
        put("use_static_times", if (fixTimeSettings.switchSettings?.useStaticTimes == true)
            "1" else "0")

        //static days of week
        put("use_static_times_on_week", if (fixTimeSettings.switchSettings?.useOnWeek == true)
            "1" else "0")
        // Day numbers and times share the week's index but are numbered separately, so week 0 with
        // days ["1", "2"] gives workTimesOnWeeks[0][weeks][0]=1 and [weeks][1]=2.
        if (fixTimeSettings.switchSettings?.useOnWeek == true) {
            fixTimeSettings.weeks.forEachIndexed { index, week ->
                week.daysNumbers.forEachIndexed { i, number ->
                    put("workTimesOnWeeks[$index][weeks][$i]", number)
                }
                week.timesUI.forEachIndexed { i, s ->
                    put("workTimesOnWeeks[$index][times][$i]", s)
                }
            }
        }

        //static dates
        put("use_static_times_on_date", if (fixTimeSettings.switchSettings?.useOnDate == true)
            "1" else "0")
        val datesStrings = mutableListOf<String>()
        if (fixTimeSettings.switchSettings?.useOnDate == true) {
            // Today's date is turned into a string and parsed back, so both sides go through the
            // same parsing, and only dates from today onward are kept.
            fixTimeSettings.dates.filter {
                DateUtil.getMillis(it.dateUI) >= DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()))
            }
                .forEachIndexed { i, date ->
                    if (!datesStrings.contains(date.dateUI)) {
                        date.dateUI?.let { datesStrings.add(it) }
                        put("timesOnDates[$i][date]", date.dateUI)
                        // An entry with no timesOnDate is sent as type empty and carries no times.
                        if (date.timesOnDate.isNotEmpty()) {
                            // With no break ranges, only checked times are sent, numbered among
                            // themselves: 09:00 checked, 10:00 unchecked and 11:00 checked give
                            // workTimes[0]=09:00 and workTimes[1]=11:00.
                            if (date.periodTimeSetting.unavailableTimesList.isEmpty()) {
                                put("timesOnDates[$i][type]", "workTimes")
                                date.periodTimeSetting.timesList
                                    .filter { it.checked }
                                    .forEachIndexed { j, time ->
                                        put("timesOnDates[$i][workTimes][$j]", time.timeUI)
                                    }
                            } else {
                                // Break ranges replace the work-time list, with each range sent as
                                // a from/to pair under its own index.
                                date.periodTimeSetting.unavailableTimesList
                                    .forEachIndexed { k, period ->
                                        put("timesOnDates[$i][type]", "breakRanges")
                                        put("timesOnDates[$i][breakRanges][$k][from]", period.startUI)
                                        put("timesOnDates[$i][breakRanges][$k][to]", period.endUI)
                                    }
                            }
                        } else {
                            put("timesOnDates[$i][type]", "empty")
                        }
                    }
                }
        }
        datesStrings.clear()

        //Use other times for static
        put("use_other_times_for_static", if (fixTimeSettings.switchSettings?.useOtherTimesStatistic == true) "1" else "0")
    }
}
