// Stand-in for Yandex Auth SDK 3.x's YandexAuthOptions (only authsdk 2.1.0, without this API, is served by Maven Central).
package com.yandex.authsdk

import android.content.Context

class YandexAuthOptions(val context: Context)
