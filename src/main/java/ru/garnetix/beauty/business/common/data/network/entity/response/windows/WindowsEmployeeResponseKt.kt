/*
 * Flattens an employee-grouped slot response into one ordered list of display elements: a
 * PrimaryTitle per employee, a SecondaryTitle per date, and for each service a TertiaryTitle, a
 * TimingContent with its slots and a Separator. It follows the date-grouped toCommonFormat with
 * the first two levels swapped. Parent links are random UUID strings made fresh on every call, and
 * the slot objects inside the response are changed in place.
 */
@file:JvmName("WindowsEmployeeResponseKt")

package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.formatToDayWeekMonth
import java.util.ArrayList
import java.util.UUID

fun List<WindowsEmployeeResponse.WindowEmployee>.toCommonFormat(): ArrayList<BaseWindowElement> {
    // Slots per row: six when slots have no end time, otherwise two
    val numberForDate = if (getOrNull(0)?.dates?.getOrNull(0)?.servicesList
            ?.getOrNull(0)?.timeList
            ?.getOrNull(0)?.end?.isEmpty() == true
    ) {
        6F
    } else {
        2F
    }

    val output = arrayListOf<BaseWindowElement>()
    forEach { windowEmployee ->
        val employeeId = UUID.randomUUID().toString()
        // The employee title has no parent, as the empty parentId shows, and its weight is 0 when
        // the name is empty.
        output.add(
                CommonFormat.PrimaryTitle(
                        employeeId,
                        parentId = "",
                        selected = true,
                        title = windowEmployee.employeeName,
                        weight = if (windowEmployee.employeeName.isEmpty()) {
                            0F
                        } else {
                            1.5F
                        }
                )
        )
        // The formatted date is computed once per date and used both for the SecondaryTitle and
        // for every slot's date field.
        windowEmployee.dates.forEach { date ->
            val dateFormatted = date.date.formatToDayWeekMonth()
            val dateId = UUID.randomUUID().toString()
            output.add(
                    CommonFormat.SecondaryTitle(
                            dateId,
                            employeeId,
                            true,
                            dateFormatted,
                            if (date.date.isEmpty()) {
                                0F
                            } else {
                                1F
                            }
                    )
            )
            date.servicesList.forEach { service ->
                val serviceId = UUID.randomUUID().toString()
                // TertiaryTitle takes the title before the selected flag, unlike the primary and
                // secondary titles.
                output.add(
                        CommonFormat.TertiaryTitle(
                                serviceId,
                                dateId,
                                service.serviceName,
                                true,
                                if (service.serviceName.isEmpty()) {
                                    0F
                                } else {
                                    0.7F
                                }
                        )
                )
                // apply mutates the service's own list and returns it, so the response's SlotItems
                // carry the new id, date, time-of-day flags and the selection copied from start
                // and end.
                output.add(
                        CommonFormat.TimingContent(
                                "",
                                serviceId,
                                true,
                                service.timeList.apply {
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
                                if ((service.timeList.size % numberForDate) > 0) {
                                    (service.timeList.size / numberForDate).toInt() + 1F
                                } else {
                                    // Rows are rounded up. For example, 5 slots at 2 per row give
                                    // 5 % 2 = 1, so 2 + 1 = 3 rows, while 12 slots at 6 per row
                                    // give exactly 2 rows.
                                    service.timeList.size / numberForDate
                                }
                        )
                )
                // Here a Separator follows every service, so each TimingContent is followed by
                // one.
                output.add(CommonFormat.Separator)
            }
        }
    }
    return output
}
