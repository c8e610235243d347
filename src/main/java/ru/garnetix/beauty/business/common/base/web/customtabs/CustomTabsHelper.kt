package ru.garnetix.beauty.business.common.base.web.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Finds a browser that can show Custom Tabs.
 */
object CustomTabsHelper {

    private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"

    /**
     * The package of the default browser if it supports Custom Tabs, else of the first browser
     * that does, or null when none does.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? {
        val pm = context.packageManager
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultPackage = pm.resolveActivity(viewIntent, 0)?.activityInfo?.packageName
        val supporting = pm.queryIntentActivities(viewIntent, 0)
            .map { it.activityInfo.packageName }
            .filter { packageName ->
                val serviceIntent = Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                pm.resolveService(serviceIntent, 0) != null
            }
        return when {
            defaultPackage != null && defaultPackage in supporting -> defaultPackage
            else -> supporting.firstOrNull()
        }
    }
}
