/*
 * Models the server reply that holds a client count and an optional client list, filled from JSON
 * by Gson and moved between Android components in a Parcel. writeToParcel and CREATOR must keep
 * the same order: the count, a presence flag, then the size and each Client.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data

class ClientsResponse(
    error: ApiError,
    data: ClientsData
) : BaseObjectResponse<ClientsResponse.ClientsData>(error, data) {

    /**
     * Gson fills clients from either the "clients" or the "list" key, and count is read separately
     * rather than taken from the list size.
     */
    class ClientsData(
        @SerializedName("count") var count: Int,
        @SerializedName("clients", alternate = ["list"]) var clients: ArrayList<Client>? = arrayListOf()
    ): Data() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * For count 5 with two clients the parcel holds 5, 1, 2 and then both Client objects,
         * while a null list leaves only 5, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(count)
            val clients = this.clients
            // 0 marks a null list, 1 a present one followed by its size and items
            if (clients == null) {
                dest.writeInt(0)
                return
            }
            dest.writeInt(1)
            dest.writeInt(clients.size)
            for (client in clients) {
                dest.writeParcelable(client, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ClientsData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClientsData {
                val count = parcel.readInt()
                val clients: ArrayList<Client?>?
                if (parcel.readInt() == 0) {
                    clients = null
                } else {
                    val size = parcel.readInt()
                    clients = ArrayList(size)
                    for (i in 0 until size) {
                        clients.add(parcel.readParcelable(ClientsData::class.java.classLoader))
                    }
                }
                // The cast only changes the static element type from Client? to Client, so it is
                // unchecked and the warning is suppressed.
                return ClientsData(count, clients as ArrayList<Client>?)
            }

            override fun newArray(size: Int): Array<ClientsData?> {
                return arrayOfNulls(size)
            }
        }

    }

}
