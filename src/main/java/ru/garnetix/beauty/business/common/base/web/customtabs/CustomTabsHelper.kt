package ru.garnetix.beauty.business.common.base.web.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

/**
 * Picks the installed browser that can show Custom Tabs, or null when none can.
 */
object CustomTabsHelper {

    @JvmStatic
    fun getPackageNameToUse(context: Context): String? {
        val browsers = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
            .map { it.activityInfo.packageName }
        return CustomTabsClient.getPackageName(context, browsers, true)
    }
}
