/*
 * Strategy for opening a URI from an activity, with a result request code.
 */
package ru.garnetix.beauty.business.common.base.web.customtabs

import android.app.Activity
import android.net.Uri

interface CustomTabFallback {
    fun openUri(activity: Activity, uri: Uri, requestCode: Int)
}
