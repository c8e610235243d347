/*
 * Models a discount with dates, a percentage value, a gallery, moderation reasons and two state
 * strings: status for its lifecycle and publish for its publication review. An instance is built
 * empty with defaults, from a server JSON object, or from a Parcel that restores a subset of the
 * fields. Whenever a constructor or setStatus sets status, DiscountResourceFactory rebuilds
 * resources. The getters map value, dates and state strings to colors, drawables and display text.
 */
package ru.garnetix.beauty.business.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.factory.DiscountResourceFactory
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.model.image.ServerImage
import ru.garnetix.beauty.business.utils.DateUtil

/**
 * Контейнер для хранения информации о скидке.
 *
 */
class Discount : Parcelable {
    companion object CREATOR : Parcelable.Creator<Discount> {
        /**
         * Allowed values for type; a new Discount starts with VISIT, and the JSON constructor
         * replaces it with the "time" field.
         */
        val RECORD = "record"
        val VISIT = "visit"

        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }

    }

    var name: String? = ""
    /**
     * The default start is the current moment plus one day, passed through
     * DateUtil.resetTimeToMidnight; the default end below is built the same way with eight days.
     */
    var start: Long = createDefaultStart()
    var end: Long = createDefaultEnd()
    var value = 30
    private var type: String? = VISIT
    var gallery: ArrayList<ServerImage> = ArrayList<ServerImage>()
    var description: String? = ""
    var reasons: List<String> = mutableListOf()
        private set

    var id: Int = 0
        private set

    private var image: String? = null

    var countElements: Int = 0
        private set

    val viewCount: Int
        get() = view_count

    private var status: String? = null

    /**
     * Статус публикации скидки.
     */
    private var publish: String? = null

    val endPublic: Long
        get() = endPublish

    val startPublic: Long
        get() = startPublish


    private var discountBefore: Boolean = false

    fun isDiscountBefore(): Boolean {
        return discountBefore
    }

    val isDisapproved: Boolean
        get() = publish.equals("disapproved")

    val isWaiting: Boolean
        get() = publish.equals("waiting")

    private var view_count: Int = 0

    private var paid: Boolean = false

    /**
     * Assigned by the Parcel and JSON constructors and by setStatus; on an instance from the
     * no-argument constructor, reading it before setStatus throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resources: DiscountStatusResource
        private set

    private var imageID: Long = 0L

    /**
     * Reads back value while the stored field is 0, e.g. value 45 with no change set returns 45;
     * setting it to 0 restores that fallback.
     */
    var changedValue: Int = 0
        get() = if (field == 0) value else field

    private var startPublish: Long = 0L
    private var endPublish: Long = 0L

    constructor()

    /**
     * Reads the twelve fields in the order writeToParcel writes them, then rebuilds resources from
     * publish and status. Type, gallery, description, reasons, imageID and the publish dates keep
     * their initial values.
     */
    constructor(parcel: Parcel) {
        id = parcel.readInt()
        image = parcel.readString()
        name = parcel.readString()
        start = parcel.readLong()
        end = parcel.readLong()
        value = parcel.readInt()
        countElements = parcel.readInt()
        discountBefore = parcel.readByte() != 0.toByte()
        view_count = parcel.readInt()
        paid = parcel.readByte() != 0.toByte()
        status = parcel.readString()
        publish = parcel.readString()
        resources = DiscountResourceFactory.createStatusInfo(publish, status)
    }

    constructor(json: JSON) {
        id = json.getInt("id")
        imageID = json.getLong("icon_id")
        image = json.getString("icon")
        name = json.getString("name")
        start = DateUtil.getMillisWithTime(json.getString("time_start"))
        end = DateUtil.getMillisWithTime(json.getString("time_stop"))
        type = json.getString("time")
        value = json.getInt("discount_value")
        countElements = json.getInt("count_elements")
        discountBefore = json.getBoolean("discount_before")
        view_count = json.getInt("view")
        paid = json.getBoolean("is_paid")
        status = json.getString("status")
        publish = json.getString("public")

        // public_stop is read only when public_start exists; without it both publish bounds stay
        // 0.
        if (json.contains("public_start")) {
            startPublish = DateUtil.getMillisWithTime(json.getString("public_start"))
            endPublish = DateUtil.getMillisWithTime(json.getString("public_stop"))
        }

        // Each key of the gallery object becomes a ServerImage of that key and its string value,
        // appended to gallery.
        if (json.contains("gallery")) {
            val jsonObject = json.getJSONObject("gallery")

            if (jsonObject != null) {
                for (i in 0 until jsonObject.keys().size) {
                    val key = jsonObject.keys()[i] as String
                    gallery.add(ServerImage(key, jsonObject.getString(key)))
                }
            }
        }

        this.description = json.getString("description")
        this.resources = DiscountResourceFactory.createStatusInfo(publish, status)

        // The moderator comment is split on newlines, e.g. "too short\nno photo" gives two
        // reasons; without the key, reasons stays empty.
        if (json.contains("moderator_comment")) {
            val reasonString: String = json.getString("moderator_comment")
            this.reasons = reasonString.split("\n")
        }
    }

    private fun createDefaultStart(): Long {
        val calendar: Calendar = Calendar.getInstance()

        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return DateUtil.resetTimeToMidnight(calendar.timeInMillis)
    }

    private fun createDefaultEnd(): Long {
        val calendar: Calendar = Calendar.getInstance()

        calendar.add(Calendar.DAY_OF_MONTH, 8)
        return DateUtil.resetTimeToMidnight(calendar.timeInMillis)
    }

    fun getColor(): Int {
        // changedValue already falls back to value when its field is 0, so this local equals
        // changedValue. Below 30 gives level 1, 30–49 level 2, and 50 or above level 3; e.g. 45
        // gives discount_level_2.
        val value = if (changedValue == 0) value else changedValue

        return if (value in 30..49) {
            R.color.discount_level_2
        } else if (value >= 50) {
            R.color.discount_level_3
        } else {
            R.color.discount_level_1
        }
    }

    fun getStartForList(): String {
        return DateUtil.UI.shortDayMonth(DateUtil.createDate(start))
    }

    fun getEndForList(): String {
        return DateUtil.UI.shortDayMonth(DateUtil.createDate(end))
    }

    fun getStartForEdit(): String {
        return DateUtil.createDottedDate(start)
    }

    fun getEndForEdit(): String {
        return DateUtil.createDottedDate(end)
    }

    fun getBadgeImage(): Int {
        // Uses value, not changedValue: 0–29 grey, 30–49 yellow, and every other number, negative
        // ones included, red.
        return if (value in 0..29) {
            R.drawable.discount_grey
        } else if (value in 30..49) {
            R.drawable.discount_yellow
        } else {
            R.drawable.discount_red
        }
    }

    fun getImage(): String? {
        // Appends the size=b query, e.g. "abc" becomes "abc?size=b"; a null image stays null.
        return if (image != null) "$image?size=b" else null
    }

    fun setImage(image: String?) {
        this.image = image
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String?) {
        this.status = status
        // publish has no setter, so each status change pairs the new status with the publish set
        // by a constructor.
        resources = DiscountResourceFactory.createStatusInfo(publish, status)
    }

    fun getImageId(): Long {
        return imageID
    }

    fun setImageID(newId: Long) {
        imageID = newId
    }

    /**
     * blocked, disapproved, moderation, active and waiting are checked against publish, while
     * active, created and archive are checked against status. A null publish makes notPublic true
     * and every publish check false.
     */
    fun isBlocked(): Boolean {
        return publish != null && publish == "blocked"
    }

    fun isCanceled(): Boolean {
        return if (publish != null) {
            publish == "disapproved"
        } else {
            false
        }
    }

    fun isActive(): Boolean {
        return status == "active"
    }

    fun isCreated(): Boolean {
        return this.status == "created"
    }

    fun isArchive(): Boolean {
        return this.status == "archive"
    }

    fun notPublic(): Boolean {
        return publish == null
    }

    fun isModeration(): Boolean {
        return publish != null && publish == "moderation"
    }

    fun isPublished(): Boolean {
        return publish != null && publish == "active"
    }

    fun getEntryCount() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the Parcel constructor; the two booleans are written as bytes 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(value)
        parcel.writeInt(countElements)
        parcel.writeByte(if (discountBefore) 1.toByte() else 0.toByte())
        parcel.writeInt(view_count)
        parcel.writeByte(if (paid) 1.toByte() else 0.toByte())
        parcel.writeString(status)
        parcel.writeString(publish)
    }

    fun addGallery(images: ArrayList<ServerImage>) {
        this.gallery.addAll(images)
    }
}
