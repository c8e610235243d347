/*
 * Opens the URI in WebViewActivity and starts it for result using the caller's request code.
 */
package ru.garnetix.beauty.business.common.base.web.customtabs

import android.app.Activity
import android.net.Uri

class WebViewFallback : CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri, requestCode: Int) {
        val url = uri.toString()
        activity.startActivityForResult(WebViewActivity.getIntent(activity, url), requestCode)
    }
}
