/*
 * Models the JSON of one salary payment: Gson fills Data with the payment period, money figures,
 * the cashbox Transaction split and a History record, and BaseObjectResponse pairs it with an
 * ApiError.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalaryPaymentResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<SalaryPaymentResponse.Data>(error, data) {

    /**
     * Since employee has no default, Data gets no no-argument constructor, so Gson skips these
     * defaults and leaves absent keys as null or zero. Money values arrive as strings here, unlike
     * Operation.amount.
     */
    class Data(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("date") val date: String? = null,
        @SerializedName("employee") val employee: Employee,
        @SerializedName("begin") val begin: String? = null,
        @SerializedName("end") val end: String? = null,
        @SerializedName("sum") val sum: String? = null,
        @SerializedName("balance") val balance: String? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("overpayment") val overpayment: String? = null,
        @SerializedName("transactions") val transactions: List<Transaction>? = null,
        @SerializedName("history") val history: History? = null
    )

    class Transaction(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("cashbox_id") val cashboxId: Int = 0,
        @SerializedName("cashbox_title") val cashboxTitle: String? = null,
        @SerializedName("sum") val sum: String? = null
    )

    /**
     * The JSON key user_id is read into the property named id.
     */
    class History(
        @SerializedName("user_id") val id: Int = 0,
        @SerializedName("username") val username: String? = null,
        @SerializedName("datetime") val datetime: String? = null,
        @SerializedName("title") val title: String? = null
    )
}
