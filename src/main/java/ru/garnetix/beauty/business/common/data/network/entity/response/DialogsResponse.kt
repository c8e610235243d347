/*
 * Wraps a reply listing dialogs with a more flag, paired with the API error through
 * BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Dialog

/**
 * DialogsResponse.
 */
class DialogsResponse(error: ApiError, data: DialogsData) : BaseObjectResponse<DialogsResponse.DialogsData>(error, data) {

    /**
     * The JSON key list maps to dialogs; more sits beside it in the same object.
     */
    class DialogsData(
        @SerializedName("list") val dialogs: List<Dialog>,
        @SerializedName("more") val more: Boolean
    )
}
