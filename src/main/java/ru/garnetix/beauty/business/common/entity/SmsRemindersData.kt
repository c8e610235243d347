/*
 * Holds the simple and group reminder lists of integers and writes each to a Parcel as flag, size
 * and elements, which createFromParcel reads back in the same order.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both lists default to empty, but the type allows null, so each is marked with a presence flag.
 */
data class SmsRemindersData(
        @SerializedName("simple") val simpleSettingArray: ArrayList<Int>? = arrayListOf(),
        @SerializedName("group") val groupSettingArray: ArrayList<Int>? = arrayListOf()
): Parcelable{
    override fun describeContents() = 0
    /**
     * For simple [10, 20] and a null group, the Parcel gets 1, 2, 10, 20, then 0; a null list
     * writes only the 0 and no size.
     */
    override fun writeToParcel(arcel: Parcel, flags: Int) = with(arcel) {
        run {
            if (simpleSettingArray == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(simpleSettingArray.size)
                for (i in 0 until simpleSettingArray.size) {
                    arcel.writeInt(simpleSettingArray[i])
                }
            }
        }
        run {
            if (groupSettingArray == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(groupSettingArray.size)
                for (i in 0 until groupSettingArray.size) {
                    arcel.writeInt(groupSettingArray[i])
                }
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<SmsRemindersData> {
        override fun createFromParcel(p: Parcel): SmsRemindersData = with(p) {
            SmsRemindersData(
                    run {
                        if (readInt() == 0) null
                        else {
                            // List(n) calls readInt n times in index order, so elements return in
                            // written order; a size of 0 gives an empty list, not null.
                            return@run List(readInt()) { readInt() }.toCollection(ArrayList())
                        }
                    },
                    run {
                        if (readInt() == 0) null
                        else {
                            return@run List(readInt()) { readInt() }.toCollection(ArrayList())
                        }
                    }
            )
        }

        override fun newArray(p: Int): Array<SmsRemindersData?> = arrayOfNulls(p)
    }
}
