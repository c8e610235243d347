/*
 * Turns a language and region code pair into readable names through java.util.Locale, recomputed
 * on every read, so oneLangName follows whatever appLocale Preferences holds at that moment.
 */
package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.preferences.Preferences
import java.util.Locale

class LangItem(val region: String, val lang: String, val langIcon: Int) {

    /**
     * Название языка на самом этом языке
     */
    val diffLangName: String
        get() {
            val displayName = Locale(lang, region).getDisplayName(Locale(lang, region))
            // For lang "ru" and region "RU" this yields "Русский (Россия)".
            return displayName.capitalize()
        }

    /**
     * Название языка на текущем языке приложения
     */
    val oneLangName: String
        get() {
            val displayName =
                Locale(lang, region).getDisplayName(Preferences.getInstance().appLocale)
            return displayName.capitalize()
        }
}
