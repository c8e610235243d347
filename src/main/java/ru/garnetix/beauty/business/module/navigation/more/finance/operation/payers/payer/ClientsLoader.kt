/*
 * Supplies clients as payers. load fetches one page of clients matching a search query, remove
 * deletes a client, and openCard builds the client edit screen. Results are not returned. They are
 * pushed into callback and deleteCallback, which the owner sets before calling; while a callback
 * is null its results are dropped. The Parcelable part writes and reads one int, so a restored
 * loader is a new instance with no callbacks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException
import java.io.IOException

import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment

class ClientsLoader : Payerable {

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null
    override var signal: String = "CLIENT_SIGNAL"

    override fun load(limit: Int, offset: Int, searchQuery: String) {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
                RepositoryImpl.getInstance().apiGetClients(searchQuery, limit, offset)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ res ->
                            if (res.isError) {
                                // The failed page's offset is passed on, e.g. 40 for the third
                                // page when limit is 20. Transport errors from the second handler
                                // also carry the offset to onServerError.
                                callback?.onApiError(res.error, offset)
                            } else {
                                // Success is delivered on the main thread; the cast holds only
                                // when the parsed clients list is an ArrayList.
                                callback?.onReceived(res.data.clients as ArrayList<out Payer>)
                            }
                        }, { error ->
                            callback?.onServerError(error, offset)
                        })
        )
    }

    override fun remove(id: Int) {
        // Deletion runs in a new coroutine on the IO dispatcher, so deleteCallback is invoked on
        // that background thread, unlike load's main-thread callbacks.
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                RepositoryImpl.getInstance().apiDeleteClient(id)
            } catch (e: IOException) {
                deleteCallback?.onServerError(e)
                // An I/O failure is reported and the coroutine ends here, so the status check
                // below never sees a missing result.
                return@launch
            }
            if (result.isSuccessful) {
                deleteCallback?.onRemove(id)
            } else {
                // A non-success HTTP status is wrapped in HttpException so it reaches the same
                // onServerError path as I/O failures.
                deleteCallback?.onServerError(HttpException(result))
            }
        }
    }

    override fun openCard(payer: Payer?): Fragment {
        // payer must be a Client or null; name is overwritten with fullName before the editor
        // opens.
        val client = payer as Client?
        client?.name = client?.fullName
        // A null payer opens the editor on a blank Client.
        return EditClientFragment.newInstance(client ?: Client())
    }

    override fun describeContents(): Int {
        return 0
    }

    // The loader carries no state; only a marker value is written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<ClientsLoader> {
        override fun createFromParcel(source: Parcel): ClientsLoader = source.let {
            // Consumes the marker written by writeToParcel so reads and writes stay in step.
            it.readInt()
            return@let ClientsLoader()
        }

        override fun newArray(size: Int): Array<ClientsLoader?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClientsLoader> = Creator()
    }
}
