/*
 * Models a reply listing cash boxes together with articles. Gson reads the "cashboxes" and
 * "articles" arrays into CashBoxesData. The nested CashBox and Article classes belong to this
 * response and are separate from the CashBox entity used by CashboxResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CashboxesAndArticlesResponse(
    error: ApiError,
    data: CashBoxesData
) : BaseObjectResponse<CashboxesAndArticlesResponse.CashBoxesData>(error, data) {

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses it,
     * and an array absent from the JSON stays an empty list.
     */
    data class CashBoxesData(
        @SerializedName("cashboxes") var cashBoxes: List<CashBox> = emptyList(),
        @SerializedName("articles") var articles: List<Article> = emptyList()
    )

    /**
     * The JSON "id" key is stored in methodId. The balance is parsed as a Float.
     */
    data class CashBox(
        @SerializedName("id") val methodId: Long = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("type") val type: Int = 0,
        @SerializedName("balance") val balance: Float = 0F
    )

    data class Article(
        @SerializedName("id") val methodId: Long = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("owner") val owner: String = "",
        @SerializedName("color") val color: String = ""
    )
}
