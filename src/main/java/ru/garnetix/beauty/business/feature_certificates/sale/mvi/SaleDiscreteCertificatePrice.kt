/*
 * One price card for a certificate that has several prices: the base price, a discount value and
 * its type, the total after discount and amount, and a selected flag. It is passed as a Parcel,
 * and the Parcel constructor must read the fields in the same order writeToParcel writes them.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType

data class SaleDiscreteCertificatePrice(
    //Id для карточки цены для сертификата с разными ценами
    val id: Int = 0,

    //Цена
    val price: Float = 0f,

    //Скидка
    val discount: Float = 0f,

    //Тип скидки(деньги, процент)
    val discountType: CertificateDiscountType = CertificateDiscountType.MONEY,

    //Цена со скидкой и количеством
    val priceWithDiscountAndAmount: Float = 0f,

    //Выбрана ли сейчас цена
    val isSelected: Boolean = false
) : Parcelable {
    /**
     * The discount type arrives as its enum name and is restored with valueOf, which throws on an
     * unknown name. isSelected comes back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        CertificateDiscountType.valueOf(parcel.readString()!!),
        parcel.readFloat(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(price)
        parcel.writeFloat(discount)
        // Writing the constant's name rather than its ordinal means that reordering the
        // CertificateDiscountType constants does not change what is read back.
        parcel.writeString(discountType.name)
        parcel.writeFloat(priceWithDiscountAndAmount)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SaleDiscreteCertificatePrice> {
        override fun createFromParcel(parcel: Parcel): SaleDiscreteCertificatePrice {
            return SaleDiscreteCertificatePrice(parcel)
        }

        override fun newArray(size: Int): Array<SaleDiscreteCertificatePrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleDiscreteCertificatePrice> = Creator()
    }
}
