// Stand-in for Yandex Auth SDK 3.x's YandexAuthToken (only authsdk 2.1.0, without this API, is served by Maven Central).
package com.yandex.authsdk

data class YandexAuthToken(
    val value: String,
    val expiresIn: Long
)
