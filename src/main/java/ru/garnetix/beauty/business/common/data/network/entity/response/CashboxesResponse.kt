/*
 * Models a reply that holds only a list of cash boxes. Gson reads the "cashboxes" array into
 * CashBoxNM items, whose JSON keys match those of the CashBox nested in
 * CashboxesAndArticlesResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class CashboxesResponse(
        error: ApiError,
        data: CashBoxesData
) : BaseObjectResponse<CashboxesResponse.CashBoxesData>(error, data) {

    data class CashBoxesData(
            @SerializedName("cashboxes") var cashBoxes: List<CashBoxNM> = emptyList()
    )

    /**
     * Unlike that class, the "id" key maps to a property named id. Zero and empty-string defaults
     * fill any keys absent from the JSON.
     */
    data class CashBoxNM(
            @SerializedName("id") val id: Long = 0,
            @SerializedName("name") val name: String = "",
            @SerializedName("type") val type: Int = 0,
            @SerializedName("balance") val balance: Float = 0F
    )
}
