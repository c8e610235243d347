/*
 * Describes the JSON reply for viewing a sale's payment, with fields matched to keys by Gson's
 * SerializedName annotations. The outer class passes an ApiError and a Payment to
 * BaseObjectResponse. Payment holds a date, a Payments block with one nullable slot per payment
 * method, and optional records of who created and who last changed it.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Carries only a constructor and nested types; the error and payload are handed to
 * BaseObjectResponse.
 */
class SalePaymentViewResponse(
    error: ApiError,
    data: Payment
): BaseObjectResponse<SalePaymentViewResponse.Payment>(error, data) {

    /**
     * The JSON keys "insert" and "update" feed creationData and changesData, and either may be
     * absent (null).
     */
    data class Payment(
        @SerializedName("date")
        val date: String = "",
        @SerializedName("payments")
        val payments: Payments,
        @SerializedName("insert")
        val creationData: CreationData? = null,
        @SerializedName("update")
        val changesData: ChangesData? = null
    )

    data class CreationData(
        @SerializedName("user_id")
        val id: Int = 0,
        @SerializedName("datetime")
        val dateTime: String,
        @SerializedName("name")
        val name: String? = ""
    )

    /**
     * Same shape and JSON keys as CreationData, kept as a separate type for the "update" object.
     */
    data class ChangesData(
        @SerializedName("user_id")
        val id: Int = 0,
        @SerializedName("datetime")
        val dateTime: String,
        @SerializedName("name")
        val name: String? = ""
    )

    /**
     * Each slot stays null when its JSON key is missing. A sale paid only by cash yields just
     * cash, with the other five null.
     */
    data class Payments(
        @SerializedName("card")
        val card: ApiPaymentMethod.CardPaymentMethod? = null,
        @SerializedName("cash")
        val cash: ApiPaymentMethod.CashPaymentMethod? = null,
        @SerializedName("bonus")
        val bonus: ApiPaymentMethod.BonusPaymentMethod? = null,
        @SerializedName("certificate")
        val certificate: ApiPaymentMethod.CertificatePaymentMethod? = null,
        @SerializedName("balance")
        val balance: ApiPaymentMethod.BalancePaymentMethod? = null,
        @SerializedName("qr")
        val qrCode: ApiPaymentMethod.QrCodePaymentMethod? = null
    )

    /**
     * Acts as a namespace for the method classes below; none of them declares this interface as a
     * supertype.
     */
    sealed interface ApiPaymentMethod {

        /**
         * id and sum are var here and in CashPaymentMethod, so they can be changed after parsing,
         * unlike the other methods.
         */
        data class CardPaymentMethod(
            @SerializedName("method_id")
            val methodId: Int = 0,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("id")
            var id: Long = 0,
            @SerializedName("sum")
            var sum: Float? = null
        )

        data class CashPaymentMethod(
            @SerializedName("method_id")
            val methodId: Int = 0,
            @SerializedName("name")
            val name: String,
            @SerializedName("id")
            var id: Long = 0,
            @SerializedName("sum")
            var sum: Float? = null
        )

        data class BonusPaymentMethod(
            @SerializedName("method_id")
            val methodId: Int = 0,
            @SerializedName("sum")
            val sum: Float? = null
        )

        /**
         * amountLeft and amount default to 0, while sum stays nullable.
         */
        data class CertificatePaymentMethod(
            @SerializedName("method_id")
            val methodId: Int = 0,
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("number")
            val number: String = "",
            @SerializedName("name")
            val name: String = "",
            @SerializedName("amount_left")
            val amountLeft: Float = 0F,
            @SerializedName("amount")
            val amount: Float = 0f,
            @SerializedName("sum")
            val sum: Float? = null
        )

        data class BalancePaymentMethod(
            @SerializedName("method_id")
            val methodId: Int = 0,
            @SerializedName("sum")
            val sum: Float? = null
        )

        /**
         * Unlike the other methods, methodId is nullable here, though its default is still 0.
         */
        data class QrCodePaymentMethod(
            @SerializedName("method_id")
            val methodId: Int? = 0,
            @SerializedName("sum")
            val sum: Float? = null
        )

    }



}
