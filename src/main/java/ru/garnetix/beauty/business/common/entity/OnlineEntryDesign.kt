/*
 * Holds the online-entry design settings that Gson fills from JSON (background image, link and
 * button colors, chapter titles) and lets them pass between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must keep the same field order, because a Parcel
 * carries no field names.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.entity.image.Image

data class OnlineEntryDesign(

	@SerializedName("background")
	var icon: Image? = null,

	@SerializedName("link_color")
	var linkColor: String = "",

	@SerializedName("button_start_color")
	var btnStartColor: String = "",

	@SerializedName("button_end_color")
	var btnEndColor: String = "",

	@SerializedName("workers_title")
	var workersTitle: OnlineEntryChapterTitle? = null,

	@SerializedName("services_title")
	var servicesTitle: OnlineEntryChapterTitle? = null,

	@SerializedName("titles")
	val titles: OnlineEntryDesignTitles? = null
) : Parcelable {
	/**
	 * Reads each field in the order writeToParcel writes it. Nested objects are read with their
	 * own class's loader so their classes can be found when unparcelled.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readParcelable(Image::class.java.classLoader),
			parcel.readString().toString(),
			parcel.readString().toString(),
			parcel.readString().toString(),
			parcel.readParcelable(OnlineEntryChapterTitle::class.java.classLoader),
			parcel.readParcelable(OnlineEntryChapterTitle::class.java.classLoader),
			parcel.readParcelable(OnlineEntryDesignTitles::class.java.classLoader)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(icon, flags)
		parcel.writeString(linkColor)
		parcel.writeString(btnStartColor)
		parcel.writeString(btnEndColor)
		parcel.writeParcelable(workersTitle, flags)
		parcel.writeParcelable(servicesTitle, flags)
		parcel.writeParcelable(titles, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the static CREATOR field that Android looks up when it
	 * rebuilds this class from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<OnlineEntryDesign> {
		override fun createFromParcel(parcel: Parcel): OnlineEntryDesign {
			return OnlineEntryDesign(parcel)
		}

		override fun newArray(size: Int): Array<OnlineEntryDesign?> {
			return arrayOfNulls(size)
		}
	}
}
