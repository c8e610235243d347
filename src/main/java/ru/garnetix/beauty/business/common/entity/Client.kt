/*
 * Holds a client record that Gson fills from the JSON keys in the annotations and that a
 * hand-written Parcelable passes between Android components. It also serves as a ClientAdapter and
 * Payer, exposing fullName as title, the phone as secondary text and a localized label as
 * typeName. Sex and the blacklist flag are kept as strings, and getters turn them into fixed codes
 * or a boolean. deepCopy builds an independent instance that copies nested lists item by item.
 */
package ru.garnetix.beauty.business.common.entity

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.sale.ClientAdapter

class Client() : ClientAdapter(), Parcelable, Payer {

    /**
     * Reuses fullName, so title is never null even though the inherited type allows it.
     */
    override val title: String?
        get() = fullName

    override val typeName: String
        get() = App.getStr(R.string.client)

    override val secondary: String?
        get() = phone

    /**
     * Builds a client from separate values; appointmentCount goes to entryCount, and only a
     * blackList of 1 becomes "1", so 0, 2 or a negative value all read as not blocked.
     */
    constructor(
        id: Int,
        userId: Int,
        name: String?,
        phone: String?,
        icon: String?,
        iconId: String?,
        lastVisitDate: String?,
        isDelete: Boolean,
        appointmentCount: Int,
        blackList: Int
    ) : this() {
        this.id = id
        this.userId = userId
        this.name = name
        this.phone = phone
        this.icon = icon
        this.iconId = iconId
        this.lastVisitDate = lastVisitDate
        this.isDelete = isDelete
        this.entryCount = appointmentCount
        this.isBlocked = if (blackList == 1) "1" else "0"
    }

    /**
     * The companion is named CREATOR so that Android finds the Parcelable creator, and it also
     * holds the gender codes used by sex and Gender.
     */
    companion object CREATOR : Parcelable.Creator<Client> {

        const val MALE = "1"
        const val FEMALE = "2"
        const val NOT_SET = "0"

        /**
         * Delegates to the Parcel constructor, which reads fields in the order writeToParcel wrote
         * them.
         */
        override fun createFromParcel(parcel: Parcel): Client {
            return Client(parcel)
        }

        override fun newArray(size: Int): Array<Client?> {
            return arrayOfNulls(size)
        }
    }

    object Gender {
        /**
         * Maps a gender code to a localized label: "1" gives the male label and "2" the female
         * one, while NOT_SET or any unknown code gives an empty string.
         */
        @JvmStatic
        fun getGenderName(genderId: String) = when (genderId) {
            MALE -> App.getStr(R.string.male)
            FEMALE -> App.getStr(R.string.female)
            else -> ""
        }
    }

    @SerializedName("id") override var id: Int = 0
    @SerializedName("user_id") var userId: Int = 0
    @SerializedName("name") var name: String? = null
    @SerializedName("icon") override var icon: String? = null
    @SerializedName("icon_id") var iconId: String? = null
    @SerializedName("phone") override var phone: String? = null
    @SerializedName("discount") override var discount: Int = 0
    /**
     * Gson fills bonus from either the "bonus" or the "bonus_balance" key.
     */
    @SerializedName(value = "bonus", alternate = ["bonus_balance"]) override var bonus: Float = 0f
    @SerializedName("is_delete") var isDelete: Boolean = false

    @SerializedName("spent") var spent: Float = 0f
    @SerializedName("average_bill") var averageBill: Float = 0f
    @SerializedName("avg") var averageEntries: Int = 0

    /**
     * These display flags have no JSON annotation, but they are still parcelled and deep-copied
     * with the data fields.
     */
    var isHighlighted: Boolean = false
    var check: Boolean = false

    @SerializedName("lastvizitdate") var lastVisitDate: String? = null

    @SerializedName("appointment_count") var entryCount: Int = 0

    @SerializedName("balance") override var balance: Float = 0f
    @SerializedName("first_vizit") var firstVisit: Boolean = false

    /**
     * Blacklist flag kept as a string; read it through blocked, which treats only "1" as true.
     */
    @SerializedName("is_blacklist") var isBlocked: String? = null
    @SerializedName("sex") var sex: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                return "0"
            }
            if (field.equals("0")) return "0"
            if (field.equals("1")) return "1"
            if (field.equals("2")) return "2"
            return "0"
        }
        set(value) {
            field = value
        }

    val blocked: Boolean
        get() {
            // Only the exact string "1" counts as blocked; null, "0", "true" or "01" all give
            // false.
            if (isBlocked.isNullOrEmpty()) return false
            if (isBlocked.equals("0")) return false
            if (isBlocked.equals("1")) return true
            return false
        }

    // Sets the blacklist flag
    fun setChecked(checked: Boolean) {
        isBlocked = if (checked) "1" else "0"
    }

    @SerializedName("surname") var surname: String? = null
    @SerializedName("full_name") var fullname: String? = null
    @SerializedName("birthday") var birthDay: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("comment") var comment: String? = null
    /**
     * gallery, entries and links, like hideLinks and the notification settings below, are not
     * written by writeToParcel. An instance rebuilt from a Parcel therefore has empty lists, false
     * and nulls there, while deepCopy does carry them over.
     */
    @SerializedName("gallery") var gallery: ArrayList<Image> = ArrayList()
    @SerializedName("records") var entries: ArrayList<Entry> = ArrayList()
    @SerializedName("links") var links: ArrayList<LinkUi> = ArrayList()
    @SerializedName("source") var source: Source? = null

    @SerializedName("hide_links") var hideLinks: Boolean = false

    /**
     * These settings are nullable ints, so a key absent from the JSON stays null rather than
     * becoming 0.
     */
    @SerializedName("notification_appointment") var notificationAppointment: Int? = null
    @SerializedName("remind_appointment") var remindAppointment: Int? = null
    @SerializedName("repeat_visit_appointment") var repeatVisitAppointment: Int? = null
    @SerializedName("birthday_greetings") var birthdayGreetings: Int? = null
    @SerializedName("ask_review_appointment") var askReviewAppointment: Int? = null
    @SerializedName("cancelled_visit") var cancelledVisit: Int? = null

    // Returns the average bill despite its name
    fun setAverageBill(): Float {
        return averageBill
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side without the other shifts every
     * later value. Booleans come back from a byte, where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        surname = parcel.readString()
        sex = parcel.readString()
        fullname = parcel.readString()
        birthDay = parcel.readString()
        phone = parcel.readString()
        email = parcel.readString()
        comment = parcel.readString()
        isBlocked = parcel.readString()
        entryCount = parcel.readInt()
        bonus = parcel.readFloat()
        iconId = parcel.readString()
        balance = parcel.readFloat()
        lastVisitDate = parcel.readString()
        isDelete = parcel.readByte() != 0.toByte()
        spent = parcel.readFloat()
        averageBill = parcel.readFloat()
        averageEntries = parcel.readInt()
        icon = parcel.readString()
        userId = parcel.readInt()
        discount = parcel.readInt()
        isHighlighted = parcel.readByte() != 0.toByte()
        check = parcel.readByte() != 0.toByte()
        // Passes Source's class loader so the nested Parcelable class can be resolved while
        // reading.
        source = parcel.readParcelable(Source::class.java.classLoader)
        firstVisit = parcel.readByte() != 0.toByte()
    }

    /**
     * Not parcelled; deepCopy shares the same Drawable object instead of copying it.
     */
    override var background: Drawable? = null

    override val fullName: String
        get() = (((fullname ?: "") + (name?.let { " $it" } ?: "") + (surname?.let { " $it" } ?: "")).trim())

    /**
     * Reads sex through its getter, so the string shows the normalized code.
     */
    override fun toString(): String {
        return "Client{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", sex=" + sex +
                ", birthDay='" + birthDay + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", comment='" + comment + '\'' +
                ", blackList=" + isBlocked +
                ", entryCount=" + entryCount +
                ", lastVisitDate='" + lastVisitDate + '\'' +
                ", is_delete='" + isDelete + '\'' +
                ", highlighted=" + isHighlighted +
                '}'
    }

    /**
     * Overrides the inherited type with the same constant for every client instance.
     */
    override val type: String
        get() {
            return "clients"
        }


    /**
     * The write order must match the Parcel constructor field for field. source is written with
     * the caller's flags, so the nested Parcelable follows the same write mode.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(surname)
        // Writes through the getter, so an unknown code stored in the field is sent as "0".
        parcel.writeString(sex)
        parcel.writeString(fullname)
        parcel.writeString(birthDay)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(comment)
        parcel.writeString(isBlocked)
        parcel.writeInt(entryCount)
        parcel.writeFloat(bonus)
        parcel.writeString(iconId)
        parcel.writeFloat(balance)
        parcel.writeString(lastVisitDate)
        parcel.writeByte(if (isDelete) 1 else 0)
        parcel.writeFloat(spent)
        parcel.writeFloat(averageBill)
        parcel.writeInt(averageEntries)
        parcel.writeString(icon)
        parcel.writeInt(userId)
        parcel.writeInt(discount)
        parcel.writeByte(if (isHighlighted) 1 else 0)
        parcel.writeByte(if (check) 1 else 0)
        parcel.writeParcelable(source, flags)
        parcel.writeByte(if (firstVisit) 1 else 0)
    }

    /**
     * Returning 0 marks the flattened form as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}

/**
 * Builds a separate Client by assigning each field. Numbers and strings are copied directly,
 * source and each gallery and link item get copy(), and each entry gets deepCopy(), so editing the
 * copy's lists leaves the original's untouched. Unlike parcelling, it also carries hideLinks, the
 * notification settings and the lists.
 */
fun Client.deepCopy(): Client = Client().also {
    it.id = id
    it.name = name
    it.surname = surname
    // Reads through the getter, so the copy holds the normalized sex code and not the raw stored
    // value.
    it.sex = sex
    it.firstVisit = firstVisit
    it.fullname = fullname
    it.birthDay = birthDay
    it.phone = phone
    it.email = email
    it.comment = comment
    it.isBlocked = isBlocked
    it.entryCount = entryCount
    it.lastVisitDate = lastVisitDate
    it.isDelete = isDelete
    it.averageBill = averageBill
    it.averageEntries = averageEntries
    it.spent = spent
    it.userId = userId
    it.icon = icon
    it.iconId = iconId
    it.bonus = bonus
    it.balance = balance
    it.discount = discount
    it.hideLinks = hideLinks
    it.notificationAppointment = notificationAppointment
    it.remindAppointment = remindAppointment
    it.askReviewAppointment = askReviewAppointment
    it.repeatVisitAppointment = repeatVisitAppointment
    it.birthdayGreetings = birthdayGreetings
    it.cancelledVisit = cancelledVisit
    it.isHighlighted = isHighlighted
    it.check = check
    it.background = background
    it.source = source?.copy()
    // Each list is rebuilt as a new ArrayList of per-item copies, with an empty list as the
    // fallback when the source list is null.
    it.gallery = gallery?.map { item: Image -> item.copy() }?.let { list -> ArrayList(list) } ?: arrayListOf()
    it.links = links?.map { item -> item.copy() }?.let { list -> ArrayList(list) } ?: arrayListOf()
    it.entries = entries?.map { item: Entry -> item.deepCopy() }?.let { list -> ArrayList(list) } ?: arrayListOf()
}
