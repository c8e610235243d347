/*
 * Holds the price setup for a certificate sale (a price type, a list of discrete prices and one
 * range price) and flattens it into a Parcel by hand. writeToParcel writes the type name, the list
 * size, each list item and then the range block. createFromParcel reads them back in that same
 * order, so the two methods must change together.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import android.os.Parcel
import android.os.Parcelable

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType

data class SalePriceData(
    val priceType: CertificatePriceType = CertificatePriceType.DISCRETE,
    val discretePriceList: List<SaleDiscreteCertificatePrice> = emptyList(),
    val rangePrice: RangeSalePriceData = RangeSalePriceData()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalePriceData> =
            object : Parcelable.Creator<SalePriceData> {
                override fun createFromParcel(parcel: Parcel): SalePriceData {
                    // valueOf throws if the stored name is not a constant of CertificatePriceType,
                    // and !! throws if the string read back is null.
                    val priceType = CertificatePriceType.valueOf(parcel.readString()!!)
                    val listSize = parcel.readInt()
                    // The count written before the items sets how many to read back: with 2, two
                    // discrete prices are read before the range block.
                    val discretePriceList = ArrayList<SaleDiscreteCertificatePrice>(listSize)
                    for (i in 0 until listSize) {
                        discretePriceList.add(SaleDiscreteCertificatePrice.CREATOR.createFromParcel(parcel))
                    }
                    val rangePrice = RangeSalePriceData.CREATOR.createFromParcel(parcel)

                    return SalePriceData(
                        priceType = priceType,
                        discretePriceList = discretePriceList,
                        rangePrice = rangePrice
                    )
                }

                override fun newArray(size: Int): Array<SalePriceData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the reads in createFromParcel.
        dest.writeString(priceType.name)
        dest.writeInt(discretePriceList.size)
        discretePriceList.forEach { price ->
            price.writeToParcel(dest, flags)
        }
        rangePrice.writeToParcel(dest, flags)
    }
}
