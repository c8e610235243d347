package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The login methods the server offers: phone (1 = on), e-mail (1 = on) and the social network
 * names, e.g. ["google", "yandex"].
 */
data class LoginTypes(
    @SerializedName("phone")
    var phone: Int = 0,
    @SerializedName("email")
    var email: Int = 0,
    @SerializedName("social")
    var socialTypes: List<String> = emptyList(),
) {
    val isPhone: Boolean
        get() = phone == 1

    /**
     * No method is on at all.
     */
    fun isEmpty() = phone != 1 && email != 1 && socialTypes.isEmpty()

    fun hasGoogle() = socialTypes.contains("google")

    fun hasYandex() = socialTypes.contains("yandex")

    fun hasVk() = socialTypes.contains("vk")

    fun hasFb() = socialTypes.contains("facebook")
}
