/*
 * Sends screen views and events to Firebase Analytics, AppMetrica and Mixpanel, and links the
 * logged-in user to these services and to Crashlytics. Screen views go to Firebase only, logEvent
 * goes to Mixpanel only, and sendEvent goes to both Firebase and AppMetrica, so the method chosen
 * decides which dashboards see an event. Mixpanel calls are skipped whenever MixpanelUtil returns
 * no client.
 */
package ru.garnetix.beauty.business.common.utils

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GlobalScope.isDarkAppThemeOn

object AnalyticsHelper {

    fun sendView(viewName: String, clazz: Fragment) {
        FirebaseAnalytics.getInstance(App.appContext).logEvent("screen_view", Bundle().apply {
            putString("screen_name", viewName)
            putString("screen_class", clazz.javaClass.simpleName)
        })
    }

    fun sendUpdate() {
        FirebaseAnalytics.getInstance(App.appContext).logEvent("in_app_update", Bundle.EMPTY)
    }

    fun share() {
        sendEvent(FirebaseAnalytics.Event.SHARE)
    }

    fun logEvent(eventName: String) {
        MixpanelUtil.getMixpanelAPI()?.trackMap(eventName, emptyMap())
    }

    fun logEvent(eventName: String, eventValues: Map<String, Any?>) {
        MixpanelUtil.getMixpanelAPI()?.trackMap(eventName, eventValues)
    }

    fun sendView(screenName: String, eventValues: Bundle? = null) {
        FirebaseAnalytics.getInstance(App.appContext).logEvent("screen_view", Bundle().apply {
            putString("screen_name", screenName)
            // Only string values survive: getString gives null for any key holding another type,
            // so such extras arrive as null.
            eventValues?.keySet()?.forEach {
                putString(it, eventValues.getString(it))
            }
        })
    }

    fun sendEvent(eventName: String, eventValues: Bundle? = null) {
        FirebaseAnalytics.getInstance(App.appContext).logEvent(eventName, eventValues)
        val map = mutableMapOf<String, Any?>()
        // AppMetrica gets a flat map in which missing, null or non-string values become "", while
        // Firebase still receives the original bundle.
        eventValues?.keySet()?.forEach {
            map[it] = eventValues.getString(it, "")
        }
        AppMetrica.reportEvent(eventName, map)
    }

    /**
     * Needs a cached user. Without one no identity is set, yet the version and launch counters
     * below are still updated.
     */
    fun BaseActivity.registerUserInAnalytics() {
        safeTaskCall {
            val userCache = Preferences.getInstance().user
            userCache?.run {
                MixpanelUtil.getMixpanelAPI()?.identify(this@run.id.toString())
                val userProfile = UserProfile.newBuilder()
                    .apply(Attribute.customString("platform").withValue("google"))
                    .build()
                AppMetrica.setUserProfileID(id.toString())
                AppMetrica.reportUserProfile(userProfile)

                FirebaseCrashlytics.getInstance().run {
                    setUserId(id.toString())
                    // Only the last four characters of the phone number are attached to crash
                    // reports.
                    setCustomKey("phone", number.takeLast(4))
                    setCustomKey("selected_lang", Preferences.getInstance().appLang)
                    setCustomKey("selected_region", Repository.instance.getRegion())
                    setCustomKey("platform", "android")
                    val currentConfig = resources.configuration
                    // Device language and country come from the first, preferred entry of the
                    // configuration's locale list, not from the app language set above.
                    setCustomKey("device_lang", currentConfig.locales.get(0).language)
                    setCustomKey("device_region", currentConfig.locales.get(0).country)
                    setCustomKey("theme", if (isDarkAppThemeOn()) "night" else "day")
                }
            }
            Preferences.getInstance().setCurrentVersion(441)
            Preferences.getInstance().setLaunchTimes()
        }
    }
}
