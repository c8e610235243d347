/*
 * Wraps a list of workers as an API response and lets the payload travel as an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay mirror images: a presence flag, then the
 * count, then each Worker in order, written by Worker.writeToParcel and read back by
 * Worker.CREATOR.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class WorkersResponse(
    error: ApiError,
    data: WorkersData
) : BaseObjectResponse<WorkersResponse.WorkersData>(
    error,
    data
) {

    data class WorkersData(
        @SerializedName("list")
        val workers: List<Worker>?
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * For two workers the parcel holds 1, 2, the first worker, then the second. An empty list
         * writes 1, 0 and comes back as an empty list, not null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading 0/1 flag marks whether the list is present
            val workers = workers
            // The local copy lets the compiler smart-cast to non-null; after the 0 nothing else is
            // written.
            if (workers == null) {
                dest.writeInt(0)
                return
            }
            dest.writeInt(1)
            dest.writeInt(workers.size)
            for (worker in workers) {
                worker.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WorkersData> = object : Parcelable.Creator<WorkersData> {
                override fun createFromParcel(parcel: Parcel): WorkersData {
                    val workers = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<Worker>(size)
                        for (i in 0 until size) {
                            // Workers are written back to back with no per-item length, so
                            // Worker.CREATOR must read exactly what Worker.writeToParcel wrote, or
                            // every later read shifts.
                            list.add(Worker.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                    return WorkersData(workers)
                }
                override fun newArray(size: Int) = arrayOfNulls<WorkersData?>(size)
            }
        }
    }
}
