/*
 * Typed response that passes an ApiError and a BannersData payload to BaseObjectResponse. The
 * payload wraps the banner list read from the JSON key list.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.banner.Banner

class BannersResponse(
    error: ApiError,
    data: BannersData
) : BaseObjectResponse<BannersResponse.BannersData>(error, data) {
    /**
     * banners is nullable, so a missing list key leaves it null rather than empty, and callers
     * must handle both.
     */
    @Parcelize
    class BannersData(
        @SerializedName("list")
        val banners: List<Banner>?
    ) : Data(), Parcelable
}
