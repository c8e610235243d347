/*
 * Represents a cash box that Gson reads from JSON and that is passed between Android components as
 * a Parcelable; it also serves as a filter entry. The balance and date getters fill gaps from the
 * opening balance and from the current time. Only the constructor fields travel through the
 * parcel. The private balance and date backings and the changed flag are not written, so a rebuilt
 * box reports its opening balance, today's date and changed as false.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.utils.DateUtil

open class CashBox(
    @SerializedName("id")
    override val id: Long = 0L,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("begin_balance")
    var beginBalance: Double? = null,
    @SerializedName("status_id")
    val statusId: Int = 1,
    @SerializedName("type_id")
    val typeId: Int = 0,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("responsible_id")
    val responsibleId: Int = 0,
) : Parcelable, FilterItem {

    // Falls back to the opening balance until a current balance is set
    @SerializedName("balance")
    private var _balance: Double? = null
    var balance: Double?
        get() = _balance ?: beginBalance
        set(value) {
            _balance = value
        }

    // Falls back to the current date when no opening balance date is set
    @SerializedName("begin_balance_date")
    private var _date: String? = null
    var date: String?
        get() = _date ?: DateUtil.createDate(System.currentTimeMillis())
        set(value) {
            _date = value
        }

    /**
     * title.toString() turns a null title into the text "null" rather than an empty string.
     */
    override val name: String
        get() = title.toString()


    /**
     * Status 1 is the only active value, and it is also the constructor default.
     */
    val active: Boolean
        get() = statusId == 1

    var changed: Boolean = false


    /**
     * Uses the balance getter, so a box with no current balance prints its opening balance.
     */
    override fun toString(): String {
        return "$title $balance"
    }

    /**
     * The write order here must match, field for field, the argument order read back in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        // An int marker comes before the double, 0 for null and 1 for present, so a null opening
        // balance survives the round trip.
        beginBalance.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }

        dest.writeInt(statusId)
        dest.writeInt(typeId)
        dest.writeString(comment)
        dest.writeInt(responsibleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashBox> {
        override fun createFromParcel(parcel: Parcel): CashBox {
            return CashBox(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CashBox?> {
            return arrayOfNulls(size)
        }
    }
}
