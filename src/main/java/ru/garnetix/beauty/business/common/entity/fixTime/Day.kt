/*
 * Describes a week day by number, name and checked flag; it is parcelled as int, string, int, and
 * CREATOR reads those back in the same order, so both sides must change together.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import android.os.Parcel
import android.os.Parcelable

data class Day(
    val number: Int = 0,
    val name: String = "",
    var isChecked: Boolean = false
):Parcelable, java.io.Serializable{

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(number)
        dest.writeString(name)
        dest.writeInt(if(isChecked) 1 else 0)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Day> = object : Parcelable.Creator<Day>{
            override fun createFromParcel(parcel: Parcel): Day {
                return Day(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Day?> {
                return arrayOfNulls(size)
            }
        }
    }
}
