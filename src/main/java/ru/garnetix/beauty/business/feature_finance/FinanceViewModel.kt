/*
 * Holds the finance screen's state in LiveData: the loaded figures, the income or expense mode,
 * the chart style and the selected period. Each period change goes through loadPeriod, which
 * fetches data through the use case and posts it to providerData. init does the first load for the
 * stored period. Both paths share one load counter, so a stale answer is dropped. onSaveState and
 * restore carry the four values through a Bundle under the keys "data", "period", "type" and
 * "mode".
 */
package ru.garnetix.beauty.business.feature_finance

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common._domain._finance.GetFinanceUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.module.navigation.control.finance.FinanceView

class FinanceViewModel : BaseViewModel<FinanceView>() {

    /**
     * A plain copy of the latest loaded data, set wherever providerData is, so onItemClick can
     * look rows up by position.
     */
    var financeData: FinanceResponse.FinanceData? = null
    private val getFinanceUseCase = GetFinanceUseCase(repository)
    val providerData = MutableLiveData<FinanceResponse.FinanceData>()
    /**
     * True means income (onIncomeClick) and false means expense (onExpendClick); onItemClick uses
     * it to pick debtData or credData.
     */
    val providerDataType = MutableLiveData(true)
    /**
     * True shows the radial chart and false shows the pie chart.
     */
    val providerViewType = MutableLiveData(true)
    /**
     * Starts as the period for the current moment, built from the time the view model is created.
     */
    val providerPeriod = MutableLiveData<MainPeriod>(NowPeriod(Calendar.getInstance()))
    /**
     * combine emits only once both sources have emitted, then again on each change of either.
     * providerData has no initial value, so nothing comes out until the first load or restore sets
     * it.
     */
    val providerDataAndDataType: Flow<Pair<FinanceResponse.FinanceData, Boolean>> =
        providerData.asFlow().combine(providerDataType.asFlow()) { data, type ->
            Pair(data, type)
        }

    /** Counts the period loads: only the latest one's answer is shown (an earlier one may come later). */
    private var loads = 0

    /**
     * For example, with next clicked and then prev clicked, the loads get numbers 1 and 2. If load
     * 1 answers last, load (1) no longer equals loads (2), so that answer is ignored. The progress
     * dialog is hidden before that check, so even a stale answer hides it.
     */
    fun loadPeriod(period: MainPeriod) {
        val load = ++loads
        safeApiCall({
            getFinanceUseCase.invoke(period)
        }, {
            runOnUi {
                view?.hideProgressDialog()
                if (load != loads) return@runOnUi
                // An error result is routed to onGlobalError and leaves the current data as it is;
                // onGlobalError is also passed as the third argument to safeApiCall.
                if (it.isError) {
                    onGlobalError(it.error)
                    return@runOnUi
                }
                financeData = it.data
                providerData.postValue(it.data)
            }
        }, this::onGlobalError)
    }

    fun onDateClicked() {
        providerPeriod.value?.let { view?.openCompare(it) }
    }

    /**
     * Uses the same counter as loadPeriod, so a period load started after init overrides init's
     * answer. It falls back to a fresh NowPeriod when restore left the period null.
     */
    override fun init() {
        showProgressBar()
        val load = ++loads
        safeApiCall({
            getFinanceUseCase.invoke(providerPeriod.value ?: NowPeriod(Calendar.getInstance()))
        }, {
            runOnUi {
                hideProgressBar()
                if (load != loads) return@runOnUi
                financeData = it.data
                providerData.postValue(it.data)
            }
        }, this::onGlobalError)
    }

    /**
     * Writes only the values that are not null, so restore reads a missing key for each one that
     * was null.
     */
    override fun onSaveState(savedInstance: Bundle?) {
        providerData.value?.let { savedInstance?.putParcelable("data", it) }
        providerPeriod.value?.let { savedInstance?.putParcelable("period", it) }
        providerViewType.value?.let { savedInstance?.putBoolean("type", it) }
        providerDataType.value?.let { savedInstance?.putBoolean("mode", it) }
    }

    /**
     * Bundle.getBoolean returns false for an absent key, and a null bundle sets every value to
     * null.
     */
    override fun restore(savedInstance: Bundle?) {
        financeData = savedInstance?.getParcelable("data")
        providerData.value = financeData
        providerPeriod.value = savedInstance?.getParcelable("period")
        providerViewType.value = savedInstance?.getBoolean("type")
        providerDataType.value = savedInstance?.getBoolean("mode")
    }

    fun onNextClick() {
        // The same next period object is both posted for observers and passed straight to
        // loadPeriod, so loading does not wait for the post.
        val next = providerPeriod.value?.next() as MainPeriod
        providerPeriod.postValue(next)
        loadPeriod(next)
    }

    fun onPrevClick() {
        val prev = providerPeriod.value?.prev() as MainPeriod
        providerPeriod.postValue(prev)
        loadPeriod(prev)
    }

    fun onIncomeClick() {
        providerDataType.postValue(true)
    }

    fun onExpendClick() {
        providerDataType.postValue(false)
    }

    fun onAllOperationsClicked() {
        view?.openOperations(period = providerPeriod.value)
    }

    fun onAddOperationClicked(operationType: String) {
        view?.openAddOperation(operationType)
    }

    fun onMoveClicked() {
        view?.openMove()
    }

    fun showPieChart() {
        providerViewType.postValue(false)
    }

    fun showRadial() {
        providerViewType.postValue(true)
    }


    /**
     * The total button opens every operation for the period. Any other view treats position as a
     * row index, which OperationsAdapter already shifts past its header. Id 0 is used when the
     * data or the row is missing.
     */
    fun onItemClick(v: View, position: Int) {
        if (v.id == R.id.btnTotal) {
            view?.openOperations(period = providerPeriod.value)
        } else {
            view?.openOperations(
                if (providerDataType.value == true) {
                    financeData?.tables?.debtData?.get(position)?.id ?: 0
                } else {
                    financeData?.tables?.credData?.get(position)?.id ?: 0
                }, providerPeriod.value
            )
        }
    }

    /**
     * A custom period first opens the range picker and is neither stored nor loaded here; any
     * other period is stored and loaded at once.
     */
    fun onPeriodChecked(period: MainPeriod) {
        if (period is CustomPeriod) {
            view?.showPeriodChoosing(period)
        } else {
            providerPeriod.postValue(period)
            loadPeriod(period)
        }
    }
}
