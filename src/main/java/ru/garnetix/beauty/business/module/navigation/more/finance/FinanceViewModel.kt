/*
 * Holds finance screen state in LiveData and loads figures for a chosen period from the
 * repository. init requests the period held in providerPeriod, and later period changes post the
 * new period and pass it straight to loadPeriod. Each successful load stores the data in
 * financeData and posts it to providerData. State is written to and read back from a Bundle under
 * the companion keys.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.FinanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import java.util.Calendar

class FinanceViewModel : BaseViewModel<FinanceView>() {
    val providerData = MutableLiveData<FinanceResponse.FinanceData>()
    val providerPeriod = MutableLiveData<MainPeriod>(NowPeriod(Calendar.getInstance()))
    /**
     * true means income, whose rows come from debtData, and false means expenses, whose rows come
     * from credData; onIncomeClick and onExpendClick set it, and onItemClick reads it.
     */
    val providerDataType = MutableLiveData(true)
    val providerViewType = MutableLiveData(true)

    /**
     * combine emits nothing until both sources have a value, so the first pair appears after the
     * first load posts data; after that, each change to either source emits the latest pair.
     */
    val providerDataAndDataType: Flow<Pair<FinanceResponse.FinanceData, Boolean>> =
        providerData.asFlow().combine(providerDataType.asFlow()) { data, dataType ->
            data to dataType
        }

    /**
     * Read synchronously by onItemClick, while providerData may lag behind it because it is
     * updated with postValue.
     */
    var financeData: FinanceResponse.FinanceData? = null

    override fun onSaveState(savedInstance: Bundle?) {
        providerData.value?.let { savedInstance?.putParcelable(DATA, it) }
        providerPeriod.value?.let { savedInstance?.putParcelable(PERIOD, it) }
        providerViewType.value?.let { savedInstance?.putBoolean(TYPE, it) }
        providerDataType.value?.let { savedInstance?.putBoolean(MODE, it) }
    }

    override fun restore(savedInstance: Bundle?) {
        financeData = savedInstance?.getParcelable(DATA)
        providerData.value = financeData
        providerPeriod.value = savedInstance?.getParcelable(PERIOD)
        providerViewType.value = savedInstance?.getBoolean(TYPE)
        providerDataType.value = savedInstance?.getBoolean(MODE)
    }

    /**
     * The new period goes to loadPeriod directly because postValue updates providerPeriod later;
     * if next() returns null, the period resets to now and nothing is loaded.
     */
    fun onNextClick() {
        val period = providerPeriod.value?.next()
        providerPeriod.postValue(period ?: NowPeriod(Calendar.getInstance()))
        period?.let { loadPeriod(it) }
    }

    fun onPrevClick() {
        val period = providerPeriod.value?.prev()
        providerPeriod.postValue(period ?: NowPeriod(Calendar.getInstance()))
        period?.let { loadPeriod(it) }
    }

    fun onIncomeClick() {
        providerDataType.postValue(true)
    }

    fun onExpendClick() {
        providerDataType.postValue(false)
    }

    fun onAllOperationsClicked() {
        view?.openOperations(0, providerPeriod.value)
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
     * The total button maps to id 0. Otherwise position is already an item index, because the
     * adapter subtracts its total row, and it is looked up in the income or expense table. A
     * missing table or item gives 0.
     */
    fun onItemClick(v: View, position: Int) {
        val id = if (v.id == R.id.btnTotal) {
            0
        } else if (providerDataType.value == true) {
            financeData
                ?.tables
                ?.debtData
                ?.get(position)
                ?.id ?: 0
        } else {
            financeData
                ?.tables
                ?.credData
                ?.get(position)
                ?.id ?: 0
        }

        view?.openOperations(id, providerPeriod.value)
    }

    fun onPeriodChecked(period: MainPeriod) {
        // Custom periods need dates from the user first, so they open the picker instead of
        // loading.
        if (period is CustomPeriod) {
            view?.showPeriodChoosing(period)
        } else {
            providerPeriod.postValue(period)
            loadPeriod(period)
        }
    }

    /**
     * Any successful response hides the progress dialog, then either publishes the data or sends
     * the API error to onGlobalError; transport failures go there too.
     */
    fun loadPeriod(period: MainPeriod) {
        repository
                .apiGetFinance(FinanceRequest(period))
                .executeQuery(onSuccess = {
                    view?.hideProgressDialog()
                    if (!it.isError) {
                        financeData = it.data
                        providerData.postValue(financeData)
                    } else {
                        onGlobalError(it.error)
                    }
                }, onError = {
                    onGlobalError(it)
                })
    }

    fun onDateClicked() {
        providerPeriod.value?.apply {
            view?.openCompare(this)
        }
    }

    /**
     * Same request and publish steps as loadPeriod, but with the progress bar shown before the
     * request and hidden on success.
     */
    override fun init() {
        showProgressBar()
        repository
                .apiGetFinance(FinanceRequest(providerPeriod.value ?: NowPeriod(Calendar.getInstance())))
                .executeQuery(onSuccess = {
                    hideProgressBar()
                    if (!it.isError) {
                        financeData = it.data
                        providerData.postValue(financeData)
                    } else {
                        onGlobalError(it.error)
                    }
                }, onError = {
                    onGlobalError(it)
                })
    }

    companion object {
        private const val DATA = "data"
        private const val PERIOD = "period"
        private const val TYPE = "type"
        private const val MODE = "mode"
    }
}
