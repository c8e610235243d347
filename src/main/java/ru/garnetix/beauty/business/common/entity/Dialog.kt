/*
 * Models a chat dialog that Gson reads by the annotated names and that Android components pass to
 * each other as a Parcelable. The nine constructor values feed both the fields and the parcel.
 * Timestamps, role, user count and the notify flag live only in fields that are set after
 * construction. Several getters derive their result instead of returning the stored field:
 * timestamps are scaled from seconds to milliseconds, and the online flag and short name are
 * recomputed on each read. copy rebuilds a dialog through the primary constructor and then
 * reapplies the remaining fields.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

class Dialog(
    id: Int = 0,
    dialogName: String? = null,
    icon: String? = null,
    online: Int = 0,
    badges: Int = 0,
    message: Message? = null,
    isFavorite: Boolean = false,
    feedback: Feedback? = null,
    concept: String? = null,
) : Parcelable {
    @SerializedName("id")
    var id = id

    @SerializedName("name")
    var dialogName: String? = dialogName

    @SerializedName("icon")
    var icon: String? = icon

    @SerializedName("online")
    var online = online

    // Stored in seconds, exposed in milliseconds
    @SerializedName("date")
    var updated: Long = 0
        get() = field * 1000
        set(updated) {
            // Integer division drops sub-second parts: setting 1700000001500 stores 1700000001 and
            // reads back as 1700000001000.
            field = updated / 1000
        }

    /**
     * There is no custom setter, so an assigned value is stored unscaled and multiplied by 1000 on
     * read; callers must assign seconds.
     */
    @SerializedName("created")
    var added: Long = 0
        get() = field * 1000

    @SerializedName("badge")
    var badges = badges

    @SerializedName("msg")
    var message: Message? = message

    @SerializedName(value = "is_favorite", alternate = ["favorite"])
    var isFavorite = isFavorite

    @SerializedName("feedback")
    var feedback: Feedback? = feedback

    @SerializedName("concept")
    var concept: String? = concept

    @SerializedName("notify")
    var isNotifyEnabled = false

    /**
     * The getter ignores the backing field and recomputes from dialogName on every read, so
     * assigning shortName does not change what is read.
     */
    var shortName = ""
        get() {
            return FormatUtils.getShortName(dialogName, 2)
        }

    /**
     * Reads come only from online being 1 and the stored field is never read, so online must be
     * changed for this to change.
     */
    var isOnline = false
        get() = online == 1

    /**
     * In this class it is set only by the secondary constructor and copy; isClient, isStaff and
     * isAdmin compare it to fixed strings.
     */
    private var role: String? = null

    @SerializedName("users_count")
    var userCount = 0

    /**
     * Returns the same millisecond value as updated.
     */
    val seconds: Long
        get() = updated

    val isPrivate: Boolean
        get() = concept == "personal"

    val isGroup: Boolean
        get() = concept == "group"

    val isSupport: Boolean
        get() = concept == "support"

    val isGarnetix: Boolean
        get() = concept == "garnetix"

    val isClient: Boolean
        get() = role == "user"

    val isStaff: Boolean
        get() = role == "support"

    val isAdmin: Boolean
        get() = role == "admin"

    override fun toString(): String {
        return DateUtil.createFullUnixDateTime(updated)
    }

    /**
     * Builds a local dialog with role "user" and two users; added gets the current time divided by
     * 1000 because its field is written unscaled.
     */
    constructor(name: String?, online: Boolean, concept: String?) : this() {
        this.dialogName = name
        this.isOnline = online
        this.online = if (online) 1 else 0
        this.concept = concept
        this.role = "user"
        this.userCount = 2
        this.added = System.currentTimeMillis() / 1000
        this.shortName = FormatUtils.getShortName(dialogName, 2)
    }

    fun copy(
        id: Int = this.id,
        dialogName: String? = this.dialogName,
        icon: String? = this.icon,
        online: Int = this.online,
        badges: Int = this.badges,
        message: Message? = this.message,
        isFavorite: Boolean = this.isFavorite,
        feedback: Feedback? = this.feedback,
        concept: String? = this.concept,
        updated: Long = this.updated,
        added: Long = this.added,
        shortName: String = this.shortName,
        isOnline: Boolean = this.isOnline,
        userCount: Int = this.userCount,
        isNotifyEnabled: Boolean = this.isNotifyEnabled,
        role: String? = this.role,
    ): Dialog {
        val dialog = Dialog(id, dialogName, icon, online, badges, message, isFavorite, feedback, concept)
        // Goes through the updated setter, so the millisecond value passed in is divided back to
        // seconds.
        dialog.updated = updated
        // added reads in milliseconds, but its field is written as is, so dividing keeps the
        // seconds: a field of 1700 reads as 1700000 and is stored back as 1700.
        dialog.added = added / 1000
        dialog.shortName = shortName
        dialog.isOnline = isOnline
        dialog.userCount = userCount
        dialog.isNotifyEnabled = isNotifyEnabled
        dialog.role = role
        return dialog
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the nine constructor values, in the order createFromParcel reads them; updated,
     * added, role, userCount and isNotifyEnabled are not written and come back with their
     * defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(dialogName)
        dest.writeString(icon)
        dest.writeInt(online)
        dest.writeInt(badges)

        dest.writeParcelable(message, flags)
        dest.writeInt(if (isFavorite) 1 else 0)
        // A 0 or 1 flag comes before the feedback fields, so the reader knows whether to call
        // Feedback.CREATOR or use null.
        this.feedback.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(concept)
    }

    class Creator : Parcelable.Creator<Dialog> {
        override fun createFromParcel(parcel: Parcel): Dialog {
            // Values are read in exactly the order writeToParcel wrote them, so any change there
            // must be mirrored here.
            return Dialog(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<Message>(Dialog::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Feedback.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Dialog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dialog> = Creator()
    }
}
