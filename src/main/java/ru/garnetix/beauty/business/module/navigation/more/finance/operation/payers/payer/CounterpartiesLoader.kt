/*
 * Supplies counterparties as payers through the same callback contract as the client loader. load
 * ignores limit and searchQuery and fetches the whole list once. remove calls the delete API with
 * RxJava. Both deliver results to their callbacks on the main thread. openCard opens the
 * counterparty editor by id. Parceling writes one marker int, and restoring creates a fresh loader
 * whose callbacks are unset.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.edit.EditCounterpartiesFragment

class CounterpartiesLoader : Payerable {

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null
    override var signal: String = "COUNTERPARTIES_SIGNAL"

    /**
     * Because of the early return below, only a call with offset 0 reaches the network.
     */
    override fun load(limit: Int, offset: Int, searchQuery: String) {
        // The first page already holds the full list, so later pages load nothing.
        if (offset > 0) return
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
                RepositoryImpl.getInstance().apiGetCounterparties()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ res ->
                            if (res.isError) {
                                // offset is always 0 here, since later offsets return before the
                                // request.
                                callback?.onApiError(res.error, offset)
                            } else {
                                // The response data itself is the list, cast to ArrayList; no
                                // wrapper object is involved.
                                callback?.onReceived(res.data as ArrayList<out Payer>)
                            }
                        }, { error ->
                            callback?.onServerError(error, offset)
                        })
        )
    }

    override fun remove(id: Int) {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
                RepositoryImpl.getInstance().apiRemoveCounterpartier(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ res ->
                            if (res.isError) {
                                // An API-level refusal goes to onRemoveError, kept apart from
                                // transport failures, which go to onServerError.
                                deleteCallback?.onRemoveError(res.error)
                            } else {
                                deleteCallback?.onRemove(id)
                            }
                        }, { error ->
                            deleteCallback?.onServerError(error)
                        })
        )
    }

    /**
     * A null payer passes id 0 to the editor.
     */
    override fun openCard(payer: Payer?): Fragment = EditCounterpartiesFragment.newInstance(payer?.id ?: 0)

    override fun describeContents(): Int {
        return 0
    }

    // The loader carries no state; only a marker value is written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<CounterpartiesLoader> {
        override fun createFromParcel(source: Parcel): CounterpartiesLoader = source.let {
            // Reads the marker int back so the parcel position matches what writeToParcel wrote.
            it.readInt()
            return@let CounterpartiesLoader()
        }

        override fun newArray(size: Int): Array<CounterpartiesLoader?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * The static CREATOR field lets Android rebuild this loader from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CounterpartiesLoader> = Creator()
    }
}
