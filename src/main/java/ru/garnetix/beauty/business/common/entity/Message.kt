/*
 * Models a chat message deserialized by Gson, whose server field `added` holds seconds; `date`
 * converts it to milliseconds. The (id, text) constructor builds a locally sent message, stamped
 * with the current time and with the user id and name from Preferences. Status strings drive the
 * active, system and removed checks. The `files` attachments feed containsFiles and
 * hasAttachments. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

class Message() : Parcelable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("user_id")
    var userId: Int = 0
    @SerializedName("user_name")
    var userName: String? = ""
    @SerializedName("user_icon")
    var userIcon: String? = null
        private set
    @SerializedName("status")
    var status: String? = null
    @SerializedName("text")
    var text: String? = ""

    @SerializedName("read")
    var readCount: Int = 0

    @SerializedName("emoji")
    var emoji: Int = 0

    @SerializedName("out")
    var out: Int = 0

    @SerializedName("seen")
    var seen: Int = 0
    @SerializedName("date")
    var added: Long = 0
    private var isFromMe: Boolean = false
    private var headerID: Long = 0
    private var isRemoved: Boolean = false
    private var isError: Boolean = false

    @SerializedName("joining")
    var files: ArrayList<ServerFile>? = null

    constructor(id: Int, text: String) : this() {
        this.id = id
        this.text = text
        // Kept in seconds to match server data, for example 1700000000123 ms becomes 1700000000.
        added = System.currentTimeMillis() / 1000
        userId = Preferences.getInstance().userId
        status = "active"
        out = 1
        isFromMe = true

        userName = Preferences.getInstance().userName
        headerID = DateUtil.getMillis(DateUtil.createDate(added))
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        userId = parcel.readInt()
        userName = parcel.readString()
        userIcon = parcel.readString()
        status = parcel.readString()
        text = parcel.readString()
        readCount = parcel.readInt()
        emoji = parcel.readInt()
        out = parcel.readInt()
        seen = parcel.readInt()
        headerID = parcel.readLong()
        // The error flag travels as a byte, 1 for true and 0 for false.
        isError = parcel.readByte() != 0.toByte()
        added = parcel.readLong()
        // Pairs with writeTypedList; a null files list comes back as null.
        files = parcel.createTypedArrayList(ServerFile.CREATOR)
    }


    /**
     * Turns seconds into milliseconds, so an added of 1700000000 gives 1700000000000.
     */
    val date: Long
        get() = added * 1000

    fun setFromMe(isFromMe: Boolean) {
        this.isFromMe = isFromMe
    }

    /**
     * The result comes from comparing userId with the stored user id in Preferences, not from the
     * isFromMe field that setFromMe writes.
     */
    fun isFromMe(): Boolean {
        return Preferences.getInstance().userId == userId
    }

    fun setHeaderID(headerID: Long) {
        this.headerID = headerID
    }

    /**
     * Recomputed from date on every call instead of returning the headerID field, so neither
     * setHeaderID nor the value read from a parcel changes the result.
     */
    fun getHeaderID(): Long {
        return DateUtil.getMillis(DateUtil.createDate(date))
    }

    fun isSeen(): Boolean {
        return seen == 1
    }

    fun isError(): Boolean {
        return isError
    }

    fun setError(error: Boolean) {
        isError = error
    }

    val isOut: Boolean
        get() = out == 1

    /**
     * Returns true as soon as one attachment's type is not "image", and a null element counts too.
     * A null list or a list made only of images returns false.
     */
    fun containsFiles(): Boolean {
        if (files != null) {
            val size = files!!.size
            for (i in 0 until size)
                if (files!![i]?.type != "image")
                    return true

        }
        return false
    }

    fun hasAttachments(): Boolean {
        // True only when the list is non-null and holds at least one element.
        return !(files == null || files!!.isEmpty())
    }

    /**
     * True once readCount is above zero; addRead overwrites the count, while updateReadersCount
     * adds one.
     */
    val isMyReaded: Boolean
        get() {
            return readCount > 0
        }

    fun isSystem(): Boolean {
        return status == "systems"
    }

    fun isActive(): Boolean {
        return status == "active"
    }

    fun setRemoved(isRemoved: Boolean) {
        this.isRemoved = isRemoved
    }

    fun isRemoved(): Boolean {
        // True if either the local flag was set or the server status is "removed", which
        // setStatusRemoved also sets.
        return isRemoved || status == "removed"
    }

    fun setStatusRemoved() {
        status = "removed"
    }

    override fun toString(): String {
        return "" + DateUtil.createFullUnixDateTime(added) + ":" + text
    }

    fun addRead(read: Int) {
        readCount = read
    }

    fun makeSeen() {
        seen = 1
    }

    fun updateReadersCount() {
        readCount++
    }

    /**
     * isFromMe and isRemoved are not written, so a copy rebuilt from a parcel starts with both
     * false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(userName)
        parcel.writeString(userIcon)
        parcel.writeString(status)
        parcel.writeString(text)
        parcel.writeInt(readCount)
        parcel.writeInt(emoji)
        parcel.writeInt(out)
        parcel.writeInt(seen)
        // Writes the value recomputed from date, not the stored headerID field.
        parcel.writeLong(getHeaderID())
        parcel.writeByte(if (isError) 1.toByte() else 0.toByte())
        parcel.writeLong(added)
        parcel.writeTypedList(files)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
