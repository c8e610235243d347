/*
 * Models the bonus programs reply. Gson reads the JSON "list" and "total" keys into Data, which is
 * passed with the API error to the base response.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.BonusProgram

class BonusProgramsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<BonusProgramsResponse.Data>(error, data) {

    /**
     * The list is nullable, so a missing or null "list" key leaves it null rather than empty.
     * Check it before iterating.
     */
    class Data(
       @SerializedName("list")   val list: ArrayList<BonusProgram>?,
       @SerializedName("total") val total: Int
    )
}
