/*
 * Models the JSON of a salary operations list: Gson fills Data with Operation records, and the
 * BaseObjectResponse parent carries them beside an ApiError. Type is a separate id, name and
 * selected triple.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalaryOperationsResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<SalaryOperationsResponse.Data>(error, data) {

    /**
     * These ids are strings while Operation.type is an Int, so matching them needs a conversion.
     */
    companion object {
        const val DEDUCTION = "3"
        const val PAYMENT = "5"
        const val ACCURAL = "2"
    }

    class Data(
        @SerializedName("list") val list: ArrayList<Operation>
    )

    /**
     * All parameters have defaults, so a no-argument constructor exists and Gson keeps these
     * defaults for absent keys.
     */
    data class Operation(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("type_id") var type: Int = 0,
        @SerializedName("type_title") val typeTitle: String? = null,
        @SerializedName("type_subtitle") val typeSubtitle: String? = null,
        @SerializedName("amount") val amount: Float = 0f,
        @SerializedName("amount_direction") val amountDirection: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("employee") val employee: Employee? = null
    )

    data class Type(
        val id: String,
        val name: String,
        var selected: Boolean
    )
}
