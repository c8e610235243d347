// Stand-in for Yandex Auth SDK 3.x's YandexAuthLoginOptions (only authsdk 2.1.0, without this API, is served by Maven Central).
package com.yandex.authsdk

class YandexAuthLoginOptions
