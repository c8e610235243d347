/*
 * Holds a salary scheme's company-sales settings and serializes them by hand for Android's Parcel.
 * writeToParcel stores every field as ints in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so any field added, removed or reordered must change both methods
 * together. Each nested SalarySchemeService is written with its own writeToParcel and rebuilt
 * through its parcelize creator.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default of false or null, so CompanySalesData() gives the state where
 * company sales are off and nothing is set.
 */
data class CompanySalesData(
    val useCompanySales: Boolean = false,
    val companyServicePercent: Int? = null,
    val companyServiceUseDiscount: Boolean = false,
    val companyServiceMaxDiscount: Int? = null,
    val companyServiceUseProductCost: Boolean = false,
    val companyProductPercent: Int? = null,
    val companyProductUseDiscount: Boolean = false,
    val companyProductMaxDiscount: Int? = null,
    val companyUseIgnoreCurrentMaster: Boolean = false,
    val companyUseMasterSchedule: Boolean = false,
    val companyUseOnlyOnline: Boolean = false,
    val hasCompanyServiceExceptions: Boolean = false,
    val companyServices: List<SalarySchemeService>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (useCompanySales) 1 else 0)
        if (companyServicePercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companyServicePercent)
        }
        dest.writeInt(if (companyServiceUseDiscount) 1 else 0)
        if (companyServiceMaxDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companyServiceMaxDiscount)
        }
        dest.writeInt(if (companyServiceUseProductCost) 1 else 0)
        if (companyProductPercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companyProductPercent)
        }
        dest.writeInt(if (companyProductUseDiscount) 1 else 0)
        if (companyProductMaxDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companyProductMaxDiscount)
        }
        dest.writeInt(if (companyUseIgnoreCurrentMaster) 1 else 0)
        dest.writeInt(if (companyUseMasterSchedule) 1 else 0)
        dest.writeInt(if (companyUseOnlyOnline) 1 else 0)
        dest.writeInt(if (hasCompanyServiceExceptions) 1 else 0)
        // For a null list only the 0 flag is written and the method returns, so nothing follows it
        // in the parcel and the reader does not read a size.
        if (companyServices == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // The count comes before the elements so the reader knows how many to rebuild. For two
        // services the parcel holds 1, then 2, then each service's own data.
        dest.writeInt(companyServices.size)
        companyServices.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<CompanySalesData> {
        override fun createFromParcel(parcel: Parcel): CompanySalesData {
            // Named arguments are evaluated in the order written, which gives the read order. A
            // percent of 15 was written as 1, 15 and is read back as 15. A null was written as a
            // single 0, so the second read is skipped.
            return CompanySalesData(
                useCompanySales = parcel.readInt() != 0,
                companyServicePercent = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyServiceUseDiscount = parcel.readInt() != 0,
                companyServiceMaxDiscount = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyServiceUseProductCost = parcel.readInt() != 0,
                companyProductPercent = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyProductUseDiscount = parcel.readInt() != 0,
                companyProductMaxDiscount = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyUseIgnoreCurrentMaster = parcel.readInt() != 0,
                companyUseMasterSchedule = parcel.readInt() != 0,
                companyUseOnlyOnline = parcel.readInt() != 0,
                hasCompanyServiceExceptions = parcel.readInt() != 0,
                companyServices = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // This only stays aligned if SalarySchemeService reads back exactly what its
                    // writeToParcel wrote.
                    List(size) { parcelableCreator<SalarySchemeService>().createFromParcel(parcel) }
                }
            )
        }

        override fun newArray(size: Int): Array<CompanySalesData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanySalesData> = Creator()
    }
}
