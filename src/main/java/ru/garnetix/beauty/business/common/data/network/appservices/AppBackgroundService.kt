package ru.garnetix.beauty.business.common.data.network.appservices

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.Repository

/**
 * Tells the backend the app went to the background. Fire and forget: a failure is dropped.
 */
object AppBackgroundService {

    @JvmStatic
    fun start() {
        val handler = CoroutineExceptionHandler { _, _ -> }
        CoroutineScope(SupervisorJob() + Dispatchers.IO + handler).launch {
            Repository.instance.doApplicationInBackground()
        }
    }
}
