/*
 * Loads worker payers, deletes a worker and builds the worker edit screen, reporting outcomes
 * through the two callbacks. load runs a suspend repository call in a coroutine scope on the main
 * dispatcher and passes the Result to callback. remove runs an RxJava request on the io scheduler
 * and delivers to deleteCallback on the main thread. Parceling keeps no state, so a recreated
 * loader starts with null callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.module.navigation.more.workers.EditWorkerFragment

class WorkersLoader() : Payerable {

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null



    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later loads can still
     * run.
     */
    private val parentJob = SupervisorJob()

    /**
     * Combining the job with Dispatchers.Main makes the launched blocks, and so the callbacks, run
     * on the main thread.
     */
    internal val coroutineContext: CoroutineContext by lazy {
        parentJob + Dispatchers.Main
    }

    private val scope = CoroutineScope(coroutineContext)

    override var signal: String = "WORKER_SIGNAL"

    override fun load(limit: Int, offset: Int, searchQuery: String) {
        // The first page already holds the full list, so later pages load nothing.
        if (offset > 0) return
        // Здесь вызывается suspend-функция и результат обрабатывается через callback
        safeApiCall(
            call = { RepositoryImpl.getInstance().apiLoadWorkers(2) }, // Получаем Result<T>
            onSuccess = {
                if (it.isError) {
                    // The offset passed here is always 0, because later pages return early.
                    callback?.onApiError(it.error, offset)
                } else {
                    // A non-error response is expected to carry data.
                    callback?.onReceived((it.data!!).workers as ArrayList<out Payer>)
                }
            },
            onError = {
                callback?.onServerError(it, offset)
            }
        )
    }

    /**
     * Launches call in scope and routes the Result, so exactly one of onSuccess or onError runs
     * for it.
     */
    fun <T> safeApiCall(
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        try {
            scope.launch {
                val result = call()
                result.onSuccess { data -> onSuccess(data) }
                result.onFailure { error -> onError?.invoke(error) }
            }
        } catch (e: Exception) {
            onError?.invoke(e)
        }
    }

    override fun remove(id: Int) {
        val compositeDisposable = CompositeDisposable()
        // Subscribing on io and observing on the main thread lets deleteCallback touch the UI
        // directly.
        val observable = RepositoryImpl.getInstance().apiRemoveWorker(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // An error response goes to onRemoveError, and a good one echoes the requested id. Request
        // failures go to onServerError.
        val disposable = observable.subscribe({
            if (it.isError) {
                //показать ошибку
                deleteCallback?.onRemoveError(it.error)
            } else {
                //удаляем
                deleteCallback?.onRemove(id)
            }
        }, {
            //ошибка запроса
            deleteCallback?.onServerError(it)
        })

        compositeDisposable.add(disposable)
    }

    override fun openCard(payer: Payer?): Fragment {
        // A null payer opens the editor with id 0 and empty lists.
        return EditWorkerFragment.newInstance(ArrayList(), ArrayList(), payer?.id ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads back and discards this one int, which keeps reads and writes
        // balanced.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkersLoader> = Creator()
    }

    class Creator : Parcelable.Creator<WorkersLoader> {
        override fun createFromParcel(parcel: Parcel): WorkersLoader {
            parcel.readInt()
            return WorkersLoader()
        }

        override fun newArray(size: Int): Array<WorkersLoader?> {
            return arrayOfNulls(size)
        }
    }

}
