/*
 * Runs a background job that, only while Api.fetched is true, asks RepositoryImpl for badges on
 * the io scheduler and blocks the job's worker thread until that request ends, on success or
 * error. The emitted value is ignored here.
 */
package ru.garnetix.beauty.business.common.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl

class BadgesService : JobIntentService() {

    companion object {

        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            enqueueWork(context, BadgesService::class.java, 2, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        if (Api.fetched) {
            val disposable = CompositeDisposable()
            val finished = CountDownLatch(1)
            val observable = RepositoryImpl.instance.apiGetBadges().subscribeOn(Schedulers.io())
                .doFinally { finished.countDown() }
            disposable.add(observable.subscribe({}, { disposable.dispose() }))
            // Waiting keeps onHandleWork from returning until doFinally counts the latch down.
            finished.await()
        }
    }
}
