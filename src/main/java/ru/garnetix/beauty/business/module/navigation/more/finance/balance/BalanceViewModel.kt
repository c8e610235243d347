/*
 * Loads the cash box list once and publishes it through providerResponse for the fragment to
 * observe. A row click records clickedPosition. A click on the date asks the view to open the
 * calendar, and any other click saves that box's balance. When a picked date arrives, it is
 * written onto the box at clickedPosition and the list is re-posted.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.balance

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.data.network.entity.CashboxListResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.ResidueRequest

class BalanceViewModel : BaseViewModel<BalanceView>(), BalanceVMInterface {

    var response: CashboxListResponse? = null
    /**
     * Links a click to the date that arrives later from the calendar and to the save request. A
     * new click replaces it.
     */
    var clickedPosition = 0

    val providerResponse = MutableLiveData<CashboxListResponse>()

    override fun init() {
        // Fetches only when nothing is loaded yet, so calling init again on a retained view model
        // does not reload.
        if (providerResponse.value == null) {
            getView()?.showProgressBar()
            executeQuery(
                getRepository().apiLoadCashBoxes(),
                { response ->
                    if (response.isError) processGlobalError(response.error)
                    // The progress bar is hidden and the response posted whether or not it is an
                    // error.
                    hideProgressBar()
                    providerResponse.postValue(response)
                    this.response = response
                },
                { ex -> onGlobalError(ex) }
            )
        }
    }

    override fun onDateReceived(date: String) {
        // The box is changed in place. Re-posting the same response object makes the observer
        // reassign the list and redraw it.
        providerResponse.value
            ?.data
            ?.get(clickedPosition)
            ?.apply {
                this.date = date
            }
        providerResponse.postValue(providerResponse.value)
    }

    override fun onItemClick(v: View, position: Int) {
        clickedPosition = position

        // Only the date label opens the calendar. Every other forwarded view, such as the edit
        // button, saves the row.
        if (v.id ==  R.id.tvDate) {
            getView()?.showCalendar(providerResponse.value?.data?.get(position)?.date)
        } else {
            save()
        }
    }

    private fun save() {
        getView()?.showProgressDialog()
        // Reads the box from the published response. These are the same objects the adapter edits,
        // so the request carries the typed balance and the picked date.
        val box = providerResponse.value?.data?.get(clickedPosition)
        executeQuery(getRepository().apiEditResidue(
            ResidueRequest(
                date = box?.date,
                cbId = box?.id,
                value = cleanBalance(box)
            )),
            { response ->
                getView()?.hideProgressDialog()
                if (response.isError) onError(response.error)
                else getView()?.showMessage(R.string.balance_changed)
            },
            { ex -> onError(ex) }
        )
    }


    private fun cleanBalance(balanceItem: CashBox?): String {
        // A balance of 1500.0 is sent as "1500.0", and a null balance is sent as "0".
        return balanceItem?.balance?.toString() ?: "0"
    }
}
