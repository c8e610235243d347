/*
 * Sends Timber log calls at any priority other than verbose, debug or info to Firebase
 * Crashlytics, setting priority, tag and message keys before recording each one as a non-fatal
 * exception.
 */
package ru.garnetix.beauty.business.utils

import android.util.Log.DEBUG
import android.util.Log.INFO
import android.util.Log.VERBOSE
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority !in listOf(VERBOSE, DEBUG, INFO)) {
            crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            // A null tag leaves the tag key as it was, so it may still hold the tag of an earlier
            // call.
            tag?.let { crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, it) }
            crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

            // Without a throwable, the message is wrapped in a new Exception so the entry is still
            // recorded.
            if (t == null) {
                crashlytics.recordException(Exception(message))
            } else {
                crashlytics.recordException(t)
            }
        }
    }
}
