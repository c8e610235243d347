package ru.garnetix.beauty.business.common.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.beauty.business.common.App

/**
 * Sets the Authorization and User-Agent headers the backend expects from the app. WebViews send
 * the same key with their first load.
 */
class UserAgentInterceptor : Interceptor {

    companion object {
        /** The app's Authorization key, as the older request layer keeps it. */
        const val key = "YOUR_BASE64_AUTH_KEY"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", key)
            .header("User-Agent", App.getAppVersion() + ": " + System.getProperty("http.agent"))
            .build()
        return chain.proceed(request)
    }
}
