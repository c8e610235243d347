/*
 * Carries one sold service line (id, title, cost figures, chosen worker and duration) between
 * Android components as a Parcelable. The CREATOR companion rebuilds it by reading fields in
 * exactly the order writeToParcel writes them, with the worker nested in the same stream.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcel
import android.os.Parcelable

data class SaleServiceUi(val serviceId: Int, val serviceTitle:String,
                         val totalCost: Float, val discount: Float, val discountSum: Float,
                         val costWithDiscount: Float, val selectedWorker: WorkerUi, val durationMinutes: Int
) : Parcelable {
    override fun describeContents(): Int {
        return stable
    }

    companion object CREATOR : Parcelable.Creator<SaleServiceUi> {
        const val stable: Int = 0
        /**
         * Reads must mirror writeToParcel field for field: swapping two floats would silently swap
         * their values, and a null title makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): SaleServiceUi {
            return SaleServiceUi(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    WorkerUi.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SaleServiceUi?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serviceId)
        parcel.writeString(serviceTitle)
        parcel.writeFloat(totalCost)
        parcel.writeFloat(discount)
        parcel.writeFloat(discountSum)
        parcel.writeFloat(costWithDiscount)
        // The worker is written inline, so WorkerUi.CREATOR must consume exactly what this writes
        // before durationMinutes is read.
        selectedWorker.writeToParcel(parcel,flags)
        parcel.writeInt(durationMinutes)
    }
}
