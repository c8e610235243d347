/*
 * Types the shared object-response envelope for repeat-visit details, whose payload maps the
 * "repeat_visit_detail" JSON key to a list of RepeatVisitDetailNetworkModel items. The list is
 * nullable, so callers must handle a payload where it is null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetailNetworkModel

class RepeatVisitDetailResponse(
    error: ApiError,
    data: RepeatVisitDetailResponse.RepeatVisitDetailData
) : BaseObjectResponse<RepeatVisitDetailResponse.RepeatVisitDetailData>(error, data) {

    data class RepeatVisitDetailData(
        @SerializedName("repeat_visit_detail") val repeatVisitDetailNetworkModel: List<RepeatVisitDetailNetworkModel>?
    )
}
