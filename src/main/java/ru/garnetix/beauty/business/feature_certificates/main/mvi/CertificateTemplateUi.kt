/*
 * Carries a certificate template for the UI and makes it Parcelable by hand: title, type,
 * backgrounds, price, usage and sale data, status, online flag and a price text. writeToParcel
 * flattens every field, writing nested objects through their own writeToParcel, and the Parcel
 * constructor reads them back in the same order. The CREATOR companion sends Android's unparceling
 * to that constructor.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class CertificateTemplateUi(
    val id: Int = 0,
    val title: String = "",
    val type: CertificateTemplateType = CertificateTemplateType.CLASSIC,
    val hideText: Boolean = false,
    val backgroundList: List<CertificateBackground> = emptyList(),
    val priceData: PriceData = PriceData(),
    val usageData: UsageData = UsageData(),
    val saleData: SaleData = SaleData(),
    val certificateStatus: CertificateStatus = CertificateStatus.ACTIVE,
    val availableOnline: Boolean = false,
    val priceString : String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        CertificateTemplateType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        mutableListOf<CertificateBackground>().apply {
            // The size is written before the elements, so a stored size of 2 reads two backgrounds
            // here and 0 yields an empty list.
            repeat(parcel.readInt()) {
                add(CertificateBackground.createFromParcel(parcel))
            }
        },
        parcelableCreator<PriceData>().createFromParcel(parcel),
        parcelableCreator<UsageData>().createFromParcel(parcel),
        parcelableCreator<SaleData>().createFromParcel(parcel),
        CertificateStatus.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(type.name)
        parcel.writeInt(if (hideText) 1 else 0)
        parcel.writeInt(backgroundList.size)
        backgroundList.forEach { it.writeToParcel(parcel, flags) }
        priceData.writeToParcel(parcel, flags)
        usageData.writeToParcel(parcel, flags)
        saleData.writeToParcel(parcel, flags)
        parcel.writeString(certificateStatus.name)
        parcel.writeInt(if (availableOnline) 1 else 0)
        parcel.writeString(priceString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CertificateTemplateUi> {
        override fun createFromParcel(parcel: Parcel): CertificateTemplateUi {
            return CertificateTemplateUi(parcel)
        }

        override fun newArray(size: Int): Array<CertificateTemplateUi?> {
            return arrayOfNulls(size)
        }
    }
}
