/*
 * Models one cash operation returned by the server. It holds the cashbox and the source and target
 * cashboxes, the date and time, the sum as text, the cash-flow articles, a comment, the user
 * involved and a sale flag. Operation is parcelled by @Parcelize. User implements Payer with a
 * hand-written Parceler, because its fields live in the class body with private setters rather
 * than in a constructor. The user's title and type labels are derived from its username and type
 * code.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.Data
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.entity.Payer

/**
 * The mobileCodeData argument is simply forwarded as the base response's data.
 */
class OperationResponse(error: ApiError, mobileCodeData: Operation) : BaseObjectResponse<OperationResponse.Operation>(error, mobileCodeData) {

    /**
     * The sum is kept as the server's string. The is_sales flag arrives as an Int rather than a
     * Boolean.
     */
    @Parcelize
    class Operation(
        @SerializedName("id") val id: Int,
        @SerializedName("cashbox") val cashbox: CashBox,
        @SerializedName("cashbox_from") val cashboxFrom: CashBox,
        @SerializedName("cashbox_to") val cashboxTo: CashBox,
        @SerializedName("date") val date: String,
        @SerializedName("time") val time: String,
        @SerializedName("sum") val sum: String,
        @SerializedName("cashflows") var articles: ArrayList<CashFlow>,
        @SerializedName("comments") var comment: String?,
        @SerializedName("user") var user: User,
        @SerializedName("is_sales") var isSale: Int,
        @SerializedName("sales_date") var saleDate: String?
    ) : Data(), Parcelable

    @Parcelize
    class User : Payer, Parcelable {
        /**
         * Private setters leave Gson's reflection and the Parceler below as the only writers. A
         * User() built without data keeps the defaults shown.
         */
        @SerializedName("id") override var id: Int = 0
            private set
        @SerializedName("type") override var type: String = ""
            private set
        @SerializedName("username") var username: String = ""
            private set
        @SerializedName("balance") var balance: String = "0.00"
            private set

        /**
         * Write and create must use the same order: Int id, then type, username and balance as
         * strings. Changing one side alone shifts every later field.
         */
        companion object : Parceler<User> {
            override fun User.write(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(type)
                parcel.writeString(username)
                parcel.writeString(balance)
            }

            override fun create(parcel: Parcel): User = User().apply {
                id = parcel.readInt()
                // readString may return null. The fallbacks repeat the field defaults, so a
                // missing string still gives "" or "0.00".
                type = parcel.readString() ?: ""
                username = parcel.readString() ?: ""
                balance = parcel.readString() ?: "0.00"
            }
        }

        override val title get() = username
        /**
         * Secondary and typeName use the same mapping: "clients" gives client and "masters" gives
         * employee. Any other type, including the empty default, gives supplier.
         */
        override val secondary
            get() = when (type) {
                "clients" -> App.getStr(R.string.client)
                "masters" -> App.getStr(R.string.employee)
                else -> App.getStr(R.string.supplier)
            }

        override val typeName
            get() = when (type) {
                "clients" -> App.getStr(R.string.client)
                "masters" -> App.getStr(R.string.employee)
                else -> App.getStr(R.string.supplier)
            }
    }
}
