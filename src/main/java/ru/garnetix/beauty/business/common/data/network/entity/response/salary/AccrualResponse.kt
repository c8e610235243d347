/*
 * Describes the salary-accrual response for one employee. Gson fills it from the JSON keys in the
 * SerializedName annotations, and BaseObjectResponse pairs it with an ApiError. Data holds the
 * date, the employee, the salary scheme, a payroll list and its total. Each Payroll groups
 * CheckItem lines under a type. Every field is nullable with a null default, and lists may hold
 * null elements, so readers must check for null at each level.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class AccrualResponse(error: ApiError, data: Data) : BaseObjectResponse<AccrualResponse.Data>(error, data) {


    /**
     * Amounts such as payrollTotal arrive as strings, so they must be parsed before any
     * arithmetic.
     */
    data class Data(
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("employee")
        val employee: Employee? = null,
        @SerializedName("payroll")
        val payroll: List<Payroll?>? = null,
        @SerializedName("payroll_total")
        val payrollTotal: String? = null,
        @SerializedName("scheme")
        val scheme: Scheme? = null
    )

    data class Employee(
        @SerializedName("category_title")
        val categoryTitle: String? = null,
        @SerializedName("fullname")
        val fullname: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("id")
        val id: Int? = null
    )

    data class Scheme(
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("title")
        val title: String? = null
    )

    data class Payroll(
        @SerializedName("check_item")
        val checkItem: List<CheckItem?>? = null,
        @SerializedName("payroll_type_sum")
        val payrollTypeSum: String? = null,
        @SerializedName("payroll_type_title")
        val payrollTypeTitle: String? = null,
        @SerializedName("type")
        val type: Int? = null
    )

    /**
     * One line of a payroll group: the client, the item texts, the salary earned on it and the
     * sale id.
     */
    data class CheckItem(
        @SerializedName("client_name")
        val clientName: String? = null,
        @SerializedName("item_subtitle")
        val itemSubtitle: String? = null,
        @SerializedName("item_title")
        val itemTitle: String? = null,
        @SerializedName("salary")
        val salary: String? = null,
        @SerializedName("sale_id")
        val saleId: Long? = null
    )

}
