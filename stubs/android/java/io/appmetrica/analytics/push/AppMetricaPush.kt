// Stand-in for AppMetrica Push SDK's AppMetricaPush (io.appmetrica.analytics:push is not served by Maven Central):
// there is no AppMetrica push service here, so activation does nothing.
package io.appmetrica.analytics.push

import android.content.Context

object AppMetricaPush {

    @JvmStatic
    fun activate(context: Context) {
    }
}
