/*
 * Holds the worker and service chapter title lists from the JSON titles object and parcels them as
 * two typed lists, workers first.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnlineEntryDesignTitles(
    @SerializedName("workers")
    val workersList: ArrayList<OnlineEntryChapterTitle> = arrayListOf(),
    @SerializedName("services")
    val servicesList: ArrayList<OnlineEntryChapterTitle> = arrayListOf()
) : Parcelable {

    /**
     * Each list is rebuilt through the OnlineEntryChapterTitle creator. A null result becomes an
     * empty list, so neither field is null after reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OnlineEntryChapterTitle)?:arrayListOf(),
        parcel.createTypedArrayList(OnlineEntryChapterTitle)?:arrayListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(workersList)
        parcel.writeTypedList(servicesList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlineEntryDesignTitles> {
        override fun createFromParcel(parcel: Parcel): OnlineEntryDesignTitles {
            return OnlineEntryDesignTitles(parcel)
        }

        override fun newArray(size: Int): Array<OnlineEntryDesignTitles?> {
            return arrayOfNulls(size)
        }
    }
}
