/*
 * Models a day-mode response: BaseObjectResponse carries the ApiError and a Data payload holding
 * an optional message and WorkerJournal entries keyed by Int.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.WorkerJournal

class DayModeResponse(error: ApiError, data: Data) : BaseObjectResponse<DayModeResponse.Data>(error, data) {

    class Data(
            var message: String? = null,
            @SerializedName("masters")
            var journalModel: LinkedHashMap<Int, WorkerJournal> = linkedMapOf()
    )
}
