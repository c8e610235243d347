/*
 * Bound service with no behavior of its own, returning one shared Binder to every client.
 */
package ru.garnetix.beauty.business.common.base.web.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {

    companion object {
        private val sBinder: Binder = Binder()
    }

    override fun onBind(intent: Intent): IBinder = sBinder

}
