/*
 * Holds one page of mailing receivers plus a flag telling whether more remain, and passes that
 * page between Android components as a Parcelable. writeToParcel and the parcel constructor share
 * one layout, so any change to either must be mirrored in the other.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.massmailing.Receiver
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class MailingReceiversResponse(
    error: ApiError,
    data: ReceiversData
) : BaseObjectResponse<MailingReceiversResponse.ReceiversData>(error, data) {

    /**
     * more defaults to true when this constructor is called without it.
     */
    class ReceiversData(
        @SerializedName("list") val receivers: ArrayList<Receiver>? = ArrayList(),
        @SerializedName("more")val more: Boolean = true
    ) : Parcelable {

        // A leading 0 marks a null list; otherwise the size follows, then each receiver
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // Each Receiver is read by Receiver.CREATOR, which must consume exactly what
                // Receiver.writeToParcel wrote, or every later value, including the more flag, is
                // read from the wrong place.
                val size = parcel.readInt()
                val list = ArrayList<Receiver>(size)
                for (i in 0 until size) {
                    list.add(Receiver.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readInt() != 0
        )

        /**
         * For two receivers the layout is 1, 2, both receivers' data, then the more flag. For a
         * null list it is just 0 and the flag. An empty list writes 1 and 0, so it comes back
         * empty, not null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (receivers == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(receivers.size)
                for (receiver in receivers) {
                    receiver.writeToParcel(dest, flags)
                }
            }
            dest.writeInt(if (more) 1 else 0)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReceiversData> {
            override fun createFromParcel(parcel: Parcel): ReceiversData {
                return ReceiversData(parcel)
            }

            override fun newArray(size: Int): Array<ReceiversData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
