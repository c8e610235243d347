/*
 * Loads the worker list as payers and removes single workers through the shared Repository, then
 * reports each outcome to whichever callback is attached at the time. Both load and remove go
 * through safeApiCall, which runs the request on the IO dispatcher inside a scope bound to
 * Dispatchers.Main and then invokes the success or error lambda back on Main. An error flag inside
 * a successful result and a thrown failure go to different callback methods. cancel() stops every
 * request through the shared SupervisorJob. Parcelling keeps no state, so an unparcelled loader
 * has no callbacks.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.feature_worker.EditWorkerFragment

class WorkersLoader : Payerable, Parcelable {

    override var signal = "WORKER_SIGNAL"

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null

    /**
     * SupervisorJob keeps one failed request from cancelling its siblings, while cancelling this
     * job ends all of them.
     */
    private val parentJob = SupervisorJob()

    private val scope = CoroutineScope(
        parentJob +
                Dispatchers.Main +
                CoroutineExceptionHandler { _, _ -> }
    )

    override fun load(limit: Int, offset: Int, searchQuery: String) {
        // The request has no paging and the first page already holds every worker, so later
        // pages load nothing.
        if (offset > 0) return
        safeApiCall(
            call = {
                Repository.getInstance().apiLoadWorkers(2)
            },
            onSuccess = { result ->
                if (result.isError) callback?.onApiError(result.error, offset)
                else callback?.onReceived(result.data.workers as ArrayList<out Payer>)
            },
            onError = { t ->
                callback?.onServerError(t, offset)
            }
        )
    }
    override fun remove(id: Int) {
        safeApiCall(
            call = {
                Repository.getInstance().apiRemoveWorker(id)
            },
            onSuccess = { result ->
                if (result.isError) deleteCallback?.onRemoveError(result.error)
                else deleteCallback?.onRemove(id)
            },
            onError =  {
                deleteCallback?.onServerError(it)
            },
        )
    }

    /**
     * A null payer gives id 0, and the fragment gets empty category and role lists.
     */
    override fun openCard(payer: Payer?): Fragment = EditWorkerFragment.newInstance(
        ArrayList<CategoryCountedNM>(),
        ArrayList<Role>(),
        payer?.id ?: 0
    )


    private fun <T> safeApiCall(
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // NB: запускаем, чтобы можно было контролировать жизненный цикл через scope
        scope.launch {
            // NB: выполняем ТОЛЬКО суспенд-часть в IO
            val res = withContext(Dispatchers.IO) { call() }
            // NB: потом возвращаемся в Main (мы уже в Main после launch)
            res.onSuccess(onSuccess)
            res.onFailure { onError?.invoke(it) }
        }
    }
    /**
     * Once cancelled, the job stays cancelled, so any later load or remove starts a coroutine that
     * is cancelled at once.
     */
    fun cancel() {
        // NB: снимаем всё, что внутри scope, одним движением
        parentJob.cancel()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this int and drops it, and callbacks and jobs are not written.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkersLoader> = object : Parcelable.Creator<WorkersLoader> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                readInt()
                WorkersLoader()
            }

            override fun newArray(size: Int) = arrayOfNulls<WorkersLoader?>(size)
        }
    }
}
