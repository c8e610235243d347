/*
 * Flattens a date-grouped slot response into one ordered list of display elements: a PrimaryTitle
 * per date, a SecondaryTitle per service, and per employee a TertiaryTitle followed by a
 * TimingContent holding that employee's slots, with a Separator after each service. Every element
 * gets a fresh random UUID and each child carries its parent's id, so the hierarchy is kept
 * through ids rather than nesting. Slot objects are updated in place before they are passed on.
 */
@file:JvmName("WindowsDateResponseKt")

package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.formatToDayWeekMonth
import java.util.UUID

fun List<WindowsDateResponse.WindowDate>.toCommonFormat(): List<BaseWindowElement> {

    // Slots per row: six when slots have no end time, otherwise two
    val numberForDate = if (getOrNull(0)?.serviceList?.getOrNull(0)?.employees?.getOrNull(0)?.timeList?.getOrNull(0)?.end?.isEmpty() == true) {
        6F
    } else {
        2F
    }

    val output = mutableListOf<BaseWindowElement>()
    // Ids are random on each call, so converting the same data twice gives different ids.
    forEach { windowDate ->
        val dateId = UUID.randomUUID().toString()
        val dateFormatted = windowDate.date.formatToDayWeekMonth()
        // The weight is 0 instead of 1.5 when the raw date string is empty; the check uses the raw
        // string, not the formatted one.
        output.add(
            CommonFormat.PrimaryTitle(
                dateId,
                "",
                true,
                dateFormatted,
                if (windowDate.date.isEmpty()) {
                    0F
                } else {
                    1.5F
                }
            )
        )
        windowDate.serviceList.forEach { service ->
            val serviceId = UUID.randomUUID().toString()
            output.add(
                CommonFormat.SecondaryTitle(
                    serviceId,
                    dateId,
                    true,
                    service.serviceName,
                    if (service.serviceName.isEmpty()) {
                        0F
                    } else {
                        1F
                    }
                )
            )
            service.employees.forEach { employee ->
                val employeeId = UUID.randomUUID().toString()
                output.add(
                    CommonFormat.TertiaryTitle(
                        employeeId,
                        serviceId,
                        employee.employeeName,
                        true,
                        if (employee.employeeName.isEmpty()) {
                            0F
                        } else {
                            0.7F
                        }
                    )
                )
                // apply returns the same list after mutating it, so the response's own SlotItems
                // get the id, the date, the time-of-day flags and start and end copied as the
                // selection.
                output.add(
                    CommonFormat.TimingContent(
                        "",
                        employeeId,
                        true,
                        employee.timeList.apply {
                            forEach {
                                it.id = UUID.randomUUID().toString()
                                it.selected = true
                                it.date = dateFormatted
                                it.morning = Dates.isMorning(it.start)
                                it.afternoon = Dates.isAfterNoon(it.start)
                                it.evening = Dates.isEvening(it.start)
                                it.selectedStart = it.start
                                it.selectedEnd = it.end
                            }
                        },
                        if ((employee.timeList.size % numberForDate) > 0) {
                            (employee.timeList.size / numberForDate).toInt() + 1F
                        } else {
                            // Together with the branch above, this rounds the row count up. For
                            // example, 7 slots at 2 per row give 7 % 2 = 1, so 3 + 1 = 4 rows,
                            // while 6 slots at 6 per row give exactly 1 row and no slots give 0.
                            employee.timeList.size / numberForDate
                        }
                    )
                )
            }
            // The Separator follows all employees of a service, so the last service of each date
            // is followed by one too.
            output.add(CommonFormat.Separator)
        }
    }
    return output
}
