package ru.garnetix.beauty.business.common.entity.retrofit.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Wraps the bonus balance and limits; every ClientBonusesData field has a default, so keys missing
 * from the JSON leave 0.
 */
class ClientBonusesResponse(
    error: ApiError,
    data: ClientBonusesData
) : BaseObjectResponse<ClientBonusesResponse.ClientBonusesData>(error, data) {

    /**
     * @param bonusLeft Всего на балансе
     * @param bonusPayLimit Максимальный бонусный лимит, который можно применить к записи.
     * @param percentLimit Максимально возможный процент бонусами, доступный для записи.
     */
    data class ClientBonusesData(
        @SerializedName("sum_left") val bonusLeft: Float = 0f,
        @SerializedName("pay_limit") val bonusPayLimit: Float = 0f,
        @SerializedName("bonus_limit") val percentLimit: Int = 0
    )
}
