/*
 * Carries a sale's id, history and payment between screens as a Parcelable. writeToParcel writes
 * the id first and then has the history and payment write themselves into the same parcel.
 * createFromParcel must read them back in that same order through their CREATORs.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Parcel
import android.os.Parcelable

data class SaleUi(
    val id: Long = 0,
    val history: SaleHistoryUi = SaleHistoryUi(),
    val payment: SalePaymentUi = SalePaymentUi()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        history.writeToParcel(parcel, flags)
        payment.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SaleUi> {

        override fun createFromParcel(parcel: Parcel) = SaleUi(
            id = parcel.readLong(),
            history = SaleHistoryUi.CREATOR.createFromParcel(parcel),
            payment = SalePaymentUi.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<SaleUi?> {
            return arrayOfNulls(size)
        }
    }
}
