/*
 * Gathers the worker salary view's data (project, period, operations, remaining balance, employee
 * and accrual sums, message) and its dialog, picker and loading flags in one data class whose
 * defaults form the starting state.
 */
package ru.garnetix.beauty.business.feature_salary.worker.mvi

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow

/**
 * Defaults are evaluated on each construction, so a fresh state reads the current checked project
 * and pins the period to now, while copy() keeps the existing project, period and same operations
 * list.
 */
data class WorkerSalaryState(

    val  project: Project = Repository.instance.checkedProject,

    var operations: ArrayList<SalaryOperationsResponse.Operation> = arrayListOf(),

    var showRangePicker:Boolean = false,

    val period: MainPeriod = FixedNow(Calendar.getInstance()),
    val remain: SalaryDashboardResponse.Data? = null,
    val worker: Employee?=null,
    var employeeSchemeSum: AccuralSum? = null,
    var message: String? = null,
    var showSchemeOperationDialog: Boolean = false,
    var showSchemeOperationItemDialog: Boolean = false,
    var showOperationDialog: Boolean = false,
    var operationType: Int = 2,
    val loading: Boolean = false,
    val showInfoSelector: Boolean = false,
    val showPeriodPicker: Boolean = false)
{
}
