package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.BuildConfig
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl

/**
 * Base URLs of every backend, each built from its BuildConfig template and one host: the stored
 * DNS at first use, then whatever updateDefault is given. Fields are plain JVM fields so the
 * getX() functions below, which Kotlin and Java callers use too, do not clash with getters.
 */
object Api {

    /** The bare host, e.g. garnetix.net, that every URL below is built on. */
    @JvmField
    var default: String = ""

    @JvmField
    var garnetix: String = ""

    @JvmField
    var auth: String = ""

    @JvmField
    var chat: String = ""

    @JvmField
    var legacy: String = ""

    /** Site root for web pages: https://{host}/ */
    @JvmField
    var main: String = ""

    @JvmField
    var images: String = ""

    @JvmField
    var support: String = ""

    /** Upload host used when neither the project nor the user names a file server. */
    @JvmField
    var file: String = ""

    /** Set once the workers have been loaded; the badge refresh waits for it. */
    @JvmField
    var fetched: Boolean = false

    init {
        updateDefault(PreferencesImpl.getInstance().getDns())
    }

    /**
     * Re-derives every URL from a new host. Callers rebuild the Retrofit clients right after
     * (RetrofitManager.initClients), since those keep the URLs they were built with.
     */
    @JvmStatic
    fun updateDefault(dns: String) {
        default = dns
        garnetix = String.format(BuildConfig.GARNETIX, dns)
        auth = String.format(BuildConfig.AUTH, dns)
        chat = String.format(BuildConfig.CHAT, dns)
        legacy = String.format(BuildConfig.LEGACY, dns)
        main = String.format(BuildConfig.URL, dns)
        images = String.format(BuildConfig.IMAGES, dns)
        support = String.format(BuildConfig.SUPPORT, dns)
        file = String.format(BuildConfig.FILE_V2, dns)
    }

    fun getDefault(): String = default

    fun getGarnetix(): String = garnetix

    fun getLegacy(): String = legacy

    fun getMain(): String = main

    fun getSupport(): String = support

    fun setFetched(fetched: Boolean) {
        this.fetched = fetched
    }
}
