/*
 * Holds per-section counters from JSON, with awards mapped from the "info" key, and derives totals
 * for display. The five counts travel through a Parcel as ints in declaration order and are read
 * back by position.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Badges(
    @SerializedName("journal")
    var journal: Int = 0,

    @SerializedName("reviews")
    var reviews: Int = 0,

    @SerializedName("chat")
    var chat: Int = 0,

    @SerializedName("info")
    var awards: Int = 0,

    @SerializedName("schedule")
    var schedule: Int = 0

) : Parcelable {

    /**
     * Sums only journal, reviews and chat, and replaces a sum above 100 with 99; for example 60 +
     * 30 + 20 = 110 gives 99, while 40 + 5 + 3 gives 48.
     */
    val all: Int
        get() = if (journal + reviews + chat > 100) 99 else journal + reviews + chat

    val control: Int get() = reviews

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(journal)
        dest.writeInt(reviews)
        dest.writeInt(chat)
        dest.writeInt(awards)
        dest.writeInt(schedule)
    }

    class Creator : Parcelable.Creator<Badges> {
        override fun createFromParcel(parcel: Parcel): Badges {
            return Badges(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Badges?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Badges> = Creator()
    }
}
