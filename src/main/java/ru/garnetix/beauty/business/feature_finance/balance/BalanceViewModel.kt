/*
 * Loads the cash box list once, remembers the row last clicked, and either opens the calendar for
 * that row or saves its balance. The clicked position ties the steps together: onItemClick must
 * set it before a date result or a save uses it.
 */
package ru.garnetix.beauty.business.feature_finance.balance

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.feature_finance.R

class BalanceViewModel : BaseViewModel<BalanceView>(), BalanceVMInterface {
    val providerResponse = MutableLiveData<CashboxListResponse>()
    var response: CashboxListResponse? = null
    var clickedPosition: Int = 0
    var dateInit: List<String>? = null
    override fun init() {
        // Skips the request when a response is already held, for example after the view is
        // recreated.
        if (providerResponse.value == null) {
            view?.showProgressBar()
            safeApiCall(
                    {repository.apiLoadCashBoxes(0)},
                    {
                        hideProgressBar()
                        // A missing date becomes an empty string.
                        this.dateInit =
                                it.data.map { listDate ->  listDate.date ?: "" }
                        providerResponse.postValue(it)
                        this.response = it
                    },
                    { onGlobalError(it) }
            )
        }
    }

    override fun onItemClick(v: View, position: Int) {
        clickedPosition = position
        // Any other clicked view, such as the edit button, saves the row.
        if (v.id == R.id.tvDate) {
            view?.showCalendar(
                    date = providerResponse.value?.data?.get(position)?.date,
            )
        } else {
            save()
        }
    }

    override fun onDateReceived(date: String) {
        // Writes the date into the same object the adapter shows, then posts the same reference so
        // observers rebind the list.
        providerResponse.value?.data?.get(clickedPosition)?.date = date
        providerResponse.postValue(providerResponse.value)
    }

    private fun save() {
        view?.showProgressDialog()
        // Reads the row from the posted response; the adapter has already written the typed
        // balance into this object.
        val item = providerResponse.value?.data?.get(clickedPosition)
        safeApiCall(
                {repository.apiEditResidue(ResidueRequest(item?.date, item?.id, cleanBalance(item)))},
                {
                    runOnUi {
                        view?.hideProgressDialog()
                        view?.showMessage(R.string.balance_changed)
                    }
                },
                {
                    onError(it)
                }
        )
    }

    /**
     * A null item or a null balance sends "0"; otherwise the Double's own text is sent, so 12.5
     * gives "12.5" and 1500.0 gives "1500.0".
     */
    private fun cleanBalance(balanceItem: CashBox?) : String {
        if(balanceItem == null){
            return "0"
        }
        if (balanceItem.balance == null) {
            return "0"
        }
        return balanceItem.balance.toString()
    }
}
