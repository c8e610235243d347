/*
 * Holds the salary dashboard reply: an ApiError plus a Data body of payroll figures, each kept as
 * a nullable string under a snake_case JSON key. Data is Parcelable, and SalaryBalanceResponse
 * uses it as the type of its list rows.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalaryDashboardResponse(error: ApiError, data: SalaryDashboardResponse.Data) :
    BaseObjectResponse<SalaryDashboardResponse.Data>(error, data) {

    /**
     * Amounts stay as the strings the server sent, and any key missing from the JSON leaves its
     * field null, so readers must handle null before treating a value as a number.
     */
    @Parcelize
    data class Data(
        @SerializedName("payroll_balance_begin") val payrollBalanceBegin: String? = null,
        @SerializedName("overpayment_begin") val overpaymentBegin: String? = null,
        @SerializedName("payroll_balance_end") val payrollBalanceEnd: String? = null,
        @SerializedName("overpayment_end") val overpaymentEnd: String? = null,
        @SerializedName("overpayment_able") val overpaymentAble: String? = null,
        @SerializedName("payroll") val payroll: String? = null,
        @SerializedName("payable") val payable: String? = null,
        @SerializedName("deduction") val deduction: String? = null,
        @SerializedName("paid") val paid: String? = null,
        @SerializedName("balance") val balance: String? = null,
        @SerializedName("employee") val employee: Employee? = null
    ) : Parcelable

    /**
     * These constants repeat the JSON keys of Data and must change with them; overpayment_able has
     * no matching constant.
     */
    companion object {
        const val PAYROLL_BALANCE_BEGIN = "payroll_balance_begin"
        const val OVERPAYMENT_BEGIN = "overpayment_begin"
        const val PAYROLL_BALANCE_END = "payroll_balance_end"
        const val OVERPAYMENT_END = "overpayment_end"
        const val PAYROLL = "payroll"
        const val DEDUCTION = "deduction"
        const val PAID = "paid"
        const val BALANCE = "balance"
    }
}
