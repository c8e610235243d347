/*
 * Models the sales analytics API response: the base response holds an error and a SalesAnalytics
 * payload, which nests chart points, a prime-cost breakdown, sales by category and employee, and a
 * summary. SerializedName annotations map snake_case JSON keys onto camelCase properties for Gson.
 * Profit, Sum and Employee also implement Parcelable; Employee writes its Profit and Sum inline,
 * so reading must call their creators in the same order as writing.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * Passes error and data straight to BaseObjectResponse, with SalesAnalytics as the payload type.
 */
class SalesAnalyticsResponse(error: ApiError, data: SalesAnalytics) :
    BaseObjectResponse<SalesAnalyticsResponse.SalesAnalytics>(
        error, data
    ) {

    data class Profit(
        val percent: Int,
        val value: String
    ) : Parcelable {

        /**
         * The parcel layout is an int then a string, and createFromParcel must read them in that
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(percent)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Profit> {
            override fun createFromParcel(parcel: Parcel): Profit {
                // The !! holds because value is non-null and so is always written as a non-null
                // string.
                return Profit(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Profit?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Sum(
        val percent: Int,
        val value: String
    ) : Parcelable {

        /**
         * Same layout as Profit, since both classes have the same two fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(percent)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Sum> {
            override fun createFromParcel(parcel: Parcel): Sum {
                return Sum(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Sum?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Pairs the total prime-cost Sum with its per-type breakdown.
     */
    data class PrimeSum(
        val sum: Sum,
        val types: List<Type>
    )

    /**
     * Only marginSum and saleCount are numeric; the other amounts stay strings exactly as the JSON
     * gives them.
     */
    data class Summary(
        @SerializedName("average_roll")
        val averageRoll: String,
        @SerializedName("margin_sum")
        val marginSum: Double,
        @SerializedName("prime_sum")
        val primeSum: String,
        val profitability: String,
        @SerializedName("sale_count")
        val saleCount: Int,
        @SerializedName("sales_sum")
        val salesSum: String
    )

    /**
     * Both lists are nullable, so callers must handle a missing category or employee list.
     */
    data class Sales(
        val categories: List<Category>?,
        val employees: List<Employee>?,
        val sum: Sum,
    )

    data class Type(
        @SerializedName("chart_percent")
        val chartPercent: Int,
        val color: String,
        val icon: String,
        val num: String,
        val percent: Int,
        val sum: String,
        val title: String,
        val type: String
    )

    /**
     * Each point holds a prime-cost amount and a sales amount, each with its percentage; label may
     * be null.
     */
    data class Chart(
        val label: String?,
        @SerializedName("prime_cost")
        val primeCost: String,
        @SerializedName("prime_percent")
        val primePercent: Int,
        @SerializedName("sum_cost")
        val sumCost: String,
        @SerializedName("sum_percent")
        val sumPercent: Int
    )

    data class Employee(
        val icon: String?,
        val id: Int,
        val profit: Profit,
        val sum: Sum,
        val title: String,
        val type: String
    ) : Parcelable {

        /**
         * Layout: nullable icon, id, then Profit's int and string, then Sum's int and string, then
         * title and type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeInt(id)
            // nested values are written inline, without class names
            profit.writeToParcel(parcel, flags)
            // Sum must follow Profit. Both write an int and a string, so swapping the order here
            // without also swapping it in createFromParcel would silently exchange the profit and
            // sum values instead of failing.
            sum.writeToParcel(parcel, flags)
            parcel.writeString(title)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Employee> {
            override fun createFromParcel(parcel: Parcel): Employee {
                // icon is read without !! because it was written nullable; title and type were
                // written from non-null properties.
                return Employee(
                    parcel.readString(),
                    parcel.readInt(),
                    Profit.CREATOR.createFromParcel(parcel),
                    Sum.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Employee?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Category(
        val icon: String,
        val num: Double,
        val profit: Profit,
        val sum: Sum,
        val title: String,
        val type: String
    )

    /**
     * Root payload that BaseObjectResponse carries as its data.
     */
    data class SalesAnalytics(
        val chart: List<Chart>,
        @SerializedName("prime_sum")
        val primeSum: PrimeSum,
        val sales: Sales,
        val summary: Summary

    )
}
