/*
 * Models a reply whose payload maps string keys to WorkerJournal entries.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.WorkerJournal

class WorkerWeekResponse(
    error: ApiError,
    data: WeekData
) : BaseObjectResponse<WorkerWeekResponse.WeekData>(error, data) {

    /**
     * Because WeekData extends HashMap, both an absent key and a key mapped to null return null on
     * lookup.
     */
    class WeekData : HashMap<String, WorkerJournal?>()
}
