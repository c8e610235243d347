/*
 * Backs the cash box edit screen. init loads an existing cash box by id and spreads the response
 * over LiveData fields, which the screen then edits. onSaveClicked packs those fields into an
 * EditCashboxRequest and reports the result through CashBoxEditView. The combined flows pair
 * fields so the screen can react to several of them at once, such as the name with its validation
 * flag.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.cashbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCashboxRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer.WorkersLoader

class CashBoxEditViewModel : BaseViewModel<CashBoxEditView>(), CashBoxEditVMInterface {

    /**
     * Must be set before init; when it is null, init loads nothing and the fields keep their
     * defaults.
     */
    var cashbox: CashBox? = null
    /**
     * Its id is sent as accountTypeId when saving.
     */
    var type: SimpleItem? = null
    var types: List<SimpleItem> = emptyList()

    /**
     * Starts with no value, so providerResponseAndId emits nothing until the load completes; init
     * also treats a value here as already loaded.
     */
    var providerResponse = MutableLiveData<CashboxResponse>()

    var providerId = MutableLiveData(0L)

    val providerName = MutableLiveData("")

    val providerPayer = MutableLiveData<Payer>()

    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))

    val providerSum = MutableLiveData("")

    val providerDescription = MutableLiveData<String>()

    val providerActive = MutableLiveData(true)

    /**
     * Set to true by onSaveClicked when the name is empty.
     */
    val providerTestField = MutableLiveData(false)

    /**
     * combine emits only once every source has a value, then again whenever any of them changes.
     */
    val providerResponseAndId = combine(
        providerResponse.asFlow(),
        providerId.asFlow()
    ) { a, b ->
        Pair(a, b)
    }

    val providerNameAndTestField = combine(
        providerName.asFlow(),
        providerTestField.asFlow()
    ) { a, b ->
        Pair(a, b)
    }

    val providerSumAndTestFieldAndId = combine(
        providerSum.asFlow(),
        providerTestField.asFlow(),
        providerId.asFlow()
    ) { a, b, c ->
        Triple(a, b, c)
    }

    override fun init() {
        val cashbox = cashbox ?: return
        if (providerResponse.value != null) return


        val source = repository.apiViewCashbox(cashbox.id)
        val consumer = Consumer<CashboxResponse> { response ->
            providerResponse.postValue(response)

            providerId.postValue(response.data.id)

            providerName.postValue(response.data.title)

            // Matches the responsible worker by id in the cached worker list; with no match, null
            // is posted.
            GlobalScope.workers.find { response.data.responsibleId == it.id }.also {
                providerPayer.postValue(it)
            }

            providerDescription.postValue(response.data.comment)

            providerDate.postValue(response.data.date)

            providerSum.postValue(response.data.balance.toString())

            // Status 1 means active; onSaveClicked writes this back as "1" or "2".
            providerActive.postValue(response.data.statusId == 1)
        }

        executeQuery(source, consumer) { onGlobalError(it) }
    }

    override fun onSaveClicked() {
        // Only an empty string blocks saving, and a null name passes. The default "" blocks a new
        // cash box until a name is typed.
        if (providerName.value?.isEmpty() == true) {
            providerTestField.postValue(true)
            return
        }

        view?.showProgressDialog()

        // A missing id or responsible falls back to 0.
        val request = EditCashboxRequest(
            id = providerId.value ?: 0L,
            title = providerName.value,
            accountTypeId = type?.id.toString(),
            balance = providerSum.value.toString(),
            balanceDate = providerDate.value,
            status = if (providerActive.value == true) {
                "1"
            } else {
                "2"
            },
            responsibleId = providerPayer.value?.id ?: 0,
            comment = providerDescription.value
        )
        request.release()
        val source = repository.apiSaveCashBox(request)

        val consumer = Consumer<CashboxResponse> { response ->
            if (response != null && response.isError) {
                onError(response.error)
                return@Consumer
            }
            view?.hideProgressDialog()
            view?.onSaved(response.data)
        }

        executeQuery(source, consumer) { onError(it) }
    }

    override fun onResponsibleClicked() {
        // Each call passes a new WorkersLoader to the view.
        view?.openResponsible(WorkersLoader())
    }

}
