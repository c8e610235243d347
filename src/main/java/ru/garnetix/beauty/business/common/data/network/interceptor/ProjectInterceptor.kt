package ru.garnetix.beauty.business.common.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.LanguagesService

/**
 * Adds the checked company and the app language to every request as the company and lang query
 * parameters, as the older request builders did by hand. Values already in the url win.
 */
class ProjectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
        if (request.url.queryParameter("company") == null) {
            url.addQueryParameter("company", Preferences.getInstance().checkedProjectID.toString())
        }
        if (request.url.queryParameter("lang") == null) {
            url.addQueryParameter("lang", LanguagesService.currentLang)
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
