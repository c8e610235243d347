/*
 * Loads the counterparties list and deletes single counterparties through the Repository, then
 * reports each outcome to the Payerable callbacks on the main thread. load and remove both launch
 * on one IO scope with a SupervisorJob, so one failing request does not cancel the others. Assign
 * callback and deleteCallback before a request finishes, because a null callback drops the result.
 * After parcelling, the loader comes back with no callbacks set.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.additional.counterparties.edit.EditCounterpartiesFragment

class CounterpartiesLoader(): Payerable {

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null
    override var signal = "COUNTERPARTIES_SIGNAL"

    /**
     * One scope serves the loader's whole life. An exception thrown outside the returned Result,
     * such as one from inside a callback, ends that coroutine without any callback.
     */
    private val scope = CoroutineScope(
        SupervisorJob()
                + Dispatchers.IO
                + object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Uncaught coroutine errors are ignored
            }
        }
    )

    /**
     * The first page fetches the full list, so later pages load nothing; offset otherwise only
     * travels back through the error callbacks.
     */
    override fun load(limit: Int, offset: Int, searchQuery: String) {
        if (offset > 0) return
        scope.launch {
            Repository.getInstance().apiGetCounterparties().also {
                // Results are switched to the main thread so callbacks can update views directly.
                withContext(Dispatchers.Main){
                    it.onSuccess {
                        when{
                            // The offset passed back is never above 0 here, because later pages
                            // return early.
                            it.isError -> callback?.onApiError(it.error, offset)
                            else -> callback?.onReceived(it.data as ArrayList<out Payer>)
                        }
                    }
                    it.onFailure{
                        callback?.onServerError(it, offset)
                    }
                }
            }
        }
    }

    override fun remove(id: Int) {
        scope.launch {
            Repository.getInstance().apiRemoveCounterpartier(id).also {
                withContext(Dispatchers.Main){
                    it.onSuccess {
                        when {
                            // On success the callback gets the id that was passed in, not one read
                            // from the response.
                            it.isError -> deleteCallback?.onRemoveError(it.error)
                            else -> deleteCallback?.onRemove(id)
                        }
                    }
                    it.onFailure {
                        deleteCallback?.onServerError(it)
                    }
                }
            }
        }
    }

    override fun openCard(payer: Payer?): Fragment {
        // A null payer passes id 0 to the editor.
        return EditCounterpartiesFragment.newInstance(payer?.id ?: 0)
    }

    /**
     * Cancelling is final. Later load and remove calls launch into a cancelled scope, and their
     * bodies never run.
     */
    fun cancel(){
        scope.cancel()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<CounterpartiesLoader> {
        override fun createFromParcel(parcel: Parcel): CounterpartiesLoader {
            // The int is read and thrown away. The new instance has null callbacks and the default
            // signal.
            parcel.readInt()
            return CounterpartiesLoader()
        }
        override fun newArray(size: Int) = arrayOfNulls<CounterpartiesLoader?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CounterpartiesLoader> = Creator()
    }
}
