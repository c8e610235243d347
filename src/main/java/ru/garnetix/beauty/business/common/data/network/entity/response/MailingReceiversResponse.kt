/*
 * Wraps one page of mailing receivers: a nullable Receiver list from the list key and a more flag
 * from the more key, which defaults to true. ReceiversData is Parcelable. writeToParcel and the
 * Parcel constructor share one byte layout, so they must be edited together.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.massmailing.Receiver

class MailingReceiversResponse (
    error: ApiError,
    data: ReceiversData
): BaseObjectResponse<MailingReceiversResponse.ReceiversData>(error, data) {
    
    class ReceiversData(
        @SerializedName("list")
        val receivers: ArrayList<Receiver>? = arrayListOf(),
        @SerializedName("more")
        val more: Boolean = true
    ): Parcelable {
        /**
         * Reads the layout back in order: a presence flag (0 means a null list), then the size,
         * then each Receiver in turn, then more as 0 or 1. Two receivers with more set to false
         * are stored as 1, 2, receiver, receiver, 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else arrayListOf<Receiver>().also { array ->
                val size = parcel.readInt()
                for (i in 0 until size){
                    array.add(Receiver.CREATOR.createFromParcel(parcel));
                }
            },
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The leading flag keeps a null list apart from an empty one, which is written as 1,
            // 0.
            if (receivers == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(receivers.size)
                receivers.forEach { it.writeToParcel(parcel, flags) }
            }

            parcel.writeInt(if (this.more) 1 else 0);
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
