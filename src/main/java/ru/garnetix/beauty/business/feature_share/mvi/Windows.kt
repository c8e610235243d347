/*
 * Holds a fixed list of employee availability windows, built directly from the
 * WindowsEmployeeResponse types instead of being read from a response. Each WindowEmployee carries
 * a numeric id, a name string and a list of Date entries. Each Date pairs a yyyy-MM-dd string with
 * Service entries, and each Service ends with a list of start-time strings in HH:mm form. Nothing
 * here is computed, so any change means editing the literals themselves.
 */
package ru.garnetix.beauty.business.feature_share.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse.Date
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse.Service
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse.WindowEmployee

/**
 * As a Kotlin object, Windows is a single instance whose property is initialized once, on first
 * access, and every caller then sees that same list.
 */
object Windows {
    /**
     * All three employees share id 12312, so anything that looks employees up or deduplicates them
     * by id cannot tell them apart, and every Service repeats 21 as its second argument. Each
     * employee has four consecutive days that do not overlap with another employee's days, and
     * only the third employee's last day lists two services. Every time list is in ascending
     * order, and the only quarter-hour slot, "11:15", appears in the services whose first argument
     * is 90. listOf returns read-only lists, so callers cannot add or remove entries through this
     * property.
     */
    val dummy = listOf(
        WindowEmployee(
            12312, "Мария Петрова",
            listOf(
                Date(
                    date = "2025-06-23",
                    services = listOf(
                        Service(75, 21, "Макияж", listOf("10:00", "11:00", "12:00", "14:00", "15:00"))
                    )
                ),
                Date(
                    date = "2025-06-24",
                    services = listOf(
                        Service(90, 21, "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак и обработкой", listOf("11:00", "11:15", "13:00", "14:00", "15:00", "18:00"))
                    )
                ),
                Date(
                    date = "2025-06-25",
                    services = listOf(
                        Service(
                            75,
                            21,
                            "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак",
                            listOf("10:00", "11:00", "12:00", "14:00", "15:00", "16:00", "18:00")
                        )
                    )
                ),
                Date(
                    date = "2025-06-26",
                    services = listOf(
                        Service(60, 21, "Маникюр", listOf("16:00", "19:00", "21:00"))
                    )
                )
            )
        ),
        WindowEmployee(
            12312, "Ольга Смирнова",
            listOf(
                Date(
                    date = "2025-06-27",
                    services = listOf(
                        Service(75, 21, "Макияж", listOf("10:00", "11:00", "12:00", "14:00", "15:00"))
                    )
                ),
                Date(
                    date = "2025-06-28",
                    services = listOf(
                        Service(
                            90,
                            21,
                            "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак и обработкой",
                            listOf("11:00", "11:15", "13:00", "14:00", "15:00", "18:00")
                        )
                    )
                ),
                Date(
                    date = "2025-06-29",
                    services = listOf(
                        Service(
                            75,
                            21,
                            "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак",
                            listOf("10:00", "11:00", "12:00", "14:00", "15:00", "16:00", "18:00")
                        )
                    )
                ),
                Date(
                    date = "2025-06-30",
                    services = listOf(
                        Service(60, 21, "Маникюр", listOf("16:00", "19:00", "21:00"))
                    )
                )
            )
        ),
        WindowEmployee(
            12312, "Кузнецова Анна",
            listOf(
                Date(
                    date = "2025-07-01",
                    services = listOf(
                        Service(75, 21, "Макияж", listOf("10:00", "11:00", "12:00", "14:00", "15:00"))
                    )
                ),
                Date(
                    date = "2025-07-02",
                    services = listOf(
                        Service(
                            90,
                            21,
                            "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак и обработкой",
                            listOf("11:00", "11:15", "13:00", "14:00", "15:00", "18:00")
                        )
                    )
                ),
                Date(
                    date = "2025-07-03",
                    services = listOf(
                        Service(
                            75,
                            21,
                            "Уход за кожей рук и ногтями без покрытия, Маникюр с покрытием гель-лак",
                            listOf("10:00", "11:00", "12:00", "14:00", "15:00", "16:00", "18:00")
                        )
                    )
                ),
                Date(
                    date = "2025-07-04",
                    services = listOf(
                        Service(60, 21, "Маникюр", listOf("16:00", "19:00", "21:00")),
                        Service(75, 21, "Мужская стрижка", listOf("11:00", "12:00", "13:00", "16:00", "19:00", "21:00")),
                    )
                )
            )
        )
    )
}
