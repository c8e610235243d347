/*
 * Holds the salary screen's state as one data class: the chosen project and period, the balance
 * type, worker and extra filters, loaded dashboard data, paged and plain operation lists, and
 * flags for which dialogs and pickers are shown. Several defaults read the repository's checked
 * project and the global worker list whenever an instance is built without those arguments, so
 * both must be ready before the first state is made. Two helpers derive values from the state:
 * whether the extra filters hold anything, and which string resource labels a balance type.
 */
package ru.garnetix.beauty.business.feature_salary.main.mvi

import androidx.paging.PagingData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.worker_filter.FilterState
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.filter.FilterBool
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * Most fields are var, so a state can be changed in place as well as through copy(). The defaults
 * for filterState and employeeMode are evaluated again on each construction rather than shared
 * between instances.
 */
data class SalaryState(
    var project: Project = Repository.getInstance().checkedProject,
    var loading: Boolean = false,
    var selectedBalanceType: String = "payroll_balance_end",

    var showRangePicker: Boolean = false,
    val period: MainPeriod = FixedNow(Calendar.getInstance()),

    var currentSegment: Int = 0,
    var filters: ArrayList<FilterItem>? = null,

    val remain: SalaryDashboardResponse.Data? = null,
    val workerCategories: List<CategoryCountedUi>? = null,
    var schemes: List<SalarySchemeUi> = arrayListOf(),
    var operations: Flow<PagingData<SalaryOperationsResponse.Operation>>? = null,
    var mainOperations: List<SalaryOperationsResponse.Operation> = ArrayList(),
    var filterState: FilterState = FilterState(
        workers = GlobalScope.workers,
        categories = GlobalScope.workers.map { it.category!! }.distinct().toMutableList()
    ),
    var employeeMode: Boolean = Repository.getInstance().checkedProject.isWorkerAccess,

    var operationPeriod: MainPeriod? = null,
    var operationTypes: List<SalaryOperationsResponse.Type> = listOf(
        SalaryOperationsResponse.Type("2", App.getStr(R.string.accrual), false),
        SalaryOperationsResponse.Type("5", App.getStr(R.string.payment_operation), false),
        SalaryOperationsResponse.Type("3", App.getStr(R.string.penalty_operation), false)
    ),


    var employeeId: Int = 0,
    var employeeSchemeSum: AccuralSum? = null,
    var message: String? = null,
    var showSchemeOperationDialog: Boolean = false,
    var showSchemeOperationItemDialog: Boolean = false,

    var showOperationDialog: Boolean = false,
    var operationType: Int = 2,
    var showAccuralAfterEmployee: Boolean = true,
    val showPeriodPicker: Boolean = false,

    var showInfoSelector: Boolean = false,
) {
    // The worker filter chip's text: the chosen workers or categories, or "all" without a filter.
    val filterAlias: String?
        get() = if (!filterState.filterApplied) App.getStr(R.string.all)
        else if (filterState.workersFilter) filterState.workers.filter { it.selected }.mapNotNull { it.username ?: it.name }.joinToString(", ")
        else filterState.categories.filter { it.isSelected }.mapNotNull { it.title }.joinToString(", ")

    // Returns true when filters is null, or when no item has values and no boolean filter is on.
    // For example, null filters leave both flags false, so the result is true.
    fun filtersIsEmpty(): Boolean {
        // Any item with a non-empty filterValues list counts as a set filter, whatever its type.
        val serviceFilterExist = this.filters?.firstOrNull {
            !it.filterValues.isNullOrEmpty()
        } != null
        // Boolean filters are checked separately, because one that is switched on may carry no
        // values.
        val visitAvailableExist = this.filters
            ?.filterIsInstance<FilterBool>()
            ?.firstOrNull {
                // A FilterBool counts only when its value is true; false ones leave the filters
                // empty.
                it.value
            } != null
        return !serviceFilterExist && !visitAvailableExist
    }

    // Maps a balance key to the string resource for its label.
    fun getBalanceLabelByType(type: String): Int {
        // An unknown key falls back to remain_end, the same label as the default
        // "payroll_balance_end".
        return when (type) {
            "payroll_balance_end" -> R.string.remain_end
            "overpayment_end" -> R.string.overpaiment_end
            "deduction" -> R.string.deduction_current_moment
            "balance" -> R.string.remain_current_moment
            "payroll_balance_begin" -> R.string.remain_begin
            "overpayment_begin" -> R.string.overpaiment_begin
            "paid" -> R.string.paid_current_moment
            "payroll" -> R.string.payroll_current_moment
            else -> R.string.remain_end
        }
    }
}
