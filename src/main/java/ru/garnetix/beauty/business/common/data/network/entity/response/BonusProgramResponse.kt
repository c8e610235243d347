/*
 * Typed response pairing a BonusProgram with its list of Level entries in a nested Data, passed
 * with the ApiError to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.entity.Level

class BonusProgramResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<BonusProgramResponse.Data>(error, data) {

    /**
     * levels defaults to an empty list only when Kotlin code builds Data without that argument.
     * bonusProgram must always be given.
     */
    class Data(
        @SerializedName("bonus")
        val bonusProgram: BonusProgram,
        @SerializedName("levels")
        var levels: ArrayList<Level> = arrayListOf()
    )
}
