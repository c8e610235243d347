/*
 * Wraps a server reply listing workers: the JSON key "list" maps onto the nullable workers
 * property, and the payload goes with the error to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Worker

class WorkersResponse(
    error: ApiError,
    data: WorkersData
) : BaseObjectResponse<WorkersResponse.WorkersData>(error, data) {

    /**
     * Parcelize generates the Parcelable implementation, so the payload can be put into a Bundle.
     */
    @Parcelize
    data class WorkersData(
        @SerializedName("list")
        val workers: List<Worker>?
    ) : Parcelable
}
