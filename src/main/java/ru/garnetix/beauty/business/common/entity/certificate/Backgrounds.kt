/*
 * Groups an optional default background with a list of others and parcels the group by handing
 * each element to Background's own parcel format; the companion object serves as CREATOR by
 * delegating to the nested Creator.
 */
package ru.garnetix.beauty.business.common.entity.certificate

import android.os.Parcel
import android.os.Parcelable

data class Backgrounds(
        var default: Background?,
        var list: ArrayList<Background> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val default = this.default
        // A 0 or 1 marker goes before the optional default so the reader knows whether a
        // Background record follows.
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            default.writeToParcel(dest, flags)
        }

        // The size precedes the items; for example, two items give 2 then two Background records,
        // and createFromParcel reads exactly that many.
        dest.writeInt(list.size)
        for (item: Background in list) {
            item.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Backgrounds> {
        override fun createFromParcel(parcel: Parcel): Backgrounds {

            return Backgrounds(
                    if (parcel.readInt() == 0) null else Background.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { size ->
                        ArrayList<Background>(size).apply {
                            for (index in 0 until size) {
                                add(Background.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<Backgrounds?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<Backgrounds> by Creator()

}
