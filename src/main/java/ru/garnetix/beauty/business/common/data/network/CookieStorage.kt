/*
 * Keeps one process-wide cookie list for OkHttp; each response replaces it, and each request gets
 * a copy regardless of URL. Callers can also set, extend or clear it.
 */
package ru.garnetix.beauty.business.common.data.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object CookieStorage : CookieJar {

    @Volatile
    private var instance: CookieStorage? = null

    fun getInstance(): CookieStorage = instance ?: this

    @Volatile
    private var cookies: MutableList<Cookie> = ArrayList()

    fun getCookies(): List<Cookie> = cookies

    fun setCookies(cookies: MutableList<Cookie>) {
        this.cookies = cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // This replaces the list rather than merging: cookies saved from an earlier response are
        // dropped when a later one sets any.
        this.cookies = ArrayList(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> = ArrayList(cookies)

    @Synchronized
    fun addCookie(cookie: Cookie){
        cookies.add(cookie)
    }

    @Synchronized
    fun clear() {
        cookies.clear()
    }
}
