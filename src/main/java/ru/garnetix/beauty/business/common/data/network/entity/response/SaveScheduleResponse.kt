/*
 * Describes the reply to a schedule save: a success code, a message, and two optional maps read
 * from the not_edit and last_workers_days keys.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SaveScheduleResponse(error: ApiError, data: Data)
    : BaseObjectResponse<SaveScheduleResponse.Data>(error, data) {

    /**
     * The defaults of 0 and null apply when Kotlin code builds Data without those arguments.
     * message has no default and must always be given.
     */
    class Data(
            @SerializedName("success")
            val success: Int = 0,
            @SerializedName("message")
            val message: String,
            @SerializedName("not_edit")
            val blocked: HashMap<String, ArrayList<Int>>? = null,
            @SerializedName("last_workers_days")
            val lastWorkersDays: HashMap<Int, String>? = null
    )
}
