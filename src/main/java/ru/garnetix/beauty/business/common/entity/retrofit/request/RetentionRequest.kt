/*
 * Builds the string parameters for the retention report, keying each period's start and end with a
 * bracketed return or visit suffix.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

/**
 *
 * Запрос для отчета "Удержание"
 *
 */
class RetentionRequest(
    visitPeriod: MainPeriod,
    returnPeriod: MainPeriod
) : HashMap<String, String>() {
    init {
        put("start[return]", returnPeriod.start)
        put("end[return]", returnPeriod.end)

        put("start[visit]", visitPeriod.start)
        put("end[visit]", visitPeriod.end)
    }
}
