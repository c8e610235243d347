package ru.garnetix.beauty.business.common.entity.dashboard

import com.google.gson.annotations.SerializedName

/**
 * Информация о финансах
 *
 * @param debt долг
 * @param cred кредит
 * @param balance строка с суммой
 */
class Finances(
        @SerializedName("debt") val debt: DashboardValue,
        @SerializedName("cred") val cred: DashboardValue,
        @SerializedName("balance") var balance: String?,
        @SerializedName("days_left") val daysLeft: Int,
        @SerializedName("package_name") val packageName: String?)
