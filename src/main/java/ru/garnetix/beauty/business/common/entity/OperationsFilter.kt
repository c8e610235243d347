/*
 * Describes a named filter with its selectable items and the ids currently checked. Each list is
 * parcelled as a count followed by its elements, so the reader knows how many to read.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class OperationsFilter(
	val id: Int = 0,
	val name: String,
	var items: List<FilterItem> = arrayListOf(),
	val checkedIds: ArrayList<Long> = arrayListOf()
) : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(name)
		dest.writeInt(items.size)
		items.forEach {
			dest.writeParcelable(it, flags)
		}
		dest.writeInt(checkedIds.size)
		checkedIds.forEach {
			dest.writeLong(it)
		}
	}

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<OperationsFilter> {
		override fun createFromParcel(parcel: Parcel): OperationsFilter {
			return OperationsFilter(
				id = parcel.readInt(),
				name = parcel.readString()!!,
				items = (1..parcel.readInt()).mapIndexed() { _, _ ->
					(parcel.readParcelable(OperationsFilter::class.java.classLoader)!!)
				},
				checkedIds = (1..parcel.readInt()).mapIndexed() { _, _ ->
					parcel.readLong()
				}.toCollection(arrayListOf())
			)
		}

		override fun newArray(size: Int): Array<OperationsFilter?> {
			return arrayOfNulls(size)
		}
	}
}
