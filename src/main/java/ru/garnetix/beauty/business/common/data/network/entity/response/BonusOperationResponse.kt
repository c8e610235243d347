/*
 * Typed response for a page of bonus operations. The nested Data holds the list, a total read from
 * its own key and an optional Statistic, and all of it goes to BaseObjectResponse with the
 * ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.BonusOperation

class BonusOperationResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<BonusOperationResponse.Data>(error, data) {

    /**
     * Nothing here ties total to operations.size. operations is a var and can be replaced, and
     * statistic stays null when its key is absent.
     */
    class Data(
        @SerializedName("list")
        var operations: ArrayList<BonusOperation>,
        @SerializedName("total")
        val total: Int,
        @SerializedName("statistic")
        val statistic: Statistic?
    )
}
