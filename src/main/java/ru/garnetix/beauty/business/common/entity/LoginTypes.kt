package ru.garnetix.beauty.business.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The ways to sign in that the backend offers: phone and email (1 when offered) and the social
 * providers by name, as "google" or "yandex".
 */
class LoginTypes(
    @SerializedName("phone") var phone: Int = 0,
    @SerializedName("email") var email: Int = 0,
    @SerializedName("social") var socialTypes: ArrayList<String> = arrayListOf()
) {
    val isPhone: Boolean
        get() = phone == 1

    /** True when nothing is offered at all. */
    fun isEmpty(): Boolean = phone != 1 && email != 1 && socialTypes.isEmpty()

    fun hasGoogle(): Boolean = socialTypes.contains("google")

    fun hasYandex(): Boolean = socialTypes.contains("yandex")

    fun hasVk(): Boolean = socialTypes.contains("vk")

    fun hasFb(): Boolean = socialTypes.contains("facebook") || socialTypes.contains("fb")
}
