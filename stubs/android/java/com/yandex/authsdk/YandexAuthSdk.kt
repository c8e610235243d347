// Stand-in for Yandex Auth SDK 3.x's YandexAuthSdk (only authsdk 2.1.0, without this API, is served by Maven Central).
// Sign-in is a stand-in: the contract opens whatever activity answers ACTION_LOGIN and reads its token from
// EXTRA_TOKEN; where none answers (as here), it fails at once with a YandexAuthException.
package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthSdk private constructor(val options: YandexAuthOptions) {

    /** Success with the token, success with null when the user cancels, failure otherwise. */
    val contract: ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken?>> =
        object : ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken?>>() {

            override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
                Intent(ACTION_LOGIN)

            override fun getSynchronousResult(
                context: Context,
                input: YandexAuthLoginOptions
            ): SynchronousResult<Result<YandexAuthToken?>>? =
                if (context.packageManager.resolveActivity(createIntent(context, input), 0) == null)
                    SynchronousResult(Result.failure(YandexAuthException("Yandex sign-in is not available")))
                else null

            override fun parseResult(resultCode: Int, intent: Intent?): Result<YandexAuthToken?> {
                val token = intent?.getStringExtra(EXTRA_TOKEN)
                return when {
                    resultCode == Activity.RESULT_OK && token != null ->
                        Result.success(YandexAuthToken(token, intent.getLongExtra(EXTRA_EXPIRES_IN, 0L)))
                    resultCode == Activity.RESULT_CANCELED -> Result.success(null)
                    else -> Result.failure(YandexAuthException("Yandex sign-in failed"))
                }
            }
        }

    companion object {
        const val ACTION_LOGIN = "com.yandex.authsdk.ACTION_LOGIN"
        const val EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN"
        const val EXTRA_EXPIRES_IN = "com.yandex.authsdk.EXTRA_EXPIRES_IN"

        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk(options)
    }
}
