/*
 * Gson-mapped service entry of a salary scheme: an id with a nullable percent and money amount.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName

data class SalarySchemeServiceNM(
    @SerializedName("id") val id: Int?,
    @SerializedName("percent") val percent: Int?,
    @SerializedName("money") val money: Float?
)
