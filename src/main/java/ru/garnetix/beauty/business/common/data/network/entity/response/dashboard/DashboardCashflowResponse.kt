/*
 * Maps the dashboard cash-flow payload. Debt and cred are nested DashboardValue objects, while
 * balance, days left and package name are plain scalar fields.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DashboardCashflowResponse(
        error: ApiError,
        data: Finances
) : BaseObjectResponse<DashboardCashflowResponse.Finances>(error, data) {

    data class Finances(
            @SerializedName("debt") val debt: DashboardValue?,
            @SerializedName("cred") val cred: DashboardValue?,
            @SerializedName("balance") val balance: String?,
            @SerializedName("days_left") val daysLeft: Int?,
            @SerializedName("package_name") val packageName: String?
    )
}
