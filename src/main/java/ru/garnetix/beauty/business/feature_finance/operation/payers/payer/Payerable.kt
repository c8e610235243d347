/*
 * Defines a Parcelable payer source that a fragment can receive in its arguments. It loads pages
 * with a search query, opens a card fragment for a payer, removes payers by id, and reports each
 * result through the callback set on it.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.util.ArrayList
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Payer

interface Payerable : Parcelable {
    var callback: PayerCallback?
    var deleteCallback: DeletePayerCallback?
    var signal: String
    fun load(limit: Int, offset: Int, searchQuery: String)
    fun openCard(payer: Payer?): Fragment
    fun remove(id: Int)

    /**
     * The offset passed back lets the receiver tell first-page errors from later ones.
     */
    interface PayerCallback {
        fun onReceived(payers: ArrayList<out Payer>)
        fun onApiError(error: ApiError?, offset: Int)
        fun onServerError(error: Throwable, offset: Int)
    }

    /**
     * Reports the outcome of remove(id).
     */
    interface DeletePayerCallback {
        fun onRemove(id: Int)
        fun onRemoveError(error: ApiError)
        fun onServerError(throwable: Throwable)
    }
}
