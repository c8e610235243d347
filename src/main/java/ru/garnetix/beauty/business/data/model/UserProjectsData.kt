package ru.garnetix.beauty.business.data.model

import com.google.gson.annotations.SerializedName

/**
 * master and isOnlineRecord are Int flags, not Boolean. Strings are declared non-null, yet Gson
 * can leave absent keys null.
 */
class UserProjectsData(
    /**
     * ID компании
     */
    @SerializedName("id") val id: Int,
    /**
     * Является ли пользователь мастером?
     */
    @SerializedName("master") val master: Int,
    /**
     * Подключена ли "онлайн запись"?
     */
    @SerializedName("isOnlineRecord") val isOnlineRecord: Int,
    /**
     * Название компании
     */
    @SerializedName("name") val name: String,
    /**
     * Адрес компании
     */
    @SerializedName("address") val address: String,
    /**
     * Ссылка на лого компании
     */
    @SerializedName("image") val image: String
)
