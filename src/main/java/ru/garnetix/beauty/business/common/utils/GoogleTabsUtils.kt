/*
 * Opens a web link in a Custom Tab tinted with the app's navigation bar color and carrying the app
 * as referrer, or in WebViewFallback when no Custom Tabs package is found. Both overloads share
 * one path, which passes the link through applyLinkParams and adds an https prefix when the
 * original lacks "http".
 */
package ru.garnetix.beauty.business.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.web.customtabs.CustomTabsHelper
import ru.garnetix.beauty.business.common.base.web.customtabs.WebViewFallback

class GoogleTabsUtils {
    companion object {
        @JvmStatic
        fun openGoogleTabs(
            activity: Activity,
            url: String
        ) = openGoogleTabs(activity, url, -1)

        @JvmStatic
        fun openGoogleTabs(
            activity: Activity,
            url: String,
            requestCode: Int
        ) {
            // Any URL with "intent" anywhere in it returns here without opening anything.
            if (url.contains("intent")) return

            val urlWithParams = url.applyLinkParams()
            val webUrl = if (url.contains("http"))
                urlWithParams
            else
                "https://$urlWithParams"

            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(activity.getClr(R.color.color_navigation_bar))
                .setNavigationBarColor(activity.getClr(R.color.color_navigation_bar))
                .build()

            val customTabsIntent = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(defaultColors)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .build()

            customTabsIntent.intent
                .putExtra(
                    Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://" + App.appContext.packageName)
                )

            val webUri = Uri.parse(webUrl)
            customTabsIntent.intent.data = webUri

            // With no usable package the URI goes to WebViewFallback with the same request code,
            // and the Custom Tab intent is not started.
            val packageName = CustomTabsHelper.getPackageNameToUse(activity)
                ?: return WebViewFallback().openUri(activity, webUri, requestCode)

            customTabsIntent.intent.setPackage(packageName)
            // Setting the package routes the intent to the chosen browser; the two-argument
            // overload passes -1 as requestCode.
            activity.startActivityForResult(
                customTabsIntent.intent,
                requestCode
            )
        }
    }
}
