package ru.garnetix.beauty.business.common.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Adds the user's token to every request as the token query parameter, as the older request
 * builders did by hand. A token already in the url wins, and without a logged-in user nothing is
 * added.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = Preferences.getInstance().token
        if (token.isNullOrEmpty() || request.url.queryParameter("token") != null) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().addQueryParameter("token", token).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
