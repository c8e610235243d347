/*
 * Defines the element types a window is built from: four kinds of title row, a row of time slots
 * and a separator, each a BaseWindowElement that passes its weight to the base constructor. Every
 * type pairs writeToParcel with a CREATOR that reads the same fields back in the same order. That
 * field order is the only parcel format, so changing one side without the other shifts every later
 * read. The title and timing types also carry an id, a parentId and a selected flag, while the
 * separator is one shared instance.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import ru.garnetix.beauty.business.common.entity.SlotItem

/**
 * CommonFormat has no state of its own and only groups the nested element types.
 */
class CommonFormat {

    /**
     * The parcel order is id, parentId, selected flag, title, weight, which matches the
     * constructor order, so the CREATOR can pass its reads positionally.
     */
    data class PrimaryTitle(
        val id: String,
        val parentId: String,
        val selected: Boolean = true,
        val title: String,
        override val weight: Float = 1.5f
    ) : BaseWindowElement(weight) {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<PrimaryTitle> = object : Parcelable.Creator<PrimaryTitle> {
                override fun createFromParcel(parcel: Parcel): PrimaryTitle {
                    // Each read consumes the next value in the order writeToParcel wrote it, and a
                    // null string at any of these positions makes the !! throw
                    // NullPointerException.
                    return PrimaryTitle(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<PrimaryTitle?> {
                    return arrayOfNulls(size)
                }

            }
        }

        /**
         * Returns 0 because the written fields include no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(parentId)
            // The Boolean travels as an int, and the reader tests for != 0, so 1 reads as true and
            // 0 as false.
            dest.writeInt(if (selected) 1 else 0)
            dest.writeString(title)
            dest.writeFloat(weight)
        }

    }

    /**
     * SecondaryTitle has the same layout as PrimaryTitle, and only its default weight of 1f
     * differs.
     */
    data class SecondaryTitle(
        val id: String,
        val parentId: String,
        val selected: Boolean = true,
        val title: String,
        override val weight: Float = 1f
    ) : BaseWindowElement(weight) {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<SecondaryTitle> = object : Parcelable.Creator<SecondaryTitle> {
                override fun createFromParcel(parcel: Parcel): SecondaryTitle {
                    return SecondaryTitle(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<SecondaryTitle?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(parentId)
            dest.writeInt(if (selected) 1 else 0)
            dest.writeString(title)
            dest.writeFloat(weight)
        }

    }

    /**
     * Unlike the other titles, title comes before selected here, and both the reader and the
     * writer follow that order: id, parentId, title, flag, weight.
     */
    data class TertiaryTitle(
        val id: String,
        val parentId: String,
        val title: String,
        val selected: Boolean = true,
        override val weight: Float = 0.7f
    ) : BaseWindowElement(weight) {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<TertiaryTitle> = object : Parcelable.Creator<TertiaryTitle> {
                override fun createFromParcel(parcel: Parcel): TertiaryTitle {
                    // The third read is a string, matching writeToParcel's writeString(title)
                    // before writeInt, and swapping either side would read the title as the flag.
                    return TertiaryTitle(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<TertiaryTitle?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(parentId)
            dest.writeString(title)
            dest.writeInt(if (selected) 1 else 0)
            dest.writeFloat(weight)
        }

    }

    /**
     * OmegaTitle uses PrimaryTitle's layout with the largest title default weight, 1.7f.
     */
    data class OmegaTitle(
        val id: String,
        val parentId: String,
        val selected: Boolean = true,
        val title: String,
        override val weight: Float = 1.7f
    ) : BaseWindowElement(weight) {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<OmegaTitle> = object : Parcelable.Creator<OmegaTitle> {
                override fun createFromParcel(parcel: Parcel): OmegaTitle {
                    return OmegaTitle(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<OmegaTitle?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(parentId)
            dest.writeInt(if (selected) 1 else 0)
            dest.writeString(title)
            dest.writeFloat(weight)
        }

    }

    /**
     * TimingContent embeds a variable-length list of SlotItem records between the selected flag
     * and the weight.
     */
    data class TimingContent(
        val id: String,
        val parentId: String,
        val selected: Boolean = true,
        val times: ArrayList<SlotItem>,
        override val weight: Float = 2f
    ) : BaseWindowElement(weight) {

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<TimingContent> = object : Parcelable.Creator<TimingContent> {
                override fun createFromParcel(parcel: Parcel): TimingContent {
                    val id = parcel.readString()!!
                    val parentId = parcel.readString()!!
                    val selected = parcel.readInt() != 0
                    // The list starts empty, and a count of 0 leaves it empty so that the next
                    // read is the weight.
                    val times = ArrayList<SlotItem>()
                    // List(n) here only runs the block n times, and its own result is discarded.
                    // For example, a count of 3 makes three SlotItem.CREATOR.createFromParcel
                    // calls that add to times, and readFloat then takes the weight.
                    List(parcel.readInt()) { times.add(SlotItem.CREATOR.createFromParcel(parcel)) }
                    val weight = parcel.readFloat()
                    return TimingContent(
                        id,
                        parentId,
                        selected,
                        times,
                        weight
                    )
                }

                override fun newArray(size: Int): Array<TimingContent?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The flags are passed on to each SlotItem so that nested writes see the same context.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(parentId)
            dest.writeInt(if (selected) 1 else 0)
            // The size is written before the items so the reader knows how many SlotItem records
            // to consume before it reaches the weight.
            dest.writeInt(times.size)
            times.forEach { it.writeToParcel(dest, flags) }
            dest.writeFloat(weight)
        }

    }

    /**
     * Separator is a single shared instance with weight 0 and no fields of its own.
     */
    data object Separator : BaseWindowElement(0f) {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<Separator> = object : Parcelable.Creator<Separator> {
            override fun createFromParcel(parcel: Parcel): Separator {
                // The value is discarded but still read, which advances the parcel past the int
                // that writeToParcel wrote. Every read returns the same Separator instance.
                parcel.readInt()
                return Separator
            }

            override fun newArray(size: Int): Array<Separator?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A fixed marker int is written so the separator takes up one value in the parcel, and
            // createFromParcel consumes exactly that value.
            dest.writeInt(1)
        }

    }

}
