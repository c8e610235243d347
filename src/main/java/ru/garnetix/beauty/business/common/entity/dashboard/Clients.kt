package ru.garnetix.beauty.business.common.entity.dashboard

import com.google.gson.annotations.SerializedName

/**
 * Информация о клиентской базе
 */
data class Clients(
        @SerializedName("count") val all: Int,
        @SerializedName("regular") val regular: Int,
        @SerializedName("sleeping") val sleeping: Int,
        @SerializedName("missing") val missing: Int,
        @SerializedName("novisit") val noVisit: Int,
        @SerializedName("total") val visited: DashboardValue,
        @SerializedName("new") val newClients: DashboardValue)
