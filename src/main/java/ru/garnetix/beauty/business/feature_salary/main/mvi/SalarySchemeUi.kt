/*
 * Holds one worker's salary row for the UI and writes it to and from a Parcel by hand.
 * getNeededValue picks one figure from the nested dashboard data by a string key. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, so adding or reordering a
 * field means changing both.
 */
package ru.garnetix.beauty.business.feature_salary.main.mvi

import android.os.Parcel
import android.os.Parcelable
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse

data class SalarySchemeUi(
    val icon: String? = null,
    val workerName: String? = null,
    val workerId: Int? = null,
    val category: String? = null,
    val salaryData: SalaryDashboardResponse.Data? = null,
    val dept: Boolean = false,
    val fired: Boolean = false,
    val id: Int = 0
) : Parcelable {
    /**
     * Maps the key to one field of salaryData. An unknown key falls back to overpaymentEnd, and a
     * null salaryData gives null for every key.
     */
    fun getNeededValue(type: String): String? {
        return when(type) {
            "payroll" -> salaryData?.payroll
            "paid" -> salaryData?.paid
            "payroll_balance_begin" -> salaryData?.payrollBalanceBegin
            "payroll_balance_end" -> salaryData?.payrollBalanceEnd
            "balance" -> salaryData?.balance
            "overpayment_end" -> salaryData?.overpaymentEnd
            "overpayment_begin" -> salaryData?.overpaymentBegin
            "deduction" -> salaryData?.deduction
            else -> salaryData?.overpaymentEnd
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(workerName)
        // presence flag, then the value only when present
        if (workerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(workerId)
        }
        parcel.writeString(category)
        parcel.writeParcelable(salaryData, flags)
        parcel.writeInt(if (dept) 1 else 0)
        parcel.writeInt(if (fired) 1 else 0)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalarySchemeUi> {
        /**
         * Reads the fields in write order. For workerId the first int is the presence flag: 0
         * gives null, and any other value means the next int is read as the id.
         */
        override fun createFromParcel(parcel: Parcel): SalarySchemeUi {
            return SalarySchemeUi(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(SalarySchemeUi::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SalarySchemeUi?> {
            return arrayOfNulls(size)
        }
    }
}
