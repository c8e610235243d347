package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The login methods offered for the user's country: phone is 1 when phone login is on, and
 * socialTypes names the social providers ("google", "facebook", "vk", "yandex").
 */
class LoginTypes(
    @SerializedName("phone") var phone: Int = 0,
    @SerializedName("social") val socialTypes: List<String> = emptyList()
) {
    val isPhone: Boolean
        get() = phone == 1

    /** True when the server offered no method at all. */
    fun isEmpty() = phone != 1 && socialTypes.isEmpty()

    fun hasGoogle() = socialTypes.contains("google")

    fun hasFb() = socialTypes.contains("facebook")

    fun hasVk() = socialTypes.contains("vk")

    fun hasYandex() = socialTypes.contains("yandex")
}
