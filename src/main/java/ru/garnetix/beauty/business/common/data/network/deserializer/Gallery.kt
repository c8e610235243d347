/*
 * A Parcelable wrapper around a list of ServerFile. writeToParcel writes the count and then each
 * file's own parcel form. CREATOR.createFromParcel reads the count back and rebuilds that many
 * files in the same order, so the two methods must stay in step.
 */
package ru.garnetix.beauty.business.common.data.network.deserializer

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.entity.ServerFile

class Gallery(val images: ArrayList<ServerFile>) : Parcelable {

    fun isEmpty(): Boolean {
        return images.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The count goes first so the reader knows how many records follow; three images give the
        // int 3 and then three ServerFile records.
        parcel.writeInt(images.size)
        for (serverFile in images) {
            serverFile.writeToParcel(parcel, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<Gallery> {
        override fun createFromParcel(parcel: Parcel): Gallery {
            val size = parcel.readInt()
            val images = ArrayList<ServerFile>(size)
            for (i in 0 until size) {
                // This relies on ServerFile.CREATOR reading exactly the fields that
                // ServerFile.writeToParcel wrote.
                images.add(ServerFile.CREATOR.createFromParcel(parcel))
            }

            return Gallery(images)
        }

        override fun newArray(size: Int): Array<Gallery?> {
            return arrayOfNulls(size)
        }
    }

}
