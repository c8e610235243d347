/*
 * Presents clients as payers: it loads pages of clients and deletes clients through the shared
 * Repository on IO coroutines, and builds the client editing screen. load switches to the main
 * dispatcher before calling callback, while remove calls deleteCallback from the IO coroutine
 * itself. Parcelling keeps no state, so a restored instance has null callbacks.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment

class ClientsLoader() : Payerable, Parcelable {

    override var callback: Payerable.PayerCallback? = null
    override var deleteCallback: Payerable.DeletePayerCallback? = null
    override var signal = "CLIENT_SIGNAL"


    override fun load(limit: Int, offset: Int, searchQuery: String) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val item = Repository.instance.apiGetClients(searchQuery, limit, offset)
            scope.launch(Dispatchers.Main) {
                if (item.isSuccess) {
                    callback?.onReceived(item.getOrNull()?.data?.clients as ArrayList<out Payer>)
                } else {
                    // A failure reports the exception with the requested offset, so the receiver
                    // can tell which page failed.
                    item.exceptionOrNull()?.let { callback?.onServerError(it, offset) }
                }
            }
        }
    }

    override fun remove(id: Int) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val item = Repository.instance.apiDeleteClient(id)
            // Unlike load, both outcomes reach deleteCallback on the IO thread, not on Main.
            if (item.isSuccess) {
                deleteCallback?.onRemove(id)
            } else {
                item.exceptionOrNull()?.let { deleteCallback?.onServerError(it) }
            }
        }
    }

    override fun openCard(payer: Payer?): Fragment {
        val client = payer as Client?
        client?.apply {
            // The editor receives the client with name overwritten by fullName; a null payer opens
            // it with a new empty Client instead.
            name = fullName
        }
        return EditClientFragment.newInstance(client ?: Client())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker int is written, and createFromParcel reads it back and discards it.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientsLoader> {
        override fun createFromParcel(source: Parcel): ClientsLoader {
            // Skip the marker written by writeToParcel
            source.readInt()
            return ClientsLoader()
        }

        override fun newArray(size: Int): Array<ClientsLoader?> {
            return arrayOfNulls(size)
        }

    }
}
