/*
 * Works out the locale for the app from the stored language and region, and falls back to device
 * values when nothing is stored. It then normalizes that locale, writes it back and applies it.
 * onAttach returns a new Context for wrapping a base context, while setActivityLang changes an
 * existing context's resources in place.
 */
package ru.garnetix.beauty.business.common.utils

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

object LocaleHelper {

    /**
     * Saving the normalized locale means the next read sees the corrected pair. For example, a
     * stored be with BY is saved as ru with RU.
     */
    fun onAttach(context: Context): Context {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lang = defaultSharedPreferences.getString("app_lang", GlobalScope.language)
        val region = defaultSharedPreferences.getString("PREF_KEY_REGION", GlobalScope.getCountry())

        val locale = checkLocale(Locale(lang!!, region!!))
        with(defaultSharedPreferences.edit()) {
            putString("app_lang", locale.language)
            putString("PREF_KEY_REGION", locale.country)
            apply()
        }
        // Returns a configuration context and does not change the passed context, so the caller
        // must use the returned value.
        return setLocale(context, locale)
    }

    fun setActivityLang(baseContext: Context) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val lang = defaultSharedPreferences.getString("app_lang", GlobalScope.language)
        val region = defaultSharedPreferences.getString("PREF_KEY_REGION", GlobalScope.getCountry())

        val locale = checkLocale(Locale(lang!!, region!!))

        with(defaultSharedPreferences.edit()) {
            putString("app_lang", locale.language)
            putString("PREF_KEY_REGION", locale.country)
            apply()
        }

        // This changes the process-wide default Locale, so it affects formatting everywhere in the
        // app and not just resources.
        Locale.setDefault(locale)
        // A new Configuration holds only the locale set below and none of the context's current
        // settings.
        val configuration = Configuration()
        configuration.locale = locale

        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
    }

    @Suppress("SameParameterValue")
    private fun setLocale(context: Context, lang: Locale): Context {
        return updateResources(context, lang)
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Chooses right-to-left or left-to-right layout from the locale.
        configuration.setLayoutDirection(locale)

        val localizedContext = context.createConfigurationContext(configuration)
        return localizedContext
    }

    // Maps CIS languages to Russian; unsupported locales fall back to en-US
    private fun checkLocale(currentLoc: Locale): Locale {
        when (currentLoc.language) {
            "en" -> return Locale("en", "US")
            "ru",
            "be",
            "uz",
            "hy",
            "tg",
            "tk",
            "ky",
            "ro" -> return Locale("ru", "RU")
            "kk" -> return Locale("kk", "KZ")
        }
        // This is reached only for languages other than those listed above. For example, fr with
        // FR is checked against LanguagesService.langs and, if it is absent, becomes en-US.
        if (LanguagesService.containsCurrentLocation(currentLoc)) {
            return currentLoc
        }
        return Locale("en", "US")
    }
}
