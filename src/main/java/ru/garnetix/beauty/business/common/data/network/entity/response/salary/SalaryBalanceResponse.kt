/*
 * Holds the salary balance reply: an ApiError plus one Data body that bundles a list of rows with
 * category counts.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM

class SalaryBalanceResponse(error: ApiError, data: SalaryBalanceResponse.Data) :
    BaseObjectResponse<SalaryBalanceResponse.Data>(error, data) {

    /**
     * Each list entry reuses the dashboard Data shape, so one balance reply carries many
     * dashboard-style rows next to the categories.
     */
    data class Data(
        @SerializedName("list") val list: List<SalaryDashboardResponse.Data>,
        @SerializedName("categories") val categories: ArrayList<CategoryCountedNM>
    )
}
