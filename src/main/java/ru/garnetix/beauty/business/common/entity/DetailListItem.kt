/*
 * A subclass of DetailItem that toDetailsItems builds for type "single". As a data class it adds
 * equals, hashCode and copy based on the four properties, whereas DetailItem compares by identity.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class DetailListItem(
	override val id: Int,
	override val list: List<ListItem>,
	override val title: String,
	override val type: String
) : DetailItem(id, list, title, type) {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DetailListItem> = object : Parcelable.Creator<DetailListItem> {
			// Reads the same layout DetailItem writes, but returns a DetailListItem, so the
			// subtype is kept when this creator is used.
			override fun createFromParcel(parcel: Parcel): DetailListItem {
				val id = parcel.readInt()
				val size = parcel.readInt()
				val list = (0 until size).map { ListItem.CREATOR.createFromParcel(parcel) }
				val title = parcel.readString()!!
				val type = parcel.readString()!!
				return DetailListItem(id, list, title, type)
			}

			override fun newArray(size: Int): Array<DetailListItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents() = 0

	/**
	 * Follows DetailItem's field order exactly, so the two layouts must change together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeInt(list.size)
		list.forEach { it.writeToParcel(dest, flags) }
		dest.writeString(title)
		dest.writeString(type)
	}
}
