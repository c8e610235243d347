/*
 * Models an employee record that Gson fills from the JSON keys named in its annotations, and that
 * is passed between Android components as a Parcelable and used wherever a Payer is expected.
 * writeToParcel and the Worker.CREATOR in the companion object form one binary format: fields are
 * written and read in the same fixed order, and each nullable nested object is preceded by a 0/1
 * presence flag. The nested Access and OnlineRecord types follow the same pattern for their own
 * fields. Alongside the data, the class derives display values: initials, a small circular avatar
 * bitmap and an availability check.
 */
package ru.garnetix.beauty.business.common.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter
import ru.garnetix.beauty.business.common.entity.image.ImageWorker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Parameter order here does not define the parcel layout; only the write and read sequences below
 * do, so a new field must be added to both at the same position.
 */
data class Worker(

	@SerializedName("id")
	override var id: Int = 0,

	@SerializedName("fullname")
	var username: String? = null,

	@SerializedName("surname")
	var surname: String? = null,

	@SerializedName("name")
	var name: String? = null,

	@SerializedName("post")
	var post: String? = null,

	@SerializedName("online_record")
	var onlineRecord: OnlineRecord = OnlineRecord(true),

	@SerializedName("service")
	var service: Service? = null,

	@SerializedName("icon")
	var icon: String? = null,

	@SerializedName("icon_id")
	var iconId: Int = 0,

	@SerializedName("email")
	var email: String? = null,

	@SerializedName("phone")
	var phone: String? = null,

	@SerializedName("description")
	var description: String? = null,

	@SerializedName("category")
	var category: CategoryCountedNM? = null,

	@SerializedName("online")
	var online: Int = 1,

	@SerializedName("active_services")
	var serviceCount: Int = 0,

	@SerializedName("is_master")
	var master: Boolean = true,

	@SerializedName("is_current_master")
	var myWorker: Boolean = true,

	@SerializedName("access")
	var access: Access? = null,

	@SerializedName("mintime")
	var minimalTime: Int = 0,

	@SerializedName("use_priority_duration")
	var optimal: Int = 1,

	@SerializedName("gallery")
	var gallery: ArrayList<Image> = ArrayList(),

	@SerializedName("last_workday")
	var lastWorkDay: String? = null,

	@SerializedName("optimal_description")
	val optimalDescription: String? = null,

	@SerializedName("mintime_description")
	val minTimeDescription: String? = null,

	@SerializedName("static_time_description")
	val staticTimeDescription: String? = null,

	@SerializedName("optimal_value")
	val optimalValue: String? = null,

	var journalChecked: Boolean = true,

	var orderNumber: Int = 100

) : Parcelable, Payer {

	// Declared in the body, so it is left out of the data-class equals, hashCode, copy and
	// toString, and it is never parcelled; a restored Worker starts unselected.
	var selected = false

	// Builds a new ImageWorker from the current icon on every access, so it follows later changes
	// to icon.
	val imageWorker get() = ImageWorker(icon)

	// Exposes the same wrapper through the ImageAdapter type.
	val image get() = imageWorker as ImageAdapter

	val shortName: String
		get() {
			// Builds initials from at most the first two words of username, e.g. "  anna   maria
			// smith " collapses to "anna maria smith", giving "AM"; a null or blank name gives "".
			var text = ""
			username?.run {
				val src = replace("\\s+".toRegex(), " ").trim()
				if (src != "") {
					val words: List<String> = src.split(" ")
					val len = if (words.size > 2) 2 else words.size
					if (len != 0) {
						for (i in 0 until len) {
							// Each word is upper-cased in the app locale before its first
							// character is taken.
							text += words[i].uppercase(Preferences.getInstance().appLocale)[0]
						}
					}
				}
			}
			return text
		}

	fun isOnline(): Boolean {
		// Any value other than 1, including 0 or an unexpected code, counts as offline.
		return online == 1
	}

	// True only when the worker has at least one active service and the last workday, converted by
	// DateUtil.getMillis, is still later than the current time.
	val isAvailable get() = serviceCount > 0 && DateUtil.getMillis(lastWorkDay) > System.currentTimeMillis()
	// A plain string match, so a null lastWorkDay yields false.
	fun neverSetupSchedule(): Boolean = lastWorkDay.equals("0000-00-00")

	// Marked transient, so Gson skips it by default, and writeToParcel never writes it; after a
	// parcel round trip it is null until setBigBitmap runs again.
	@Transient
	var smallBitmap: Bitmap? = null


	fun setBigBitmap(bigBitmap: Bitmap) {
		// The target is 70% of 48 density units, e.g. 48 × 2.0 × 0.7 = 67.2, truncated to 67 px;
		// only the small result is kept.
		val size = (48 * App.density * 0.7f).toInt()
		createSmall(size, bigBitmap)
	}

	// Scales the bitmap down and crops it into a circle
	private fun createSmall(size: Int, big: Bitmap) {
		// Scaled to a square, so a non-square source is stretched rather than cropped.
		val scaled = Bitmap.createScaledBitmap(big, size, size, true)
		val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
		// The radius is half the shorter side, with integer division: 67 / 2 = 33.
		val proportion = (output.height / 2).coerceAtMost(output.width / 2)
		val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
			isAntiAlias = true
		}

		Canvas(output).apply {
			// Starts from a fully transparent canvas so that pixels outside the circle stay
			// transparent.
			drawARGB(0, 0, 0, 0)
			paint.style = Paint.Style.FILL
			drawCircle((output.width / 2).toFloat(), (output.height / 2).toFloat(), proportion.toFloat(), paint)
			// SRC_IN keeps the photo's pixels only where the circle was already painted, which
			// produces the round crop.
			paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
			drawBitmap(scaled, 0f, 0f, paint)
		}
		smallBitmap = output
	}

	// Appends to the existing gallery without checking for duplicate ids.
	fun addGallery(images: ArrayList<ServerFile>) {
		for (file in images) {
			this.gallery.add(Image(id = file.id, small = file.small, medium = file.medium, big = file.big))
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	// The order here must match createFromParcel field for field, or every later read is shifted.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(username)
		dest.writeString(surname)
		dest.writeString(name)
		dest.writeString(post)
		onlineRecord.writeToParcel(dest, flags)
		// Presence flag: 0 means null and nothing follows; 1 means the nested object's own fields
		// follow.
		if (service == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			service!!.writeToParcel(dest, flags)
		}
		dest.writeString(icon)
		dest.writeInt(iconId)
		dest.writeString(email)
		dest.writeString(phone)
		dest.writeString(description)
		if (category == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			category!!.writeToParcel(dest, flags)
		}
		dest.writeInt(online)
		dest.writeInt(serviceCount)
		dest.writeInt(if (master) 1 else 0)
		dest.writeInt(if (this.myWorker) 1 else 0)
		if (access == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			access!!.writeToParcel(dest, flags)
		}
		dest.writeInt(minimalTime)
		dest.writeInt(optimal)
		// The count is written first so the reader knows how many Image entries to read.
		dest.writeInt(gallery.size)
		for (image in gallery)
			image.writeToParcel(dest, flags)
		dest.writeString(lastWorkDay)
		dest.writeString(optimalDescription)
		dest.writeString(minTimeDescription)
		dest.writeString(staticTimeDescription)
		dest.writeString(optimalValue)
		dest.writeInt(if (journalChecked) 1 else 0)
		dest.writeInt(orderNumber)
	}

	// Uses toString on a nullable value, so a missing username gives the text "null".
	override val title: String get() = username.toString()
	override val typeName: String get() = App.getStr(R.string.employee)
	// A constant type key for every Worker, independent of the instance's data.
	override val type: String get() = "masters"
	override val secondary: String? get() = post

	// Access rights in the same parcel style; its field order is enabled, id, role.
	data class Access(

		@SerializedName("enabled")
		var enabled: Int = 0,

		@SerializedName("id")
		var id: Int = 0,

		@SerializedName("role")
		var role: String? = null

	) : Parcelable {

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(enabled)
			dest.writeInt(id)
			dest.writeString(role)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<Access> = object : Parcelable.Creator<Access> {
				override fun newArray(size: Int): Array<Access?> {
					return arrayOfNulls(size)
				}

				override fun createFromParcel(parcel: Parcel): Access {
					// The three reads run left to right in the same order as writeToParcel above.
					return Access(parcel.readInt(), parcel.readInt(), parcel.readString())
				}
			}
		}
	}

	// isEnabled has no default, so callers must pass it; Worker's default record passes true.
	data class OnlineRecord(

		@SerializedName("enabled")
		var isEnabled: Boolean,

		@SerializedName("mintime")
		val mintime: Int = 0,

		@SerializedName("priority_duration")
		var priorityDuration: Int = 0

	) : Parcelable {

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(if (isEnabled) 1 else 0)
			dest.writeInt(mintime)
			dest.writeInt(priorityDuration)
		}

		companion object {

			@JvmField
			val CREATOR: Parcelable.Creator<OnlineRecord> = object : Parcelable.Creator<OnlineRecord> {
				override fun newArray(size: Int): Array<OnlineRecord?> {
					return arrayOfNulls(size)
				}

				override fun createFromParcel(parcel: Parcel): OnlineRecord {
					// Any non-zero int is read back as enabled.
					return OnlineRecord(parcel.readInt() != 0, parcel.readInt(), parcel.readInt())
				}
			}
		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Worker> = object : Parcelable.Creator<Worker> {
			override fun newArray(size: Int): Array<Worker?> {
				return arrayOfNulls(size)
			}

			override fun createFromParcel(parcel: Parcel): Worker {
				val id = parcel.readInt()
				val username = parcel.readString()
				val surname = parcel.readString()
				val name = parcel.readString()
				val post = parcel.readString()
				val onlineRecord: OnlineRecord = OnlineRecord.CREATOR.createFromParcel(parcel)
				val serviceExists = parcel.readInt()
				// A flag of 0 skips reading, matching the writer's null branch.
				val service = if (serviceExists == 0) null else Service.CREATOR.createFromParcel(parcel)
				val icon = parcel.readString()
				val iconId = parcel.readInt()
				val email = parcel.readString()
				val phone = parcel.readString()
				val description = parcel.readString()
				val nm = if (parcel.readInt() == 0) null else {
					CategoryCountedNM.CREATOR.createFromParcel(parcel)
				}
				val online = parcel.readInt()
				val activeServices = parcel.readInt()
				val isMaster = parcel.readInt() != 0
				val isMyMaster = parcel.readInt() != 0
				val access = if (parcel.readInt() != 0) Access.CREATOR.createFromParcel(parcel) else null
				val minimalTime = parcel.readInt()
				val optimal = parcel.readInt()
				// ArrayList is given the stored count as its initial capacity; entries are then
				// read one by one.
				val size = parcel.readInt()
				val tempGallery = ArrayList<Image>(size)
				for (i in 0 until size)
					tempGallery.add(Image.CREATOR.createFromParcel(parcel))

				// The reads for lastWorkDay through orderNumber sit inside the named arguments;
				// Kotlin evaluates arguments in the order they are written at the call site, so
				// these reads still follow the write order.
				return Worker(
					id = id,
					username = username,
					surname = surname,
					name = name,
					post = post,
					onlineRecord = onlineRecord,
					service = service,
					icon = icon,
					iconId = iconId,
					email = email,
					phone = phone,
					description = description,
					category = nm,
					online = online,
					serviceCount = activeServices,
					master = isMaster,
					myWorker = isMyMaster,
					access = access,
					minimalTime = minimalTime,
					optimal = optimal,
					gallery = tempGallery,
					lastWorkDay = parcel.readString(),
					optimalDescription = parcel.readString(),
					minTimeDescription = parcel.readString(),
					staticTimeDescription = parcel.readString(),
					optimalValue = parcel.readString(),
					journalChecked = parcel.readInt() != 0,
					orderNumber = parcel.readInt()
				)
			}
		}
	}
}
