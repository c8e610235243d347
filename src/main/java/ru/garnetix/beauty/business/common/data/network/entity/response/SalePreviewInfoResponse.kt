/*
 * Holds the server's sale preview for one record. Gson fills the nested classes by the JSON keys
 * in their @SerializedName annotations, and each class also implements Parcelable so it can be
 * passed between Android components. A Sale holds the money totals, a SaleClient, a list of
 * SaleService items and a SaleHistory made of two SaleStatus entries. For every class, the read
 * order in its parcel constructor or CREATOR must match the write order in writeToParcel field by
 * field.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.sale.BaseService
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Passes the error and the Sale payload straight to BaseObjectResponse, which holds them.
 */
class SalePreviewInfoResponse(error: ApiError, data: Sale) :
    BaseObjectResponse<SalePreviewInfoResponse.Sale>(error, data) {

    /**
     * The no-arg primary constructor gives Gson an instance whose defaults survive for any key
     * missing from the JSON.
     */
    class Sale() : Data(), Parcelable {

        /**
         * Calls this() first so every property starts at its default, then reads the six parcelled
         * values in exactly the order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this() {
            recordId = parcel.readInt()
            datetime = parcel.readString()
            pay = parcel.readFloat()
            paid = parcel.readFloat()
            leftPay = parcel.readFloat()
            client = parcel.readParcelable(SaleClient::class.java.classLoader)
        }

        /**
         * Only recordId, datetime, pay, paid, leftPay and client go into the parcel, so after a
         * round trip recordDate, promocode and saleHistory are null and services is an empty list
         * again.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(recordId)
            parcel.writeString(datetime)
            parcel.writeFloat(pay)
            parcel.writeFloat(paid)
            parcel.writeFloat(leftPay)
            parcel.writeParcelable(client, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion object CREATOR makes Kotlin emit the static CREATOR field that the
         * Android Parcelable framework looks up by reflection.
         */
        companion object CREATOR : Parcelable.Creator<Sale> {
            override fun createFromParcel(parcel: Parcel): Sale {
                return Sale(parcel)
            }

            override fun newArray(size: Int): Array<Sale?> {
                return arrayOfNulls(size)
            }
        }

        @SerializedName("record_id")
        var recordId: Int = 0

        /**
         * Kotlin code outside this class cannot assign it, so its value comes only from JSON
         * deserialization.
         */
        @SerializedName("record_date")
        var recordDate: String? = null
            private set

        @SerializedName("datetime")
        var datetime: String? = null

        @SerializedName("pay")
        var pay: Float = 0f

        @SerializedName("paid")
        var paid: Float = 0f

        @SerializedName("left_to_pay")
        var leftPay: Float = 0f

        @SerializedName("promocode")
        var promocode: String? = null

        @SerializedName("client")
        var client: SaleClient? = null

        /**
         * Starts as an empty list, but an explicit JSON null for "services" still replaces it with
         * null.
         */
        @SerializedName("services")
        var services: ArrayList<SaleService>? = ArrayList<SaleService>()

        @SerializedName("history")
        var saleHistory: SaleHistory? = null
            private set

        /**
         * Lists every field except promocode and services.
         */
        override fun toString(): String {
            return "recordId=$recordId,\n" +
                    "recordDate=$recordDate,\n" +
                    "datetime=$datetime,\n" +
                    "pay=$pay,\n" +
                    "paid=$paid,\n" +
                    "leftPay=$leftPay,\n" +
                    "client=$client,\n" +
                    "saleHistory=$saleHistory"
        }
    }

    /**
     * Client summary attached to a sale; its constructor defaults apply only when the class is
     * built from Kotlin code.
     */
    data class SaleClient(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("name")
        val fullName: String = "",

        @SerializedName("image")
        val icon: String? = null,

        @SerializedName("number")
        val phone: String? = null,

        @SerializedName("balance")
        val balance: Float = 0f,

        @SerializedName("bonuses")
        val bonus: Float = 0f,

        @SerializedName("discount")
        val discount: Int = 0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(fullName)
            dest.writeString(icon)
            dest.writeString(phone)
            dest.writeFloat(balance)
            dest.writeFloat(bonus)
            dest.writeInt(discount)
        }

        companion object CREATOR : Parcelable.Creator<SaleClient> {
            override fun createFromParcel(parcel: Parcel): SaleClient {
                // The arguments are read in the same order writeToParcel writes them. The !!
                // throws on a null name, which cannot be read here because writeToParcel always
                // writes the non-null fullName.
                return SaleClient(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SaleClient?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * hasDiscount has no annotation, so Gson matches it by its own field name.
     */
    data class SaleService constructor(
        @SerializedName("id")
        override var id: Int = 0,

        @SerializedName("service_name")
        override var title: String,

        @SerializedName("cost")
        override var costValue: Float = 0f,

        @SerializedName("discount")
        override var discount: Int = 0,

        @SerializedName("cost_end")
        override var costWithDiscount: Float = 0f,

        @SerializedName("service_id")
        var serviceId: Int = 0,

        @SerializedName("master_id")
        var masterId: Int = 0,

        @SerializedName("time")
        var time: String,

        override var hasDiscount: Boolean
    ) : BaseService, Parcelable {

        /**
         * Declared in the class body, so this property and selectedWorker are left out of the data
         * class's equals, hashCode, toString and copy.
         */
        override var discountSum: Float = 0.0f

        // With an assigned master the worker is looked up in the global list instead of the stored one
        override var selectedWorker: Worker? = null
            get() = if (masterId > 0) {
                // Takes the first global worker with a matching id, or null if there is none. For
                // example, with masterId 5 it returns the worker whose id is 5, and with masterId
                // 0 it returns whatever was last assigned to the property.
                GlobalScope.workers.firstOrNull { it.id == masterId }
            } else {
                field
            }


        /**
         * Reads the nine primary-constructor values in writeToParcel order; hasDiscount comes back
         * as true for any nonzero byte.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readByte() != 0.toByte()
        ) {
            // discountSum is written last, so it is read here, after every primary-constructor
            // value.
            discountSum = parcel.readFloat()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeFloat(costValue)
            parcel.writeInt(discount)
            parcel.writeFloat(costWithDiscount)
            parcel.writeInt(serviceId)
            parcel.writeInt(masterId)
            parcel.writeString(time)
            parcel.writeByte(if (hasDiscount) 1 else 0)
            parcel.writeFloat(discountSum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SaleService> {
            override fun createFromParcel(parcel: Parcel): SaleService {
                return SaleService(parcel)
            }

            override fun newArray(size: Int): Array<SaleService?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SaleHistory(
        @SerializedName("insert")
        val insert: SaleStatus?,

        @SerializedName("update")
        val update: SaleStatus?
    ) : Parcelable {
        /**
         * Reads each nested SaleStatus with that class's own loader; either entry can be null,
         * because writeParcelable also accepts null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(SaleStatus::class.java.classLoader),
            parcel.readParcelable(SaleStatus::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(insert, flags)
            parcel.writeParcelable(update, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SaleHistory> {
            override fun createFromParcel(parcel: Parcel): SaleHistory {
                return SaleHistory(parcel)
            }

            override fun newArray(size: Int): Array<SaleHistory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The person and time recorded for one change to the sale. name defaults to an empty string
     * but can still be null, both from JSON and from a parcel.
     */
    data class SaleStatus(
        @SerializedName("user_id")
        val id: Int = 0,

        @SerializedName("datetime")
        val dateTime: String?,

        @SerializedName("username")
        val name: String? = ""

    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(dateTime)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SaleStatus> {
            override fun createFromParcel(parcel: Parcel): SaleStatus {
                return SaleStatus(parcel)
            }

            override fun newArray(size: Int): Array<SaleStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
