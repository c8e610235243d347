/*
 * Holds the server's reply to saving a payment: an ApiError plus a Data body with the new record's
 * id and its sheet_id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class PaymentSavingResultResponse(error: ApiError, data: PaymentSavingResultResponse.Data) :
    BaseObjectResponse<PaymentSavingResultResponse.Data>(error, data) {

    /**
     * An id missing from the JSON reads as 0, which is both the default here and an unset Int.
     */
    class Data(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("sheet_id") val sheetId: Int = 0
    )
}
