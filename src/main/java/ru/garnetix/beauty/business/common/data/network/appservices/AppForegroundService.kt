package ru.garnetix.beauty.business.common.data.network.appservices

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.Repository

/**
 * Tells the backend the app came back to the foreground. Fire and forget: a failure is dropped.
 */
object AppForegroundService {

    @JvmStatic
    fun start() {
        val handler = CoroutineExceptionHandler { _, _ -> }
        CoroutineScope(SupervisorJob() + Dispatchers.IO + handler).launch {
            Repository.instance.doApplicationInForeground()
        }
    }
}
