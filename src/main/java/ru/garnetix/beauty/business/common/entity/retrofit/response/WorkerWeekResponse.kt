/*
 * Wraps a worker's week as an API response whose payload maps string keys to WorkerJournal
 * entries.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WorkerWeekResponse(
    error: ApiError,
    data: WeekData
) : BaseObjectResponse<WorkerWeekResponse.WeekData>(
    error,
    data
) {
    /**
     * The named subclass gives BaseObjectResponse a concrete map type as its payload.
     */
    class WeekData: HashMap<String, WorkerJournal>()
}
