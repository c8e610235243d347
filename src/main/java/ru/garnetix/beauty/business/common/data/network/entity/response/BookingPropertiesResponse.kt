/*
 * Holds the booking settings reply. Each of five sections, such as project, services or schedule,
 * arrives as an optional PropertyValid. The whole set is passed with the API error to the base
 * response.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class BookingPropertiesResponse(error: ApiError, data: BookingProperties) :
    BaseObjectResponse<BookingPropertiesResponse.BookingProperties>(error, data) {

    @Parcelize
    class BookingProperties(
        @SerializedName("project") val project: PropertyValid?,
        @SerializedName("employee") val employee: PropertyValid?,
        @SerializedName("services") val services: PropertyValid?,
        @SerializedName("schedule") val schedule: PropertyValid?,
        @SerializedName("appointments") val appointments: PropertyValid?
    ) : ru.garnetix.beauty.business.common.data.network.entity.Data()
}
