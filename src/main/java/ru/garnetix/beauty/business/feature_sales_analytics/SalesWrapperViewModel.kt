/*
 * Checks access to sales analytics by requesting analytics for the current period and turning the
 * outcome into a State. A successful call means access is granted. The error code NO_ACCESS means
 * the promo should be shown. Any other error goes to the global handler and only stops loading.
 */
package ru.garnetix.beauty.business.feature_sales_analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import java.util.Calendar

class SalesWrapperViewModel : BaseViewModel<BaseView>() {

    /**
     * The period is fixed when the view model is created and is not refreshed on later checks.
     */
    private val period = NowPeriod(Calendar.getInstance())

    data class State(
        val isLoading: Boolean = true,
        val showPromo: Boolean? = null
    )

    private val _state = MutableLiveData(State())

    val state: LiveData<State>
        get() = _state

    override fun init() {

    }

    fun checkSalesAccess() {
        // This is set synchronously. The callbacks below use postValue, which can be called from a
        // background thread.
        _state.value = _state.value?.copy(isLoading = true)

        safeApiCall(
            {
                repository.getSalesAnalytics(
                    period.start,
                    period.end
                )
            },
            {
                _state.postValue(_state.value?.copy(isLoading = false, showPromo = false))
            },
            {
                val apiError = getApiError(it)
                if (apiError.code == "NO_ACCESS") {
                    _state.postValue(_state.value?.copy(isLoading = false, showPromo = true))
                } else {
                    onGlobalError(it)
                    // showPromo keeps its previous value here, so on a first check it stays null
                    // and the wrapper only hides the progress bar.
                    _state.postValue(_state.value?.copy(isLoading = false))
                }
            }
        )
    }

}
