/*
 * Keeps the three supported language and region pairs and answers whether a Locale is one of them.
 * It also turns a language code into the code the rest of the app expects for a few special region
 * cases. Both the list and the region lookups live in this one shared object.
 */
package ru.garnetix.beauty.business.common.utils

import java.util.Locale

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.LangItem
import ru.garnetix.beauty.business.common.preferences.Preferences

object LanguagesService {

    /**
     * Filled once by init when the object is first used. containsCurrentLocation reads it, and so
     * does LocaleHelper.checkLocale.
     */
    val langs: ArrayList<LangItem> = arrayListOf()

    init {
        langs.add(LangItem("US", "en", R.drawable.ic_country_usa))
        langs.add(LangItem("RU", "ru", R.drawable.ic_country_russia))
        langs.add(LangItem("KZ", "kk", R.drawable.ic_country_kazakhstan))
    }

    fun containsCurrentLocation(lang: String, region: String): Boolean {
        return containsCurrentLocation(Locale(lang, region))
    }

    fun containsCurrentLocation(locale: Locale): Boolean {
        // A pair matches only if both language and country are equal, so ru with country US gives
        // false even though ru-RU is listed.
        return langs.any { it.lang == locale.language && it.region == locale.country }
    }

    /**
     * Takes the stored app language and applies the same substitution as replaceLang. For example,
     * pt with region BR gives pb, and es with an empty region gives le.
     */
    val currentLang: String get() {
        val currentLang = Preferences.getInstance().getAppLang()
        if (currentLang == "pt" && Repository.getInstance().getRegion() == "BR")
            return "pb"
        if (currentLang == "es" && Repository.getInstance().getRegion() == "")
            return "le"
        return currentLang
    }

    /**
     * Each call reads the region from Repository again, so the result follows the current region
     * and not the region at startup.
     */
    fun replaceLang( lang: String): String {
        if (lang == "pt" && Repository.getInstance().getRegion() == "BR")
            return "pb"
        if (lang == "es" && Repository.getInstance().getRegion() == "")
            return "le"
        return lang
    }
}
