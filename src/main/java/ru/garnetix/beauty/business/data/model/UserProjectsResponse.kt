package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * Доступные компании пользователя
 */
class UserProjectsResponse(
    @SerializedName("data") val projects: List<UserProjectsData>
)
