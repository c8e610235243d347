/*
 * Holds the self-sales salary settings as one immutable value and makes it Parcelable by hand.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. Booleans
 * travel as 0/1 ints. Nullable ints and the service list carry a presence flag through the private
 * Parcel extensions at the end. Each service is written by its own writeToParcel and read back
 * through the creator that parcelableCreator returns.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class SelfSalesData(
    val useSelfSales: Boolean = false,

    // Услуги мастера
    val masterServicePercent: Int? = null,
    val masterServiceUseDiscount: Boolean = false,
    val masterServiceMaxDiscount: Int? = null,
    val masterServiceUseClientRepeat: Boolean = false,
    val masterServiceClientRepeatMinCount: Int = 1,
    val masterServiceClientRepeatPercent: Int? = null,
    val masterServiceUseProductCost: Boolean = false,

    // Товары мастера
    val masterProductUseDiscount: Boolean = false,
    val masterProductPercent: Int? = null,
    val masterProductMaxDiscount: Int? = null,

    // Исключения
    val hasMasterServiceExceptions: Boolean = false,
    val masterServices: List<SalarySchemeService>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of writes here must match the order of reads in createFromParcel exactly, so
        // any new field goes in the same position in both.
        dest.writeInt(if (useSelfSales) 1 else 0)
        dest.writeNullableInt(masterServicePercent)
        dest.writeInt(if (masterServiceUseDiscount) 1 else 0)
        dest.writeNullableInt(masterServiceMaxDiscount)
        dest.writeInt(if (masterServiceUseClientRepeat) 1 else 0)
        // Written without a presence flag because the field is non-null; its default of 1 only
        // applies when the constructor is called without it.
        dest.writeInt(masterServiceClientRepeatMinCount)
        dest.writeNullableInt(masterServiceClientRepeatPercent)
        dest.writeInt(if (masterServiceUseProductCost) 1 else 0)
        dest.writeInt(if (masterProductUseDiscount) 1 else 0)
        dest.writeNullableInt(masterProductPercent)
        dest.writeNullableInt(masterProductMaxDiscount)
        dest.writeInt(if (hasMasterServiceExceptions) 1 else 0)
        // For two services this writes 1, then 2, then each service's own fields in turn.
        dest.writeNullableParcelableList(masterServices, flags)
    }

    companion object CREATOR : Parcelable.Creator<SelfSalesData> {
        override fun createFromParcel(parcel: Parcel): SelfSalesData {
            return SelfSalesData(
                useSelfSales = parcel.readInt() != 0,
                masterServicePercent = parcel.readNullableInt(),
                masterServiceUseDiscount = parcel.readInt() != 0,
                masterServiceMaxDiscount = parcel.readNullableInt(),
                masterServiceUseClientRepeat = parcel.readInt() != 0,
                masterServiceClientRepeatMinCount = parcel.readInt(),
                masterServiceClientRepeatPercent = parcel.readNullableInt(),
                masterServiceUseProductCost = parcel.readInt() != 0,
                masterProductUseDiscount = parcel.readInt() != 0,
                masterProductPercent = parcel.readNullableInt(),
                masterProductMaxDiscount = parcel.readNullableInt(),
                hasMasterServiceExceptions = parcel.readInt() != 0,
                masterServices = parcel.readNullableParcelableList()
            )
        }

        /**
         * Returns an array of nulls, as the Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<SelfSalesData?> = arrayOfNulls(size)
    }
}

// A presence flag (0 or 1) precedes each nullable value
private fun Parcel.writeNullableInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * A zero flag means the value int is never read, which matches writeNullableInt writing only the
 * flag for null.
 */
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

private fun Parcel.writeNullableParcelableList(services: List<SalarySchemeService>?, flags: Int) {
    if (services == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    // The size comes before the elements so the reader knows how many to read and can presize its
    // list.
    writeInt(services.size)
    for (service in services) {
        service.writeToParcel(this, flags)
    }
}

private fun Parcel.readNullableParcelableList(): List<SalarySchemeService>? {
    // Null writes only 0, while an empty list writes 1 and then 0, so an empty list comes back
    // empty rather than null.
    if (readInt() == 0) {
        return null
    }
    val size = readInt()
    val services = ArrayList<SalarySchemeService>(size)
    for (i in 0 until size) {
        // Each element is read with SalarySchemeService's creator, which pairs with the
        // writeToParcel call in the write loop.
        services.add(parcelableCreator<SalarySchemeService>().createFromParcel(this))
    }
    return services
}
