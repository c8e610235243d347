// Stand-in for AppMetrica Push's AppMetricaMessagingService (io.appmetrica.analytics:push-provider-firebase is not
// served by Maven Central): with no AppMetrica push SDK here, no message belongs to it, so the app handles all of them.
package io.appmetrica.analytics.push.provider.firebase

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class AppMetricaMessagingService {

    fun processPush(context: Context, message: RemoteMessage) {
    }

    fun processToken(context: Context, token: String) {
    }

    companion object {
        @JvmStatic
        fun isNotificationRelatedToSDK(message: RemoteMessage): Boolean = false
    }
}
