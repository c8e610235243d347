/*
 * Describes a Parcelable source of payers that can travel in fragment arguments. It loads pages by
 * limit, offset and search query and reports them through callback. It removes payers by id and
 * reports through deleteCallback, and openCard builds a fragment for one payer.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.os.Parcelable
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer

interface Payerable : Parcelable {

    fun load(limit: Int, offset: Int, searchQuery: String)
    fun remove(id: Int)
    fun openCard(payerable: Payer): Fragment

    var callback: PayerCallback
    var deleteCallback: DeletePayerCallback
    var signal: String?

    interface PayerCallback {
        fun onReceived(payers: ArrayList<out Payer>)
        // Offset tells the receiver which page failed.
        fun onServerError(error: Throwable, offset: Int)
        fun onApiError(error: ApiError, offset: Int)
    }

    interface DeletePayerCallback {
        fun onRemove(id: Int)

        fun onRemoveError(error: ApiError)
        fun onServerError(throwable: Throwable)
    }
}
