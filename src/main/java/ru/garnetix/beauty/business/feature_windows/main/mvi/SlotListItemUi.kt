/*
 * Models the rows of a slot list screen as a sealed family of parcelable UI items, each overriding
 * id, parentId, selected and weight from BaseWindowUi. The three title kinds and Separator get
 * generated parceling from @Parcelize, while TimingContent writes and reads its own fields by
 * hand. That hand-written pair only works while writeToParcel and createFromParcel keep the same
 * field order.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.entity.SlotItem

sealed class SlotListItemUi : BaseWindowUi() {
    @Parcelize
    data class PrimaryTitle(
        override val id: String,
        override val parentId: String,
        override val selected: Boolean = true,
        override val weight: Float = 1f,
        val show: Boolean = true,
        val text: String,
    ) : SlotListItemUi(), Parcelable

    @Parcelize
    data class SecondaryTitle(
        override val id: String,
        override val parentId: String,
        override val selected: Boolean = true,
        override val weight: Float = 1f,
        val show: Boolean = true,
        val title: String,
    ) : SlotListItemUi(), Parcelable

    @Parcelize
    data class TertiaryTitle(
        override val id: String,
        override val parentId: String,
        override val selected: Boolean = true,
        override val weight: Float = 1f,
        val show: Boolean = true,
        val title: String,
    ) : SlotListItemUi(), Parcelable

    data class TimingContent(
        override val id: String,
        override val parentId: String,
        override val selected: Boolean = true,
        override val weight: Float = 1f,
        val times: ArrayList<SlotItem>,
    ) : SlotListItemUi(), Parcelable {
        /**
         * Named CREATOR, the field name Android looks up to rebuild a Parcelable of this type.
         */
        companion object CREATOR : Parcelable.Creator<TimingContent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TimingContent {
                // Reads follow the exact order of writeToParcel: id, parentId, selected flag,
                // weight, item count, then each item. The !! throws if a null string comes back.
                val id = parcel.readString()!!
                val parentId = parcel.readString()!!
                val selected = parcel.readInt() != 0
                val weight = parcel.readFloat()
                val timesSize = parcel.readInt()
                // The count read just before sizes both the list and the loop, so a count of 3
                // reads three parcelables.
                val timesArray = ArrayList<SlotItem?>(timesSize)
                repeat(timesSize) {
                    timesArray.add(parcel.readParcelable(TimingContent::class.java.classLoader))
                }
                return TimingContent(
                    id = id,
                    parentId = parentId,
                    selected = selected,
                    weight = weight,
                    times = timesArray as ArrayList<SlotItem>
                )
            }

            override fun newArray(size: Int): Array<TimingContent?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(id)
                writeString(parentId)
                // The Boolean is stored as an int, 1 or 0, and read back as true for any nonzero
                // value.
                writeInt(if (selected) 1 else 0)
                writeFloat(weight)
                val timesSize = times.size
                // The size goes ahead of the items so createFromParcel knows how many to read.
                writeInt(timesSize)
                times.forEach { writeParcelable(it, flags) }
            }
        }

        /**
         * Returns 0, meaning the parcel is flagged as holding no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Has no fields, so as a data object it exists as a single instance.
     */
    @Parcelize
    data object Separator : SlotListItemUi(), Parcelable
}
