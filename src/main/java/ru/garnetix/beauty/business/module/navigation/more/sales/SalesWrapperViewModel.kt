/*
 * Decides whether the user may see sales analytics by requesting them for the current period. A
 * NO_ACCESS code, whether in an error body or a thrown error, sets showPromo to true. A successful
 * response sets it to false. Any other error goes to onGlobalError and only clears isLoading. The
 * outcome is exposed as read-only LiveData of an immutable State copied on each change.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import java.util.Calendar

class SalesWrapperViewModel : BaseViewModel<BaseView>() {

    /**
     * Built once per view model, so the requested start and end stay fixed for its whole lifetime.
     */
    private val period = NowPeriod(now = Calendar.getInstance())

    private val _state = MutableLiveData(State())
    val state: LiveData<State>
        get() = _state

    override fun init() = Unit

    fun checkSalesAccess() {
        // Set with value, which must run on the main thread, so loading shows at once. The
        // callbacks below use postValue because they may run on other threads.
        _state.value = state.value?.copy(isLoading = true)

        val request = repository.getSalesAnalytics(
            period.start,
            period.end,
        )

        executeQuery(
            request = request,
            onSucess = {
                if (it.isError){
                    // Exact string match: any other code, or a null error, falls through to the
                    // global error path.
                    if (it.error?.code == "NO_ACCESS"){
                        _state.postValue(
                            state.value
                                ?.copy(
                                    isLoading = false,
                                    showPromo = true
                                )
                        )
                    } else {
                        // showPromo keeps its previous value here, usually null, so the fragment
                        // swaps in no screen.
                        onGlobalError(it.error)

                        _state.postValue(
                            state.value
                                ?.copy(isLoading = false)
                        )
                    }
                } else {
                    _state.postValue(
                        state.value
                            ?.copy(
                                isLoading = false,
                                showPromo = false,
                            )
                    )
                }
            },
            onError = {
                if (getApiError(it).code == "NO_ACCESS"){
                    // The thrown-error path maps NO_ACCESS the same way as the response-error path
                    // above.
                    _state.postValue(
                        state.value
                            ?.copy(
                                isLoading = false,
                                showPromo = true,
                            )
                    )
                } else {
                    onGlobalError(it)

                    _state.postValue(
                        state.value
                            ?.copy(isLoading = false)
                    )
                }
            })
    }

    /**
     * isLoading defaults to true so the first observed state already shows progress, and showPromo
     * null means no decision yet.
     */
    data class State(
        val isLoading: Boolean = true,
        val showPromo: Boolean? = null,
    )
}
