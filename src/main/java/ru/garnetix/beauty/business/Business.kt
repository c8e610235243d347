/*
 * Application class that configures the process at start and offers static helpers to open the
 * entry screen and to log out. onCreate sets a VM policy, a default cookie handler and the 24-hour
 * flag right away. It then starts maps, Firebase analytics, AppMetrica with push, and Mixpanel in
 * a background coroutine, so these may still be starting after onCreate returns.
 */
package ru.garnetix.beauty.business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.StrictMode
import android.text.format.DateFormat
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush
import java.net.CookieHandler
import java.net.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.LocaleHelper
import ru.garnetix.beauty.business.common.utils.MixpanelUtil

@Suppress("unused")
class Business : App() {

    /**
     * The base context is wrapped by LocaleHelper before super stores it, so resources resolve
     * through whatever context it returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate() {
        super.onCreate()


        // An empty VmPolicy replaces any VM policy set before it and enables no detections.
        val policy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(policy)
        // java.net connections that consult CookieHandler share this in-memory manager for the
        // whole process.
        val cookieManager = CookieManager()
        CookieHandler.setDefault(cookieManager)

        val is24Hour = DateFormat.is24HourFormat(applicationContext)
        GlobalScope.set24HourFormat(is24Hour)

        CoroutineScope(Dispatchers.IO).launch {
            // Maps setup runs on the main thread in its own scope, so the IO work below does not
            // wait for it.
            CoroutineScope(Dispatchers.Main).launch {
                MapsInitializer.initialize(applicationContext)
            }
            FirebaseApp.initializeApp(applicationContext)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)

            val firstTimeLaunch = Repository.getInstance().isAppFirstTimeLaunch()

            // On any launch but the first, AppMetrica is told to treat its first activation as an
            // update.
            val config = AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000")
                .handleFirstActivationAsUpdate(!firstTimeLaunch).build()
            // Initializing the AppMetrica SDK.
            AppMetrica.activate(appContext, config)
            // Any exception from push activation is caught and dropped, so the Mixpanel setup
            // below still runs.
            try {
                AppMetricaPush.activate(applicationContext)
            } catch (e: Exception) {
            }

            AppMetrica.enableActivityAutoTracking(this@Business)

            MixpanelUtil.setMixpanelAPI(
                MixpanelAPI.getInstance(
                    appContext,
                    getStr(R.string.mixpanel_token),
                    false, true
                )
            )

            MixpanelUtil.getMixpanelAPI()?.optInTracking()
        }

    }

    companion object {

        /**
         * A null activity does nothing; the result comes back to that activity with request code
         * 10.
         */
        @JvmStatic
        fun startEntry(activity: Activity?, args: Bundle?, entryMode: Int) {
            if (activity != null) {
                val intent = Intent(activity, EntryActivity::class.java).apply {
                    putExtra("entry_info", args)
                    putExtra("entry_mode", entryMode)
                }
                activity.startActivityForResult(intent, 10)
            }
        }

        /**
         * Preferences and the stored user are cleared before the login screen starts; cookies are
         * cleared and the caller is finished afterwards.
         */
        fun logout(context: BaseActivity) {
            Preferences.getInstance().clearPreferences()
            Repository.getInstance().deleteUser()
            context.startActivity(LoginActivity.getStartIntent(context))
            CookieStorage.getInstance().clear()
            context.finish()
        }
    }
}
