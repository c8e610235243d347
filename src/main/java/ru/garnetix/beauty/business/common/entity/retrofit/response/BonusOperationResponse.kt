/*
 * Types a response whose payload lists BonusOperation entries under the list key, with a total and
 * an optional statistic. Entries in operations are nullable, so callers must handle null elements.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.BonusOperation
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class BonusOperationResponse(error: ApiError, data: Data) : BaseObjectResponse<BonusOperationResponse.Data>(error, data) {
    class Data(
        @SerializedName("list")
        var operations: ArrayList<BonusOperation?>,
        @SerializedName("total")
        val total: Int,
        @SerializedName("statistic")
        val statistic: Statistic?
    )
}
