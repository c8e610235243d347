/*
 * Wraps the appointment-deletion reply: an intensity, a count and WorkerIntensity entries, paired
 * with the API error via BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.WorkerIntensity

/**
 * Data is a data class, so two payloads compare equal when all three fields match.
 */
class DeleteAppointmentResponse(error: ApiError, data: Data) : BaseObjectResponse<DeleteAppointmentResponse.Data>(error, data) {

    /**
     * Data.
     */
    data class Data(
        @SerializedName("intensity") val intensity: Double,
        @SerializedName("count") val count: Int,
        @SerializedName("activities") val activities: ArrayList<WorkerIntensity>
    )
}
