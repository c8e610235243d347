/*
 * Describes a certificate being sold: its ids, number, template type, title, usage scope, price
 * data, count and background choices, all flattened into one Parcel. writeToParcel and the Parcel
 * constructor go through the fields in the same order. They hand useFor, priceData and each
 * background to that object's own writeToParcel and CREATOR, so each nested object fills a
 * consecutive stretch of the same parcel.
 */
package ru.garnetix.beauty.business.feature_certificates.sale.mvi

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType

data class SaleCertificate(
    //Id сертификата в списке сертификатов в модели для списка
    val idInList: Int = 0,

    // Id для шаблона
    val templateId: Int = 0,

    //Номер сертификата
    val certificateNumber: String = "",

    //Тип сертификата
    val certificateType: CertificateTemplateType = CertificateTemplateType.CLASSIC,

    //Название сертификата, если сертификат именной
    val title: String = "",

    //все, услуги, товары
    val useFor: CertificateUseType = CertificateUseType.SERVICES_AND_GOODS,

    //Данные о цене
    val priceData: SalePriceData = SalePriceData(),

    //Количество сертификатов
    val amount: Int = 0,

    //Список фонов на продажу
    val backgroundList: List<SaleBackground> = emptyList()
) : Parcelable {
    /**
     * The template type is stored by name, so valueOf throws if the stored name matches no
     * CertificateTemplateType constant. The background list is read as a size followed by that
     * many SaleBackground records. For example, a size of 2 reads two records and a size of 0
     * gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        CertificateTemplateType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        CertificateUseType.CREATOR.createFromParcel(parcel),
        SalePriceData.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<SaleBackground>(size).apply {
                for (i in 0 until size) {
                    add(SaleBackground.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idInList)
        parcel.writeInt(templateId)
        parcel.writeString(certificateNumber)
        parcel.writeString(certificateType.name)
        parcel.writeString(title)
        useFor.writeToParcel(parcel, flags)
        priceData.writeToParcel(parcel, flags)
        parcel.writeInt(amount)
        // The size goes first so the reader knows how many background records follow before the
        // parcel ends.
        parcel.writeInt(backgroundList.size)
        backgroundList.forEach { background ->
            background.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SaleCertificate> {
        override fun createFromParcel(parcel: Parcel): SaleCertificate {
            return SaleCertificate(parcel)
        }

        override fun newArray(size: Int): Array<SaleCertificate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleCertificate> = Creator()
    }
}
