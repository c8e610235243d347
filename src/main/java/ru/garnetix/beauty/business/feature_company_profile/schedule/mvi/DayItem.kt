/*
 * Holds one weekday's entry for the schedule editor (its code, display name, checked flag and
 * optional start and end times) and lets it travel through an Android Parcel, for example between
 * screens or across state restore.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule.mvi

import android.os.Parcel
import android.os.Parcelable

import com.akexorcist.snaptimepicker.TimeValue

data class DayItem(
	val dayCode: Int,
	val dayName: String,
	val isChecked: Boolean,
	val from: TimeValue? = null,
	val to: TimeValue? = null
) : Parcelable {
	/**
	 * Reads the fields back in exactly the order writeToParcel writes them: code, name, flag as an
	 * int, from, then to. Changing the order on one side without the other misreads every field
	 * after the change.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readInt() != 0,
		parcel.readParcelable(DayItem::class.java.classLoader),
		parcel.readParcelable(DayItem::class.java.classLoader)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(dayCode)
		parcel.writeString(dayName)
		// Parcel has no Boolean write here, so the flag travels as 1 or 0. Any nonzero value reads
		// back as true.
		parcel.writeInt(if (isChecked) 1 else 0)
		parcel.writeParcelable(from, flags)
		parcel.writeParcelable(to, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DayItem> {
		override fun createFromParcel(parcel: Parcel): DayItem {
			return DayItem(parcel)
		}

		override fun newArray(size: Int): Array<DayItem?> {
			return arrayOfNulls(size)
		}
	}
}
