/*
 * Models a counterparty that Gson builds from JSON and that also acts as a Payer, reporting the
 * fixed type string counterparties and a localized supplier label. Its derived getters hide a zero
 * balance and split the phone into a calling code and the remaining digits. Parcel values are
 * positional, so writeToParcel and CREATOR must list the constructor fields in the same order and
 * with the same types.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat

class Counterpartier(@SerializedName("id") override val id: Int, @SerializedName("company_id") val companyId: Int,
                     @SerializedName("type_id") val typeId: Int, @SerializedName("title") override val title: String,
                     @SerializedName("inn") val inn: String, @SerializedName("phone") val phone: String?,
                     @SerializedName("fax") val fax: String, @SerializedName("email") val email: String,
                     @SerializedName("address") val address: String, @SerializedName("comment") val comment: String,
                     @SerializedName("is_blacklist") val blackList: Int, @SerializedName("is_deleted") val deleted: Int,
                     @SerializedName("last_transaction_at") val lastTransaction: String,
                     @SerializedName("reconciliation_balance") val reconciliationBalance: String,
                     @SerializedName("total_debt") val totalDebt: String,
                     @SerializedName("total_cred") val totalCred: String) : Parcelable, Payer {

    /**
     * Set by Gson from the balance key; no code in this class assigns it, and it is read only
     * through the balance getter.
     */
    @SerializedName("balance")
    private var rawBalance: String? = null

    /**
     * This payer type offers no secondary text.
     */
    override val secondary: String? get() = null
    override val typeName: String get() = App.getStr(R.string.supplier)
    override val type: String get() = "counterparties"

    // A zero (or missing) balance is shown as an empty string
    val balance: String? get() =
        if ((rawBalance?.toFloat() ?: 0f) == 0f) "" else rawBalance

    /**
     * Looks up calling code info for the phone through the PhoneFormat singleton and returns its
     * calling code, or null when the phone is null or empty or no info is found.
     */
    val code: String? get() =
        if (!phone.isNullOrEmpty())
            PhoneFormat.getInstance().findCallingCodeInfo(phone)?.callingCode else null

    /**
     * Drops as many leading characters as the calling code has, so a 12-character phone with a
     * 2-character code yields its last 10 characters; with no code the whole phone is returned,
     * and a null phone gives null.
     */
    val clearPhone: String? get() =
        phone?.subSequence(code?.length ?: 0, phone!!.length)?.toString()

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeInt(typeId)
        parcel.writeString(title)
        parcel.writeString(inn)
        parcel.writeString(phone)
        parcel.writeString(fax)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(comment)
        parcel.writeInt(blackList)
        parcel.writeInt(deleted)
        parcel.writeString(lastTransaction)
        parcel.writeString(reconciliationBalance)
        parcel.writeString(totalDebt)
        parcel.writeString(totalCred)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Android's Parcelable lookup finds it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<Counterpartier> {
        /**
         * Every string except phone is asserted with !!, so a parcel holding null in any of those
         * positions throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): Counterpartier {
            return Counterpartier(
                    id = parcel.readInt(),
                    companyId = parcel.readInt(),
                    typeId = parcel.readInt(),
                    title = parcel.readString()!!,
                    inn = parcel.readString()!!,
                    phone = parcel.readString(),
                    fax = parcel.readString()!!,
                    email = parcel.readString()!!,
                    address = parcel.readString()!!,
                    comment = parcel.readString()!!,
                    blackList = parcel.readInt(),
                    deleted = parcel.readInt(),
                    lastTransaction = parcel.readString()!!,
                    reconciliationBalance = parcel.readString()!!,
                    totalDebt = parcel.readString()!!,
                    totalCred = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Counterpartier?> {
            return arrayOfNulls(size)
        }
    }
}
