/*
 * Declares integer keys named for client filter fields, such as gender, birth date and date
 * ranges, groups, services, workers and amount. It holds no logic.
 */
package ru.garnetix.beauty.business.common.utils

internal object ClientFilters {
    const val GENDER = 662352342
    const val BIRTH_DATE_END = 512312312
    const val BIRTH_DATE_BEGIN = 512512514
    const val GROUPS = 512513255
    const val DATE_BEGIN = 5123512
    const val DATE_END = 555132771
    const val SERVICES = 412412514
    const val WORKERS = 412412444
    const val APPOINTMENT_COUNT = 44121771
    const val AMOUNT = 612312555
    const val DASH_BEGIN = 121551236
    const val DASH_END = 994124124
    const val AVERAGE = 44161221
}
