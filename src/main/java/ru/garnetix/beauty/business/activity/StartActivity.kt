/*
 * Shows the splash screen with a zoom-out animation, then waits for the RemoteConfig callback. The
 * callback loads the stored DNS into Api, rebuilds the Retrofit clients, and starts a 750 ms
 * main-thread coroutine that opens MainActivity if the user is authenticated, or LoginActivity if
 * not. That coroutine is kept in navigationJob so onDestroy can cancel it. On first launch an
 * app_install analytics event is also logged.
 */
package ru.garnetix.beauty.business.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.StartImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.data.remote.RemoteConfig
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.LocaleHelper

/**
 * стартовая точка приложения, здесь все редиректится
 */
class StartActivity : BaseActivity(), StartImpl {
    override val layoutId = R.layout.activity_start

    /**
     * Set only inside the DnsCallback, so it stays null if the activity is destroyed before
     * RemoteConfig answers.
     */
    private var navigationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bars are hidden and the locale set before super.onCreate.
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
        LocaleHelper.setActivityLang(baseContext)

        super.onCreate(savedInstanceState)

        findViewById<View?>(R.id.ivSplash)?.startAnimation(AnimationUtils.loadAnimation(baseContext, R.anim.zoom_out))

        RemoteConfig.getInstance(this).run(object : RemoteConfig.DnsCallback{
            override fun onResult(success: Boolean) {
                // The success flag is ignored: whatever DNS is in preferences is applied either
                // way.
                val dns = PreferencesImpl.getInstance().getDns()

                Api.updateDefault(dns)
                // Runs after Api.updateDefault, so the clients are rebuilt once the default DNS is
                // in place.
                RetrofitManager.initClients()

                // This scope is not tied to the activity lifecycle, so onDestroy's cancel and the
                // finishing/destroyed check below are what stop a late redirect.
                navigationJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(750)
                    if (isFinishing || isDestroyed) return@launch
                    if (Preferences.getInstance().isUserAuthenticated()) {
                        startGarnetix()
                    } else {
                        startLogin()
                    }
                }
            }
        })

        //todo: надо посмотреть условие для аналитики
        if(Preferences.getInstance().isFirstLaunch()) {
            AnalyticsHelper.logEvent(
                "app_install", hashMapOf(
                    "os" to "Android"
                )
            )
        }
    }

    /**
     * Login is started before cookies are cleared, and preferences are wiped first.
     */
    override fun logout() {
        Preferences.getInstance().clearPreferences()
        startActivity(LoginActivity.getStartIntent(this))
        CookieStorage.getInstance().clear()
        finish()
    }

    override fun startGarnetix() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        setToolbarVisibility(false)
    }

    override fun onDestroy() {
        // Cancelling a null or finished job does nothing.
        navigationJob?.cancel()
        super.onDestroy()
    }

    private fun startLogin() {
        startActivity(LoginActivity.getStartIntent(this))
        finish()
    }
}
