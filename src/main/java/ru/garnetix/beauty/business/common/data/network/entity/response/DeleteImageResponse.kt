/*
 * Wraps the image-deletion reply, whose payload carries only an id and is parcelled as that single
 * int, written by writeToParcel and read back by Creator.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * DeleteImageResponse.
 */
class DeleteImageResponse(error: ApiError, data: IdData) : BaseObjectResponse<DeleteImageResponse.IdData>(error, data) {

    class IdData : ru.garnetix.beauty.business.common.data.network.entity.Data() {

        /**
         * Stays 0 unless deserialization sets it; the nested Creator may still use the private
         * setter.
         */
        @SerializedName("id")
        var id: Int = 0
            private set

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
        }

        class Creator : Parcelable.Creator<IdData> {
            override fun createFromParcel(parcel: Parcel): IdData {
                val restoredId = parcel.readInt()
                // A new IdData is built empty and then given the id that was read.
                return IdData().apply { id = restoredId }
            }

            override fun newArray(size: Int): Array<IdData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField makes CREATOR a static field, as Android's Parcelable lookup requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<IdData> = Creator()
        }
    }
}
