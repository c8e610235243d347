/*
 * Holds one mass mailing in the shape of its JSON, read by Gson through the SerializedName keys,
 * and passes it between Android components as a Parcelable. writeToParcel and the CREATOR
 * companion must stay mirror images: fields are written and read in one fixed order, and each
 * nullable number or nested object is preceded by an int flag. Adding, removing or reordering a
 * field therefore needs the same change in both places.
 */
package ru.garnetix.beauty.business.common.entity.massmailing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * An instance built without arguments starts with empty strings and lists, checkAgreement 1 and a
 * start time taken from the clock at construction. The statistic field is read from either the
 * "statistic" or the "statistics" key.
 */
class MailingData (

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("date")
    val date: String = "",

    @SerializedName("value")
    var value: String = "",

    @SerializedName("user_id")
    val userId: Int? = null,

    @SerializedName("type_id")
    var typeId: Int? = null,

    @SerializedName("status_id")
    var statusId: Int? = null,

    @SerializedName("text")
    var text: String = "",

    @SerializedName("external_status")
    var externalStatus: String? = null,

    @SerializedName("count_recipients")
    var countRecipients: Int = 0,

    @SerializedName("price")
    var price: Float? = null,

    @SerializedName(value = "statistic", alternate = ["statistics"])
    var statistic: MailingStatistic? = null,

    @SerializedName("payment_url")
    var paymentUrl: String? = null,

    @SerializedName("filters")
    var filters: ArrayList<MailingFilterItem> = ArrayList(),

    @SerializedName("delayed")
    var isDelayed: Boolean = false,

    @SerializedName("check_agreement")
    var checkAgreement: Int = 1,

    @SerializedName("start")
    var startDelay: String = DateUtil.createFullUnixDateTimeWithoutAmPm(DateUtil.getNowMillis()),

    @SerializedName("settings")
    var channelItems: ArrayList<MailingTypeItem> = ArrayList()

): Data(), Parcelable {

    override fun describeContents() = 0

    /**
     * This order is the wire format that createFromParcel reads back. For example, id 5, a null
     * userId and typeId 3 produce 5, date, value, 0, 1, 3 before statusId.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(date)
        dest.writeString(value)
        // A 0 flag means null and nothing follows it, while a 1 flag is followed by the value, so
        // the reader consumes one or two ints here.
        if (userId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }
        if (typeId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(typeId!!)
        }
        if (statusId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(statusId!!)
        }
        dest.writeString(text)
        dest.writeString(externalStatus)
        dest.writeInt(countRecipients)
        if (price == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(price!!)
        }
        if (statistic == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The nested statistic writes its own fields inline, so
            // MailingStatistic.createFromParcel must read exactly what its writeToParcel emits, or
            // every later field shifts.
            statistic?.writeToParcel(dest, flags)
        }
        dest.writeString(paymentUrl)
        dest.writeInt(filters.size)
        filters.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isDelayed) 1 else 0)
        dest.writeInt(checkAgreement)
        dest.writeString(startDelay)
        dest.writeInt(channelItems.size)
        channelItems.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MailingData> {
        /**
         * Arguments are evaluated left to right in writeToParcel order. Strings written from
         * non-null fields are asserted non-null, while externalStatus and paymentUrl may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = MailingData(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else MailingStatistic.createFromParcel(parcel),
            parcel.readString(),
            with(List(parcel.readInt()) {MailingFilterItem.createFromParcel(parcel)} as ArrayList<MailingFilterItem>) { this },
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
            with(List(parcel.readInt()) { MailingTypeItem.createFromParcel(parcel) } as ArrayList<MailingTypeItem>) {this}
        )
        override fun newArray(size: Int) = arrayOfNulls<MailingData>(size)
    }
}
