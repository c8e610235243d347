/*
 * Types the shared object-response envelope for a reservation, whose payload is the list of
 * integers under the "appointments" JSON key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class ReservationResponse(
        error: ApiError,
        data: Data
) : BaseObjectResponse<ReservationResponse.Data>(error, data) {

    class Data(
            @SerializedName("appointments") val appointments: ArrayList<Int>
    )
}
