/*
 * Object response holding a session id, bot URL, message text and a waiting flag, with the payload
 * made Parcelable so it can move between Android components. The writer and the Creator must list
 * the fields in the same order, because a Parcel is read back sequentially without keys.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class TgSessionResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<TgSessionResponse.Data>(error, data) {

    data class Data(
        @SerializedName("sessionId")
        val sessionId: String? = null,
        @SerializedName("botUrl")
        val botUrl: String? = null,
        @SerializedName("messageText")
        val messageText: String? = null,
        @SerializedName("isWait")
        val isWait: Boolean = true
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sessionId)
            dest.writeString(botUrl)
            dest.writeString(messageText)
            // The Boolean is stored as an int, 1 for true and 0 for false; the Creator maps any
            // non-zero value back to true.
            dest.writeInt(if (isWait) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField makes CREATOR a static field, the name Android looks for when restoring
             * this type.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }
    }
}
