/*
 * Holds one banner as read from JSON by Gson and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * Nested button, detail and ratio are each preceded by an int marker. The derived flags isFull,
 * close and showBanner recompute from the raw fields on every read. timeShowed and bannerProjectId
 * live in the class body, so they are left out of equals, hashCode, copy and the parcel.
 */
package ru.garnetix.beauty.business.common.entity.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("position")
    var position: String? = null,
    @SerializedName("is_close")
    var isClose: Int = 0,
    @SerializedName("controller")
    var controller: String? = null,
    @SerializedName("size")
    val size: String? = null,
    @SerializedName("header")
    val header: String? = "",
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("button")
    val button: BannerButton? = null,
    @SerializedName("detail")
    val detail: BannerDetail? = null,
    @SerializedName("ratio")
    val ratio: Float? = null
) : Parcelable {

    /**
     * Because it is outside the constructor, this is not parcelled and comes back as 0 after
     * unparcelling, which makes showBanner true.
     */
    var timeShowed: Long = 0
    var bannerProjectId: Int = 0

    /**
     * Only the exact lowercase string "full" matches, and a null size gives false.
     */
    val isFull: Boolean
        get() = size == "full"

    /**
     * Only 1 counts as closed, and 0 or any other number gives false.
     */
    val close: Boolean
        get() = isClose == 1

    // Evaluated on each read, against the current time
    val showBanner: Boolean
        get() = timeShowed == 0L || timeShowed + 86400000 >= System.currentTimeMillis()

    /**
     * This is a case-sensitive exact match against eight names, so a null or unlisted controller
     * gives false.
     */
    fun isControllerValid(): Boolean {
        return ((controller == "schedule" || controller == "schedules" || controller == "notify" || controller == "propertiesOfOnlineRecord"
                || controller == "mailing" || controller == "salary" || controller == "support" || controller == "info")
                )
    }

    /**
     * Each nullable nested value is preceded by a marker: 0 means null, and any other value reads
     * the object that follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BannerButton(parcel),
        if (parcel.readInt() == 0) null else BannerDetail(parcel),
        if (parcel.readInt() == 0) null else parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(file)
        parcel.writeString(link)
        parcel.writeString(position)
        parcel.writeInt(isClose)
        parcel.writeString(controller)
        parcel.writeString(size)
        parcel.writeString(header)
        parcel.writeString(body)
        // If button is null, only 0 is written. If it is present, 1 is written, followed by its
        // label string, which the constructor reads back through BannerButton(parcel).
        button?.let {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        detail?.let {
            parcel.writeInt(1)
            detail.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        ratio?.let {
            parcel.writeInt(1)
            parcel.writeFloat(ratio)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val POSITION_SCHEDULE = "schedule"
        const val POSITION_APPOINTMENTS = "appointments"
        const val POSITION_CLIENTS = "clients"
        const val POSITION_APPOINTMENT_CREATE = "appointment_create"
        const val POSITION_SETTINGS = "settings"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner {
                return Banner(parcel)
            }

            override fun newArray(size: Int): Array<Banner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
