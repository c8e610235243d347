/*
 * Holds one discount offer that Gson parses and that Android components pass between them as a
 * Parcelable. Raw publish and status strings drive the boolean state checks and the status
 * resources. When start and end are unset they fall back to dates one and eight days ahead, and
 * DateUtil reformats them for lists and edit forms. writeToParcel and CREATOR must stay in step
 * field for field, including the nested Gallery and service lists; changedValue is kept beside
 * value and is not parceled.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.factory.DiscountResourceFactory
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Every constructor parameter has a default, so a Deal can be built with no arguments; note that
 * the JSON key time fills type, not start.
 */
class Deal(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("icon_id")
        var iconID: Long = 0,

        @SerializedName("name")
        var name: String = "",

        @SerializedName("time")
        var type: String = VISIT,

        @SerializedName("categories")
        var categories: List<Category> = listOf(),

        @SerializedName("public_start")
        var startPublish: String? = null,

        @SerializedName("public_stop")
        var endPublish: String? = null,

        @SerializedName("discount_before")
        var discountBefore: Boolean = false,

        @SerializedName("discount_value")
        var value: Int = 30,

        @SerializedName("view")
        var viewCount: Int = 0,

        @SerializedName("used_count")
        var usedCount: Int = 0,

        @SerializedName("is_paid")
        var paid: Boolean = false,

        @SerializedName("status")
        var status: String? = null,

        @SerializedName("count_elements")
        var countElements: Int = 0,

        @SerializedName("public")
        var publish: String? = null,

        @SerializedName("gallery")
        var gallery: Gallery = Gallery(ArrayList()),

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("moderator_comment")
        var moderatorComment: String? = null,

        @SerializedName("services")
        var services: ArrayList<ServiceForDeal>? = ArrayList()
) : Parcelable {

    // Appends the size query parameter to the icon URL
    @SerializedName("icon")
    var icon: String? = null
        get() = if (field != null) "$field?size=b" else null
        /**
         * The field keeps the bare URL; writeToParcel strips the suffix before writing so reading
         * back through this setter does not append it twice.
         */
        set

    /**
     * With no time_start, every read builds a fresh default from the current clock; parceling
     * writes that computed string, which stays fixed once read back.
     */
    @SerializedName("time_start")
    var start: String? = null
        get() {
            val value = field ?: createDefaultStart()
            return value
        }
        set

    /**
     * Same fallback as start but eight days ahead, so an unset range spans seven days.
     */
    @SerializedName("time_stop")
    var end: String? = null
        get() {
            val value = field ?: createDefaultEnd()
            return value
        }
        set


    val resources: DiscountStatusResource
        get() = DiscountResourceFactory.createStatusInfo(publish, status)

    /**
     * A null comment gives an empty list, while an empty string gives a list with one empty entry.
     */
    val reasons: List<String>
        get() = moderatorComment?.split("\n") ?: ArrayList()

    /**
     * Uses the edited discount if any, else value: 24 or less is green, 25 to 49 orange, 50 or
     * more red, so 30 gives orange.
     */
    val color: Int
        get() {
            val value = if (changedValue == 0) this.value else changedValue
            return when {
                // Elvis binds tighter than <= and in, so each branch compares (value ?: 0).
                value ?: 0 <= 24 -> R.color.green
                value ?: 0 in 25..49 -> R.color.orange
                value ?: 0 >= 50 -> R.color.red
                else -> R.color.green
            }
        }

    // Falls back to the stored discount value while no change has been made
    var changedValue: Int = 0
        get() = if (field != 0) field else value
        set(newValue) {
            // Setting 0 brings back the fallback, because the getter treats 0 as unchanged and
            // then returns value.
            field = newValue
        }

    val imageId: Long
        get() = iconID

    /**
     * Changes the same field that imageId reads and that is serialized as icon_id.
     */
    fun setImageID(newId: Long) {
        iconID = newId
    }

    // One day from now
    private fun createDefaultStart(): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        return DateUtil.createFullUnixDateTime(day)
    }

    // Eight days from now
    private fun createDefaultEnd(): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 8) }.timeInMillis
        return DateUtil.createFullUnixDateTime(day)
    }

    /**
     * Reads through start, so an unset start shows the default one day ahead.
     */
    val startForList: String
        get() = DateUtil.UI.shortDayMonth(DateUtil.createDate(DateUtil.getMillisWithTime(start)))

    val endForList: String
        get() = DateUtil.UI.shortDayMonth(DateUtil.createDate(DateUtil.getMillisWithTime(end)))

    /**
     * Unlike start and end, the publish dates have no default; a null is passed straight to
     * DateUtil.
     */
    val startPublic: Long
        get() = DateUtil.getMillisWithTime(startPublish)

    val endPublic: Long
        get() = DateUtil.getMillisWithTime(endPublish)

    val startForEdit: String
        get() = DateUtil.createDottedDate(DateUtil.getMillisWithTime(start))

    val endForEdit: String
        get() = DateUtil.createDottedDate(DateUtil.getMillisWithTime(end))

    /**
     * blocked, disapproved, completed, moderation and active are tested on publish, while active,
     * created, stopped and archive are tested on status; isActive and isPublished both match
     * "active" but on different fields.
     */
    val isBlocked: Boolean
        get() = publish == "blocked"

    val isCanceled: Boolean
        get() = publish == "disapproved"

    val isActive: Boolean
        get() = status == "active"

    val isCreated: Boolean
        get() = status == "created"

    val isStopped: Boolean
        get() = status == "stopped"

    val isCompleted: Boolean
        get() = publish == "completed"

    val isArchive: Boolean
        get() = status == "archive"

    /**
     * True only while the public field is absent or null.
     */
    fun notPublic(): Boolean {
        return publish == null
    }

    val isModeration: Boolean
        get() = publish == "moderation"

    val isPublished: Boolean
        get() = publish == "active"

    /**
     * Appends to the existing gallery list in place, keeping earlier images.
     */
    fun addGallery(images: ArrayList<ServerFile>) {
        for (image in images) {
            gallery.images.add(image)
        }
    }

    /**
     * Goes through icon's setter, so icon later reads back with the size suffix.
     */
    fun setImage(image: String?) {
        icon = image
    }

    /**
     * Same test as isCanceled: case-sensitive, and false when publish is null.
     */
    fun isDisapproved(): Boolean {
        return publish.equals("disapproved", false)
    }

    fun isWaiting(): Boolean {
        return publish.equals("waiting", false)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order the CREATOR reads them back as constructor arguments,
     * so any change here needs the same change there. icon, start and end are written last and set
     * after construction; changedValue is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeInt(id)
        writeLong(iconID)
        writeString(name)
        writeString(type)
        // The count comes first, then each category with its class name via writeParcelable;
        // CREATOR loops that many times with readParcelable.
        writeInt(categories.size)
        categories.forEach {
            writeParcelable(it, flags)
        }
        writeString(startPublish)
        writeString(endPublish)
        // Booleans are written as 1 or 0 and read back as readInt() != 0.
        writeInt((if (discountBefore) 1 else 0))
        writeInt(value)
        writeInt(viewCount)
        writeInt(usedCount)
        writeInt((if (paid) 1 else 0))
        writeString(status)
        writeInt(countElements)
        writeString(publish)
        // Written inline without a class name, so CREATOR must call Gallery.CREATOR directly at
        // this exact position.
        gallery.writeToParcel(this, flags)
        writeString(description)
        writeString(moderatorComment)
        // Writes 0 for a null list, else 1 followed by size and each item, so CREATOR can rebuild
        // null as distinct from an empty list.
        services.apply {
            if (this == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(size)
                forEach { it.writeToParcel(this@with, flags) }
            }
        }
        writeString(icon?.removeSuffix("?size=b"))
        writeString(start)
        writeString(end)
    }


    /**
     * Parcels its images as a count followed by each ServerFile written by its own writeToParcel.
     */
    class Gallery(
            val images: ArrayList<ServerFile>
    ) : Parcelable {

        fun isEmpty() = images.isEmpty()
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(images.size)
            images.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
                override fun createFromParcel(parcel: Parcel): Gallery = with(parcel) {
                    val count = readInt()
                    // Preallocates capacity count and reads exactly count files back in order.
                    Gallery(ArrayList<ServerFile>(count).apply {
                        for (i in 0 until count) {
                            add(ServerFile.CREATOR.createFromParcel(parcel))
                        }
                    })
                }

                override fun newArray(size: Int): Array<Gallery?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Values for type; VISIT is the default for new deals.
         */
        val VISIT = "visit"
        val RECORD = "record"

        @JvmField
        val CREATOR: Parcelable.Creator<Deal> = object : Parcelable.Creator<Deal> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Deal = with(source) {
                // Kotlin evaluates arguments left to right, so this argument order is the read
                // order and matches writeToParcel; name and type use !!, so a null written for
                // either fails here.
                Deal(readInt(), readLong(), readString()!!, readString()!!, ArrayList<Category?>().apply {
                    // The loop bound is read from the parcel once, when the loop starts.
                    for (i in 0 until readInt()) {
                        add(readParcelable(Deal::class.java.classLoader))
                    }
                } as List<Category>, readString(), readString(), readInt() != 0, readInt(), readInt(), readInt(), readInt() != 0, readString(), readInt(), readString(), Gallery.CREATOR.createFromParcel(source), readString(), readString(), if (readInt() == 0) {
                    null
                } else {
                    val count = readInt()
                    ArrayList<ServiceForDeal>(count).apply {
                        for (i in 0 until count) {
                            add(ServiceForDeal.CREATOR.createFromParcel(source))
                        }
                    }
                }).apply {
                    // icon, start and end are not constructor parameters, so they are read last
                    // and assigned after construction.
                    icon = readString()
                    start = readString()
                    end = readString()
                }
            }

            override fun newArray(size: Int): Array<Deal?> = arrayOfNulls(size)
        }
    }
}
