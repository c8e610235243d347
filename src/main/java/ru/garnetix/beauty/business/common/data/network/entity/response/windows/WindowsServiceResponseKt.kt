/*
 * Flattens the nested service response into one ordered list: a primary title per service, a
 * secondary title per date, and per employee a tertiary title, a timing block and a separator.
 * Each child gets the random UUID of its parent title, so the tree links survive in the flat list.
 * Slot items are filled in place, and each timing block is given a row count.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import java.util.UUID

import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.formatToDayWeekMonth

fun MutableList<WindowsServiceResponse.WindowService>.toCommonFormat(): MutableList<BaseWindowElement> {
    // Slots with an end time take more room, so fewer of them fit in a row
    val columns = run {
        // The column count is taken once, from the first slot of the first employee, date and
        // service, and is used for every employee. A missing level or a slot with no end gives 6.
        if (getOrNull(0)?.dates?.getOrNull(0)?.employees?.getOrNull(0)?.timeList?.getOrNull(0)?.end.isNullOrEmpty()) {
            6f
        } else {
            2f
        }
    }
    val list = mutableListOf<BaseWindowElement>()
    forEach { windowService ->
        val primaryId = UUID.randomUUID().toString()

        // Offset heights drop to 0 when the text is empty. The date check below uses the raw
        // string, not the formatted day.
        val offsetHeightPrimary = if (windowService.serviceName.isEmpty()) 0f else 1.5f
        list.add(
            CommonFormat.PrimaryTitle(
                primaryId,
                "",
                true,
                windowService.serviceName,
                offsetHeightPrimary
            )
        )
        windowService.dates.forEach { windowDate ->
            val day = windowDate.date.formatToDayWeekMonth()

            val secondaryId = UUID.randomUUID().toString()

            val offsetHeightSecondary = if (windowDate.date.isEmpty()) 0f else 1f
            list.add(
                CommonFormat.SecondaryTitle(
                    secondaryId,
                    primaryId,
                    true,
                    day,
                    offsetHeightSecondary
                )
            )
            windowDate.employees.forEach { windowEmployee ->

                val idTertiary = UUID.randomUUID().toString()
                val offsetHeightTertiary = if (windowEmployee.employeeName.isEmpty()) 0f else 0.7f
                list.add(
                    CommonFormat.TertiaryTitle(
                        idTertiary,
                        secondaryId,
                        windowEmployee.employeeName,
                        true,
                        offsetHeightTertiary
                    )
                )

                // onEach changes the SlotItem objects in place and returns the same list, so the
                // response data itself is modified.
                val timeList = windowEmployee.timeList.onEach { slotItem ->
                    slotItem.id = UUID.randomUUID().toString()
                    slotItem.date = day
                    slotItem.selected = true
                    slotItem.morning = Dates.isMorning(slotItem.start)
                    slotItem.afternoon = Dates.isAfterNoon(slotItem.start)
                    slotItem.evening = Dates.isEvening(slotItem.start)
                    slotItem.selectedStart = slotItem.start
                    slotItem.selectedEnd = slotItem.end
                }
                // The row count is a ceiling computed in floats. With 6 columns, 7 slots give 7/6
                // ≈ 1.17 with remainder 1, which is truncated to 1 and raised to 2. 12 slots give
                // exactly 2.0, and no slots give 0.
                var remainder = windowEmployee.timeList.size.rem(columns) // остаток
                var rowCount = windowEmployee.timeList.size / columns
                if (remainder > 0) {
                    rowCount = rowCount.toInt() + 1f
                }
                val contentHeight = rowCount.toFloat()
                list.add(
                    CommonFormat.TimingContent(
                        "",
                        idTertiary,
                        true,
                        timeList,
                        contentHeight
                    )
                )
                list.add(CommonFormat.Separator)
            }
        }
    }
    return list
}
