/*
 * Typed response for a single article record. The ApiError and ArticleData go to
 * BaseObjectResponse, and ArticleData is a Parcelable set of Int fields mapped one to one from
 * JSON keys.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class ArticleResponse(
    error: ApiError,
    data: ArticleData
) : BaseObjectResponse<ArticleResponse.ArticleData>(error, data) {

    /**
     * date and time arrive as two separate Int values and sum as an Int. Nothing here turns them
     * into a date type or a decimal amount, so that is left to callers.
     */
    @Parcelize
    class ArticleData(
        @SerializedName("id")
        val id: Int,

        @SerializedName("cashbox_id")
        val cashboxId: Int,

        @SerializedName("date")
        val date: Int,

        @SerializedName("time")
        val time: Int,

        @SerializedName("sum")
        val sum: Int
    ) : Data(), Parcelable
}
