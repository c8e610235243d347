/*
 * Holds a price range with a discount percent and an actual price, and flattens it to an Android
 * Parcel so it can be passed between screens or processes. The Parcel constructor must read the
 * four fields in exactly the order writeToParcel writes them: float, float, int, float.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import android.os.Parcel
import android.os.Parcelable

data class RangeSalePriceData(

    // Цена от
    val priceFrom: Float = 0f,

    // Цена до
    val priceTo: Float = 0f,

    //Процент скидки
    val discountPercent: Int = 0,

    //Фактическая цена
    val priceFact: Float = 0f
) : Parcelable {
    /**
     * Fields are read by position only. Three of them are floats, so if the reads and the writes
     * fall out of order, priceFrom, priceTo and priceFact get swapped and nothing reports it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(priceFrom)
        parcel.writeFloat(priceTo)
        parcel.writeInt(discountPercent)
        parcel.writeFloat(priceFact)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RangeSalePriceData> {
        override fun createFromParcel(parcel: Parcel): RangeSalePriceData {
            return RangeSalePriceData(parcel)
        }

        override fun newArray(size: Int): Array<RangeSalePriceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeSalePriceData> = Creator()
    }
}
