// Stand-in for Yandex Auth SDK 3.x's YandexAuthException (only authsdk 2.1.0, without this API, is served by Maven Central).
package com.yandex.authsdk

class YandexAuthException(message: String) : Exception(message)
