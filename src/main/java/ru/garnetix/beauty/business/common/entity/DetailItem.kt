/*
 * Holds a detail entry, made of an id, a title, a type string and a list of ListItem, and carries
 * it through a Parcel. writeToParcel and CREATOR share one layout: id, list size, each ListItem,
 * title, then type.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

open class DetailItem(
	open val id: Int,
	open val list: List<ListItem>,
	open val title: String,
	open val type: String
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DetailItem> = object : Parcelable.Creator<DetailItem> {
			override fun createFromParcel(parcel: Parcel): DetailItem {
				val id = parcel.readInt()
				val size = parcel.readInt()
				val list = (0 until size).map { ListItem.CREATOR.createFromParcel(parcel) }
				val title = parcel.readString()!!
				val type = parcel.readString()!!
				return DetailItem(id, list, title, type)
			}

			override fun newArray(size: Int): Array<DetailItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		// The size goes first so the reader knows how many ListItem records come before title.
		dest.writeInt(list.size)
		list.forEach { it.writeToParcel(dest, flags) }
		dest.writeString(title)
		dest.writeString(type)
	}
}
