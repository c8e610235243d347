/*
 * Wraps a reply with a record count and an optional Entry list, and parcels that payload as count,
 * presence flag, size and entries, which Creator reads back in exactly that order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Entry

class EntriesResponse(error: ApiError, data: RecordsData) : BaseObjectResponse<EntriesResponse.RecordsData>(error, data) {

    /**
     * Data.
     */
    class RecordsData(
        @SerializedName("count") val count: Int,
        @SerializedName("records") val entries: List<Entry>? = listOf()
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeInt(count)
                // let without a safe call also runs when entries is null, which is what lets the
                // flag record its absence.
                entries.let { list ->
                    if (list == null) {
                        writeInt(0)
                    } else {
                        // Flag 1 then size: two entries with count 5 give 5, 1, 2, then both
                        // entries; null entries give just 5, 0.
                        writeInt(1)
                        writeInt(list.size)
                        // Each Entry writes its own fields, read back below by its parcelize
                        // creator.
                        list.forEach { it.writeToParcel(parcel, flags) }
                    }
                }
            }
        }

        class Creator : Parcelable.Creator<RecordsData> {
            override fun createFromParcel(parcel: Parcel) = RecordsData(
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val entries = ArrayList<Entry>(size)
                    for (i in 0 until size) {
                        entries.add(parcelableCreator<Entry>().createFromParcel(parcel))
                    }
                    entries
                }
            )

            override fun newArray(size: Int): Array<RecordsData?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecordsData> = Creator()
        }
    }
}
