/*
 * Wraps an API error together with a client list and its count, and makes that payload parcelable.
 * Gson accepts either clients or list as the JSON key for the list. writeToParcel stores the
 * count, then a presence flag, then the size and each client. The parcel constructor reads
 * everything back in that same order through readClients.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.Client

class ClientsResponse(error: ApiError, data: ClientsData) : BaseObjectResponse<ClientsResponse.ClientsData>(
    error,
    data
) {

    class ClientsData(
        @SerializedName("count")
        var count: Int,

        @SerializedName(value = "clients", alternate = ["list"])
        var clients: ArrayList<Client>? = arrayListOf()
    ) : Data(), Parcelable {
        /**
         * The argument order fixes the read order, count first and then the list, to match
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            readClients(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(count)
            val clients = this.clients
            // A leading flag marks whether the list is present
            if (clients == null) {
                parcel.writeInt(0)
                return
            }
            // For two clients the parcel holds count, 1, 2 and then two parcelables; a null list
            // leaves only count and 0.
            parcel.writeInt(1)
            parcel.writeInt(clients.size)
            for (client in clients) {
                parcel.writeParcelable(client, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ClientsData> {
            override fun createFromParcel(parcel: Parcel): ClientsData {
                return ClientsData(parcel)
            }

            override fun newArray(size: Int): Array<ClientsData?> {
                return arrayOfNulls(size)
            }

            @Suppress("UNCHECKED_CAST")
            private fun readClients(parcel: Parcel): ArrayList<Client>? {
                // A flag of 0 restores a null list, so null and empty stay distinct after the
                // round trip.
                if (parcel.readInt() == 0) {
                    return null
                }
                val size = parcel.readInt()
                val list = ArrayList<Client?>(size)
                for (i in 0 until size) {
                    // Each entry is read with the class loader of ClientsData.
                    list.add(parcel.readParcelable(ClientsData::class.java.classLoader))
                }
                return list as ArrayList<Client>
            }
        }

    }
}
