/*
 * Describes, for Gson, a sales-list reply. Data wraps the JSON data array of per-date
 * SalesListData groups plus a total, and each group carries its own SaleItem list and a sum.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.sales

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalesListResponse(
        error: ApiError,
        data: Data
) : BaseObjectResponse<SalesListResponse.Data>(error, data) {

    /**
     * Fields without SerializedName, such as total, must match their JSON keys exactly.
     */
    data class Data(
            @SerializedName("data") val salesListData: List<SalesListData>,
            val total: Int
    )

    data class SalesListData(
            val date: String,
            val list: List<SaleItem>,
            val sum: String
    )

    /**
     * Counts and money amounts arrive as String rather than numbers, so callers must parse them.
     * In this class, client is the only nullable field.
     */
    data class SaleItem(
            @SerializedName("certificates_count") val certificatesCount: String,
            val client: Client?,
            val datetime: String,
            @SerializedName("goods_count") val goodsCount: String,
            val id: Long,
            @SerializedName("left_to_pay") val leftToPay: String,
            val name: String,
            val paid: String,
            val pay: String,
            val profit: String,
            @SerializedName("services_count") val servicesCount: String,
            val time: String
    )

    /**
     * Only image may be null here.
     */
    data class Client(
            val id: Int,
            val image: String?,
            val name: String,
            val number: String
    )
}
